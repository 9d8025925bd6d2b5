/*
 * Stores and reads app settings as key-value pairs in the default shared preferences of the given
 * context, so all methods here use the same store. Numeric settings are kept as strings and parsed
 * back to int on read, while flags are stored as booleans. Each setter opens its own editor and
 * writes one key synchronously. Each getter supplies a default when its key is absent.
 */
package com.elneto.hvc.service.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPreferences {

    /* Methods to store preferences */
    public static final void setRecordingDuration(
            final Context context, final int recordingDuration) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                context).edit();

        // The duration is saved as a string because getRecordingDuration reads it with getString
        // and parses it, so 45 is stored as "45" and read back as 45.
        editor.putString("pref_recordingDuration", String.valueOf(recordingDuration));
        // commit writes to storage before returning, so a getter called right afterwards sees the
        // new value; its boolean result is not checked.
        editor.commit();
    }

    public static final void setTargetDirectory(
            final Context context, final String targetDirectory) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                context).edit();

        editor.putString("pref_targetDirectory", targetDirectory);
        editor.commit();
    }

    public static final void setTargetDirectoryPath(
            final Context context, final String targetDirectoryPath) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                context).edit();

        editor.putString("pref_targetDirectoryPath", targetDirectoryPath);
        editor.commit();
    }

    public static final void setFirstLaunch(
            final Context context, final boolean isFirstLaunch) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                context).edit();

        editor.putBoolean("pref_isFirstLaunch", isFirstLaunch);
        editor.commit();
    }

    public static final void setTwitterPriceConsumed(final Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                context).edit();

        // Only true is ever written here, and no method in this class resets the flag.
        editor.putBoolean("pref_isTwitterPriceConsumed", true);
        editor.commit();
    }

    /* Methods to get preferences */
    public static final String getTargetDirectory(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
                "pref_targetDirectory", "HVC");
    }

    public static final String getTargetDirectoryPath(final Context context) {
        // Null is returned until setTargetDirectoryPath has stored a path, so callers must handle
        // a missing value.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
                "pref_targetDirectoryPath", null);
    }

    public static final boolean isFirstLaunch(final Context context) {
        // Defaults to true, so a first launch is reported until setFirstLaunch stores false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_isFirstLaunch", true);
    }

    public static final boolean isTwitterPriceConsumed(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_isTwitterPriceConsumed", false);
    }

    public static final int getRecordingDuration(final Context context) {
        // With no stored value, the default "30" parses to 30. A stored string that is not a whole
        // number makes Integer.valueOf throw NumberFormatException.
        return Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_recordingDuration", "30"));
    }

    // This is the free version: its recording limit in minutes is the duration the user holds
    public static final int getFreeVersionLimit(final Context context) {
        return getRecordingDuration(context);
    }

    public static final int getCameraToUse(final Context context) {
        return Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_cameraToUse", "0"));
    }

    // Reads the integer preference whose key is looked up for the given id
    public static final int getPreferenceAt(final Context context, final int preferenceId) {
        // The key comes from PreferenceKeys.getKey, and when no value is stored under that key the
        // default "1" yields 1.
        return Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PreferenceKeys.getKey(
                        preferenceId), "1"));
    }

    public static final boolean isNotificationDisabled(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_disableNotification", false);
    }

    public static final boolean getStartStopToast(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_startStopToast", true);
    }

    public static final boolean getBatteryLowAction(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_batteryLowAction", true);
    }

    public static final int getOrientationHint(final Context context) {
        // The default "-1" yields -1 when no hint has been stored.
        return Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_orientationHint", "-1"));
    }
}
