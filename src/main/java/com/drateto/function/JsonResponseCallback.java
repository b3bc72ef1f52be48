package com.drateto.function;

import android.os.Message;

import app.net.HttpCallback;
import app.net.HttpResult;

import com.drateto.parsejson.JsonObject;

/**
 * Reply of pnauth_sendsms: {"code","msg"}. Code "0" means the code was sent and shows the code
 * box (message 0); any other code unlocks sending and shows msg (message 2).
 */
class JsonResponseCallback implements HttpCallback {
    final SendSmsAuthClickListener owner;

    JsonResponseCallback(SendSmsAuthClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, String error) {
        // A failed request unlocks sending and shows the timeout text.
        owner.owner.handler.obtainMessage(2,
                owner.owner.properties.getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT", "")).sendToTarget();
    }

    @Override
    public void onResponse(HttpResult result) {
        JsonObject obj = new JsonObject(result.text.toString());
        if (obj.getString("code").equals("0")) {
            owner.owner.handler.sendEmptyMessage(0);
        } else {
            Message message = new Message();
            message.what = 2;
            message.obj = obj.getString("msg");
            owner.owner.handler.sendMessage(message);
        }
    }
}
