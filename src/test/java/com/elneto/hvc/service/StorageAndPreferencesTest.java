/*
 * Checks three helpers without a device: where StorageHelper puts its directory, how
 * AppPreferences reads integer preferences by id, and whether RecordingToasts obeys the start/stop
 * toast setting. Each test writes preferences directly and reads them back through the code under
 * test.
 */
package com.elneto.hvc.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.elneto.hvc.service.settings.AppPreferences;
import com.elneto.hvc.service.storage.StorageHelper;
import com.elneto.hvc.ui.RecordingToasts;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StorageAndPreferencesTest {

    /**
     * Gives each test its own empty folder to use as the chosen storage root.
     */
    @Rule
    public TemporaryFolder root = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storageDirectoryIsTheFolderUnderTheChosenRootOrExternalStorage() {
        StorageHelper storage = new StorageHelper(context);
        // With no path stored, the directory is HVC under external storage, with a trailing
        // separator.
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HVC/",
                storage.getOrCreateDirectory());

        // Both the root path and the folder name are set. The call also creates the folder, as the
        // next assertion shows.
        AppPreferences.setTargetDirectoryPath(context, root.getRoot().getPath());
        AppPreferences.setTargetDirectory(context, "Clips");
        assertEquals(root.getRoot().getPath() + "/Clips/", storage.getOrCreateDirectory());
        assertTrue(new File(root.getRoot(), "Clips").isDirectory());
    }

    @Test
    public void preferenceAtReadsTheKeyOfItsId() {
        // Values are stored as strings, the way a ListPreference saves them, and getPreferenceAt
        // parses them, so "45" reads back as 45.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_recordingDuration", "45").putString("pref_cameraToUse", "2").commit();

        assertEquals(45, AppPreferences.getPreferenceAt(context, 0));
        assertEquals(2, AppPreferences.getPreferenceAt(context, 1));
        // Nothing is stored under pref_orientationHint, so id 2 yields the default, which the test
        // expects to be 1.
        assertEquals(1, AppPreferences.getPreferenceAt(context, 2));
        // The free version limit reads the recording duration, so it follows the 45 set above.
        assertEquals(45, AppPreferences.getFreeVersionLimit(context));
    }

    @Test
    public void startStopToastsFollowTheirSettingAndErrorsAlwaysShow() {
        // commit writes synchronously, so RecordingToasts sees the setting at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_startStopToast", false).commit();
        RecordingToasts toasts = new RecordingToasts(context);
        toasts.showRecordingStartedToast();
        toasts.showRecordingStoppedIfEnabled();
        assertEquals(0, ShadowToast.shownToastCount());

        // Error toasts ignore the setting: even after zero start/stop toasts, this one still
        // shows.
        toasts.showUnableToCreateFile();
        assertEquals("Unable to create the video file.", ShadowToast.getTextOfLatestToast());
    }
}
