package com.telnonix.english.cet4.sqlite.kaoyan;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telnonix.english.cet4.sqlite.DatabaseManager;
import com.telnonix.english.cet4.sqlite.UnitReadingSchema;

/**
 * Opens the extensive reading file eread379 (泛读) that ELDBHelper reads. A new file is made with
 * its tables and sample rows.
 */
public class ELDBManager extends DatabaseManager {

	/** Directory of the file; the helpers open DB_PATH + "/eread379". */
	public static String DB_PATH = DatabaseManager.directory();
	public static final String DB_NAME = "eread379";

	public ELDBManager(Context context) {
		super(context, DB_NAME);
		DB_PATH = directory();
	}

	@Override
	protected void createTables(SQLiteDatabase db) {
		UnitReadingSchema.create(db, 0, 1);
	}
}
