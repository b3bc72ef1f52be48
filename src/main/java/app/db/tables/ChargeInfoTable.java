/*
 * Defines a single SQLite table of fee settings whose four TEXT columns each carry a numeric
 * default, so a row inserted without values gets the preset figures. Creation and upgrade both run
 * the same CREATE TABLE IF NOT EXISTS statement, which can be repeated safely.
 */
package app.db.tables;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ChargeInfoTable extends DbTable {

	public ChargeInfoTable(SQLiteOpenHelper helper, String name, int version){
		super(helper, name, version);
	}
	
	@Override
	public String getTableName(){
		return "TB_CHARGE_INFO";		
	}
	
	@Override
	public boolean createTable(SQLiteDatabase db){
		
		Log.i(tableName, tableName + " TABLE TB_CHARGE_INFO onCreate");
		try{
			StringBuilder sb = new StringBuilder();
			sb.append("CREATE TABLE IF NOT EXISTS TB_CHARGE_INFO (");
			sb.append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
			// Defaults are numeric literals, but the columns have TEXT affinity, so readers get
			// strings back and must parse them.
			sb.append("charge TEXT DEFAULT 0.001425,");//手续费
			sb.append("charge_discount TEXT DEFAULT 10.0,");//折扣率
			sb.append("charge_trade_rate TEXT DEFAULT 0.003,");
			sb.append("charge_loan_rate TEXT DEFAULT 0.0008");
			sb.append(");");
			
			db.execSQL(sb.toString());
			
			return true;
		}catch(Exception ex){
			Log.e(tableName, "TBChargeTable.onCreate exception", ex);
			
			return false;
		}
	}	
	
	public boolean upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion){
		Log.i(tableName, tableName + " TABLE TB_CHARGE_INFO onUpgrade oldVersion=" + oldVersion + " newVersion=" + newVersion);
		
		// An upgrade only creates the table when it is absent, so an existing table keeps its old
		// columns and rows.
		createTable(db);
		
		return true;
	}
}
