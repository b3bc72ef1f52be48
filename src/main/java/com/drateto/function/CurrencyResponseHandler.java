/*
 * Handles the rate-list HTTP reply for the rate settings fragment. A failure with code -3 or -4
 * fires requestRates again, and any other code posts a toast task to the UI thread. A success
 * rebuilds currencyList from the JSON array root.item, one Currency per element. It then calls
 * groupCurrencies and sends message 2 so the fragment can refresh. The list is cleared first and a
 * parse failure sends no message, so a bad reply leaves the list empty or partly filled.
 */
package com.drateto.function;

import android.util.Log;

import app.net.HttpCallback;
import app.net.HttpResult;

import com.drateto.parsejson.JsonArray;
import com.drateto.parsejson.JsonObject;
import com.drateto.parsejson.DratetoJSONException;
import com.drateto.variable.object.Currency;

class CurrencyResponseHandler implements HttpCallback {
    final RateSettingFragment screen;

    CurrencyResponseHandler(RateSettingFragment fragment) {
        this.screen = fragment;
    }

    @Override
    public void onError(int errorCode, String message) {
        if (this.screen.debugEnabled) {
            Log.d(RateSettingFragment.TAG, "this is the exception  " + message);
        }
        // Only these two codes retry; each retry goes through requestRates, which can end here
        // again.
        if (errorCode != -3 && errorCode != -4) {
            this.screen.activity.runOnUiThread(new InternetUnconnectToast2(this));
        } else {
            this.screen.requestRates();
        }
    }

    @Override
    public void onResponse(HttpResult result) {
        if (this.screen.debugEnabled) {
            Log.d(RateSettingFragment.TAG, "this is the httpresponse  " + result.text);
        }
        // Cleared before parsing, so old rates never mix with new ones.
        this.screen.currencyList.clear();
        try {
            // The first seven characters of the body are dropped before parsing; a body shorter
            // than seven characters throws and is caught below.
            String text = result.text.substring(7, result.text.length());
            JsonArray items = new JsonObject(text.trim()).getJsonObject("root").getJsonArray("item");
            for (int i = 0; i < items.length(); i++) {
                JsonObject item = items.getJsonObject(i);
                Currency currency = new Currency();
                currency.bankCode = item.getString("a");
                currency.currencyCode = item.getString("b");
                String time = item.getString("c");
                // The time string in field c is cut at fixed offsets, with separators assumed at
                // positions 4, 7, 10, 13 and 16. It must be at least 19 characters long, or the
                // index exception below ends the whole loop.
                currency.year = time.substring(0, 4);
                currency.month = time.substring(5, 7);
                currency.day = time.substring(8, 10);
                currency.hour = time.substring(11, 13);
                currency.minute = time.substring(14, 16);
                currency.second = time.substring(17, 19);
                currency.cashBuyRate = item.getString("d");
                currency.cashSellRate = item.getString("e");
                currency.spotBuyRate = item.getString("f");
                currency.spotSellRate = item.getString("g");
                this.screen.currencyList.add(currency);
            }
            this.screen.groupCurrencies();
            this.screen.messageHandler.sendEmptyMessage(2);
        } catch (DratetoJSONException e) {
            e.printStackTrace();
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
