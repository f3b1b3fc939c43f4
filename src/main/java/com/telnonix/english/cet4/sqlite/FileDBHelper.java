package com.telnonix.english.cet4.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * A helper over one database file: queries reopen the file when it was closed, and close() closes
 * the cursor and the file, as each read of the reading helpers does before it returns.
 */
public abstract class FileDBHelper {

	private final String mPath;
	private SQLiteDatabase mDB;

	/**
	 * @param path the file, as the manager's DB_PATH plus its file name
	 */
	protected FileDBHelper(String path) {
		mPath = path;
		mDB = SQLiteDatabase.openOrCreateDatabase(mPath, null);
	}

	protected Cursor query(String sql, String... args) {
		if (!mDB.isOpen()) {
			mDB = SQLiteDatabase.openOrCreateDatabase(mPath, null);
		}
		return mDB.rawQuery(sql, args);
	}

	/** Reads one item from the cursor's current row. */
	protected interface Row<T> {
		T read(Cursor c);
	}

	/**
	 * The items of the rows the query finds, in their order; a failed read returns what was read
	 * before the failure. The file is closed before returning.
	 */
	protected <T> ArrayList<T> rows(String sql, String[] args, Row<T> row) {
		ArrayList<T> list = new ArrayList<T>();
		Cursor c = null;
		try {
			c = query(sql, args);
			while (c.moveToNext()) {
				list.add(row.read(c));
			}
		} catch (Exception e) {
			// 出错时返回已读取的结果
		} finally {
			close(c);
		}
		return list;
	}

	protected void close(Cursor c) {
		if (c != null && !c.isClosed()) {
			c.close();
		}
		if (mDB != null && mDB.isOpen()) {
			mDB.close();
		}
	}
}
