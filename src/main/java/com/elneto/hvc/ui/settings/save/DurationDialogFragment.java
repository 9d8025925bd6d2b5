/*
 * Builds the recording-duration popup: an alert dialog wrapping the dialog_duration layout, with
 * an upgrade button that opens the pro version and a tweet button that shares through TweetHelper.
 * Listeners are attached first, then the tweet button is hidden when FeatureStatus reports
 * tweeting unavailable. Either button closes the dialog after acting.
 */
package com.elneto.hvc.ui.settings.save;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.elneto.hvc.R;
import com.elneto.hvc.service.status.FeatureStatus;
import com.elneto.hvc.ui.settings.share.TweetHelper;
import com.elneto.hvc.ui.settings.share.UpgradeHelper;

public class DurationDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null parent because the AlertDialog supplies the container once setView
        // is called.
        View view = inflater.inflate(R.layout.dialog_duration, null);

        setButtonListeners(view);
        hideUnavailableButtons(view);

        builder.setView(view);
        // A null listener still lets the close button dismiss the dialog.
        builder.setNegativeButton(R.string.settings_recordingDuration_popup_close, null);

        return builder.create();

    }

    private void setButtonListeners(final View view) {

        view.findViewById(R.id.dialog_duration_button_proversion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new UpgradeHelper(v.getContext()).openProVersion();

                // Closes the popup once the upgrade is launched; the tweet button does the same
                // after sharing.
                DurationDialogFragment.this.dismiss();

            }

        });

        view.findViewById(R.id.dialog_duration_button_tweeter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ActivitySettingsSaver saver = new ActivitySettingsSaver(getActivity());

                new TweetHelper(v.getContext(), getActivity(), saver).share();

                DurationDialogFragment.this.dismiss();

            }

        });


    }

    private void hideUnavailableButtons(final View view) {

        if (FeatureStatus.isTweetUnavailable(getActivity())) {
            view.findViewById(R.id.dialog_duration_button_tweeter).setVisibility(View.GONE);
        }

    }

}
