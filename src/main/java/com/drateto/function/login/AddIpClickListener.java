/*
 * On confirm, reads the fields of the test server IP editor. Nine server names with their
 * addresses are collected into a map and passed to saveManualIps. The TP proxy and GetServer
 * addresses are then stored separately in SecureStore, under keys prefixed with
 * AppSettings.prodId. Only after that is the dialog dismissed and the optional callback told.
 */
package com.drateto.function.login;

import android.content.Context;
import android.content.DialogInterface;

import app.skin.util.SecureStore;
import com.drateto.variable.object.AppSettings;
import com.drateto.widget.DratetoEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * "Add" button of the test server IP editor: keeps each filled server address (with its port) as
 * a manual IP, and saves the TP proxy and the sign-in (GetServer) address.
 */
class AddIpClickListener implements DialogInterface.OnClickListener {

    final TestServerIpEditor dialog;
    final Context context;

    AddIpClickListener(TestServerIpEditor testServerIpEditor, Context context) {
        this.dialog = testServerIpEditor;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Servers whose address is blank are left out of the map, so saveManualIps sees only
        // filled entries.
        Map<String, String> map = new HashMap<>();
        putIp(map, "TWQuery", dialog.queryIp, dialog.queryPort);
        putIp(map, "TWPush", dialog.pushIp, dialog.pushPort);
        putIp(map, "TP", dialog.tpIp, dialog.tpPort);
        putIp(map, "OSFQuery", dialog.osfQueryIp, dialog.osfQueryPort);
        putIp(map, "OSFPush", dialog.osfPushIp, dialog.osfPushPort);
        putIp(map, "HKQuery", dialog.hkQueryIp, dialog.hkQueryPort);
        putIp(map, "HKPush", dialog.hkPushIp, dialog.hkPushPort);
        putIp(map, "HKDelayQuery", dialog.dhkQueryIp, dialog.dhkQueryPort);
        putIp(map, "HKDelayPush", dialog.dhkPushIp, dialog.dhkPushPort);
        dialog.saveManualIps(map);

        String tpProxy = dialog.tpProxyIp.getText().toString().trim();
        // A blank entry leaves the stored value as it was; these two addresses have no port field.
        if (tpProxy.length() > 0) {
            SecureStore.saveString(context, AppSettings.prodId + "_TP_SERVICE_IP", tpProxy);
        }
        String getServer = dialog.getServerIp.getText().toString().trim();
        if (getServer.length() > 0) {
            SecureStore.saveString(context, AppSettings.prodId + "_GETSERVER_IP", getServer);
        }
        dialogInterface.dismiss();
        // callback is optional; without it, the dialog simply closes.
        if (dialog.callback != null) {
            dialog.callback.onConfirmed();
        }
    }

    private void putIp(Map<String, String> map, String server, DratetoEditText ip, DratetoEditText port) {
        // Address and port are both trimmed. A blank address skips the server even when a port is
        // given, while a blank port is still passed to appendPort.
        String address = ip.getText().toString().trim();
        if (address.length() > 0) {
            map.put(server, dialog.appendPort(new StringBuffer(address), port.getText().toString().trim()));
        }
    }
}
