/*
 * Thin wrappers that write through AppPreferences: one stores a duration in minutes, and the other
 * marks the share prize as taken.
 */
package com.elneto.hvc.service.settings;

import android.content.Context;

/**
 * Saves what the share prize grants.
 */
public class SettingsHelper {

    // Stores the recording duration in minutes
    public static void saveSettings(Context context, int minutes) {
        AppPreferences.setRecordingDuration(context, minutes);
    }

    // Records that the share prize was taken, so it is not offered again
    public static void shareSettings(Context context) {
        AppPreferences.setTwitterPriceConsumed(context);
    }
}
