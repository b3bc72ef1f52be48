package com.drateto.function;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {
    final AppExecuteSettingFragment owner;

    RefreshClickListener2(AppExecuteSettingFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        // Any click calls saveSetting on the owning fragment.
        owner.saveSetting();
    }
}
