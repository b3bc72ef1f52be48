/*
 * Handles the precaution click: it refreshes DeviceInfo and writes a fixed string through
 * SecureStore under a key built from AppSettings.prodId and uniqueId. Unless productType is
 * 100001, it then sets AppState.ruleConfirmPending and asks the fragment's callback to show the
 * "RuleConfirm" event through "EventManager", passing the "PRECAUTION" text as the function name.
 */
package com.drateto.function;

import android.os.Bundle;
import android.view.View;

import app.skin.util.SecureStore;
import com.drateto.variable.object.DeviceInfo;

import com.drateto.function.object.AppState;
import com.drateto.variable.object.AppSettings;

class PrecautionClickListener implements View.OnClickListener {

    final ProveNumberFragment fragment;

    PrecautionClickListener(ProveNumberFragment provenumberfragment) {
        fragment = provenumberfragment;
    }

    @Override
    public void onClick(View v) {
        DeviceInfo.refresh(fragment.activity);
        SecureStore.saveString(fragment.activity, "GSN_" + AppSettings.prodId +
                "_" + AppSettings.uniqueId, "00000000000000");
        // For product type 100001 the click ends after the store write, and no rule confirmation
        // is shown.
        if (AppSettings.productType != 100001) {
            AppState.ruleConfirmPending = true;
            Bundle bundle = new Bundle();
            bundle.putString("functionName", fragment.properties.
                    getProperty("PRECAUTION", ""));
            bundle.putBoolean("Back", false);

            Bundle events = new Bundle();
            events.putBundle("Config", bundle);
            events.putString("FunctionType", "EventManager");
            events.putString("FunctionEvent", "RuleConfirm");
            fragment.callback.onShow(events);
        }
    }
}
