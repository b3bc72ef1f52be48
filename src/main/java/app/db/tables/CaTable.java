/*
 * Defines the CA table, keyed on the PID and UID pair, and upgrades older copies by adding the
 * CA_TYPE column.
 */
package app.db.tables;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class CaTable extends DbTable {
    public CaTable(SQLiteOpenHelper sQLiteOpenHelper, String str, int i) {
        super(sQLiteOpenHelper, str, i);
    }

    @Override
    public String getTableName() {
        return "CA";
    }

    @Override
    public boolean createTable(SQLiteDatabase sQLiteDatabase) {
        Log.i(this.tableName, this.tableName + " TABLE CA onCreate");
        try {
            // The composite primary key allows one row per PID and UID combination, so a second
            // plain insert of the same pair fails; IF NOT EXISTS leaves an existing table
            // untouched.
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS CA (" +
                    "PID" + " TEXT NOT NULL, " +
                    "UID" + " TEXT NOT NULL, " +
                    "CA_CN" + " TEXT, " +
                    "CA_PASSWORD" + " TEXT, " +
                    "CA_EXPIRATION_DATE" + " TEXT, " +
                    "CA_SERIAL" + " TEXT, " +
                    "CA_PRIVATE_KEY" + " BLOB, " +
                    "CA_TYPE" + " TEXT, " +
                    "PRIMARY KEY" + " (PID, UID));");
            return true;
        } catch (Exception e) {
            Log.e(this.tableName, "CATable.onCreate exception", e);
            return false;
        }
    }

    public boolean migrate(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
        Log.i(this.tableName, this.tableName + " TABLE CA onUpgrade oldVersion=" + oldVersion + " newVersion=" + newVersion);
        // Example: upgrading from version 10 to 13 runs the ALTER and returns at once, while
        // upgrading from 11 or later skips to createTable, which only builds the table if it is
        // absent.
        if (oldVersion < 11) {
            try {
                sQLiteDatabase.execSQL("ALTER TABLE CA" + " ADD COLUMN " + "CA_TYPE" + " TEXT ;");
                return true;
            } catch (Exception e) {
                Log.e(this.tableName, "CATable.onUpgrade exception", e);
                return false;
            }
        }
        createTable(sQLiteDatabase);
        return true;
    }
}
