/*
 * Handles the exchange-rate HTTP reply for the calculator fragment. It rebuilds
 * owner.allCurrencies from the JSON payload with an NTD placeholder first, lets the owner group
 * the list, applies one-time currency and mode arguments, and then queues handler messages to
 * refresh the UI. Errors -3 and -4 trigger a new request; other errors and parse failures post a
 * no-connection toast on the UI thread.
 */
package com.drateto.function;

import android.util.Log;

import app.net.HttpCallback;
import app.net.HttpResult;

import com.drateto.function.object.SharedDataHolder;
import com.drateto.parsejson.JsonArray;
import com.drateto.parsejson.JsonObject;
import com.drateto.parsejson.DratetoJSONException;
import com.drateto.variable.object.Currency;

import java.util.ArrayList;

class ExchangeRateResponseHandler implements HttpCallback {

    final ExchangeRateCalcFragment owner;

    ExchangeRateResponseHandler(ExchangeRateCalcFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int statusCode, String errorMessage) {
        if (owner.debugEnabled) {
            Log.d(ExchangeRateCalcFragment.logTag, "this is the exception  " + errorMessage);
        }
        // Status -3 or -4 retries through owner.requestRates(); every other code only shows the
        // toast.
        if (statusCode == -3 || statusCode == -4) {
            owner.requestRates();
        } else {
            owner.activity.runOnUiThread(new NoConnectionToastRunnable(this));
        }
    }

    @Override
    public void onResponse(HttpResult result) {
        if (owner.debugEnabled) {
            Log.d(ExchangeRateCalcFragment.logTag, "this is the httpresponse  " + result.text);
        }
        // The list is cleared before parsing, so after a parse failure it holds the NTD
        // placeholder plus any items added before the exception.
        owner.allCurrencies.clear();

        // NTD is added first, with "--" for every rate and an empty bank code.
        Currency currency = new Currency();
        currency.bankCode = "";
        currency.currencyCode = "NTD";
        currency.cashBuyRate = "--";
        currency.cashSellRate = "--";
        currency.spotBuyRate = "--";
        currency.spotSellRate = "--";
        currency.alarmCount = SharedDataHolder.settingsData.getInt("NTD");
        owner.allCurrencies.add(currency);

        try {
            // The first 7 characters of the reply are dropped before parsing; a shorter reply
            // throws StringIndexOutOfBoundsException, which the catch below handles.
            String jsonString = result.text.substring(7, result.text.length());
            JsonObject root = new JsonObject(jsonString.trim());
            JsonObject rootObject = root.getJsonObject("root");
            JsonArray itemArray = rootObject.getJsonArray("item");
            for (int i = 0; i < itemArray.length(); i++) {
                JsonObject item = itemArray.getJsonObject(i);
                Currency data = new Currency();
                data.bankCode = item.getString("a");
                data.currencyCode = item.getString("b");
                String time = item.getString("c");
                // Time field c is cut at fixed offsets, expecting year, month, day, hour, minute
                // and second with one separator between each: chars 0–3, 5–6, 8–9, 11–12, 14–15
                // and 17–18. A value under 19 chars throws and ends the whole parse.
                data.year = time.substring(0, 4);
                data.month = time.substring(5, 7);
                data.day = time.substring(8, 10);
                data.hour = time.substring(11, 13);
                data.minute = time.substring(14, 16);
                data.second = time.substring(17, 19);

                data.cashBuyRate = item.getString("d");
                data.cashSellRate = item.getString("e");
                data.spotBuyRate = item.getString("f");
                data.spotSellRate = item.getString("g");

                // A currency with no entry in settingsData gets an alarm count of 0.
                if (SharedDataHolder.settingsData.get(item.getString("b")) != null) {
                    data.alarmCount = SharedDataHolder.settingsData.getInt(item.getString("b"));
                } else {
                    data.alarmCount = 0;
                }
                owner.allCurrencies.add(data);
            }

            // Grouping runs only after all items are added, so groupedCurrencies reflects the
            // complete list.
            owner.buildCurrencyGroups();

            String type1 = owner.getArguments().getString("cur1");
            String type2 = owner.getArguments().getString("cur2");
            String cash_or_spot = owner.getArguments().getString("exchangeMode");
            String trade = owner.getArguments().getString("BS");
            // The arguments are cleared after reading so they apply to this response only, not to
            // later ones.
            owner.getArguments().putString("cur1", null);
            owner.getArguments().putString("cur2", null);
            owner.getArguments().putString("exchangeMode", null);
            owner.getArguments().putString("BS", null);

            // Matching is case-insensitive; any other or missing value leaves the static rateType
            // and tradeType unchanged.
            if (cash_or_spot != null && cash_or_spot.equalsIgnoreCase("cash")) {
                ExchangeRateCalcFragment.rateType = 0;
            } else if (cash_or_spot != null && cash_or_spot.equalsIgnoreCase("spot")) {
                ExchangeRateCalcFragment.rateType = 1;
            }
            if (trade != null && trade.equalsIgnoreCase("buy")) {
                ExchangeRateCalcFragment.tradeType = 0;
            } else if (trade != null && trade.equalsIgnoreCase("sell")) {
                ExchangeRateCalcFragment.tradeType = 1;
            }
            // Finds the first group whose first Currency has the requested code, e.g. cur1 "usd"
            // matches a group starting with "USD"; with no match, upCurrentPos keeps its value.
            if (type1 != null && owner.groupedCurrencies != null) {
                for (int i = 0; i < owner.groupedCurrencies.size(); i++) {
                    ArrayList individual = (ArrayList) owner.groupedCurrencies.get(i);
                    if (individual != null && individual.size() > 0) {
                        if (((Currency) individual.get(0)).currencyCode != null) {
                            if (type1.equalsIgnoreCase(((Currency) individual.get(0)).currencyCode)) {
                                owner.upCurrentPos = i;
                                break;
                            }
                        }
                    }
                }
            }
            // Same search for cur2, setting downCurrentPos.
            if (type2 != null && owner.groupedCurrencies != null) {
                for (int i = 0; i < owner.groupedCurrencies.size(); i++) {
                    ArrayList individual = (ArrayList) owner.groupedCurrencies.get(i);
                    if (individual != null && individual.size() > 0) {
                        if (((Currency) individual.get(0)).currencyCode != null) {
                            if (type2.equalsIgnoreCase(((Currency) individual.get(0)).currencyCode)) {
                                owner.downCurrentPos = i;
                                break;
                            }
                        }
                    }
                }
            }

            // The messages are queued in this order and owner.handler processes them in that
            // order.
            owner.handler.sendEmptyMessage(8);
            owner.handler.sendEmptyMessage(2);
            owner.handler.sendEmptyMessage(3);
            owner.handler.sendEmptyMessage(11);
            owner.handler.sendEmptyMessage(13);
            owner.handler.sendEmptyMessage(1);
            owner.handler.sendEmptyMessage(12);
        } catch (DratetoJSONException | StringIndexOutOfBoundsException jsonException) {
            // JSON and substring failures both end parsing and show the toast, posted through
            // runOnUiThread.
            jsonException.printStackTrace();
            owner.activity.runOnUiThread(new NoConnectionToastRunnable(this));
        }
    }
}
