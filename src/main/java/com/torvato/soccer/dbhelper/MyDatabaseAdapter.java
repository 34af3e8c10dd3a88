/*
 * Stores tournament match results in an SQLite table of home and away goal counts, keyed by an
 * autoincrementing id. The constructor only makes the helper. open must be called before any
 * insert, update or read, since it sets the database those use, and close releases it.
 */
package com.torvato.soccer.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The results of the six group matches, one row each, numbered from 1 in the order they are
 * made; the home side's goals come first.
 */
public class MyDatabaseAdapter {
	private static final String DATABASE_NAME = "tournament.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_RESULTS = "results";
	private static final String COLUMN_ID = "_id";
	private static final String COLUMN_HOME = "home";
	private static final String COLUMN_AWAY = "away";

	private final DatabaseHelper dbHelper;
	private SQLiteDatabase database;

	public MyDatabaseAdapter(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	public MyDatabaseAdapter open() {
		database = dbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		dbHelper.close();
	}

	/** Adds a result row and returns its number. */
	public long createUser(int home, int away) {
		// SQLite returns the new row id, or -1 if the insert fails. With AUTOINCREMENT the first
		// row of a new table gets 1 and each later row the next number.
		return database.insert(TABLE_RESULTS, null, values(home, away));
	}

	public void updateRow(int row, int home, int away) {
		// Rows are matched by id; an id with no row changes nothing and raises no error.
		database.update(TABLE_RESULTS, values(home, away), COLUMN_ID + " = ?", new String[] {String.valueOf(row)});
	}

	/** Returns {home, away} of the row. */
	public int[] getIntRow(int row) {
		Cursor cursor = database.query(TABLE_RESULTS, new String[] {COLUMN_HOME, COLUMN_AWAY}, COLUMN_ID + " = ?", new String[] {String.valueOf(row)}, null, null, null);
		try {
			// If no row matches, moveToFirst returns false and the getInt calls that follow throw.
			cursor.moveToFirst();
			return new int[] {cursor.getInt(0), cursor.getInt(1)};
		} finally {
			// Closed in finally so the cursor is released even when reading throws.
			cursor.close();
		}
	}

	private static ContentValues values(int home, int away) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_HOME, home);
		values.put(COLUMN_AWAY, away);
		return values;
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_RESULTS + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_HOME + " INTEGER NOT NULL, " + COLUMN_AWAY + " INTEGER NOT NULL)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any version change drops all stored results and starts again with an empty table.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_RESULTS);
			onCreate(db);
		}
	}
}
