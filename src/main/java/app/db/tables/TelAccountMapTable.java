/*
 * Maps a Tel value to an Account value in one SQLite table keyed by the pair. saveAccount looks up
 * the Tel, removes its rows through deleteAccount, then inserts the new pair, so saving leaves one
 * Account per Tel. Each method opens its own database from the inherited helper and closes it in
 * finally.
 */
package app.db.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class TelAccountMapTable extends DbTable {

	public TelAccountMapTable(SQLiteOpenHelper helper, String name, int version){
		super(helper, name, version);
	}
	
	@Override
	public String getTableName(){
		return "TelMapAccountTable";		
	}
	
	@Override
	public boolean createTable(SQLiteDatabase db){
		Log.i(tableName, tableName + " TABLE TelMapAccountTable onCreate");
		try{
			StringBuilder sb = new StringBuilder();
			sb.append("CREATE TABLE IF NOT EXISTS TelMapAccountTable (");
			sb.append("Tel TEXT NOT NULL, ");
			sb.append("Account TEXT NOT NULL, ");
			sb.append("PRIMARY KEY (Tel, Account)");
			sb.append(");");
			
			db.execSQL(sb.toString());

			return true;
		}catch(Exception ex){
			Log.e(tableName, "TelMapAccountTable.onCreate exception", ex);
			
			return false;
		}
	}
	
	/**
	 * The flag is static, so once any instance's check succeeds, every instance skips the
	 * database. A false result leaves the flag unset, and the check repeats on the next call.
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
	
	public boolean upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion){
		Log.i(tableName, tableName + " TABLE TelMapAccountTable onUpgrade oldVersion=" + oldVersion + " newVersion=" + newVersion);
		
		createTable(db);
		
		return true;
	}	
	
	public String getAccount(String tel){
		String value = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		
		try{
			db = helper.getReadableDatabase();
			
			String sql = "SELECT Account FROM TelMapAccountTable WHERE Tel = ? ";
			String[] params = { tel };
			cursor = db.rawQuery(sql, params);
			// moveToFirst is false when nothing matches, which leaves value null. If several rows
			// share the Tel, only the first row's Account is returned.
			if(cursor != null && cursor.moveToFirst()){
				value = cursor.getString(0);
			}
		}catch(Exception ex){
			Log.e(tableName, "TelMapAccountTable.getValue exception", ex);
		}finally{
			if(cursor != null){
				cursor.close();
			}
			
			if(db != null){
				db.close();
			}
		}
		
		return value;
	}
	
	public boolean deleteAccount(String tel){
		SQLiteDatabase db = null;
		int deleteCount = 0;
		try{
			db = helper.getWritableDatabase();
			
			String where = "Tel = ?";
			// Removes every row with this Tel, whatever its Account; a Tel with no rows gives a
			// count of 0.
			deleteCount = db.delete("TelMapAccountTable", where, new String[]{ tel });
		}catch(Exception ex){
			Log.e(tableName, "TelMapAccountTable.deleteValue exception", ex);
			
			return false;
		}finally{
			if(db != null){
				db.close();
			}
		}
		
		return deleteCount >= 0;
	}
	
	public boolean saveAccount(String tel, String acc){
		//存在先删除
		if(getAccount(tel)!= null){
			deleteAccount(tel);
		}
		
		SQLiteDatabase db = null;
		long insertCount = 0;
		try{
			db = helper.getWritableDatabase();
			
			ContentValues values = new ContentValues();
			values.put("Tel", tel);
			values.put("Account", acc);
			
			// insert returns -1 when SQLite rejects the row, for example a null Tel or Account
			// under NOT NULL, and the method then returns false.
			insertCount = db.insert("TelMapAccountTable", null, values);
		}catch(Exception ex){
			Log.e(tableName, "TelMapAccountTable.setValue exception", ex);
			
			return false;
		}finally{
			if(db != null){
				db.close();
			}
		}
		
		return insertCount >= 0;
	}
}
