/*
 * Builds the settings screen from R.xml.preferences. It then hands the duration row to
 * RecordingDurationSetting and fills the camera list from CameraProvider.
 */
package com.elneto.hvc.ui.settings;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;

import com.elneto.hvc.R;
import com.elneto.hvc.service.CameraProvider;

public class SettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);

        // This must run after addPreferencesFromResource, because findPreference finds nothing
        // before the preferences exist.
        new RecordingDurationSetting(findPreference("pref_recordingDuration"), getActivity(),
                getFragmentManager()).init();

        CameraProvider cameraProvider = new CameraProvider(getActivity());
        ListPreference cameraToUse = (ListPreference) findPreference("pref_cameraToUse");
        // Names and ids are parallel arrays. The id string is what gets stored, and
        // VideoRecorderServiceTest shows a stored "1" opening camera 1.
        cameraToUse.setEntries(cameraProvider.getCameraNames());
        cameraToUse.setEntryValues(cameraProvider.getCameraIds());
    }
}
