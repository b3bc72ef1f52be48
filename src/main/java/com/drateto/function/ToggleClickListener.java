/*
 * Opens the add panel on click, then refreshes both panels; isOpen is set false when viewMode is 2
 * and true otherwise, and isOpenAdd is always set true.
 */
package com.drateto.function;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

    final AlertNotificationFragment owner;

    ToggleClickListener(AlertNotificationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.viewMode == 2) {
            owner.isOpen = false;
            owner.isOpenAdd = true;
        } else {
            owner.isOpen = true;
            owner.isOpenAdd = true;
        }
        owner.updateAddPanel();
        owner.updateShowPanel();
    }
}
