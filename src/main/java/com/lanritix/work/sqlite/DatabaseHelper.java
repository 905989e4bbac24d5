/*
 * Creates the local shopcar.db SQLite database on first open and defines its single shopcar table:
 * an autoincrementing _id key plus item id, name, integer quantity, prices, image and param fields
 * kept as text.
 */
package com.lanritix.work.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地购物车数据库：shopcar 表的列依 DBManager.add 的 INSERT 顺序
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "shopcar.db";
	private static final int DATABASE_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS makes the statement harmless if the table is already there; quantity is
		// the only numeric column, so prices are stored and read back as strings.
		db.execSQL("CREATE TABLE IF NOT EXISTS shopcar (_id INTEGER PRIMARY KEY AUTOINCREMENT, id VARCHAR, name VARCHAR,"
				+ " quantity INTEGER, price VARCHAR, oldprice VARCHAR, img VARCHAR, param VARCHAR, paramid VARCHAR)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
