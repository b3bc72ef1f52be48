/*
 * Handles the server reply to a personal message request. onStart shows the timeout text from
 * properties and calls onCancel. A reply whose count and size are both zero has its data decoded
 * and sent as message 0 to the fragment's handler. It also drops the matching entry from the
 * stored PUSH_DATA list. Any other reply shows header.key as a toast and cancels.
 */
package com.drateto.function;

import android.os.Bundle;

import app.net.PacketHeader;
import app.net.ResultListener;
import app.skin.util.ConfigLoader;
import app.skin.util.ToastUtil;

import com.drateto.function.object.AppState;

import java.util.ArrayList;

class PushResultCallback implements ResultListener {
    final PersonalMessageDetailFragment owner;

    PushResultCallback(PersonalMessageDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        ToastUtil.showToast(owner.activity, owner.properties.getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
        owner.callback.onCancel();
    }

    @Override
    public void onResult(PacketHeader header) {
        Bundle bundle;
        if (header.count == 0 && header.size == 0) {
            String resultText = ConfigLoader.decodeString(ConfigLoader.copyBytes(header.data));
            owner.handler.obtainMessage(0, resultText).sendToTarget();
            
            bundle = AppState.extras.getBundle("PUSH_DATA");
            if (bundle != null && bundle.containsKey(owner.actName)) {
                ArrayList<Bundle> messageList = bundle.getParcelableArrayList(owner.actName);
                // Only the first entry whose TYPE equals actName is removed, and the loop stops
                // right after, so no entries shifted by the removal are visited.
                for (int i = 0; i < messageList.size(); i++) {
                    if (((Bundle)messageList.get(i)).getString("TYPE").equals(owner.actName)) {
                        messageList.remove(i);
                        break;
                    }
                }
            }
        } else {
            ToastUtil.showToast(owner.activity, header.key);
            owner.callback.onCancel();
        }
    }
}
