package com.elneto.hvc.ui.settings.share;

import android.content.Context;

import com.elneto.hvc.R;

import java.util.Random;

/**
 * A class that generates a "share with others" message.
 */
public class ShareMessage {

    // Android context
    private Context context;

    // Random generator
    private Random random;

    public ShareMessage(Context context) {
        this.context = context;
        this.random = new Random();
    }

    // Return a randomly picked tweet message followed by the store link and the current time
    public String getShareText() {
        // The modulus 5 must match the number of cases below, so adding a message means changing
        // both.
        int index = Math.abs(random.nextInt()) % 5;
        // This default covers a negative index: Math.abs(Integer.MIN_VALUE) stays negative, and
        // MIN_VALUE % 5 gives -3, which matches no case.
        int resourceID = R.string.settings_recordingDuration_tweet0;

        switch(index) {
            case 0:
                resourceID = R.string.settings_recordingDuration_tweet0;
                break;
            case 1:
                resourceID = R.string.settings_recordingDuration_tweet1;
                break;
            case 2:
                resourceID = R.string.settings_recordingDuration_tweet2;
                break;
            case 3:
                resourceID = R.string.settings_recordingDuration_tweet3;
                break;
            case 4:
                resourceID = R.string.settings_recordingDuration_tweet4;
                break;
        }

        // The appended millisecond time makes the text differ between calls, even when the same
        // message is picked.
        return context.getString(resourceID) + "https://play.google.com/store/apps/details?id=com.elneto.hvc "
                + System.currentTimeMillis();
    }
}
