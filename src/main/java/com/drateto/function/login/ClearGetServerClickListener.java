/*
 * Erases the stored GetServer address for the current product from SecureStore and blanks the
 * matching field in the open editor, leaving the manual IP preferences untouched.
 */
package com.drateto.function.login;

import android.view.View;

import app.skin.util.SecureStore;
import com.drateto.variable.object.AppSettings;

/**
 * Clear button listener for GetServer address field
 */
class ClearGetServerClickListener implements View.OnClickListener {

    final TestServerIpEditor dialog;

    ClearGetServerClickListener(TestServerIpEditor testServerIpEditor) {
        this.dialog = testServerIpEditor;
    }

    @Override
    public void onClick(View view) {
        SecureStore.removeValue(this.dialog.context, AppSettings.prodId + "_GETSERVER_IP");
        this.dialog.getServerIp.setText("");
    }
}
