// Stand-in for SocialAuth for Android's SocialAuthAdapter (a sign-in and posting service that no
// registry here serves): only the members TweetHelper calls. Nothing is signed in or published.
package org.brickred.socialauth.android;

import android.content.Context;
import android.graphics.Bitmap;

public class SocialAuthAdapter {

    public enum Provider {
        TWITTER
    }

    // The status that uploadImageAsync answers with; null (the default) answers onError. Only a
    // test's own call sets it.
    public static Integer uploadStatus;

    // The message given to the last uploadImageAsync
    public static String uploadedMessage;

    private final DialogListener dialogListener;
    private Provider provider;

    public SocialAuthAdapter(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * Registers nothing in this stub, unlike SocialAuth, where addProvider adds the provider and
     * its logo to those offered for sign-in.
     */
    public void addProvider(Provider provider, int logo) {
    }

    public void addCallBack(Provider provider, String callbackUrl) {
    }

    // Stands in for a completed sign-in
    public void startSharing(Context context, Provider provider) {
        this.provider = provider;
        dialogListener.onComplete(new android.os.Bundle());
    }

    public void uploadImageAsync(String message, String fileName, Bitmap bitmap, int quality,
            SocialAuthListener<Integer> listener) {
        uploadedMessage = message;
        if (uploadStatus == null) {
            listener.onError(new SocialAuthError("No service to publish to", null));
        } else {
            listener.onExecute(provider.name().toLowerCase(), uploadStatus);
        }
    }
}
