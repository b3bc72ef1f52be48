/*
 * Deletes the product-scoped TP service address from SecureStore and empties its field. The editor
 * reads this same key when it opens, so the field stays blank the next time.
 */
package com.drateto.function.login;

import android.view.View;

import app.skin.util.SecureStore;
import com.drateto.variable.object.AppSettings;

/**
 * Clear button listener for TP redirect IP field
 */
class ClearTpRedirectClickListener implements View.OnClickListener {

    final TestServerIpEditor dialog;

    ClearTpRedirectClickListener(TestServerIpEditor testServerIpEditor) {
        this.dialog = testServerIpEditor;
    }

    @Override
    public void onClick(View view) {
        SecureStore.removeValue(this.dialog.context, AppSettings.prodId + "_TP_SERVICE_IP");
        this.dialog.tpProxyIp.setText("");
    }
}
