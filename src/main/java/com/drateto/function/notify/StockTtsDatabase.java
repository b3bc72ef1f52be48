/*
 * Opens or creates the TB_STOCK_TTS table in drateto.financedb when constructed, then reads the
 * rows for one pid into a list through StockTtsReader.
 */
package com.drateto.function.notify;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.drateto.function.object.StockTtsReader;

import java.util.ArrayList;

/**
 * 提供TTS資料庫查詢功能
 */
public class StockTtsDatabase extends DatabaseManager {
    public StockTtsDatabase(Context context) {
        super(context);
        // A failed open is only logged; the constructor still returns, so callers get an object
        // whatever the outcome.
        if (!open("drateto.financedb", "TB_STOCK_TTS", "CREATE TABLE IF NOT EXISTS TB_STOCK_TTS (" +
                "_id integer primary key autoincrement," +
                "pid text not null," +
                "groupId text not null," +
                "sname text," +
                "sid text not null," +
                "tts text default 0" +
                ");"))
            Log.e("MITAKEAPI", ">>>> Initial TTS Database failed! <<<<");
    }

    /**
     * 依據pid查詢
     */
    public ArrayList loadByPid(String pid) {
        Cursor cursor = query("TB_STOCK_TTS", null, "pid= ?", new String[]{pid}, "pid", null);
        ArrayList data = StockTtsReader.fromCursor(cursor);
        // The cursor is closed only after StockTtsReader has turned it into the list, so the
        // reader must finish all its reading before returning.
        cursor.close();
        return data;
    }
}
