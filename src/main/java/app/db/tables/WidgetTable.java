/*
 * Stores per-widget settings in a SQLite table keyed by a caller-given Id and converts rows to and
 * from QueryCriteria. saveWidget checks existsId and then inserts or updates; getWidget reads one
 * row through readWidget. queryIdsByType works on the caller's database and returns an open cursor
 * for the caller to close; the other database methods open and close their own connection.
 */
package app.db.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import app.finance.model.QueryCriteria;

public class WidgetTable extends DbTable {

	public WidgetTable(SQLiteOpenHelper helper, String name, int version){
		super(helper, name, version);
	}
	
	@Override
	public String getTableName(){
		return "WIDGET";		
	}
	
	@Override
	public boolean createTable(SQLiteDatabase db){
		
		Log.i(tableName, tableName + " TABLE WIDGET onCreate");
		try{
			StringBuilder sb = new StringBuilder();
			sb.append("CREATE TABLE IF NOT EXISTS WIDGET (");
			// Id is not generated by SQLite, so saving an Id that is already present has to go
			// through update.
			sb.append("Id INTEGER PRIMARY KEY, ");
			sb.append("Type INTEGER, ");
			sb.append("TWIndex TEXT, ");
			sb.append("Stock TEXT, ");
			sb.append("Background INTEGER, ");
			sb.append("Theme INTEGER, ");
			sb.append("Current INTEGER, ");
			sb.append("ChargeID TEXT");
			sb.append(");");
			
			db.execSQL(sb.toString());
			
			return true;
		}catch(Exception ex){
			Log.e(tableName, "WidgetTable.onCreate exception", ex);
			
			return false;
		}
	}
	
	/**
	 * The flag is static, so after one successful check every instance returns true without
	 * touching the database; a failed check is retried.
	 */
	private static boolean tableChecked = false;
	@Override
	public boolean ensureTable(){
		if(tableChecked){
			return true;
		}
		
		tableChecked = super.ensureTable();
		
		return tableChecked;
	}
	
	public int getCount(){
		SQLiteDatabase db = null;
		Cursor cursor = null;
		
		try{
			db = helper.getReadableDatabase();
			
			// COUNT(*) always yields one row, so the fallback 0 below is returned only when the
			// query fails.
			String sql = "SELECT COUNT(*) FROM WIDGET";
			cursor = db.rawQuery(sql, null);
			if(cursor != null && cursor.moveToFirst()){
				return cursor.getInt(0);
			}
		}catch(Exception ex){
			Log.e(tableName, "WidgetTable.getCount exception", ex);
		}finally{
			if(cursor != null){
				cursor.close();
			}
			
			if(db != null){
				db.close();
			}
		}
		
		return 0;
	}
	
	public boolean upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion){
		Log.i(tableName, tableName + " TABLE WIDGET onUpgrade oldVersion=" + oldVersion + " newVersion=" + newVersion);
		
		// Makes no schema change: on upgrade the table is neither created nor altered here.
		return true;
	}	
	
	public boolean existsId(int id){
		SQLiteDatabase db = null;
		Cursor cursor = null;
		
		try{
			db = helper.getReadableDatabase();
			
			// SELECT 1 only tests whether a row exists. An exception is logged and treated as not
			// found.
			String sql = "SELECT 1 FROM WIDGET WHERE Id = ?";
			cursor = db.rawQuery(sql, new String[]{String.valueOf(id)});
			if(cursor != null && cursor.moveToFirst()){
				return true;
			}
		}catch(Exception ex){
			Log.e(tableName, "WidgetTable.findId exception", ex);
		}finally{
			if(cursor != null){
				cursor.close();
			}
			
			if(db != null){
				db.close();
			}
		}
		
		return false;
	}
	
	public boolean saveWidget(int id, QueryCriteria info){
		if(info == null){
			return false;
		}
		
		// The check runs on its own connection before the write opens another, so the choice
		// between insert and update and the write itself are not one transaction.
		boolean existsId = existsId(id);
		SQLiteDatabase db = null;
		try{
			db = helper.getWritableDatabase();
			
			ContentValues values = new ContentValues();
			values.put("Id", id);
			// Fixed mapping used by this save: Type from maxVolume, TWIndex from startDate, Stock
			// from endDate, Background from total, Theme from pageNo, Current from pageSize,
			// ChargeID from keyword. readWidget reverses it.
			values.put("Type", info.getMaxVolume());
			values.put("TWIndex", info.getStartDate());
			values.put("Stock", info.getEndDate());
			values.put("Background", info.getTotal());
			values.put("Theme", info.getPageNo());
			values.put("Current", info.getPageSize());
			values.put("ChargeID", info.getKeyword());
			
			if(!existsId){
				long insertCount = db.insert("WIDGET", null, values);
				return insertCount >= 0;
			}else{
				
				int updateCount = db.update("WIDGET", values, "Id = ?", new String[]{String.valueOf(id)});
				// The update counts as success only if at least one row changed.
				return updateCount > 0;
			}
		}catch(Exception ex){
			Log.e(tableName, "WidgetTable.insert exception", ex);
		}finally{
			if(db != null){
				db.close();
			}
		}
		
		return false;
	}
	
	public QueryCriteria getWidget(int id){
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables("WIDGET");
		
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try{
			db = helper.getReadableDatabase();
			
			cursor = builder.query(db, null, "Id = ?", new String[]{String.valueOf(id)}, null, null, null);
			if(cursor != null && cursor.moveToFirst()){
				QueryCriteria info = readWidget(cursor);
				return info;
			}
		}catch(Exception ex){
			Log.e(tableName, "WidgetTable.queryInfo exception", ex);
		}finally{
			if(cursor != null){
				cursor.close();
			}
			
			if(db != null){
				db.close();
			}
		}
		
		return null;
	}
	
	public void deleteWidget(int id){
		SQLiteDatabase db = null;
		try{
			db = helper.getWritableDatabase();
			
			db.delete("WIDGET", "Id = ?", new String[]{String.valueOf(id)});
		}catch(Exception e){
			Log.e(tableName, "WidgetTable.delete exception", e);
		}finally{
			if(db != null){
				db.close();
			}
		}
	}
	
	/**
	 * Reads whichever row the cursor is on. The caller must have positioned the cursor, as
	 * getWidget does with moveToFirst, and must close it.
	 */
	public QueryCriteria readWidget(Cursor cursor){
		QueryCriteria info = new QueryCriteria();
		// The Id column goes into minVolume, which saveWidget does not read back, because it takes
		// the key from its id parameter.
		info.setMinVolume(cursor.getInt( 	cursor.getColumnIndex("Id")));
		info.setMaxVolume(cursor.getInt(cursor.getColumnIndex("Type")));
		info.setStartDate(cursor.getString(cursor.getColumnIndex("TWIndex")));
		info.setEndDate(cursor.getString(cursor.getColumnIndex("Stock")));
		info.setTotal(cursor.getInt(cursor.getColumnIndex("Background")));
		info.setPageNo(cursor.getInt(cursor.getColumnIndex("Theme")));
		info.setPageSize(cursor.getInt(cursor.getColumnIndex("Current")));
		info.setKeyword(cursor.getString(cursor.getColumnIndex("ChargeID")));
		
		return info;
	}
	
	public Cursor queryIdsByType(SQLiteDatabase db, int type){
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables("WIDGET");
		
		Cursor cursor = null;
		try {
			cursor = builder.query(db, new String[]{"Id"}, "Type = ?", new String[]{String.valueOf(type)}, null, null, null);
			
			if(cursor != null){
				// An empty result is closed and turned into null, so any non-null return already
				// points at its first row and must be closed by the caller.
				if(!cursor.moveToFirst()){
					cursor.close();
					cursor = null;
				}
			}
		}catch(Exception e){
			Log.e(tableName, "WidgetTable.queryIds exception", e);
			cursor = null;
		}
		
		return cursor;
	}
}
