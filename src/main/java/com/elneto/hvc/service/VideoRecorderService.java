/*
 * Runs one background recording at a time. onStartCommand opens the camera chosen in
 * AppPreferences and builds a MediaRecorder that writes an MP4 into the StorageHelper directory,
 * and RecordingToasts reports each outcome. The static isRecording flag turns true only after
 * start succeeds, and only onDestroy turns it false; onDestroy also stops the recording, whether
 * the stop came from the duration limit through stopSelf or from outside. Any failure during setup
 * goes through abort, which releases what was opened and stops the service, so onDestroy then
 * finds nothing to stop.
 */
package com.elneto.hvc.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.IBinder;

import com.elneto.hvc.R;
import com.elneto.hvc.service.settings.AppPreferences;
import com.elneto.hvc.service.storage.StorageHelper;
import com.elneto.hvc.ui.RecordingToasts;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records video from the chosen camera in the background, from its start until it is stopped,
 * the free version's limit is reached or the battery runs low.
 */
public class VideoRecorderService extends Service {

    private static final int NOTIFICATION_ID = 1;

    /**
     * Static, so it outlives any service instance and can be read without one; the tests set and
     * read it directly. It blocks a second start and tells onDestroy whether a recorder is
     * running.
     */
    public static boolean isRecording = false;

    private Camera camera;
    /**
     * Package-private, and VideoRecorderServiceTest reads it. It is null until setup begins and
     * null again after releaseAll.
     */
    MediaRecorder recorder;
    private RecordingToasts toasts;

    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered, so the service is driven only by start and stop requests.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start while recording changes nothing.
        if (!isRecording) {
            toasts = new RecordingToasts(this);
            startRecording();
        }
        // The system does not recreate the service after killing it, so a recording ended that way
        // is not resumed.
        return START_NOT_STICKY;
    }

    private void startRecording() {
        try {
            // Camera.open throws RuntimeException when the camera is in use or absent. Nothing is
            // open yet at this point, so stopSelf alone is enough and abort is not needed.
            camera = Camera.open(AppPreferences.getCameraToUse(this));
        } catch (RuntimeException e) {
            toasts.showCameraBusy();
            stopSelf();
            return;
        }

        // Unlocking hands the camera over to MediaRecorder. The setters that follow run in the
        // order MediaRecorder demands: sources, then format, then encoders and file, then prepare,
        // then start.
        camera.unlock();
        recorder = new MediaRecorder();
        recorder.setCamera(camera);
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // Locale.US keeps the digits ASCII whatever the device locale. The directory path ends
        // with a separator, as StorageAndPreferencesTest asserts, so plain concatenation forms the
        // full path.
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4";
        recorder.setOutputFile(new StorageHelper(this).getOrCreateDirectory() + fileName);

        int orientationHint = AppPreferences.getOrientationHint(this);
        // A value of -1 means no hint. Degrees other than 0, 90, 180 or 270 make
        // setOrientationHint throw, and the whole start is then abandoned.
        if (orientationHint != -1) {
            try {
                recorder.setOrientationHint(orientationHint);
            } catch (IllegalArgumentException e) {
                toasts.showRotationNotSupported();
                abort();
                return;
            }
        }

        // The limit is in minutes. For example, 30 gives 30 * 60 * 1000 = 1,800,000 ms.
        recorder.setMaxDuration(AppPreferences.getFreeVersionLimit(this) * 60 * 1000);
        recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                // Reaching the limit stops the service, and onDestroy then stops and releases the
                // recorder.
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    toasts.showFreeVersionLimitExceeded();
                    stopSelf();
                }
            }
        });

        try {
            // The catch is broad: an output file that cannot be created and a bad setup both end
            // up here.
            recorder.prepare();
        } catch (Exception e) {
            toasts.showUnableToCreateFile();
            abort();
            return;
        }

        try {
            recorder.start();
        } catch (RuntimeException e) {
            toasts.showUnableToStartRecording();
            abort();
            return;
        }

        // Set only after start succeeds, so every failed path above leaves it false and onDestroy
        // skips stop.
        isRecording = true;
        toasts.showRecordingStartedToast();
        // When the notification is disabled, startForeground is never called.
        if (!AppPreferences.isNotificationDisabled(this)) {
            Notification notification = new Notification.Builder(this)
                    .setSmallIcon(android.R.drawable.presence_video_online)
                    .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                    .setContentText(getString(R.string.recording_toast_recordingStarted))
                    .setOngoing(true)
                    .build();
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    // Releases what a failed start opened, and stops the service
    private void abort() {
        releaseAll();
        stopSelf();
    }

    /**
     * The recorder is released before the camera it uses. Setting both to null makes a second call
     * do nothing.
     */
    private void releaseAll() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onDestroy() {
        // Only a running recording is stopped here; a failed start already released everything in
        // abort.
        if (isRecording) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // Stopped before any frame was written: the file holds no video.
            }
            releaseAll();
            isRecording = false;
            toasts.showRecordingStoppedIfEnabled();
        }
        super.onDestroy();
    }
}
