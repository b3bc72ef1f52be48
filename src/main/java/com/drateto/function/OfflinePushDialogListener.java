/*
 * On any button press, closes the dialog and swaps the push icon on the settings screen for its
 * closed icon. It then stores false under both offlinePushStatus and OfflinePushSetting through
 * the object reached as owner.owner.
 */
package com.drateto.function;

import android.content.DialogInterface;
import android.view.View;

class OfflinePushDialogListener implements DialogInterface.OnClickListener {

    final SettingsMessageHandler owner;

    OfflinePushDialogListener(SettingsMessageHandler messageHandler) {
        super();

        this.owner = messageHandler;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.content.DialogInterface.OnClickListener#onClick(android .content.DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.owner.pushImageIcon.setVisibility(View.GONE);
        owner.owner.pushCloseImageIcon.setVisibility(View.VISIBLE);
        owner.owner.putPreference("offlinePushStatus", false);
        owner.owner.putPreference("OfflinePushSetting", false);
    }
}
