/*
 * Click listener that saves the settings of AppExecuteSettingFragment2 by calling its saveSetting.
 */
package com.drateto.function;

import android.view.View;

class ReloadClickListener2 implements View.OnClickListener {
    final AppExecuteSettingFragment2 owner;

    ReloadClickListener2(AppExecuteSettingFragment2 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.saveSetting();
    }
}
