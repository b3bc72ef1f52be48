/*
 * Defines the SQLite table that holds one row per profit calculation: product identity, amount,
 * prices, profit and rate, plus closing figures, all stored as TEXT. createTable builds the schema
 * with IF NOT EXISTS, and on failure it logs and returns false. upgradeTable reuses it, so an
 * upgrade adds the table only when it is missing and never alters an existing one.
 */
package app.db.tables;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class StockProfitTable extends DbTable {

	public StockProfitTable(SQLiteOpenHelper helper, String name, int version){
		super(helper, name, version);
	}
	
	@Override
	public String getTableName(){
		return "TB_STOCK_PROFIT";		
	}
	
	@Override
	public boolean createTable(SQLiteDatabase db){
		
		Log.i(tableName, tableName + " TABLE TB_STOCK_PROFIT onCreate");
		try{
			StringBuilder sb = new StringBuilder();
			sb.append("CREATE TABLE IF NOT EXISTS TB_STOCK_PROFIT (");
			sb.append("_id integer primary key autoincrement,");
			sb.append("calculate_type text not null,");     //计算类型
			sb.append("product_name text not null,");	    //产品名字
			sb.append("product_id text not null,");	        //产品ID
			sb.append("product_type text not null,");	    //产品类型
			// Every insert must supply the columns marked not null, or SQLite rejects the row with
			// a constraint error; the other columns may be omitted.
			sb.append("stock_amount text not null,");
			sb.append("current_price text,");               //当前价格
			sb.append("cost_price text,");                  //当前成本
			sb.append("profit text not null,");	            //利润/亏损
			sb.append("profit_rate text not null,");	    //收益率
			sb.append("close_date text,");	                //结算时间
			sb.append("close_price text,");	                //结算售价
			sb.append("total_cost_price text,");
			sb.append("stocks_net_value text,");	        //股票净值
			sb.append("price text,");	                    //单价
			// The two closing totals default to 0, so a row written before closing reads back 0
			// there rather than null.
			sb.append("closed_total_cost text default 0,"); //合计费用
			sb.append("closed_netProfit text default 0");   //净利润/净亏损
			sb.append(");");
			
			db.execSQL(sb.toString());
			
			return true;
		}catch(Exception ex){
			Log.e(tableName, "TBStockProfitTable.onCreate exception", ex);
			
			return false;
		}
	}	
	
	public boolean upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion){
		Log.i(tableName, tableName + " TABLE TB_STOCK_PROFIT onUpgrade oldVersion=" + oldVersion + " newVersion=" + newVersion);
		
		createTable(db);
		
		return true;
	}  
}
