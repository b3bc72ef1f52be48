/*
 * Receives the outcome of the TWQuery alert request. A reply with count and size both 0 counts as
 * success. On success it enables the "02" record, resets the owning fragment's pending alert
 * input, saves the push status and queries the alert list again. On failure it toasts header.key
 * and sends message 1.
 */
package com.drateto.function;

import app.net.PacketHeader;
import app.net.ResultListener;
import app.skin.util.ToastUtil;

import com.drateto.function.notify.AppUtils;
import com.drateto.variable.object.Record;
import com.drateto.variable.object.RecordStore;

import java.util.ArrayList;

class QueryResultHandler implements ResultListener {
    final TWQueryClickListener owner;

    QueryResultHandler(TWQueryClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(PacketHeader header) {
        // Only the first record with code "02" is changed. If none exists, the steps below still
        // run.
        if (header.count == 0 && header.size == 0) {
            // Mark the "02" record as enabled once the alerts were stored
            ArrayList<Record> mItems = (ArrayList<Record>) RecordStore.getInstance().getItems();
            for (Record item : mItems) {
                if (item.code.equals("02")) {
                    item.enabled = true;
                    break;
                }
            }

            // Clearing the selection, the condition bundle and the input text before
            // queryAlertList keeps an old entry from being sent again.
            owner.owner.selectedAlert.clear();
            owner.owner.conditionBundle.clear();
            owner.owner.inputText = "";

            AppUtils.savePushStatus(owner.owner.activity);
            owner.owner.queryAlertList();
        } else {
            ToastUtil.showToast(owner.owner.activity, header.key);
            owner.owner.handler.sendEmptyMessage(1);
        }
    }

    /**
     * onStart shows the WITH_SERVER_EXCHANGE_DATA_TIMEOUT text and sends message 1, the same
     * message as the failure path.
     */
    @Override
    public void onStart() {
        ToastUtil.showToast(owner.owner.activity, owner.owner.properties.getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
        owner.owner.handler.sendEmptyMessage(1);
    }
}
