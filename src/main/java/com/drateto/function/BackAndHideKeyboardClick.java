/*
 * Navigates back through the activity's onBackPressed and then hides the soft keyboard for the
 * tapped view, in that order.
 */
package com.drateto.function;

import android.view.View;

import com.drateto.function.notify.AppUtils;

class BackAndHideKeyboardClick implements View.OnClickListener {
    final AlertNotificationFragment owner;

    BackAndHideKeyboardClick(AlertNotificationFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.activity.onBackPressed();
        AppUtils.hideKeyboard(owner.activity, v);
    }
}
