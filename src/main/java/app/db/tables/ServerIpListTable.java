/*
 * Defines the TB_SERVERIP_LIST table, rows of PID, TYPE and IP text values under an autoincrement
 * _id. No constraint spans PID, TYPE and IP, so the same triple can be stored more than once.
 * createTable uses IF NOT EXISTS, and upgradeTable only calls it, returning true whatever
 * createTable reports.
 */
package app.db.tables;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ServerIpListTable extends DbTable {

	public ServerIpListTable(SQLiteOpenHelper helper, String tablename,
			int version) {
		super(helper, tablename, version);
	}

	@Override
	public String getTableName() {
		return "TB_SERVERIP_LIST";
	}
	
	@Override
	public boolean createTable(SQLiteDatabase db) {
		Log.i(tableName, tableName + " TABLE TB_SERVERIP_LIST onCreate");
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + getTableName() + " "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
	                + "PID TEXT NOT NULL, "
	                + "TYPE TEXT NOT NULL, "
	                + "IP TEXT NOT NULL);");
		} catch (Exception e) {
			Log.e(tableName, "ServerIPListTable.onCreate exception", e);
			return false;
		}

		return true;
	}

	public boolean upgradeTable(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		Log.i(tableName, tableName + " TABLE TB_SERVERIP_LIST onUpgrade oldVersion="
				+ oldVersion + " newVersion=" + newVersion);
		
		createTable(db);
		return true;
	}
}
