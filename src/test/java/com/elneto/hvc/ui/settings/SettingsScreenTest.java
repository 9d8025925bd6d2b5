/*
 * Exercises the settings screen end to end: the toolbar title and duration summary, the duration
 * dialog opened from the first list row, its pro-version and tweet buttons, and the camera list.
 * The tweet path runs against SocialAuthAdapter, whose static uploadStatus picks the outcome (200
 * published, 403 rejected, null an error) and whose uploadedMessage keeps the posted text. setUp
 * clears both because they are static and outlive each test.
 */
package com.elneto.hvc.ui.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.preference.ListPreference;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.elneto.hvc.R;
import com.elneto.hvc.service.settings.AppPreferences;
import com.elneto.hvc.ui.settings.share.ShareMessage;

import org.brickred.socialauth.android.SocialAuthAdapter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    /**
     * The trailing space matters: the share text must be a tweet, then this link with its space,
     * then only digits.
     */
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.elneto.hvc ";

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        SocialAuthAdapter.uploadStatus = null;
        SocialAuthAdapter.uploadedMessage = null;
    }

    private SettingsActivity openScreen() {
        // setup runs the activity up to resumed and visible, so the fragment and its list exist.
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private CharSequence durationTitle(SettingsActivity activity) {
        return fragment(activity).findPreference("pref_recordingDuration").getTitle();
    }

    private SettingsFragment fragment(SettingsActivity activity) {
        return (SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.settings);
    }

    // Clicks the duration row, the first of the settings list, and returns the dialog it opens
    private AlertDialog openDurationDialog(SettingsActivity activity) {
        ListView list = activity.findViewById(android.R.id.list);
        // Clicking row 0 triggers the duration preference's click, as a tap would.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Idling runs any work the click posted before the dialog is looked up.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void click(AlertDialog dialog, int buttonId) {
        dialog.findViewById(buttonId).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void screenOpensWithToolbarAsActionBarAndStoredDuration() {
        SettingsActivity activity = openScreen();

        // Both the toolbar and the support action bar must show the app name, which means the
        // toolbar has been set as the action bar.
        assertEquals("HVC", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals("HVC", activity.getSupportActionBar().getTitle());
        // With nothing stored, the summary shows the default of 30 minutes.
        assertEquals("Recording duration: 30 minutes", durationTitle(activity));
    }

    @Test
    public void durationRowOpensDialogWhoseTweetButtonGoesOnceThePrizeIsTaken() {
        AlertDialog dialog = openDurationDialog(openScreen());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_duration_button_proversion).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_duration_button_tweeter).getVisibility());
        assertEquals("Close", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());

        // Marking the prize taken before reopening must hide the tweet button in a fresh dialog.
        AppPreferences.setTwitterPriceConsumed(context);
        dialog = openDurationDialog(openScreen());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_duration_button_tweeter).getVisibility());
    }

    @Test
    public void proVersionButtonOpensStorePageAndClosesDialog() {
        SettingsActivity activity = openScreen();
        AlertDialog dialog = openDurationDialog(activity);
        // The button must both start the store intent and dismiss the dialog.
        click(dialog, R.id.dialog_duration_button_proversion);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.elneto.hvc.pro", intent.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void publishedTweetGrantsSixtyMinutesAndClosesScreen() {
        // A status of 200 makes the upload succeed.
        SocialAuthAdapter.uploadStatus = 200;
        SettingsActivity activity = openScreen();
        click(openDurationDialog(activity), R.id.dialog_duration_button_tweeter);

        assertEquals(context.getString(R.string.settings_recordingDuration_twitter_tweetPublished),
                ShadowToast.getTextOfLatestToast());
        // A published tweet saves 60 minutes, marks the prize taken and finishes the activity.
        assertEquals(60, AppPreferences.getRecordingDuration(context));
        assertTrue(AppPreferences.isTwitterPriceConsumed(context));
        assertTrue(activity.isFinishing());
        // uploadedMessage keeps what was sent, and it must contain the store link.
        assertTrue(SocialAuthAdapter.uploadedMessage.contains(STORE_LINK));

        // A reopened screen reads the saved 60 and hides the tweet button.
        SettingsActivity reopened = openScreen();
        assertEquals("Recording duration: 60 minutes", durationTitle(reopened));
        assertEquals(View.GONE, openDurationDialog(reopened).findViewById(R.id.dialog_duration_button_tweeter).getVisibility());
    }

    @Test
    public void rejectedOrFailedTweetSavesNothing() {
        // A status of 403 is a rejection and shows its own toast.
        SocialAuthAdapter.uploadStatus = 403;
        click(openDurationDialog(openScreen()), R.id.dialog_duration_button_tweeter);
        assertEquals(context.getString(R.string.settings_recordingDuration_twitter_tweetRejected),
                ShadowToast.getTextOfLatestToast());

        // A null status makes uploadImageAsync call onError, which leads to the tweeting-error
        // toast.
        SocialAuthAdapter.uploadStatus = null;
        SettingsActivity activity = openScreen();
        click(openDurationDialog(activity), R.id.dialog_duration_button_tweeter);
        assertEquals(context.getString(R.string.settings_recordingDuration_twitter_tweetingError),
                ShadowToast.getTextOfLatestToast());

        // Neither outcome changes the duration, the prize flag or the screen.
        assertEquals(30, AppPreferences.getRecordingDuration(context));
        assertFalse(AppPreferences.isTwitterPriceConsumed(context));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void shareTextIsATweetTextThenTheStoreLinkAndTheTime() {
        String text = new ShareMessage(context).getShareText();
        // Everything before the link is the tweet text, which must equal one of the five tweet
        // string resources.
        String tweet = text.substring(0, text.indexOf(STORE_LINK));
        boolean known = false;
        for (int id : new int[] {R.string.settings_recordingDuration_tweet0, R.string.settings_recordingDuration_tweet1,
                R.string.settings_recordingDuration_tweet2, R.string.settings_recordingDuration_tweet3,
                R.string.settings_recordingDuration_tweet4}) {
            // |= keeps known true once any resource matches.
            known |= tweet.equals(context.getString(id));
        }
        assertTrue(known);
        // After the link and its space, only digits may remain.
        assertTrue(text.substring(tweet.length() + STORE_LINK.length()).matches("\\d+"));
    }

    @Test
    public void cameraListFollowsTheHardwareOrder() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Ids 0 and 1 are registered as back and then front. The list must keep that order and use
        // the ids as its values.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);

        ListPreference cameras = (ListPreference) fragment(openScreen()).findPreference("pref_cameraToUse");

        assertArrayEquals(new CharSequence[] {"Back camera", "Front camera"}, cameras.getEntries());
        assertArrayEquals(new CharSequence[] {"0", "1"}, cameras.getEntryValues());
    }
}
