/*
 * On click, marks the alert fragment as open with its add panel closed, then refreshes the add
 * panel before the show panel.
 */
package com.drateto.function;

import android.view.View;

class SwitchClickListener implements View.OnClickListener {
    final AlertNotificationFragment owner;

    SwitchClickListener(AlertNotificationFragment alertNotificationFragment) {
        this.owner = alertNotificationFragment;
    }

    @Override
    public void onClick(View view) {
        owner.isOpen = true;
        owner.isOpenAdd = false;
        owner.updateAddPanel();
        owner.updateShowPanel();
    }
}
