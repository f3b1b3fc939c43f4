package com.telnonix.english.cet4.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Common part of the managers. Each manager owns one SQLite file in the app's databases directory:
 * openDatabase() opens it, and when the file is new it first runs createTables, which makes the
 * tables and writes the sample rows. closeDatabase() closes it again. The helpers open the same
 * file on their own through the manager's DB_PATH, which each manager sets to that directory.
 */
public abstract class DatabaseManager {

	/**
	 * Used only until a manager has been built with a Context. The launcher builds every manager
	 * before any screen reads a database.
	 */
	private static final String DEFAULT_DIRECTORY = "/data/data/com.telnonix.english.cet4/databases";
	private static String sDirectory = null;

	private final SQLiteOpenHelper mOpenHelper;
	private SQLiteDatabase mDatabase = null;

	protected DatabaseManager(Context context, String name) {
		// getDatabasePath makes the databases directory when it is missing.
		sDirectory = context.getDatabasePath(name).getParent();
		mOpenHelper = new SQLiteOpenHelper(context, name, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// Runs once per file, inside the transaction the open helper holds.
				createTables(db);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	/**
	 * The directory of the database files: the one the last manager was built for, or the
	 * standard path of this package before that.
	 */
	public static String directory() {
		return sDirectory != null ? sDirectory : DEFAULT_DIRECTORY;
	}

	/**
	 * 打开数据库，新文件先建表并写入示例数据
	 */
	public void openDatabase() {
		if (mDatabase == null || !mDatabase.isOpen()) {
			mDatabase = mOpenHelper.getWritableDatabase();
		}
	}

	/**
	 * 关闭数据库
	 */
	public void closeDatabase() {
		mOpenHelper.close();
		mDatabase = null;
	}

	/**
	 * Makes the tables of a new file and writes its sample rows.
	 */
	protected abstract void createTables(SQLiteDatabase db);

	/**
	 * Runs each statement of a schema in order.
	 */
	public static void execAll(SQLiteDatabase db, String[] statements) {
		for (String sql : statements) {
			db.execSQL(sql);
		}
	}

	/**
	 * Inserts rows into table. columns is the column list as written in SQL, and each row holds
	 * one value per column; the values are bound, never spliced into the statement.
	 */
	public static void insert(SQLiteDatabase db, String table, String columns, Object[][] rows) {
		int count = columns.split(",").length;
		StringBuilder marks = new StringBuilder();
		for (int i = 0; i < count; i++) {
			marks.append(i == 0 ? "?" : ",?");
		}
		String sql = "insert into " + table + "(" + columns + ") values(" + marks + ")";
		for (Object[] row : rows) {
			db.execSQL(sql, row);
		}
	}
}
