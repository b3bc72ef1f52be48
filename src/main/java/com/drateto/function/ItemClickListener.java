/*
 * Click listener for one adapter row: it stores the row's tag as the owning screen's selectedCode,
 * then posts message 0 carrying the menu name at this row's position to that screen's handler, so
 * the code is already set when the message is handled.
 */
package com.drateto.function;

import android.os.Message;
import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final AppExecuteSettingAdapter holder;
    final String tag;
    final int position;

    ItemClickListener(AppExecuteSettingAdapter adapter, String tag, int position) {
        this.holder = adapter;
        this.tag = tag;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        holder.owner.selectedCode = tag;
        Message msg = new Message();
        msg.what = 0;
        msg.obj = holder.owner.menuNames[position];
        holder.owner.handler.sendMessage(msg);
    }
}
