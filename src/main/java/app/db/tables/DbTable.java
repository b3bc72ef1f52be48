/*
 * Base class for table wrappers, holding the shared open helper, a name used as the log tag, and a
 * version. Subclasses must override getTableName and createTable, because the base versions throw
 * NullPointerException. ensureTable probes the table with a query and calls createTable when the
 * probe throws.
 */
package app.db.tables;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbTable {
	protected SQLiteOpenHelper helper;
	protected String tableName;
	protected int version;

	public DbTable(SQLiteOpenHelper helper, String tableName, int version) {
		this.helper = helper;
		this.tableName = tableName;
		this.version = version;
	}

	public String getTableName() {
		throw null;
	}

	public boolean createTable(SQLiteDatabase db) {
		throw null;
	}

	public boolean ensureTable() {
		String strSql = "SELECT 1 FROM " + getTableName();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			try {
				db = helper.getWritableDatabase();
				cursor = db.rawQuery(strSql, null);
			} catch (Exception e) {
				// the probe query failed, so the table has to be created
				if (db != null)
					return createTable(db);
				// Reached only when getWritableDatabase itself threw, leaving no connection to
				// create the table on.
				return false;
			}
			return true;
		} finally {
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}
	}
}
