/*
 * Starts phone authorization and sets the shared AppState.mobileAuthorizing flag first. A device
 * that already has a verified phone goes straight to the MobileAuthorize event. Otherwise it asks
 * the host, through callback.onShow, for a RuleConfirm step. Both paths use the same localized
 * title, with a fixed fallback.
 */
package com.drateto.function;

import android.os.Bundle;
import android.view.View;

import com.drateto.variable.object.DeviceInfo;

import com.drateto.function.object.AppState;

class MobileAuthorizeClickListener implements View.OnClickListener {
    final RateSettingFragment screen;

    MobileAuthorizeClickListener(RateSettingFragment fragment) {
        this.screen = fragment;
    }

    @Override
    public void onClick(View view) {
        AppState.mobileAuthorizing = true;
        Bundle config = new Bundle();
        // A non-empty verified phone skips rule confirmation.
        if (!DeviceInfo.getVerifiedPhone().equals("")) {
            config.putString("functionName", this.screen.secondaryProperties.getProperty("AUTHORIZE_MESSAGE_MOBILE_TITLE", "行動電話認證"));
            config.putString("functionID", "MobileAuthorize");
            this.screen.sendFunctionEvent("EventManager", "MobileAuthorize", config, false, 0, null);
            return;
        }
        // The outer bundle names the event type and event, and nests config under the Config key.
        Bundle bundle = new Bundle();
        bundle.putString("FunctionType", "EventManager");
        bundle.putString("FunctionEvent", "RuleConfirm");
        config.putString("functionName", this.screen.secondaryProperties.getProperty("AUTHORIZE_MESSAGE_MOBILE_TITLE", "行動電話認證"));
        bundle.putBundle("Config", config);
        this.screen.callback.onShow(bundle);
    }
}
