/*
 * Opens the pro version's store page by sending an ACTION_VIEW intent, leaving the choice of
 * handler to the system.
 */
package com.elneto.hvc.ui.settings.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page of the pro version.
 */
public class UpgradeHelper {

    private Context context;

    public UpgradeHelper(Context context) {
        this.context = context;
    }

    public void openProVersion() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.elneto.hvc.pro"));
        context.startActivity(intent);
    }
}
