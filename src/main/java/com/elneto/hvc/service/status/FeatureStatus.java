/*
 * Reports whether the tweet prize is gone by reading the flag that SettingsHelper.shareSettings
 * sets.
 */
package com.elneto.hvc.service.status;

import android.content.Context;

import com.elneto.hvc.service.settings.AppPreferences;

public class FeatureStatus {

    // The tweet prize can be taken once
    public static boolean isTweetUnavailable(Context context) {
        return AppPreferences.isTwitterPriceConsumed(context);
    }
}
