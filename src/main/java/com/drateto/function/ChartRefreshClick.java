/*
 * Forwards a tap to the settings fragment by posting empty message 4 to its messageHandler; the
 * work itself happens in that handler.
 */
package com.drateto.function;

import android.view.View;

class ChartRefreshClick implements View.OnClickListener {
    final RateSettingFragment owner;

    ChartRefreshClick(RateSettingFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.messageHandler.sendEmptyMessage(4);
    }
}
