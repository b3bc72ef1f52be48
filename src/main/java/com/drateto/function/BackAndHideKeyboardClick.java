package com.drateto.function;

import android.view.View;

import com.drateto.function.notify.AppUtils;

class BackAndHideKeyboardClick implements View.OnClickListener {
    final AlertNotificationFragment l;

    BackAndHideKeyboardClick(AlertNotificationFragment paramL) {
        l = paramL;
    }

    public void onClick(View paramView) {
        // Back runs before the keyboard is hidden, using the clicked view.
        l.activity.onBackPressed();
        AppUtils.hideKeyboard(l.activity, paramView);
    }
}
