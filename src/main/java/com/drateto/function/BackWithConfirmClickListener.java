/*
 * Handles a back click on the settings fragment. When isChanged reports a change, it shows a
 * cancelable yes/no dialog; otherwise it pops the back stack right away.
 */
package com.drateto.function;

import android.view.View;

import com.drateto.widget.dialog.DialogFactory;

class BackWithConfirmClickListener implements View.OnClickListener {
    final AppExecuteSettingFragment owner;

    BackWithConfirmClickListener(AppExecuteSettingFragment x) {
        this.owner = x;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.isChanged()) {
            // The dialog's cancel listener dismisses it and pops the back stack, so backing out of
            // the dialog also leaves the screen.
            DialogFactory.createCancelableDialog(this.owner.activity, this.owner.properties.getProperty("INVESTCALCULATING_NO_SAVE_ALERT", ""), this.owner.properties.getProperty("YES", "是"), new YesClickListener(this), this.owner.properties.getProperty("NO", "否"), new PopBackClickListener(this), new PopBackStackOnCancelListener(this)).show();
        } else {
            this.owner.getFragmentManager().popBackStack();
        }
    }
}
