/*
 * Reacts to the system low-battery broadcast by reading a preference and the recorder service's
 * static recording flag, and when both are true it shows a toast and then stops the recording
 * service.
 */
package com.elneto.hvc.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elneto.hvc.service.VideoRecorderService;
import com.elneto.hvc.service.settings.AppPreferences;
import com.elneto.hvc.ui.RecordingToasts;

public class BatteryStatusReceiver extends BroadcastReceiver {
    private void showLowBatteryToast(Context context) {
        new RecordingToasts(context)
                .showStoppedAtLowBattery();
    }

    private boolean stopRecording(Context context) {
        // Returns the result of stopService, which is true if the service was running;
        // handleBatteryLow ignores it.
        return context.stopService(new Intent(context,VideoRecorderService.class));
    }

    // Stops an active recording when the battery runs low, if the setting allows it.
    private void handleBatteryLow(Context context) {
        boolean enabled = AppPreferences.getBatteryLowAction(context);
        boolean recording = VideoRecorderService.isRecording;
        if (enabled && recording) {
            // The toast is shown before the stop request, whatever that request returns.
            showLowBatteryToast(context);
            stopRecording(context);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Calling equals on the constant means a null action simply fails the check.
        if (Intent.ACTION_BATTERY_LOW.equals(action)) {
            handleBatteryLow(context);
        }
    }
}
