/*
 * Message 0 redraws the settings list, and message 1 shows msg.obj, cast to String, in parentheses
 * as the subtitle. Returning false lets the Handler's own handleMessage run as well.
 */
package com.drateto.function;

import android.os.Handler;
import android.os.Message;

class MessageHandlerCallback implements Handler.Callback {
    final AppExecuteSettingFragment2 owner;

    MessageHandlerCallback(AppExecuteSettingFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                owner.settingAdapter.notifyDataSetChanged();
                break;
            case 1:
                owner.subtitleView.setText("(" + (String) msg.obj + ")");
                break;
        }
        return false;
    }
}
