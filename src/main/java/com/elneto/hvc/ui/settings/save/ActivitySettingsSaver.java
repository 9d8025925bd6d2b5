/*
 * When the share action fires, saves the settings, shares them and then closes the host activity,
 * in that order.
 */
package com.elneto.hvc.ui.settings.save;

import android.app.Activity;

import com.elneto.hvc.service.settings.SettingsHelper;
import com.elneto.hvc.ui.settings.share.ShareCallback;

public class ActivitySettingsSaver implements ShareCallback {
    /**
     * The activity given at construction; onShare saves, shares and finishes through it, so a null
     * one fails there.
     */
    private Activity activity;

    public ActivitySettingsSaver (Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare() {
        SettingsHelper.saveSettings(activity, 60);
        SettingsHelper.shareSettings(activity);

        // Close the activity
        activity.finish();
    }
}
