package com.drateto.function;

import android.view.View;

class ChartRefreshClick implements View.OnClickListener {
    final RateSettingFragment yg;

    ChartRefreshClick(RateSettingFragment paramYg) {
        yg = paramYg;
    }

    public void onClick(View paramView) {
        // messageHandler does the refresh work when it receives message 4.
        yg.messageHandler.sendEmptyMessage(4);
    }
}
