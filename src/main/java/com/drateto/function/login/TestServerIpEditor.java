/*
 * Shows a test-environment server settings dialog on a long press. onLongClick inflates the layout
 * and keeps each field in a package-visible member so the separate listener classes can read and
 * clear them. It then wires the log checkbox and the erase and clear buttons, shows the dialog,
 * and fills the TP proxy and GetServer fields from SecureStore. Manual IPs live in the package
 * "_preferences" file as comma-separated lists under ManualIP_ keys; saveManualIps extends them,
 * and clearManualIps removes them together with the ManualIPMode flag.
 */
package com.drateto.function.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import app.net.Logger;
import app.skin.util.SecureStore;
import com.drateto.function.ResourceIds;
import com.drateto.function.ViewIds;
import com.drateto.variable.object.AppSettings;
import com.drateto.widget.DratetoCheckBox;
import com.drateto.widget.DratetoEditText;
import com.drateto.widget.dialog.DialogFactory;

import java.util.Map;
import java.util.Set;

/**
 * Long-press dialog for editing test environment server IP addresses.
 */
public class TestServerIpEditor implements View.OnLongClickListener {

    /**
     * Used for layout inflation, SecureStore and preferences; the listeners reach it through the
     * editor.
     */
    Context context;
    DratetoEditText queryIp;
    DratetoEditText queryPort;
    DratetoEditText pushIp;
    DratetoEditText pushPort;
    DratetoEditText tpIp;
    DratetoEditText tpPort;
    DratetoEditText osfQueryIp;
    DratetoEditText osfQueryPort;
    DratetoEditText osfPushIp;
    DratetoEditText osfPushPort;
    DratetoEditText hkQueryIp;
    DratetoEditText hkQueryPort;
    DratetoEditText hkPushIp;
    DratetoEditText hkPushPort;
    DratetoEditText dhkQueryIp;
    DratetoEditText dhkQueryPort;
    DratetoEditText dhkPushIp;
    DratetoEditText dhkPushPort;
    /**
     * Filled from SecureStore when the dialog opens, and blanked by the clear and erase listeners.
     */
    DratetoEditText tpProxyIp;
    DratetoEditText getServerIp;
    DratetoCheckBox enableLogCheckBox;
    /**
     * May stay null; CancelListener checks it before calling onCancelled.
     */
    DialogCallback callback;
    private Button eraseButton;

    public TestServerIpEditor(Context context) {
        this.context = context;
    }

    @Override
    public boolean onLongClick(View view) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        View editorView = inflater.inflate(ResourceIds.item_test_server_ip_editor, null);

        // Fields are reassigned on each long press. Every listener reads them through this editor
        // when clicked, so it acts on the most recently opened dialog's views.
        this.queryIp = (DratetoEditText) editorView.findViewById(ViewIds.test_ip_query);
        this.pushIp = (DratetoEditText) editorView.findViewById(ViewIds.test_ip_push);
        this.tpIp = (DratetoEditText) editorView.findViewById(ViewIds.test_ip_tp);
        this.queryPort = (DratetoEditText) editorView.findViewById(ViewIds.test_ip_query_port);
        this.pushPort = (DratetoEditText) editorView.findViewById(ViewIds.test_ip_push_port);
        this.tpPort = (DratetoEditText) editorView.findViewById(ViewIds.test_ip_tp_port);

        this.osfQueryIp = (DratetoEditText) editorView.findViewById(ViewIds.test_ip_osfquery);
        this.osfPushIp = (DratetoEditText) editorView.findViewById(ViewIds.test_ip_osfpush);
        this.osfQueryPort = (DratetoEditText) editorView.findViewById(ViewIds.test_ip_osfquery_port);
        this.osfPushPort = (DratetoEditText) editorView.findViewById(ViewIds.test_ip_osfpush_port);

        this.hkQueryIp = (DratetoEditText) editorView.findViewById(ViewIds.test_ip_hkquery);
        this.hkPushIp = (DratetoEditText) editorView.findViewById(ViewIds.test_ip_hkpush);
        this.dhkQueryIp = (DratetoEditText) editorView.findViewById(ViewIds.test_ip_dhkquery);
        this.dhkPushIp = (DratetoEditText) editorView.findViewById(ViewIds.test_ip_dhkpush);
        this.hkQueryPort = (DratetoEditText) editorView.findViewById(ViewIds.test_ip_hkquery_port);
        this.hkPushPort = (DratetoEditText) editorView.findViewById(ViewIds.test_ip_hkpush_port);
        this.dhkQueryPort = (DratetoEditText) editorView.findViewById(ViewIds.test_ip_dhkquery_port);
        this.dhkPushPort = (DratetoEditText) editorView.findViewById(ViewIds.test_ip_dhkpush_port);

        this.enableLogCheckBox = (DratetoCheckBox) editorView.findViewById(ViewIds.test_ip_enable_log);
        this.enableLogCheckBox.setStyle(1);
        // The box starts checked whenever logging is on at any level, not only at mask 6.
        this.enableLogCheckBox.setChecked(Logger.logMask > 0);
        this.enableLogCheckBox.setOnCheckedChangeListener(new LogCheckListener(this));

        this.eraseButton = (Button) editorView.findViewById(ViewIds.test_ip_editor_erease_button);
        this.eraseButton.setOnClickListener(new EraseIpClickListener(this));

        this.tpProxyIp = (DratetoEditText) editorView.findViewById(ViewIds.test_ip_tp_proxy);
        Button clearTpBtn = (Button) editorView.findViewById(ViewIds.test_ip_editor_clear_tp_redirect_btn);
        clearTpBtn.setOnClickListener(new ClearTpRedirectClickListener(this));

        this.getServerIp = (DratetoEditText) editorView.findViewById(ViewIds.test_ip_getserver);
        Button clearGetServerBtn = (Button) editorView.findViewById(ViewIds.test_ip_editor_clear_getserver_btn);
        clearGetServerBtn.setOnClickListener(new ClearGetServerClickListener(this));

        Context ctx = this.context;
        // The positive button goes to AddIpClickListener with the editor and context. The negative
        // button and a cancel both go to a CancelListener.
        DialogFactory.createViewDialog(ctx, 0, "測試環境IP設定", editorView,
                "新增", new AddIpClickListener(this, ctx),
                "返回", new CancelListener(this),
                new CancelListener(this), true).show();

        // Saved addresses are loaded after show(), and an empty or missing value leaves the field
        // as inflated.
        String savedTpIp = SecureStore.loadString(this.context, AppSettings.prodId + "_TP_SERVICE_IP");
        if (savedTpIp != null && !savedTpIp.equals("")) {
            this.tpProxyIp.setText(savedTpIp);
        }
        String savedServerIp = SecureStore.loadString(this.context, AppSettings.prodId + "_GETSERVER_IP");
        if (savedServerIp != null && !savedServerIp.equals("")) {
            this.getServerIp.setText(savedServerIp);
        }
        // Returns true so the long press is consumed and no click follows.
        return true;
    }

    /**
     * For each key, stores the value under ManualIP_<key> as a comma-separated list without
     * duplicates, and sets ManualIPMode whenever it writes; keys and values must be Strings. With
     * "A" stored, adding "B" gives "A,B", while adding "A" again writes nothing.
     */
    void saveManualIps(Map map) {
        SharedPreferences prefs = this.context.getSharedPreferences(AppSettings.getPackageName() + "_preferences", 0);
        for (String key : (Set<String>) map.keySet()) {
            String ip = (String) map.get(key);
            String existing = prefs.getString("ManualIP_" + key, null);
            if (existing == null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("ManualIP_" + key, ip);
                editor.putBoolean("ManualIPMode", true);
                // Each key is committed on its own, so if a later value is not a String the keys
                // before it stay saved.
                editor.commit();
            } else {
                boolean contains = false;
                for (String existingIp : existing.split(",")) {
                    // The comparison is exact, so the same address with different spacing is
                    // stored as a new entry.
                    if (existingIp.equals(ip)) {
                        contains = true;
                        break;
                    }
                }
                if (!contains) {
                    String newValue = existing + "," + ip;
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("ManualIP_" + key, newValue);
                    editor.putBoolean("ManualIPMode", true);
                    editor.commit();
                }
            }
        }
    }

    /**
     * Removes the nine fixed ManualIP_ keys and the ManualIPMode flag in one commit. Any other
     * ManualIP_ key written by saveManualIps stays.
     */
    final void clearManualIps() {
        SharedPreferences prefs = this.context.getSharedPreferences(AppSettings.getPackageName() + "_preferences", 0);
        SharedPreferences.Editor editor = prefs.edit();
        if (prefs.contains("ManualIP_TWQuery")) editor.remove("ManualIP_TWQuery");
        if (prefs.contains("ManualIP_TWPush")) editor.remove("ManualIP_TWPush");
        if (prefs.contains("ManualIP_TP")) editor.remove("ManualIP_TP");
        if (prefs.contains("ManualIP_OSFQuery")) editor.remove("ManualIP_OSFQuery");
        if (prefs.contains("ManualIP_OSFPush")) editor.remove("ManualIP_OSFPush");
        if (prefs.contains("ManualIP_HKQuery")) editor.remove("ManualIP_HKQuery");
        if (prefs.contains("ManualIP_HKPush")) editor.remove("ManualIP_HKPush");
        if (prefs.contains("ManualIP_HKDelayQuery")) editor.remove("ManualIP_HKDelayQuery");
        if (prefs.contains("ManualIP_HKDelayPush")) editor.remove("ManualIP_HKDelayPush");
        editor.remove("ManualIPMode");
        editor.commit();
    }

    /**
     * Appends ":port" to the buffer only for a digit string that does not start with 0, then
     * returns the whole buffer. "8080" gives "host:8080", while "0080", "" or "80a" append
     * nothing. There is no upper bound, so "99999" is appended.
     */
    final String appendPort(StringBuffer ipBuffer, String portStr) {
        ipBuffer.append(portStr.matches("^[1-9]+\\d*$") ? ":" + portStr : "");
        return ipBuffer.toString();
    }

    /**
     * Null is allowed and simply turns off the cancel notification.
     */
    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }
}
