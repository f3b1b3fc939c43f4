package com.telnonix.english.cet4.sqlite.kaoyan;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telnonix.english.cet4.sqlite.DatabaseManager;
import com.telnonix.english.cet4.sqlite.UnitReadingSchema;

/**
 * Opens the advanced intensive reading file rread379 (精读提高篇) that RLDBHelper reads. A new file is
 * made with its tables and sample rows.
 */
public class RLDBManager extends DatabaseManager {

	/** Directory of the file; the helpers open DB_PATH + "/rread379". */
	public static String DB_PATH = DatabaseManager.directory();
	public static final String DB_NAME = "rread379";

	public RLDBManager(Context context) {
		super(context, DB_NAME);
		DB_PATH = directory();
	}

	@Override
	protected void createTables(SQLiteDatabase db) {
		UnitReadingSchema.create(db, 1, 3);
	}
}
