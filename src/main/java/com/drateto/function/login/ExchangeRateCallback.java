/*
 * Parses the currency-code response fetched by LoginFlow and fills the shared lists and bundles in
 * SharedDataHolder. Items whose field a is "1" go to historyList and tempData, and items whose a
 * is "2" go to pendingList and sessionData. Each is keyed by field b with field c as its value,
 * and items with any other a are skipped.
 */
package com.drateto.function.login;

import android.util.Log;

import app.net.HttpCallback;
import app.net.HttpResult;
import com.drateto.function.object.SharedDataHolder;
import com.drateto.parsejson.JsonArray;
import com.drateto.parsejson.JsonObject;
import com.drateto.parsejson.DratetoJSONException;

/**
 * Callback for ExchangeRate API response
 */
class ExchangeRateCallback implements HttpCallback {

    final LoginFlow owner;

    ExchangeRateCallback(LoginFlow loginFlow) {
        this.owner = loginFlow;
    }

    @Override
    public void onError(int i, String s) {
        if (this.owner.debug) {
            Log.d(LoginFlow.TAG, "this is the exception  " + s);
        }
    }

    @Override
    public void onResponse(HttpResult httpResult) {
        if (this.owner.debug) {
            Log.d(LoginFlow.TAG, "this is the httpresponse  " + httpResult.text);
        }

        // NTD is added before parsing, so it is in pendingList and sessionData even when the
        // response cannot be parsed.
        SharedDataHolder.pendingList.add("NTD");
        SharedDataHolder.sessionData.putString("NTD", "新台幣");

        try {
            // Drops the first seven characters of the body before parsing. A body shorter than
            // seven characters throws StringIndexOutOfBoundsException, which the catch below
            // absorbs.
            String json = httpResult.text.substring(7, httpResult.text.length());
            JsonObject root = new JsonObject(json.trim());
            JsonArray items = root.getJsonObject("root").getJsonArray("item");
            for (int i = 0; i < items.length(); i++) {
                JsonObject item = items.getJsonObject(i);
                if (item.getString("a").equals("1")) {
                    String code = item.getString("b");
                    String name = item.getString("c");
                    SharedDataHolder.historyList.add(code);
                    SharedDataHolder.tempData.putString(code, name);
                } else if (item.getString("a").equals("2")) {
                    String code = item.getString("b");
                    String name = item.getString("c");
                    SharedDataHolder.pendingList.add(code);
                    SharedDataHolder.sessionData.putString(code, name);
                }
            }
        } catch (DratetoJSONException | StringIndexOutOfBoundsException jsonException) {
            jsonException.printStackTrace();
        }
    }
}
