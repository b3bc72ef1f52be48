/*
 * Opens one SQLite database through DatabaseHelper and serves queries on it. open stores the
 * statements and builds the helper with the requested version, or with the helper's default when
 * the version is not positive. It tries for a writable handle, falls back to a readable one, and
 * runs the create statements whenever the handle is writable. close releases both the database and
 * the helper, so open must be called again before the next query.
 */
package com.drateto.function.notify;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.drateto.function.object.DatabaseUpgradeListener;

public class DatabaseManager {
	
	protected SQLiteDatabase database;
	protected DatabaseHelper helper;
	private Context context;
	private String dbName;
	private String[] createStatements;
	private String[] upgradeStatements;
	
	
	/**
	 * Package-visible so that DatabaseHelper.onUpgrade can read it; when it is null the helper
	 * does its own table drops.
	 */
	DatabaseUpgradeListener upgradeListener;
	
	public DatabaseManager(Context context)
	{
		this.context =context;
	}

	public boolean open(final String dbName, String upgradeSql, String createSql)
	{
		return open(dbName, upgradeSql, createSql, 7);
	}
	
	public boolean open(final String dbName, String upgradeSql, String createSql, int version)
	{
		// Each single SQL string is wrapped in a one-element array for the helper.
		return openDatabase(dbName, version, new String[]{upgradeSql}, new String[]{createSql});
	}

	private boolean openDatabase(String dbName, int version, String[] upgradeSql, String[] createSql)
	{
		this.dbName=dbName;
		this.createStatements = createSql;
		this.upgradeStatements = upgradeSql;
		
		// A version of 0 or less picks the helper constructor that fixes the version at 7.
		if(version > 0)
			helper = new DatabaseHelper(this, context,dbName, upgradeStatements, createStatements, null, version);
		else
			helper = new DatabaseHelper(this, context, dbName, upgradeStatements, createStatements, null);
		
		try
        {
            database = helper.getWritableDatabase();
        }
        catch (Exception e)
        {
			e.printStackTrace();
            // If the writable open throws, a read-only handle is tried instead; an exception from
            // this second call goes to the caller.
            database = helper.getReadableDatabase();
        }
		
		// run the create statements on every writable open
		if (database != null && !database.isReadOnly())
			helper.onCreate(database);
		
		return database != null;
	}
	
	public Cursor query(String tablename, String[] columns, String selection, String[] args, String groupBy, String sortBy) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(tablename);

        if (database == null) {
            database = helper.getReadableDatabase();

            if (database == null) {
                Log.e("DBContentProvider-query", "No readable database.");
                return null;
            }
        }

        Cursor cursor = builder.query(database, columns, selection, args, null, null, sortBy);

        // A non-empty cursor is moved to its first row so callers can read it right away; an empty
        // cursor is returned as it is.
        if (cursor.getCount() > 0)
        	cursor.moveToFirst();
            
        return cursor;
    }

    public void close() {
    	
    	if(database!=null)
    	{
    		database.close();
    		database=null;
    	}
    	if(helper!=null)
    	{
    		helper.close();
    		helper=null;
    	}
    }
	
	
}
