/*
 * Stores per-exchange alert on/off flags as OrderInfo rows through FinanceDbHelper, each holding
 * AppSettings.prodId as account, AppSettings.uniqueId as stock code, the exchange as order number
 * and the branch. init seeds rows marked "true" from the TTS table for prodId, saveSetting writes
 * "true" or "false" for one exchange and branch, and isEnabled reads the flag back. Every method
 * builds its own database helpers from the given Context.
 */
package com.drateto.function.notify;

import android.content.Context;

import app.finance.db.FinanceDbHelper;
import app.finance.model.AccountInfo;
import app.finance.model.OrderInfo;
import com.drateto.variable.object.AppSettings;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 提供快速查詢投組商品是否有設定警示TTS
 */
public class AlertSettings {
    /**
     * Replaced with a new, empty Hashtable on each init call; nothing here puts entries into it.
     */
    public static Hashtable table;

    public static void init(Context context) {
        table = new Hashtable();

        // load from database
        StockTtsDatabase db = new StockTtsDatabase(context);
        // The TTS helper is closed right after this read because only the returned list is used
        // afterwards.
        ArrayList list = db.loadByPid(AppSettings.prodId);
        db.close();
        if (list != null && !list.isEmpty()) {
            FinanceDbHelper dbHelper = new FinanceDbHelper(context);

            for (int i = 0; i < list.size(); i++) {
                AccountInfo info = (AccountInfo) list.get(i);
                // Only rows whose unit is "1" are copied into the order table.
                if(info.getUnit().equals("1")) {
                    String exchange = info.getName();

                    // String.matches must match the whole name, so only one character from 1 to 9
                    // or A to Z passes: "A" and "7" are copied, "0", "a" and "AB" are skipped.
                    if (exchange.matches("[1-9A-Z]")) {
                        OrderInfo order = new OrderInfo();
                        order.setAccount(AppSettings.prodId);
                        order.setStockCode(AppSettings.uniqueId);
                        order.setOrderNo(exchange);
                        order.setBranch(info.getMarket());
                        order.setStatus("true");

                        // set to database
                        dbHelper.saveOrder(order);
                    }
                }
            }
        }
    }

    public static void saveSetting(Context context, String exchange, String branchNo, Boolean newSettings) {
        FinanceDbHelper dbHelper = new FinanceDbHelper(context);
        OrderInfo info = new OrderInfo();

        info.setAccount(AppSettings.prodId);
        info.setStockCode(AppSettings.uniqueId);
        info.setOrderNo(exchange);
        info.setBranch(branchNo);

        // newSettings is a Boolean, so a null value throws NullPointerException when it is unboxed
        // here.
        if (newSettings)
            info.setStatus("true");
        else
            info.setStatus("false");

        // set to database
        dbHelper.saveOrder(info);
    }

    public static boolean isEnabled(Context context, String exchange, String branchNo) {
        FinanceDbHelper dbHelper = new FinanceDbHelper(context);
        ArrayList list = dbHelper.queryByStock(AppSettings.prodId, AppSettings.uniqueId, exchange, branchNo);
        boolean result = false;

        // Only the first matching row counts: status "true" gives true, while "false", any other
        // status, or a null or empty list gives false.
        if (list != null && !list.isEmpty() && list.size() >= 1) {
            if (!((OrderInfo) list.get(0)).getStatus().equals("false")) {
                if (((OrderInfo) list.get(0)).getStatus().equals("true"))
                    result = true;
                else
                    result = false;
            }
        }

        return result;
    }
}
