/*
 * Click listener that only posts message 5 to the settings fragment's handler, which decides what
 * the click does.
 */
package com.drateto.function;

import android.view.View;

class SendMessageClickListener implements android.view.View.OnClickListener {

    final RateSettingFragment host;

    SendMessageClickListener(RateSettingFragment host) {
        this.host = host;
    }

    public void onClick(View v) {
        host.messageHandler.sendEmptyMessage(5);
    }
}
