/*
 * Posts an image tweet through the SocialAuth library and reports each outcome as a toast. share()
 * creates the adapter and opens the Twitter login dialog. When login completes,
 * ShareDialogListener decodes a drawable and starts an async upload with the text from
 * ShareMessage. ShareListener then turns the returned status code into a message and, on success,
 * notifies the ShareCallback. The adapter field is shared state set only by share(), so the dialog
 * listener depends on share() having run first.
 */
package com.elneto.hvc.ui.settings.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.elneto.hvc.R;

import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;

public class TweetHelper {

    private Context context;
    private ShareCallback callback;
    /**
     * Created anew on each share() call, replacing any earlier adapter.
     */
    private SocialAuthAdapter adapter;
    private Activity activity;

    public TweetHelper(Context context, Activity activity, ShareCallback callback)
    {
        this.context = context;
        this.activity = activity;
        this.callback = callback;
    }



    // Show a message from a non-gui thread
    private void showMessage(final int messageId, final int duration)
    {
        // Toasts must be shown on the UI thread; runOnUiThread runs the Runnable at once if
        // already there, otherwise queues it.
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Toast.makeText(activity, messageId, duration).show();
            }
        });
    }

    public void share()
    {
        // The listener keeps the helper's context, used later for resources and the share text.
        adapter = new SocialAuthAdapter(new ShareDialogListener(context));
        adapter.addProvider(SocialAuthAdapter.Provider.TWITTER, R.drawable.twitter);
        adapter.addCallBack(SocialAuthAdapter.Provider.TWITTER, "http://www.callback.example");
        adapter.startSharing(context, SocialAuthAdapter.Provider.TWITTER);
    }

    class ShareDialogListener implements DialogListener
    {
        private Context context;

        public ShareDialogListener(Context context)
        {
            this.context = context;
        }

        @Override
        public void onBack()
        {
        }

        @Override
        public void onCancel()
        {
        }



        @Override
        public void onComplete(Bundle values)
        {
            // Guards a completed login with no adapter by showing the login error instead of
            // uploading.
            if(adapter == null)
            {
                showMessage(R.string.settings_recordingDuration_twitter_loginError, Toast.LENGTH_LONG);
                return;
            }


            Bitmap image = BitmapFactory.decodeResource(context.getResources(), R.drawable.hvc_featuregraphocs);

            try
            {
                showMessage(R.string.settings_recordingDuration_twitter_sendingTweetInProgress, Toast.LENGTH_SHORT);
                // Exceptions thrown while starting the upload are caught below; failures reported
                // later arrive through ShareListener instead.
                adapter.uploadImageAsync(new ShareMessage(context).getShareText(), "hvc.png", image, 0, new ShareListener(context));
            }
            catch (Exception e)
            {
                showMessage(R.string.settings_recordingDuration_twitter_tweetingError, Toast.LENGTH_LONG);
            }
        }

        @Override
        public void onError(SocialAuthError error)
        {
            showMessage(R.string.settings_recordingDuration_twitter_loginError, Toast.LENGTH_LONG);
        }
    }

    class ShareListener implements SocialAuthListener
    {
        private Context context;

        ShareListener(Context context)
        {
            this.context = context;
        }

        public void handleResponse(String response, Integer status)
        {
            // Any of these three HTTP success codes counts as published; for example 201 shows the
            // published toast and then calls onShare.
            if(status == 200 || status == 201 || status == 204)
            {
                showMessage(R.string.settings_recordingDuration_twitter_tweetPublished, Toast.LENGTH_LONG);
                callback.onShare();
            }
            else
            {
                // 403 (forbidden) gets its own rejected message; any other status, such as 500,
                // gets the generic error.
                if(status == 403)
                {
                    showMessage(R.string.settings_recordingDuration_twitter_tweetRejected, Toast.LENGTH_LONG);
                }
                else
                {
                    showMessage(R.string.settings_recordingDuration_twitter_tweetingError, Toast.LENGTH_LONG);
                }
            }
        }

        @Override
        public void onExecute(String provider, Object result)
        {
            // Treats the upload result as an Integer status code; the provider string fills
            // handleResponse's response parameter, which it does not read.
            Integer responseCode = (Integer) result;
            handleResponse(provider, responseCode);
        }

        @Override
        public void onError(SocialAuthError error)
        {
            showMessage(R.string.settings_recordingDuration_twitter_tweetingError, Toast.LENGTH_LONG);
        }
    }

}
