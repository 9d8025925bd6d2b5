// Stand-in for SocialAuth for Android's SocialAuthListener: only the members TweetHelper implements.
package org.brickred.socialauth.android;

public interface SocialAuthListener<T> {
    void onExecute(String provider, T result);

    void onError(SocialAuthError error);
}
