// Stand-in for SocialAuth for Android's DialogListener: only the members TweetHelper implements.
package org.brickred.socialauth.android;

import android.os.Bundle;

public interface DialogListener {
    void onComplete(Bundle values);

    void onError(SocialAuthError error);

    void onCancel();

    void onBack();
}
