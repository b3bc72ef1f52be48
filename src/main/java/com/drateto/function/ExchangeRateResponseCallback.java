/*
 * Receives the bank exchange-rate HTTP response, parses its JSON items into Currency objects in
 * the owner's allCurrencies, and regroups them. Error codes -3 and -4 send a new request; other
 * errors show a connection toast on the UI thread. Whether parsing succeeds or fails, it clears
 * loading, sends message 4 and posts RefreshRunnable, which calls the owner's callback.onCancel.
 */
package com.drateto.function;

import android.util.Log;

import app.net.HttpCallback;
import app.net.HttpResult;

import com.drateto.parsejson.JsonArray;
import com.drateto.parsejson.JsonObject;
import com.drateto.parsejson.DratetoJSONException;
import com.drateto.variable.object.Currency;

class ExchangeRateResponseCallback implements HttpCallback {
    final BankRateFragment owner;

    ExchangeRateResponseCallback(BankRateFragment xb) {
        this.owner = xb;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // Each of these two codes issues another request directly from this callback.
        if (errorCode == -3 || errorCode == -4) {
            this.owner.requestExchangeRates();
        } else {
            this.owner.activity.runOnUiThread(new InternetUnconnectToast(this));
        }
    }

    @Override
    public void onResponse(HttpResult result) {
        if (this.owner.debugLog) {
            Log.d("", new StringBuilder().append("reponse ").append(result.text).toString());
        }
        // Cleared before parsing, so a parse that fails midway leaves only the items added before
        // the error.
        this.owner.allCurrencies.clear();
        try {
            // The first 7 characters of the body are dropped before the JSON text is parsed.
            String mainJson = result.text.substring(7, result.text.length());
            JsonArray list = new JsonObject(mainJson.trim()).getJsonObject("root").getJsonArray("item");
            for (int i = 0; i < list.length(); i++) {
                JsonObject currencyObj = list.getJsonObject(i);
                Currency currency = new Currency();
                currency.bankCode = currencyObj.getString("a");
                currency.currencyCode = currencyObj.getString("b");
                // The time string is sliced at fixed positions: characters 0-3 give the year, 5-6
                // the month, 8-9 the day, 11-12 the hour, 14-15 the minute and 17-18 the second. A
                // string shorter than 19 characters throws StringIndexOutOfBoundsException, which
                // is caught below.
                String timeStr = currencyObj.getString("c");
                currency.year = timeStr.substring(0, 4);
                currency.month = timeStr.substring(5, 7);
                currency.day = timeStr.substring(8, 10);
                currency.hour = timeStr.substring(11, 13);
                currency.minute = timeStr.substring(14, 16);
                currency.second = timeStr.substring(17, 19);
                currency.cashBuyRate = currencyObj.getString("d");
                currency.cashSellRate = currencyObj.getString("e");
                currency.spotBuyRate = currencyObj.getString("f");
                currency.spotSellRate = currencyObj.getString("g");
                this.owner.allCurrencies.add(currency);
            }
            this.owner.regroupCurrencies();
            this.owner.loading = false;
            this.owner.messageHandler.sendEmptyMessage(4);
            // On success the callback runs 500 ms later; on the failure path it is posted without
            // delay.
            this.owner.messageHandler.postDelayed(new RefreshRunnable(this), 500);
        } catch (DratetoJSONException | StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            this.owner.regroupCurrencies();
            this.owner.loading = false;
            this.owner.messageHandler.sendEmptyMessage(4);
            this.owner.messageHandler.post(new RefreshRunnable(this));
            this.owner.activity.runOnUiThread(new InternetUnconnectToast(this));
        }
    }
}
