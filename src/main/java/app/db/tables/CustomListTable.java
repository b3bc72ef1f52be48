/*
 * Defines the TB_CUSTOM_LIST table of group rows, each with an auto-increment _id, and on upgrade
 * only recreates the table if it is missing.
 */
package app.db.tables;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class CustomListTable extends DbTable {
    public CustomListTable(SQLiteOpenHelper sQLiteOpenHelper, String str, int i) {
        super(sQLiteOpenHelper, str, i);
    }

    @Override
    public String getTableName() {
        return "TB_CUSTOM_LIST";
    }

    @Override
    public boolean createTable(SQLiteDatabase sQLiteDatabase) {
        Log.i(this.tableName, this.tableName + " TABLE TB_CUSTOM_LIST onCreate");
        try {
            // GroupIndex is the only column besides _id that may be null; an insert that omits any
            // other named column fails its NOT NULL constraint.
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS TB_CUSTOM_LIST (" +
                    "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "GroupName" + " TEXT NOT NULL, " +
                    "GroupCode" + " TEXT NOT NULL, " +
                    "GroupType" + " TEXT NOT NULL, " +
                    "GroupIndex" + " INTEGER, " +
                    "tp" + " TEXT NOT NULL, " +
                    "uniqueID" + " TEXT NOT NULL);");

            return true;
        } catch (Exception e) {
            Log.e(this.tableName, "CustomListTable.onCreate exception", e);
            return false;
        }
    }

    public boolean migrate(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        Log.i(this.tableName, this.tableName + " TABLE TB_CUSTOM_LIST onUpgrade oldVersion=" + i + " newVersion=" + i2);
        // The version numbers are only logged; because createTable uses IF NOT EXISTS, an existing
        // table keeps its rows and columns, and the result is true even when createTable failed.
        createTable(sQLiteDatabase);
        return true;
    }
}
