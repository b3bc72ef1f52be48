package com.drateto.function;

import android.os.Message;
import android.view.View;

/**
 * On click, saves the code at this row's position as the fragment's selectedCode, then queues
 * message 0 on the fragment's handler. Storing first lets the handler read the new selection.
 */
class SettingSubItemClickListener implements View.OnClickListener {
    final AppSettingAdapter owner;
    final int position;

    SettingSubItemClickListener(AppSettingAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.selectedCode = owner.fragment.codes[position];

        Message msg = new Message();
        msg.what = 0;
        owner.fragment.handler.sendMessage(msg);
    }
}
