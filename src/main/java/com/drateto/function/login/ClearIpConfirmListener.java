/*
 * Runs when the user confirms the erase prompt. It wipes the saved manual IP lists, shows a long
 * toast, removes both product-scoped SecureStore addresses and blanks their fields, then closes
 * the prompt.
 */
package com.drateto.function.login;

import android.content.DialogInterface;
import android.widget.Toast;

import app.skin.util.SecureStore;
import com.drateto.variable.object.AppSettings;

/**
 * Confirmation dialog listener for clearing all IP settings
 */
class ClearIpConfirmListener implements DialogInterface.OnClickListener {

    final EraseIpClickListener parent;

    ClearIpConfirmListener(EraseIpClickListener eraseIpClickListener) {
        this.parent = eraseIpClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The preference-backed lists are cleared first, so the toast appears only after their
        // removal has been committed.
        this.parent.dialog.clearManualIps();
        Toast.makeText(this.parent.dialog.context, "測試環境IP已清除，下次登入將連線正式環境。", Toast.LENGTH_LONG).show();
        SecureStore.removeValue(this.parent.dialog.context, AppSettings.prodId + "_TP_SERVICE_IP");
        this.parent.dialog.tpProxyIp.setText("");
        SecureStore.removeValue(this.parent.dialog.context, AppSettings.prodId + "_GETSERVER_IP");
        this.parent.dialog.getServerIp.setText("");
        dialogInterface.dismiss();
    }
}
