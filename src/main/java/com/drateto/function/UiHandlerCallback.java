/*
 * Runs UI updates for an AppExecuteSettingFragment from handler messages: 0 refreshes the adapter,
 * 1 puts the String in obj into subtitleView, and other codes do nothing.
 */
package com.drateto.function;

import android.os.Handler;
import android.os.Message;

class UiHandlerCallback implements Handler.Callback {

    final AppExecuteSettingFragment owner;

    UiHandlerCallback(final AppExecuteSettingFragment owner) {
        this.owner = owner;
    }
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                owner.adapter.notifyDataSetChanged();
                break;

            case 1:
                owner.subtitleView.setText((String) msg.obj);
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this one.
        return false;
    }
}
