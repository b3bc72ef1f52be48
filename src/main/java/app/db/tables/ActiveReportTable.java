/*
 * Defines the TB_ACTIVEREPORT table schema for the DbTable base, which receives the open helper,
 * database name and version through the constructor.
 */
package app.db.tables;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ActiveReportTable extends DbTable {
    public ActiveReportTable(SQLiteOpenHelper sQLiteOpenHelper, String str, int i) {
        super(sQLiteOpenHelper, str, i);
    }

    @Override
    public String getTableName() {
        // Must match the literal table name used in the CREATE statement in createTable.
        return "TB_ACTIVEREPORT";
    }

    @Override
    public boolean createTable(SQLiteDatabase sQLiteDatabase) {
        Log.i(this.tableName, this.tableName + " TABLE TB_ACTIVEREPORT onCreate");
        try {
            // IF NOT EXISTS makes this a no-op on an existing table, so calling it again keeps old
            // rows and columns even if this column list differs; ordervolume and volumn fall back
            // to 0 when an insert omits them.
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS TB_ACTIVEREPORT (" +
                    "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " + "idx" +
                    " TEXT NOT NULL, " + "uid" +
                    " TEXT NOT NULL, " + "branchid" +
                    " TEXT NOT NULL, " + "accountid" +
                    " TEXT NOT NULL, " + "time" +
                    " TEXT , " + "action" +
                    " TEXT , " + "bsmode" +
                    " TEXT NOT NULL, " + "type" +
                    " TEXT NOT NULL, " + "ordervolume" +
                    " INTEGER DEFAULT 0, " + "bookno" +
                    " TEXT NOT NULL, " + "serial" +
                    " TEXT NOT NULL, " + "price" +
                    " TEXT, " + "idCode" +
                    " TEXT NOT NULL, " + "volumn" +
                    " INTEGER DEFAULT 0, " + "orderType" +
                    " TEXT, " + "transactionType" +
                    " TEXT " + ");");
            return true;
        } catch (Exception e) {
            // Errors from execSQL are logged and reported as false instead of being thrown, so
            // callers must check the result.
            Log.e(this.tableName, "CustomListTable.onCreate exception", e);
            return false;
        }
    }
}
