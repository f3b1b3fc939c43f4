package com.telnonix.english.cet4.sqlite.kaoyan;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telnonix.english.cet4.sqlite.DatabaseManager;
import com.telnonix.english.cet4.sqlite.UnitReadingSchema;

/**
 * Opens the basic intensive reading file pread379 (精读基础篇) that PLDBHelper reads. A new file is
 * made with its tables and sample rows.
 */
public class PLDBManager extends DatabaseManager {

	/** Directory of the file; the helpers open DB_PATH + "/pread379". */
	public static String DB_PATH = DatabaseManager.directory();
	public static final String DB_NAME = "pread379";

	public PLDBManager(Context context) {
		super(context, DB_NAME);
		DB_PATH = directory();
	}

	@Override
	protected void createTables(SQLiteDatabase db) {
		UnitReadingSchema.create(db, 2, 3);
	}
}
