/*
 * Reacts to the server exchange started by the alert condition save listener, working on that
 * listener's owner fragment. On start it shows the WITH_SERVER_EXCHANGE_DATA_TIMEOUT property text
 * as a toast and sends message 1. On success it enables push, clears the condition and reloads the
 * alert list. On failure it toasts the server's key text.
 */
package com.drateto.function;

import app.net.PacketHeader;
import app.net.ResultListener;
import app.skin.util.ToastUtil;

import com.drateto.function.notify.AppUtils;
import com.drateto.variable.object.Record;
import com.drateto.variable.object.RecordStore;

import java.util.ArrayList;

class ExchangeDataCallback implements ResultListener {
    final AlertConditionSaveClickListener owner;

    ExchangeDataCallback(AlertConditionSaveClickListener fragment) {
        this.owner = fragment;
    }

    @Override
    public void onStart() {
        BaseFragment fragment = this.owner.owner;
        ToastUtil.showToast(fragment.activity, fragment.properties.getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
        this.owner.owner.handler.sendEmptyMessage(1);
    }

    @Override
    public void onResult(PacketHeader header) {
        // A zero count and a zero size together mean success; any other header is treated as an
        // error.
        if (header.count == 0 && header.size == 0) {
            // Only the first record with code "02" is enabled; the loop stops there.
            for (Record record : (ArrayList<Record>) RecordStore.getInstance().getItems()) {
                if (record.code.equals("02")) {
                    record.enabled = true;
                    break;
                }
            }
            this.owner.owner.conditionCode = "";
            AppUtils.savePushStatus(this.owner.owner.activity);
            this.owner.owner.queryAlertList();
            this.owner.owner.handler.sendEmptyMessage(6);
            return;
        }
        // header.key carries the message to show, and message 1 follows as on start.
        ToastUtil.showToast(this.owner.owner.activity, header.key);
        this.owner.owner.handler.sendEmptyMessage(1);
    }
}
