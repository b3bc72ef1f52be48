/*
 * Does the same as ApnSettingsClickListener but holds MainActivity directly: opens APN settings,
 * finishes the activity, exits the process.
 */
package com.drateto.function.kernal;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class ApnSettingsDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ApnSettingsDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Settings.ACTION_APN_SETTINGS));
        activity.finish();
        // Kills the process outright rather than leaving it in the background.
        System.exit(0);
    }
}
