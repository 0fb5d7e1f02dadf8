/*
 * Wraps a SQLiteOpenHelper for applock.db. open must run before fetchAll, fetch, insert or delete,
 * since db stays null until then, and close shuts the helper's connection. On first use the helper
 * creates getapppackage with an autoincrement id, a package name and a flag.
 */
package com.cytenia.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database: the table getapppackage holds one row for each locked package.
 */
public class DataBase {

	private static final String DATABASE_NAME = "applock.db";
	private static final int DATABASE_VERSION = 1;

	private final DatabaseHelper helper;
	private SQLiteDatabase db;

	public DataBase(Context context) {
		helper = new DatabaseHelper(context);
	}

	public DataBase open() {
		db = helper.getWritableDatabase();
		return this;
	}

	public void close() {
		helper.close();
	}

	public Cursor fetchAll(String table) {
		return db.query(table, null, null, null, null, null, null);
	}

	/**
	 * The where text is used as written, with no bound arguments, so any string value in it must
	 * be quoted; null selects every row.
	 */
	public Cursor fetch(String table, String where) {
		return db.query(table, null, where, null, null, null, null);
	}

	public long insert(String table, ContentValues values) {
		return db.insert(table, null, values);
	}

	/**
	 * A null where deletes every row; the result is the number of rows removed.
	 */
	public int delete(String table, String where) {
		return db.delete(table, where, null);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE getapppackage (" + DataBaseField.packageid + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ DataBaseField.packagename + " TEXT NOT NULL, " + DataBaseField.flag + " INTEGER NOT NULL)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
