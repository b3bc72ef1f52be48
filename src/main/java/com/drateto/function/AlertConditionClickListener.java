/*
 * Handles a click by hiding the keyboard and asking the owner's callback to show the EventManager
 * "AlertCondition" function. It passes the owner's alert list and the stock's market type and code
 * inside a nested "Config" bundle.
 */
package com.drateto.function;

import android.os.Bundle;
import android.view.View;

import com.drateto.function.notify.AppUtils;

class AlertConditionClickListener implements View.OnClickListener {

    final AlertNotificationFragment owner;

    AlertConditionClickListener(AlertNotificationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard(owner.activity, v);
        Bundle bundle = new Bundle();
        bundle.putString("FunctionType", "EventManager");
        bundle.putString("FunctionEvent", "AlertCondition");
        Bundle configBundle = new Bundle();
        configBundle.putSerializable("AlertConditionData", owner.alertList);
        configBundle.putString("MarketType", owner.stkItem.marketType);
        configBundle.putString("Type", owner.stkItem.stockCode);
        bundle.putBundle("Config", configBundle);
        // Request code 1000 is passed along, and the parent fragment is given as the target when
        // one exists, otherwise the owner itself.
        owner.callback.showFragment(
                bundle,
                1000,
                owner.getParentFragment() != null ? owner.getParentFragment() : owner
        );
    }
}
