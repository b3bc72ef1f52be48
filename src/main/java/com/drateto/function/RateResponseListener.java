/*
 * Handles the HTTP reply to an exchange-rate request for ExchangeRateFragment. It fills the
 * fragment's currencySet with one Currency per JSON item, records the update time and rebuilds the
 * fragment's currency and bank groups. It then applies parameters passed in through the fragment's
 * arguments once. The display work is driven by message codes sent to the fragment's handler.
 * Errors -3 and -4 trigger a new request, and any other error shows a network-error toast on the
 * UI thread.
 */
package com.drateto.function;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import app.net.HttpCallback;
import app.net.HttpResult;

import com.drateto.parsejson.JsonArray;
import com.drateto.parsejson.JsonObject;
import com.drateto.parsejson.DratetoJSONException;
import com.drateto.variable.object.Currency;

import java.util.ArrayList;

class RateResponseListener implements HttpCallback {

    final ExchangeRateFragment owner;

    RateResponseListener(ExchangeRateFragment fragment) {
        super();

        this.owner = fragment;
    }

    @Override
    public void onError(int code, String msg) {

        if (owner.debugLog) {
            Log.d(ExchangeRateFragment.TAG, "  toDoTheHttpRequest exception ");
        }
        // Codes -3 and -4 re-send the request through requestRates without a toast; any other code
        // falls through to the toast.
        if (code == -3 || code == -4) {
            if (owner.debugLog) {
                Log.d(ExchangeRateFragment.TAG, "  toDoTheHttpRequest exception code == -3 || code == -4 ");
            }
            owner.requestRates();
            return;
        }

        owner.activity.runOnUiThread(new NetworkErrorToast(this));

    }

    @Override
    public void onResponse(HttpResult httpResult) {
        if (owner.debugLog) {
            Log.d(ExchangeRateFragment.TAG, "this is the httpresponse  " + httpResult.text);
        }

        // Cleared before parsing, so a reply that fails to parse leaves currencySet empty.
        owner.currencySet.clear();

        // DratetoJSONException and StringIndexOutOfBoundsException are caught. A text shorter than
        // 7 characters, or a timestamp shorter than 19, throws the latter.
        try {

            // skip the 7-character prefix before the JSON body
            String bodyText = httpResult.text.substring(7, httpResult.text.length());

            // parsing json
            JsonObject root = new JsonObject(bodyText.trim());

            JsonObject json = root.getJsonObject("root");
            JsonArray objItems = json.getJsonArray("item");

            Currency currency;
            for (int i = 0; i < objItems.length(); i++) {
                JsonObject objItem = objItems.getJsonObject(i);
                currency = new Currency();

                currency.bankCode = objItem.getString("a");

                currency.currencyCode = objItem.getString("b");

                // The fields are cut by position from a yyyy-MM-dd HH:mm:ss layout at offsets 0-4,
                // 5-7, 8-10, 11-13, 14-16 and 17-19. The characters at 4, 7, 10, 13 and 16 are
                // skipped, whatever they are.
                String timeNow = objItem.getString("c");

                currency.year = timeNow.substring(0, 4); // yyyy

                currency.month = timeNow.substring(5, 7); // MM

                currency.day = timeNow.substring(8, 10); // dd

                currency.hour = timeNow.substring(11, 13); // HH

                currency.minute = timeNow.substring(14, 16);// mm

                currency.second = timeNow.substring(17, 19);// ss

                currency.cashBuyRate = objItem.getString("d");

                currency.cashSellRate = objItem.getString("e");

                currency.spotBuyRate = objItem.getString("f");

                currency.spotSellRate = objItem.getString("g");

                owner.currencySet.add(currency);
            }

            String updateTime = json.getString("time");
            owner.lastTabName = updateTime;

            if (owner.debugLog) {
                Log.d(ExchangeRateFragment.TAG, " updateTime = " + owner.lastTabName);
            }

            // Both groupings are rebuilt from the new currencySet before the bank and cur1 lookups
            // below read bankGroups and allSortGroups.
            owner.buildCurrencyGroups();
            owner.buildBankGroups();

            // parameters passed in from other functions
            String bank = owner.getArguments().getString("bank");
            String cur1 = owner.getArguments().getString("cur1");
            String exchangeMode = owner.getArguments().getString("exchangeMode");
            String bs = owner.getArguments().getString("BS");

            // Clearing the passed-in values makes them apply to this response only; later
            // responses find them null and change nothing.
            owner.getArguments().putString("bank", null);
            owner.getArguments().putString("cur1", null);
            owner.getArguments().putString("exchangeMode", null);
            owner.getArguments().putString("BS", null);

            // Ignoring case, cash sets coinType 0 and spot sets 1, and buy sets tradeMode 0 and
            // sell sets 1. Missing or other values leave these static fields as they were.
            if (exchangeMode != null && exchangeMode.equalsIgnoreCase("cash")) {
                ExchangeRateFragment.coinType = 0;
            } else if (exchangeMode != null && exchangeMode.equalsIgnoreCase("spot")) {
                ExchangeRateFragment.coinType = 1;
            }

            if (bs != null && bs.equalsIgnoreCase("buy")) {
                ExchangeRateFragment.tradeMode = 0;
            } else if (bs != null && bs.equalsIgnoreCase("sell")) {
                ExchangeRateFragment.tradeMode = 1;
            }

            // bank takes precedence over cur1. The first bank group whose first entry matches is
            // sent as message 11, with every group stored under its index as the key; for example,
            // three groups give keys 0, 1 and 2 and SetSizeCount 3.
            if (bank != null && owner.bankGroups != null) {
                for (int i = 0; i < owner.bankGroups.size(); i++) {
                    ArrayList<Currency> obj = owner.bankGroups.get(i);

                    if (obj != null && obj.size() > 0) {
                        if (obj.get(0).bankCode != null && bank.equalsIgnoreCase(obj.get(0).bankCode)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("sendBankCode", obj.get(0).bankCode);
                            bundle.putInt("SetSizeCount", owner.bankGroups.size());

                            for (int j = 0; j < owner.bankGroups.size(); j++) {
                                bundle.putParcelableArrayList(j + "", owner.bankGroups.get(j));
                            }

                            Message msg = new Message();
                            msg.what = 11;
                            msg.setData(bundle);
                            owner.handler.sendMessage(msg);
                            break;
                        }
                    }
                }
            } else if (cur1 != null && owner.allSortGroups != null) {
                // lastTab becomes the index of the first currency group whose first entry matches
                // cur1; with no match it keeps its old value.
                for (int i = 0; i < owner.allSortGroups.size(); i++) {
                    ArrayList<Currency> obj = owner.allSortGroups.get(i);
                    if (obj != null && obj.size() > 0) {
                        if (obj.get(0).currencyCode != null && cur1.equalsIgnoreCase(obj.get(0).currencyCode)) {
                            owner.lastTab = i;
                            break;
                        }
                    }
                }
            }

            // Without sorting, messages 5, 4 and 2 go to the handler in that order. After a sort
            // the flag is reset, message 6 is sent and RefreshTask runs 500 ms later.
            if (!owner.sorting) {
                owner.handler.sendEmptyMessage(5);
                owner.handler.sendEmptyMessage(4);
                owner.handler.sendEmptyMessage(2);
            } else {
                owner.sorting = false;
                owner.handler.sendEmptyMessage(6);
                owner.handler.postDelayed(new RefreshTask(this), 500);
            }
        } catch (DratetoJSONException | StringIndexOutOfBoundsException e) {
            // On a JSON or format error the handler receives no message.
            e.printStackTrace();
        }
    }
}
