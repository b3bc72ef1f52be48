/*
 * Defines a SQLite table of pid, groupId and sid values with an optional sname and a tts value,
 * keyed by an autoincrement _id. Creation and upgrade share one IF NOT EXISTS statement, so either
 * can run repeatedly without error once the table exists.
 */
package app.db.tables;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class StockTtsTable extends DbTable {

	public StockTtsTable(SQLiteOpenHelper helper, String name, int version){
		super(helper, name, version);
	}
	
	@Override
	public String getTableName(){
		return "TB_STOCK_TTS";		
	}
	
	@Override
	public boolean createTable(SQLiteDatabase db){
		
		Log.i(tableName, tableName + " TABLE TB_STOCK_TTS onCreate");
		try{
			StringBuilder sb = new StringBuilder();
			sb.append("CREATE TABLE IF NOT EXISTS TB_STOCK_TTS (");
			sb.append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
			sb.append("pid TEXT NOT NULL, ");
			sb.append("groupId TEXT NOT NULL, ");
			sb.append("sname TEXT, ");
			sb.append("sid TEXT NOT NULL, ");
			// tts becomes 0 when an insert leaves it out. Only _id is unique, so nothing here
			// stops the same pid, groupId and sid from being stored twice.
			sb.append("tts TEXT DEFAULT 0");
			sb.append(");");
			
			db.execSQL(sb.toString());
			
			return true;
		}catch(Exception ex){
			Log.e(tableName, "StockTTSTable.onCreate exception", ex);
			
			return false;
		}
	}	
	
	public boolean upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion){
		Log.i(tableName, tableName + " TABLE TB_STOCK_TTS onUpgrade oldVersion=" + oldVersion + " newVersion=" + newVersion);
		
		createTable(db);
		
		return true;
	}
}
