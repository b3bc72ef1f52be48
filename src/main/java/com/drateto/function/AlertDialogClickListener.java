/*
 * Handles a click by hiding the soft keyboard and opening a bottom-menu dialog that lists the
 * owner fragment's count choices. The dialog's title and button labels come from the owner's
 * properties, and the owner's current countIndex is the preselected entry.
 */
package com.drateto.function;

import android.os.Bundle;
import android.view.View;

import com.drateto.function.notify.AppUtils;
import com.drateto.widget.dialog.DialogFactory;

class AlertDialogClickListener implements View.OnClickListener {
    final AlertNotificationFragment owner;

    AlertDialogClickListener(AlertNotificationFragment owner) {
        this.owner = owner;
    }

    public void onClick(View view)
    {
        AppUtils.hideKeyboard(this.owner.activity, view);
        Bundle bundle = new Bundle();
        bundle.putString("title", this.owner.properties.getProperty("ALERT_NOTIFICATION_CONDITION_COUNT"));
        bundle.putString("positive", this.owner.properties.getProperty("ALERT_NOTIFICATION_DIALOG_BACK"));
        bundle.putStringArray("menu", this.owner.countNames);
        bundle.putString("back", this.owner.properties.getProperty("CANCEL"));
        // The dialog is stored on the owner before it is shown. A DropdownItemClickListener
        // wrapping this listener receives the menu selection.
        this.owner.countDialog = DialogFactory.createBottomMenu(this.owner.activity, bundle, new DropdownItemClickListener(this), 0, this.owner.countIndex);
        this.owner.countDialog.show();
    }
}
