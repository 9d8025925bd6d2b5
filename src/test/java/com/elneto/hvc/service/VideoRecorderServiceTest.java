/*
 * Drives VideoRecorderService through Robolectric's service controller, with shadow cameras and
 * recorders. It checks the recorder settings, toasts and notification on a good start, the
 * self-stop at the duration limit and on a busy camera, and the handling of the low-battery
 * broadcast. setUp resets the static isRecording flag because it survives between tests in the
 * same process.
 */
package com.elneto.hvc.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.preference.PreferenceManager;

import com.elneto.hvc.service.settings.AppPreferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoRecorderServiceTest {

    // A camera that another app holds: opening it fails as on a device
    @Implements(Camera.class)
    public static class BusyCamera {
        @Implementation
        protected static Camera open(int cameraId) {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Without this reset, a flag left true by an earlier test would make onStartCommand skip
        // the start.
        VideoRecorderService.isRecording = false;
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // Points storage at the temporary folder, so recordings land in its HVC subfolder.
        AppPreferences.setTargetDirectoryPath(context, storage.getRoot().getPath());
    }

    private ServiceController<VideoRecorderService> start() {
        Intent intent = new Intent(context, VideoRecorderService.class);
        // create and then startCommand run onCreate and onStartCommand, which is where recording
        // starts.
        return Robolectric.buildService(VideoRecorderService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void recordsFromTheChosenCameraUntilDestroyed() {
        // The camera preference is a string id; "1" must reach Camera.open as 1, which is checked
        // below.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_cameraToUse", "1").commit();
        ServiceController<VideoRecorderService> controller = start();
        VideoRecorderService service = controller.get();
        ShadowMediaRecorder recorder = shadowOf(service.recorder);

        assertTrue(VideoRecorderService.isRecording);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        File output = new File(recorder.getOutputPath());
        assertEquals(new File(storage.getRoot(), "HVC"), output.getParentFile());
        assertTrue(output.getParentFile().isDirectory());
        assertTrue(output.getName().endsWith(".mp4"));
        // No duration is stored, so the default of 30 minutes becomes 1,800,000 ms.
        assertEquals(30 * 60 * 1000, recorder.getMaxDuration());
        assertEquals("Recording started. The free version records up to 30 minutes.", ShadowToast.getTextOfLatestToast());
        // A notification is expected, so the notification setting must be on by default.
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        MediaRecorder recording = service.recorder;
        // A second start while recording must keep the same recorder.
        controller.startCommand(0, 2);
        assertSame(recording, service.recorder);

        // destroy runs onDestroy, which stops the recording, clears the flag and shows the stopped
        // toast.
        controller.destroy();
        assertFalse(VideoRecorderService.isRecording);
        assertEquals("Recording stopped.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stopsItselfAtTheFreeVersionLimit() {
        VideoRecorderService service = start().get();
        // Calls the listener the service registered, as the recorder itself would at max duration.
        shadowOf(service.recorder).getInfoListener()
                .onInfo(service.recorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);

        assertEquals("Recording stopped: the free version limit of 30 minutes was reached.",
                ShadowToast.getTextOfLatestToast());
        // isStoppedBySelf records the stopSelf call; onDestroy is not run by it here.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void busyCameraRecordsNothing() {
        // Because open throws, the service stops before creating a recorder, so the recorder stays
        // null.
        VideoRecorderService service = start().get();

        assertFalse(VideoRecorderService.isRecording);
        assertNull(service.recorder);
        assertEquals("The camera is busy or unavailable.", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void lowBatteryStopsARecordingWhenTheSettingIsOn() {
        // Only the flag is set and no service is running, yet the broadcast still asks for the
        // service to stop.
        VideoRecorderService.isRecording = true;
        context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        // Broadcasts are delivered on the main looper, so it is idled before checking.
        ShadowLooper.idleMainLooper();

        assertEquals("Recording stopped at low battery.", ShadowToast.getTextOfLatestToast());
        assertEquals(VideoRecorderService.class.getName(),
                shadowOf(context).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void lowBatteryDoesNothingWithTheSettingOffOrNothingRecording() {
        // First broadcast: the setting is at its default, but nothing is recording.
        context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        ShadowLooper.idleMainLooper();

        // Second broadcast: a recording is flagged, but the setting is off.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_batteryLowAction", false).commit();
        VideoRecorderService.isRecording = true;
        context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        ShadowLooper.idleMainLooper();

        // Neither case shows a toast or stops a service.
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(shadowOf(context).getNextStoppedService());
    }
}
