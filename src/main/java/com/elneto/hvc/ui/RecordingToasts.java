/*
 * Shows long Android toasts for recording events and failures, using text from string resources of
 * the given context. Two methods check AppPreferences first: a nonzero free-version limit is
 * inserted into the message with MessageFormat, and start and stop toasts appear only when the
 * start/stop toast preference is on.
 */
package com.elneto.hvc.ui;

import android.content.Context;
import android.widget.Toast;

import com.elneto.hvc.R;
import com.elneto.hvc.service.settings.AppPreferences;

import java.text.MessageFormat;

public class RecordingToasts {
	/**
	 * Used for string lookup, preference reads and toast creation alike.
	 */
	private Context context;
	
	public RecordingToasts(Context context) {
		this.context = context;
	}
	
	private String getString(int stringResource) {
		return context.getString(stringResource);
	}
	
	public void showFreeVersionLimitExceeded() {
		int freeVersionLimit = AppPreferences.getFreeVersionLimit(context);
		// A limit of 0 suppresses this toast entirely.
		if(freeVersionLimit != 0) {
			// The limit fills the pattern's placeholder, and MessageFormat applies locale number
			// formatting, so 1000 may appear as "1,000".
			String toastText = MessageFormat.format(getString(R.string.recording_toast_freeVersionLimitExceeded), freeVersionLimit);
			Toast.makeText(context, toastText, Toast.LENGTH_LONG).show();
		}		
	}
	
	public void showUnableToStartRecording() {
		Toast.makeText(context, R.string.recording_toast_unableToStartRecording, Toast.LENGTH_LONG).show();
	}
	
	public void showRotationNotSupported() {
		Toast.makeText(context, R.string.recording_toast_rotationNotSupported, Toast.LENGTH_LONG).show();
	}
	
	public void showUnableToOpenDirectory() {
		Toast.makeText(context, R.string.recording_toast_unableToOpenDirectory, Toast.LENGTH_LONG).show();
	}
	
	public void showUnableToUseGivenResolution() {
		Toast.makeText(context, R.string.recording_toast_unableToUseGivenResolution, Toast.LENGTH_LONG).show();
	}
	
	public void showStoppedAtLowBattery() {
		Toast.makeText(context, R.string.recording_toast_stoppedAtLowBattery, Toast.LENGTH_LONG).show();
	}
	
	public void showRecordingStoppedIfEnabled() {
		if(AppPreferences.getStartStopToast(context)) {
			Toast.makeText(context, R.string.recording_toast_recordingStopped, Toast.LENGTH_LONG).show();
		}
	}
	
	public void showRecordingStartedToast() {
		int freeVersionLimit = AppPreferences.getFreeVersionLimit(context);		
		boolean shouldShowRecordingStartedToast = AppPreferences.getStartStopToast(context);
		
		// Stays empty when the limit is 0, so the started text is then followed only by a trailing
		// space.
		String recordingLimitMessage = "";
		if(freeVersionLimit != 0) {
			recordingLimitMessage = MessageFormat.format(getString(R.string.recording_toast_freeVersionRecordingLimit), freeVersionLimit);
		}
		// The limit suffix is built first, but nothing is shown unless the preference is on.
		if(shouldShowRecordingStartedToast) {		
			Toast.makeText(context, getString(R.string.recording_toast_recordingStarted) + " " + recordingLimitMessage, Toast.LENGTH_LONG).show();
		}
	}
	
	public void showUnableToCreateFile() {
		Toast.makeText(context, R.string.recording_toast_unableToCreateFile, Toast.LENGTH_LONG).show();
	}
	
	public void showCameraBusy() {
		Toast.makeText(context, R.string.recording_toast_cameraBusy, Toast.LENGTH_LONG).show();
	}
}
