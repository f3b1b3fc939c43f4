package com.telnonix.english.cet4.sqlite.concept;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telnonix.english.cet4.sqlite.DatabaseManager;
import com.telnonix.english.cet4.sqlite.ListeningSchema;

/**
 * Opens the listening file ring379 that concept.TLDBHelper reads. A new file is made with its
 * tables and sample rows.
 */
public class TLDBManager extends DatabaseManager {

	/** Directory of the file; the helpers open DB_PATH + "/ring379". */
	public static String DB_PATH = DatabaseManager.directory();
	public static final String DB_NAME = "ring379";

	public TLDBManager(Context context) {
		super(context, DB_NAME);
		DB_PATH = directory();
	}

	@Override
	protected void createTables(SQLiteDatabase db) {
		ListeningSchema.create(db, "6");
	}
}
