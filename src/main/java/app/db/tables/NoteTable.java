/*
 * Defines the NOTE_INFO table: one row per note, with an autoincrement _id and text columns for
 * ids, timestamps, a stock code and the content, each defaulting to 0. Every upgrade just calls
 * createTable, which creates the table only when it is missing and leaves existing rows unchanged.
 * upgradeTable returns true even if that call fails.
 */
package app.db.tables;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class NoteTable extends DbTable {

	public NoteTable(SQLiteOpenHelper helper, String tablename, int version) {
		super(helper, tablename, version);
	}

	@Override
	public String getTableName() {
		return "NOTE_INFO";
	}

	@Override
	public boolean createTable(SQLiteDatabase db) {
		Log.i(tableName, tableName + " TABLE NOTE_INFO onCreate");
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + getTableName()
					+ " "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "unique_id TEXT DEFAULT 0,"
					+ "user_id TEXT DEFAULT 0,"
					+ "create_time TEXT DEFAULT 0,"
					+ "update_time TEXT DEFAULT 0,"
					+ "stk_code TEXT DEFAULT 0," 
					+ "note_content TEXT DEFAULT 0"
					+ ");");

		} catch (Exception e) {
			Log.e(tableName, "NoteTable.onCreate exception", e);
			return false;
		}

		return true;
	}

	public boolean upgradeTable(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		Log.i(tableName, tableName + " TABLE NOTE_INFO onUpgrade oldVersion="
				+ oldVersion + " newVersion=" + newVersion);

		createTable(db);
		return true;
	}
}
