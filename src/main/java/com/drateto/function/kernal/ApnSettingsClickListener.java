/*
 * Dialog button handler that opens the system APN settings screen, finishes the owner's activity
 * and then ends the whole process.
 */
package com.drateto.function.kernal;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class ApnSettingsClickListener implements DialogInterface.OnClickListener {
    final MainHandlerCallback owner;

    ApnSettingsClickListener(MainHandlerCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.startActivity(new Intent(
                Settings.ACTION_APN_SETTINGS));
        owner.activity.finish();
        // Exits the process, so the app does not stay alive behind the settings screen.
        System.exit(0);
    }
}
