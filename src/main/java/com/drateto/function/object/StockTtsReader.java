/*
 * Copies each row a Cursor still has to offer into a new AccountInfo and returns them in cursor
 * order.
 */
package com.drateto.function.object;

import android.database.Cursor;

import app.finance.model.AccountInfo;

import java.util.ArrayList;

/**
 * Reads TB_STOCK_TTS rows: name = groupId, market = sid, unit = tts flag.
 */
public class StockTtsReader {

    public static ArrayList<AccountInfo> fromCursor(Cursor cursor) {
        ArrayList<AccountInfo> list = new ArrayList<>();
        // Reading starts after the cursor's current position, so an empty or already exhausted
        // cursor gives an empty list; the cursor is left open for the caller.
        while (cursor.moveToNext()) {
            AccountInfo info = new AccountInfo();
            info.setName(cursor.getString(cursor.getColumnIndex("groupId")));
            info.setMarket(cursor.getString(cursor.getColumnIndex("sid")));
            info.setUnit(cursor.getString(cursor.getColumnIndex("tts")));
            list.add(info);
        }
        return list;
    }
}
