/*
 * Wraps Android's SQLite open helper for a DatabaseManager. It keeps the create and upgrade
 * statement arrays it is given and runs every create statement when the database file is new. On a
 * version change it either drops two tables for certain product ids or hands the work to the
 * owner's upgrade listener, and then it runs the create statements again.
 */
package com.drateto.function.notify;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drateto.variable.object.AppSettings;

public class DatabaseHelper extends SQLiteOpenHelper {

	final DatabaseManager owner;
	
	private String[] createSql;
	private String[] upgradeSql;
	private String  databaseName;

	public DatabaseHelper(DatabaseManager tran, Context context,String dbname,String[] upgradeTable,String[] createTable,SQLiteDatabase.CursorFactory factory)
	{
		// Without an explicit version the helper uses version 7, the same default that
		// DatabaseManager.open passes.
		super(context, dbname, factory, 7);
		this.owner = tran;
		this.databaseName = dbname;
		this.createSql = createTable;
		this.upgradeSql = upgradeTable;
	}

	public DatabaseHelper(DatabaseManager tran, Context context,String dbname,String[] upgradeTable,String[] createTable,SQLiteDatabase.CursorFactory factory,int verison)
	{
		super(context, dbname, factory, verison);
		this.owner = tran;
		this.databaseName = dbname;
		this.createSql = createTable;
		this.upgradeSql = upgradeTable;
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// create table
		for(int i=0;i<createSql.length;i++)
			db.execSQL(createSql[i]);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// With no upgrade statements the whole upgrade is skipped, including the re-create below.
		if (upgradeSql == null || upgradeSql.length == 0)
			return;

		if (owner.upgradeListener == null)
		{
			// no upgrade listener: drop the old tables of the FEA and FE1 products.
			if (newVersion == 2)
			{
				String prodId = AppSettings.prodId;
				if (prodId.equals("FEA") || prodId.equals("FE1"))
				{
					db.execSQL("DROP TABLE IF EXISTS TB_STOCK_PROFIT");
					db.execSQL("DROP TABLE IF EXISTS TB_STOCK_TTS");
				}
			}
		}
		else
		{
			// delegate to the upgrade listener.
			owner.upgradeListener.onUpgrade(db, oldVersion, newVersion);
		}

		// Runs after either branch so that dropped tables are built again. DatabaseManager also
		// calls onCreate on every writable open, so these statements run against tables that
		// already exist too.
		onCreate(db);
	}
}
