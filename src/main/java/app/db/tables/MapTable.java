/*
 * Stores byte arrays under unique text keys in the MAP table, a small key-value store on SQLite.
 * getValue, deleteValue and setValue each open and close their own connection, and setValue calls
 * getValue first to choose between insert and update. Errors are logged rather than thrown:
 * getValue reports them as null, setValue as false, and deleteValue does not report them.
 */
package app.db.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MapTable extends DbTable {
	/**
	 * Shared by all instances; once ensureTable succeeds, the probe is skipped for the rest of the
	 * process.
	 */
	private static boolean checked;

	public MapTable(SQLiteOpenHelper helper, String tablename, int version) {
		super(helper, tablename, version);
	}

	@Override
	public String getTableName() {
		return "MAP";
	}

	@Override
	public boolean createTable(SQLiteDatabase db) {
		Log.i(tableName, tableName + " TABLE MAP onCreate");
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + getTableName() + " "
					+ "(KEY TEXT NOT NULL, " 
					+ "VALUE BLOB, "
					+"PRIMARY KEY (KEY));"); 
		} catch (Exception e) {
			Log.e(tableName, "MapTable.onCreate exception", e);
			return false;
		}

		return true;
	}

	@Override
	public boolean ensureTable() {
		if (checked)
			return true;

		checked = super.ensureTable();
		return checked;
	}

	public boolean upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(tableName, tableName + " TABLE MAP onUpgrade oldVersion="
				+ oldVersion + " newVersion=" + newVersion);
		// Every upgrade only creates the table when it is missing; existing rows are kept.
		createTable(db);
		return true;
	}

	/**
	 * Returns the stored blob, or null when the key is absent, its value is null, or the query
	 * throws. Callers cannot tell these cases apart.
	 */
	public byte[] getValue(String key) {
		int value_index = 0;
		byte[] value = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String strSql = "SELECT VALUE FROM " + getTableName() + " WHERE KEY = ? ";
		try {
			db = helper.getReadableDatabase();
			cursor = db.rawQuery(strSql, new String[] { key});
			if (cursor != null && cursor.moveToFirst()) {
				value = cursor.getBlob(value_index);
				return value;
			}
		} catch (Exception e) {
			Log.e(tableName, "MapTable.getValue exception", e);
		} finally {
			if (cursor != null)
				cursor.close();

			if (db != null)
				db.close();
		}

		return null;
	}

	public void deleteValue(String key) {
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			db.delete(getTableName(),
					"KEY = ?",
					new String[] {
						key });
		} catch (Exception e) {
			Log.e(tableName, "MapTable.deleteValue exception", e);
		} finally {
			if (db != null)
				db.close();
		}
	}

	public boolean setValue(String key, byte[] value) {
		boolean fExist = false;
		// getValue opens and closes its own connection before this one opens. A key stored with a
		// null VALUE looks absent here. The insert then replaces that row on the KEY primary key,
		// so the new value is stored.
		byte[] oldvalue = getValue(key);
		if (oldvalue != null)
			fExist = true;

		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("KEY", key);
			values.put("VALUE", value);

			long ret = 0;
			if (!fExist) {
				// insertWithOnConflict returns -1 on failure, which maps to false.
				ret = db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
				if (ret < 0)
					return false;
			} else {
				ret = db.update(
						getTableName(),
						values,
						"KEY = ?",
						new String[] {
							key });
				// update returns the number of changed rows. Zero, for example when the row was
				// deleted after getValue ran, is reported as false.
				if (ret <= 0)
					return false;
			}
		} catch (Exception e) {
			Log.e(tableName, "MapTable.setValue exception", e);
			return false;
		} finally {
			if (db != null)
				db.close();
		}

		return true;
	}
	
}
