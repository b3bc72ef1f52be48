package com.drateto.exchangerate;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the app's page in the system settings from the settings dialog, where the permissions can
 * be granted, and finishes; the app checks them again when it is started next.
 */
class OpenSettingsListener implements DialogInterface.OnClickListener {
    final AgreeAuthorityActivity activity;

    OpenSettingsListener(AgreeAuthorityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
        activity.finish();
    }
}
