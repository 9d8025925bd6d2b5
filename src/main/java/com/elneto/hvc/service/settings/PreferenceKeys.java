/*
 * Maps a preference id to its SharedPreferences key by array index. Ids outside 0 to 2 throw
 * ArrayIndexOutOfBoundsException.
 */
package com.elneto.hvc.service.settings;

/**
 * Keys of the integer-valued preferences, looked up by id (0, 1, 2) for AppPreferences.getPreferenceAt.
 */
public class PreferenceKeys {

    private static final String[] KEYS = {
            "pref_recordingDuration", "pref_cameraToUse", "pref_orientationHint"
    };

    public static String getKey(int preferenceId) {
        return KEYS[preferenceId];
    }
}
