/*
 * Defines the FSCA table, keyed on the PID and UID pair, with text and blob columns for
 * certificate data, and applies its schema migrations. createTable uses IF NOT EXISTS, so it also
 * serves as the fallback step in upgradeTable for versions that need no new column.
 */
package app.db.tables;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class FscaTable extends DbTable {

	public FscaTable(SQLiteOpenHelper helper, String tablename, int version) {
		super(helper, tablename, version);
	}

	@Override
	public String getTableName() {
		return "FSCA";
	}
	
	@Override
	public boolean createTable(SQLiteDatabase db) {
		Log.i(tableName, tableName + " TABLE FSCA onCreate");
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + getTableName() + " "
					+ "(PID TEXT NOT NULL, "
					+ "UID TEXT NOT NULL, "
					+ "CA_CN TEXT, "
					+ "CA_PASSWORD TEXT, "
					+ "CA_EXPIRATION_DATE TEXT, "
					+ "CA_SERIAL TEXT, "
					+ "CA_PRIVATE_KEY BLOB, "
					+ "CA_CSR TEXT, "
					+ "CA_RSA_KEY TEXT, "
					+ "CA_CERT TEXT, "
					+ "CA_OU TEXT, "
					+ "CA_PFX BLOB, "
					+ "CA_TYPE TEXT, "
					+ "CA_STATUS TEXT, "
					+"PRIMARY KEY (PID, UID));");

		} catch (Exception e) {
			Log.e(tableName, "FSCATable.onCreate exception", e);
			return false;
		}

		return true;
	}

	public boolean upgradeTable(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		Log.i(tableName, tableName + " TABLE FSCA onUpgrade oldVersion="
				+ oldVersion + " newVersion=" + newVersion);
		// An upgrade from below 13 to 13 or later adds CA_OU, and CA_TYPE as well when
		// oldVersion is below 11.
		if (oldVersion < 13 && newVersion >= 13) {
			try {
				// Going from 10 to 13 adds CA_TYPE and then CA_OU, while going from 11 or 12 to 13
				// adds only CA_OU. If an ALTER throws, the rest are skipped and false is returned.
				if (oldVersion < 11) {
					db.execSQL("ALTER TABLE " + getTableName() + " ADD COLUMN "+ "CA_TYPE TEXT ;");
				}
				db.execSQL("ALTER TABLE " + getTableName() + " ADD COLUMN "+ "CA_OU TEXT ;");
				return true;
			} catch (Exception e) {
				Log.e(tableName, "FSCATable.onUpgrade exception",e);
			}
			return false;
		} 
		// For other upgrades, below 11 adds CA_TYPE. Otherwise createTable runs, which leaves an
		// existing table untouched.
		if (oldVersion < 11) {
			try {
				db.execSQL("ALTER TABLE " + getTableName() + " ADD COLUMN "+ "CA_TYPE TEXT ;");
				return true;
			} catch (Exception e) {
				Log.e(tableName, "FSCATable.onUpgrade exception",e);
			}
			return false;
		} else {
			// Reached when oldVersion is 11 or more and the 13 boundary is not crossed, for
			// example 11 to 12 or 13 to 14. The createTable result is ignored.
			createTable(db);
			return true;
		}
	}
}
