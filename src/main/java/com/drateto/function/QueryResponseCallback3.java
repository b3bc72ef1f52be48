/*
 * Handles the JSON reply to an auth code submission. Code "0" stores device and GSN data, then
 * sends message 5. Any other code sends message 2 with the reply's msg text as obj. Errors send
 * nothing, so the handler is not told of them.
 */
package com.drateto.function;

import android.os.Message;

import com.drateto.variable.object.DeviceInfo;
import app.net.HttpCallback;
import app.net.HttpResult;
import app.skin.util.SecureStore;

import com.drateto.parsejson.JsonObject;
import com.drateto.variable.object.AppSettings;

class QueryResponseCallback3 implements HttpCallback {
    final AuthCodeSubmitClick owner;

    QueryResponseCallback3(AuthCodeSubmitClick owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, String error) {

    }

    @Override
    public void onResponse(HttpResult result) {
        // The whole response text is parsed, and the code and msg fields are read before
        // branching.
        JsonObject obj = new JsonObject(result.text.toString());

        String code = obj.getString("code");
        String msg = obj.getString("msg");

        if (code.equals("0")) {
            // On success the entered phone number, prefixed with "999", is stored with uniqueId. The GSN
            // key for prodId and uniqueId gets a fixed value. Message 5 follows both.
            DeviceInfo.store(
                    owner.owner.activity,
                    "999" + owner.owner.mobileInput.getText().toString(),
                    AppSettings.uniqueId
            );

            SecureStore.saveString(
                    owner.owner.activity,
                    "GSN_" + AppSettings.prodId + "_" + AppSettings.uniqueId,
                    "00000000000000"
            );

            owner.owner.handler.sendEmptyMessage(5);
        } else if (code.equals("1")) {
            Message message = new Message();
            message.what = 2;
            message.obj = msg;
            owner.owner.handler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 2;
            message.obj = msg;
            owner.owner.handler.sendMessage(message);
        }
    }
}
