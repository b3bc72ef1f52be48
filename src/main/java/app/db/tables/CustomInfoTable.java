/*
 * Stores per-order rows in the CUSTOM_INFO_V2 SQLite table, mapping OrderInfo fields onto its text
 * columns and back. Writers open a writable connection from the shared helper. They find a row by
 * the four-column key product_id, user_id, group_id and stk_code through hasRecord, then update,
 * insert or delete it inside one transaction. Each public method closes its connection before
 * returning. readRecord is the reverse mapping that queryList uses. ensureTable keeps its first
 * success in a static flag, so once the existence probe succeeds no instance runs it again in the
 * same process.
 */
package app.db.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import app.finance.model.OrderInfo;

import java.util.ArrayList;

public class CustomInfoTable extends DbTable {
	/**
	 * Static, so one successful ensureTable on any instance skips the probe for every later
	 * instance. Once true it is never set back, so a table dropped later is not recreated through
	 * ensureTable.
	 */
	private static boolean checked;

	public CustomInfoTable(SQLiteOpenHelper helper, String tablename,
			int version) {
		super(helper, tablename, version);
	}

	@Override
	public String getTableName() {
		return "CUSTOM_INFO_V2";
	}

	@Override
	public boolean createTable(SQLiteDatabase db) {
		Log.i(tableName, tableName
				+ " TABLE CUSTOM_INFO_V2 onCreate");
		try {
			// IF NOT EXISTS makes this a no-op on an existing table, which lets upgradeTable call
			// it for versions that need no change. Columns not put by a writer default to 0.
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ getTableName()
					+ " "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "product_id TEXT DEFAULT 0,"
					+ "user_id TEXT DEFAULT 0,"
					+ "group_id TEXT DEFAULT 0,"
					+ "stk_code TEXT DEFAULT 0,"
					+ "stk_name TEXT DEFAULT 0,"
					+ "stk_type TEXT DEFAULT 0,"
					+ "stk_market_type TEXT DEFAULT 0,"
					+ "sound_flag TEXT DEFAULT FALSE"
					+ ");");

		} catch (Exception e) {
			Log.e(tableName,"CustomTableV2.onCreate exception", e);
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

	public boolean upgradeTable(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		Log.i(tableName, tableName
				+ " TABLE CUSTOM_INFO_V2 onUpgrade oldVersion="
				+ oldVersion + " newVersion=" + newVersion);
		// Versions before 7 lack stk_type and stk_market_type, so oldVersion 6 runs both ALTERs.
		// If the first throws, for example because the column already exists, the second is
		// skipped and false is returned.
		if (oldVersion < 7) {
			try {
				db.execSQL("ALTER TABLE " + getTableName() + " ADD COLUMN "
						+ "stk_type" + " TEXT DEFAULT 0;");
				db.execSQL("ALTER TABLE " + getTableName() + " ADD COLUMN "
						+ "stk_market_type" + " TEXT DEFAULT 0;");
				return true;
			} catch (Exception e) {
				Log.e(tableName,
						"CustomlistTableV2.onUpgrade exception", e);
			}
			return false;
		} else {
			// From version 7 on only a missing table is created. The createTable result is ignored
			// and true is returned.
			createTable(db);
			return true;
		}
	}

	/**
	 * For each unsent entry whose row exists, refreshes that row; for each sent entry, deletes its
	 * row; an unsent entry with no matching row is not inserted. All of it runs in one
	 * transaction. Returns false if the connection cannot be opened or any statement throws, and
	 * then nothing is committed.
	 */
	public boolean saveMultiple(ArrayList<OrderInfo> cusinfoHashMap) {
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
		} catch (Exception e) {
			Log.e(tableName,
					"CustomTableV2.insertMultiple exception", e);
			return false;
		}

		db.beginTransaction();
		try {
			for (int i = 0; i < cusinfoHashMap.size(); i++) {
				OrderInfo info = cusinfoHashMap.get(i);
				// sound_flag is not put here, so an update keeps the stored flag.
				if (!info.isSent()) {
					ContentValues values = new ContentValues();
					// Columns and getters pair up as product_id with account, user_id with stock
					// code, group_id with order number and stk_code with branch; readRecord
					// reverses exactly this mapping.
					values.put("product_id", info.getAccount());
					values.put("user_id", info.getStockCode());
					values.put("group_id", info.getOrderNo());
					values.put("stk_code", info.getBranch());
					values.put("stk_name", info.getPrice());
					values.put("stk_type", info.getQuantity());
					values.put("stk_market_type", info.getType());
					// hasRecord runs on this same connection, so it sees rows changed earlier in
					// the loop within the open transaction.
					if (hasRecord(db, info.getAccount(),
							info.getStockCode(), info.getOrderNo(),
							info.getBranch())) {
						db.update(
								getTableName(),
								values,
								"product_id = ? AND user_id = ? AND group_id = ? "
										+ "AND stk_code = ?",
								new String[] {
										info.getAccount(),
										info.getStockCode(),
										info.getOrderNo(),
										info.getBranch() });
					}
	
				} else {
					db.delete(
							getTableName(),
							"product_id = ? AND user_id = ? AND group_id = ? AND "
									+ "stk_code = ?", new String[] {
									info.getAccount(), info.getStockCode(),
									info.getOrderNo(), info.getBranch() });
				}
			}
	
			// Without this call endTransaction rolls back, so an exception on any entry discards
			// the updates and deletes already made for earlier entries.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(tableName,"CustomTableV2.updateNameMultiple exception", e);
			return false;
		} finally {
			// Commits only if setTransactionSuccessful was reached, and has to run before the
			// connection is closed.
			db.endTransaction();

			if (db != null)
				db.close();
		}

		return true;
	}

	/**
	 * Writes the four key columns plus sound_flag, taken from getStatus, onto an existing row.
	 * Returns true when the row was updated or when no matching row exists, and false when the
	 * update changed nothing or an exception was thrown.
	 */
	public boolean updateSoundFlag(OrderInfo info) {
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("product_id", info.getAccount());
			values.put("user_id", info.getStockCode());
			values.put("group_id", info.getOrderNo());
			values.put("stk_code", info.getBranch());
			values.put("sound_flag", info.getStatus());
	
			if (hasRecord(db, info.getAccount(), info.getStockCode(),
					info.getOrderNo(), info.getBranch())) {
				int ret = 0;
				ret = db.update(
						getTableName(),
						values,
						"product_id = ? AND user_id = ? AND group_id = ? AND "
								+ "stk_code = ?",
						new String[] { info.getAccount(), info.getStockCode(),
								info.getOrderNo(), info.getBranch() });
				// ret counts affected rows; zero falls through to the final false.
				if (ret > 0)
					return true;
			} else return true;
		} catch (Exception e) {
			Log.e(tableName, "CustomTableV2.updateTTS exception", e);
		} finally {
			if (db != null)
				db.close();
		}
		return false;
	}

	/**
	 * Replaces the stored list for one productId and userID pair in one transaction. Every row
	 * with that product_id and user_id is deleted first, then each unsent entry is inserted or
	 * updated and each sent entry's row is deleted. A null or empty list therefore only clears
	 * that pair's rows.
	 */
	public boolean replaceUserList(ArrayList<OrderInfo> cusinfoHashMap,
			String productId, String userID) {
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
		} catch (Exception e) {
			Log.e(tableName, "CustomTableV2.insertMultiple exception",
					e);
			return false;
		}

		db.beginTransaction();
		try {
			db.delete(getTableName(), "product_id = ? AND user_id = ?",
					new String[] { productId, userID });

			if (cusinfoHashMap != null && !cusinfoHashMap.isEmpty()) {
				for (int i = 0; i < cusinfoHashMap.size(); i++) {
					OrderInfo info = cusinfoHashMap.get(i);
					if (!info.isSent()) {
						ContentValues values = new ContentValues();
						values.put("product_id", info.getAccount());
						values.put("user_id", info.getStockCode());
						values.put("group_id", info.getOrderNo());
						values.put("stk_code", info.getBranch());
						values.put("stk_name", info.getPrice());
						values.put("sound_flag", info.getStatus());
						values.put("stk_type", info.getQuantity());
						values.put("stk_market_type", info.getType());
						// A match can still exist after the bulk delete. This happens when an
						// entry's account and stock code differ from productId and userID, or when
						// an earlier entry in the list had the same four-part key; the later entry
						// then overwrites it.
						if (hasRecord(db, info.getAccount(), info.getStockCode(),
								info.getOrderNo(), info.getBranch())) {
							db.update(
									getTableName(),
									values,
									"product_id = ? AND user_id = ? AND group_id = ? AND stk_code = ?",
									new String[] { info.getAccount(),
											info.getStockCode(), info.getOrderNo(),
											info.getBranch() });
						} else {
							db.insert(getTableName(), null, values);
						}
	
					} else {
						db.delete(
								getTableName(),
								"product_id = ? AND user_id = ? AND group_id = ? AND stk_code = ?",
								new String[] { info.getAccount(),
										info.getStockCode(), info.getOrderNo(),
										info.getBranch() });
					}
				}
			}

			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(tableName, "CustomTableV2.insertMultiple exception",
					e);
			return false;
		} finally {
			db.endTransaction();
			if (db != null)
				db.close();
		}

		return true;
	}

	/**
	 * Returns every matching row as an OrderInfo list, or null when nothing matches or the query
	 * throws, so callers must check for null rather than an empty list. The null projection
	 * selects all columns, which readRecord needs.
	 */
	public ArrayList queryList(String selection, String[] selectionArgs,
			String groupBy, String orderBy) {
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables(this.getTableName());

		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = helper.getReadableDatabase();
			cursor = queryBuilder.query(db, null, selection, selectionArgs,
					groupBy, null, orderBy);

			if (cursor != null && cursor.moveToFirst()) {
				ArrayList<OrderInfo> orderList = new ArrayList<OrderInfo>();
				int totalCount = cursor.getCount();
				// Loops getCount times after moveToFirst, advancing once per row; with 3 rows it
				// reads positions 0, 1 and 2.
				for (int i = 0; i < totalCount; i++) {
					OrderInfo info = readRecord(cursor);
					orderList.add(info);

					cursor.moveToNext();
				}

				return orderList;
			}
		} catch (Exception e) {
			Log.e(tableName, "CustomTableV2.query exception", e);
		} finally {
			if (cursor != null)
				cursor.close();

			if (db != null)
				db.close();
		}

		return null;
	}

	/**
	 * Uses the caller's connection and does not close it, so it can run inside the caller's open
	 * transaction. An exception is logged and reported as no record.
	 */
	public boolean hasRecord(SQLiteDatabase db, String productId,
			String userId, String groupId, String stkCode) {
		Cursor cursor = null;
		try {
			cursor = db
					.rawQuery(
							"SELECT "
									+ "_id"
									+ " FROM "
									+ getTableName()
									+ " WHERE product_id = ? AND user_id = ? AND group_id = ? "
									+ "AND stk_code = ?", new String[] {
									productId, userId, groupId, stkCode });
			if (cursor != null && cursor.moveToFirst())
				return true;
		} catch (Exception e) {
			Log.e(tableName, "CustomTableV2.hasRecord exception",
					e);
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return false;
	}

	/**
	 * Reads only the cursor's current row. getColumnIndex gives -1 for a column absent from the
	 * result, so the cursor must carry all nine columns, as queryList's all-column query does.
	 */
	public OrderInfo readRecord(Cursor cursor) {
		int serial = cursor.getInt(cursor.getColumnIndex("_id"));
		String productId = cursor.getString(cursor
				.getColumnIndex("product_id"));
		String userId = cursor.getString(cursor.getColumnIndex("user_id"));
		String groupId = cursor.getString(cursor.getColumnIndex("group_id"));
		String stkCode = cursor.getString(cursor.getColumnIndex("stk_code"));
		String stkName = cursor.getString(cursor.getColumnIndex("stk_name"));
		String stkType = cursor.getString(cursor.getColumnIndex("stk_type"));
		String mktType = cursor.getString(cursor.getColumnIndex("stk_market_type"));
		String soundflag = cursor.getString(cursor.getColumnIndex("sound_flag"));

		OrderInfo info = new OrderInfo();
		info.setSerial(serial);
		info.setAccount(productId);
		info.setStockCode(userId);
		info.setOrderNo(groupId);
		info.setBranch(stkCode);
		info.setPrice(stkName);
		info.setQuantity(stkType);
		info.setType(mktType);
		info.setStatus(soundflag);
		return info;
	}
}
