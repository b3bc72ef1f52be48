/*
 * Opens the drateto.sqlite database at schema version 13 and owns four table objects built against
 * it. onCreate and onUpgrade pass the SQLiteDatabase to each table in one fixed order. The
 * remaining methods are narrow accessors: blob values go through mapTable and string settings
 * through telAccountMapTable. Every accessor first calls ensureTable and returns null, false or
 * nothing when it fails.
 */
package app.finance.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.db.tables.CaTable;
import app.db.tables.FscaTable;
import app.db.tables.MapTable;
import app.db.tables.TelAccountMapTable;

public class AppDbHelper extends SQLiteOpenHelper {
    private final CaTable caTable;
    private final FscaTable fscaTable;
    private final MapTable mapTable;
    private final TelAccountMapTable telAccountMapTable;

    public AppDbHelper(Context context) {
        // The same file name and version 13 are handed to each table below and must stay in step;
        // raising the version makes the framework call onUpgrade with the old and new numbers on
        // the next open.
        super(context, "drateto.sqlite", null, 13);
        caTable = new CaTable(this, "drateto.sqlite", 13);
        fscaTable = new FscaTable(this, "drateto.sqlite", 13);
        mapTable = new MapTable(this, "drateto.sqlite", 13);
        telAccountMapTable = new TelAccountMapTable(this, "drateto.sqlite", 13);
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        if (caTable != null) {
            caTable.createTable(sQLiteDatabase);
        }
        if (fscaTable != null) {
            fscaTable.createTable(sQLiteDatabase);
        }
        if (mapTable != null) {
            mapTable.createTable(sQLiteDatabase);
        }
        if (telAccountMapTable != null) {
            telAccountMapTable.createTable(sQLiteDatabase);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        if (caTable != null) {
            caTable.migrate(sQLiteDatabase, i, i2);
        }
        if (fscaTable != null) {
            fscaTable.upgradeTable(sQLiteDatabase, i, i2);
        }
        if (mapTable != null) {
            mapTable.upgradeTable(sQLiteDatabase, i, i2);
        }
        if (telAccountMapTable != null) {
            telAccountMapTable.upgradeTable(sQLiteDatabase, i, i2);
        }
    }

    public byte[] loadBlob(String key) {
        if (mapTable == null) {
            return null;
        }
        if (!mapTable.ensureTable()) {
            return null;
        }
        return mapTable.getValue(key);
    }

    public boolean saveBlob(String key, byte[] value) {
        if (mapTable == null) {
            return false;
        }
        if (!mapTable.ensureTable()) {
            return false;
        }
        return mapTable.setValue(key, value);
    }

    public void removeBlob(String key) {
        if (mapTable == null) {
            return;
        }
        if (!mapTable.ensureTable()) {
            return;
        }
        mapTable.deleteValue(key);
    }

    public String loadSetting(String flag) {
        if (telAccountMapTable == null) {
            return null;
        }
        if (!telAccountMapTable.ensureTable()) {
            return null;
        }
        return telAccountMapTable.getAccount(flag);
    }

    public boolean saveSetting(String str, String str2) {
        if (telAccountMapTable == null) {
            return false;
        }
        if (!telAccountMapTable.ensureTable()) {
            return false;
        }
        // str and str2 are passed to saveAccount in the same order, and its boolean is returned
        // unchanged.
        return telAccountMapTable.saveAccount(str, str2);
    }
}
