/*
 * Callback contract for migrating an SQLiteDatabase from oldVersion to newVersion.
 */
package com.drateto.function.object;

import android.database.sqlite.SQLiteDatabase;

/**
 * 物件升版事件
 */
public interface DatabaseUpgradeListener {
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
