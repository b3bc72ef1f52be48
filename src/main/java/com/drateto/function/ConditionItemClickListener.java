/*
 * On click, this copies the code at the row's position into the fragment's selectedCode. It then
 * sends message 0 to the fragment's handler, which handles it on the handler's own thread.
 */
package com.drateto.function;

import android.os.Message;
import android.view.View;

class ConditionItemClickListener implements View.OnClickListener {
    final AppSettingAdapter holder;
    final int index;

    ConditionItemClickListener(AppSettingAdapter holder, int position) {
        this.holder = holder;
        this.index = position;
    }

    @Override
    public void onClick(View view) {
        holder.fragment.selectedCode = holder.fragment.codes[index];
        Message msg = new Message();
        msg.what = 0;
        holder.fragment.handler.sendMessage(msg);
    }
}
