/*
 * Shows the stored recording duration in a settings preference's title and makes tapping that
 * preference open a duration dialog, using the context and fragment manager given at construction.
 */
package com.elneto.hvc.ui.settings;

import android.app.FragmentManager;
import android.content.Context;
import android.preference.Preference;

import com.elneto.hvc.R;
import com.elneto.hvc.service.settings.AppPreferences;
import com.elneto.hvc.ui.settings.save.DurationDialogFragment;

import java.text.MessageFormat;

public class RecordingDurationSetting {

    private Context context;
    private Preference preference;
    private FragmentManager fragmentManager;

    public RecordingDurationSetting(Preference preference, Context context, FragmentManager fragmentManager) {

        this.preference = preference;
        this.context = context;
        this.fragmentManager = fragmentManager;
    }


    private String getString(int stringResource) {
        return context.getString(stringResource);
    }

    public void init() {

        int duration = AppPreferences.getRecordingDuration(context);

        // The title is built once from the duration read above, substituted into the resource
        // pattern by MessageFormat, so it shows the value stored when init ran.
        preference.setTitle(MessageFormat.format(getString(R.string.settings_menu_title_recordingDuration), duration));
        preference.setOnPreferenceClickListener(
            new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {

                    // The dialog is added under the tag "dialog_duration"; returning true marks
                    // the click as handled.
                    new DurationDialogFragment().show(fragmentManager, "dialog_duration");
                    return true;
                }
            });
    }
}
