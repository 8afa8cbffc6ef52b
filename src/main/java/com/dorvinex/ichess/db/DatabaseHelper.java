package com.dorvinex.ichess.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The levels database: one pgn_details row per level, seeded with the bundled levels. Bundled
 * paths start with "/assets" and name the asset by their file name.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "ichess.db";
	private static final int DATABASE_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * rowid is declared so that "SELECT *" returns it by that name.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE pgn_details (rowid INTEGER PRIMARY KEY, file_path TEXT,"
				+ " last_modified INTEGER, file_pointers BLOB, count INTEGER, type INTEGER,"
				+ " details_grid BLOB, icon TEXT, last_game INTEGER, l_u INTEGER)");
		insertBundledLevel(db, "/assets/Level1.pgn", 4);
		insertBundledLevel(db, "/assets/Level2.pgn", 3);
	}

	/**
	 * A bundled level starts unplayed at game 1, with one zero status byte per game.
	 */
	private void insertBundledLevel(SQLiteDatabase db, String filePath, int count) {
		ContentValues values = new ContentValues();
		values.put("file_path", filePath);
		values.put("last_modified", 0);
		values.put("count", count);
		values.put("type", 0);
		values.put("details_grid", new byte[count]);
		values.put("icon", "pgn_default");
		values.put("last_game", 1);
		values.put("l_u", 0);
		db.insert("pgn_details", null, values);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS pgn_details");
		onCreate(db);
	}
}
