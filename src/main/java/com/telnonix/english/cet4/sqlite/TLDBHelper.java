/*
 * Reads exam papers, texts, answers and explanations from an SQLite file under TLDBManager.DB_PATH
 * and turns each row into an entity object for the caller. Every method that touches the database
 * reopens mDB if it is closed, runs one rawQuery built by string concatenation, walks the cursor
 * from the first row into a new list, and closes both cursor and database in its finally block, so
 * mDB is closed between calls. Exceptions are caught and the list built so far is returned. The
 * text methods run one outer query per paper and call a private per-Number helper for each group.
 * getQuestionCsByYear does no query and instead merges, by list index, the results of
 * getTextCsByYear and a Section C method.
 */
package com.telnonix.english.cet4.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.telnonix.english.cet4.entity.AnswerAB;
import com.telnonix.english.cet4.entity.AnswerC;
import com.telnonix.english.cet4.entity.Explain;
import com.telnonix.english.cet4.entity.SubTextC;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.entity.Text;
import com.telnonix.english.cet4.entity.TextAB;
import com.telnonix.english.cet4.entity.TextC;

import java.util.ArrayList;

public class TLDBHelper {

	public String DBNAME = "kaoyanreading";
	/**
	 * Table names are public and mutable: getYears reads TABLE_ANSWERA4 and getTestYears reads
	 * TABLE_TEST_ANSWERA4, while the other query methods take their table name as a parameter.
	 */
	public String TABLE_TEXTA4 = "texta6";
	public String TABLE_TEXTB4 = "textb6";
	public String TABLE_TEXTC4 = "textc6";
	public String TABLE_ANSWERA4 = "answera6";
	public String TABLE_ANSWERB4 = "answerb6";
	public String TABLE_ANSWERC4 = "answerc6";
	public String TABLE_EXPLAIN4 = "explain6";
	public String TABLE_TEST_TEXTA4 = "newtype_texta6";
	public String TABLE_TEST_TEXTB4 = "newtype_textb6";
	public String TABLE_TEST_TEXTC4 = "newtype_textc6";
	public String TABLE_TEST_ANSWERA4 = "newtype_answera6";
	public String TABLE_TEST_ANSWERB4 = "newtype_answerb6";
	public String TABLE_TEST_ANSWERC4 = "newtype_answerc6";
	public String TABLE_TEST_EXPLAIN4 = "newtype_explain6";

	/**
	 * Column names used both to build SQL text and to look up cursor columns by name, so they must
	 * match the schema exactly, including spellings such as Keyss and Explains.
	 */
	public String FIELD_TESTTIME = "TestTime";
	public String FIELD_NUMBER = "Number";
	public String FIELD_TIMING = "Timing";
	public String FIELD_NUMBERINDEX = "NumberIndex";
	public String FIELD_SENTENCE = "Sentence";
	public String FIELD_SOUND = "Sound";
	public String FIELD_SEX = "Sex";
	public String FIELD_TIMING1 = "Timing1";
	public String FIELD_TIMING2 = "Timing2";
	public String FIELD_TIMING3 = "Timing3";
	public String FIELD_QWORDS = "QWords";
	public String FIELD_QUESTION = "Question";
	public String FIELD_ANSWERA = "AnswerA";
	public String FIELD_ANSWERB = "AnswerB";
	public String FIELD_ANSWERC = "AnswerC";
	public String FIELD_ANSWERD = "AnswerD";
	public String FIELD_ANSWER = "Answer";
	public String FIELD_KEYWORD1 = "KeyWord1";
	public String FIELD_KEYWORD2 = "KeyWord2";
	public String FIELD_KEYWORD3 = "KeyWord3";
	public String FIELD_TESTTYPE = "TestType";
	public String FIELD_KEYS = "Keyss";
	public String FIELD_EXPLAIN = "Explains";
	public String FIELD_KNOWLEDGE = "Knowledge";

	/**
	 * Shared by every query method: opened by the constructor, closed at the end of each query and
	 * reopened at the start of the next one.
	 */
	private SQLiteDatabase mDB = null;
	private Context mContext = null;

	public TLDBHelper(Context context) {
		this.mContext = context;
		mDB = this.openDatabase();
	}

	/**
	 * 打开数据库文件
	 * 
	 * @return 一个SQLiteDatabase对象
	 */
	private SQLiteDatabase openDatabase() {
		// Opens the file, creating an empty database if it does not exist; the null factory gives
		// the default cursor type.
		return SQLiteDatabase.openOrCreateDatabase(
				(TLDBManager.DB_PATH + "/ring379"), null);
	}

	public ArrayList<TestInfo> getYears() {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}

		ArrayList<TestInfo> years = new ArrayList<TestInfo>();
		// One row per distinct TestTime in the answer table, newest first when the values sort as
		// numbers or fixed-width text.
		String sql = "select distinct " + FIELD_TESTTIME + " from "
				+ TABLE_ANSWERA4 + " order by " + FIELD_TESTTIME + " desc";

		Cursor mCursor = null;
		try {
			mCursor = mDB.rawQuery(sql, null);
			int count = mCursor.getCount();

			if (count > 0) {
				mCursor.moveToFirst();
				count = mCursor.getCount();

				for (int i = 0; i < count; i++) {
					TestInfo ti = new TestInfo();

					// The label is built from the TestTime text by length: "201306" gives
					// "2013年06月", and "2012123" gives "2012年12月第3套". For any other length ti.year
					// is not assigned here.
					if (mCursor.getString(0).length() == 6) {
						// 2013年04月
						ti.year = mCursor.getString(0).substring(0, 4) + "年"
								+ mCursor.getString(0).substring(4) + "月";
					} else if (mCursor.getString(0).length() == 7) {
						// 2012年12月第3套
						ti.year = mCursor.getString(0).substring(0, 4) + "年"
								+ mCursor.getString(0).substring(4, 6) + "月"
								+ "第" + mCursor.getString(0).substring(6) + "套";
					}
					// Every entry from this table is marked as a paper that is not a test (isTest
					// false), not downloading or waiting, with Progress -1.
					ti.Progress = -1;
					ti.isDownloading = false;
					ti.isWaiting = false;
					ti.isTest = false;
					ti.type = "test";// 试卷
					years.add(ti);
					mCursor.moveToNext();
				}
			}

			mCursor.close();

			mDB.close();
		} catch (Exception e) {

		} finally {
			if (mCursor != null) {
				mCursor.close();
			}

			if (mDB != null) {
				mDB.close();
			}
		}
		return years;
	}

	public ArrayList<TestInfo> getTestYears() {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}

		ArrayList<TestInfo> years = new ArrayList<TestInfo>();
		ArrayList<TestInfo> ll = new ArrayList<TestInfo>();
		ArrayList<TestInfo> l2 = new ArrayList<TestInfo>();
		// Ascending order here matters, because the list reversal below relies on it to put the
		// newest 9- and 10-character entries first.
		String sql = "select distinct " + FIELD_TESTTIME + " from "
				+ TABLE_TEST_ANSWERA4 + " order by " + FIELD_TESTTIME + " asc";

		Cursor mCursor = null;
		try {

			mCursor = mDB.rawQuery(sql, null);

			if (mCursor.getCount() > 0) {
				mCursor.moveToFirst();
				int count = mCursor.getCount();

				for (int i = 0; i < count; i++) {
					TestInfo ti = new TestInfo();
					ti.isTest = true;
					ti.type = "test";// 试卷
					ti.Progress = -1;
					ti.isDownloading = false;
					ti.isWaiting = false;
					
					// Seven-character values become plain set labels in ll; 9- and 10-character
					// values become 星火版 labels in l2, where substring(6) keeps every character
					// after the month as the set number. Values of any other length are dropped.
					if (mCursor.getString(0).length() == 7) {
						// 2012年12月第3套
						ti.year = mCursor.getString(0).substring(0, 4) + "年"
								+ mCursor.getString(0).substring(4, 6) + "月"
								+ "第" + mCursor.getString(0).substring(6) + "套";
						ll.add(ti);
					} else if (mCursor.getString(0).length() == 9) {
						// 2012年12月第3套星火版
						ti.year = mCursor.getString(0).substring(0, 4) + "年"
								+ mCursor.getString(0).substring(4, 6) + "月"
								+ "第" + mCursor.getString(0).substring(6)
								+ "套星火版";
						l2.add(ti);
					} else if (mCursor.getString(0).length() == 10) {
						// 2012年12月第3套星火版
						ti.year = mCursor.getString(0).substring(0, 4) + "年"
								+ mCursor.getString(0).substring(4, 6) + "月"
								+ "第" + mCursor.getString(0).substring(6)
								+ "套星火版";
						l2.add(ti);
					}
					mCursor.moveToNext();
				}
			}

			// 星火版按倒序排在前面
			for (int i = 0; i < l2.size(); i++) {
				years.add(l2.get(l2.size() - i - 1));
			}

			years.addAll(ll);

			mCursor.close();

			mDB.close();
		} catch (Exception e) {

		} finally {
			if (mCursor != null) {
				mCursor.close();
			}

			if (mDB != null) {
				mDB.close();
			}
		}

		return years;
	}

	/**
	 * 获取指定时间下所有试题
	 */
	public ArrayList<AnswerAB> getSectionAByYear(String DBPath,
			String yearTable) {

		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}

		ArrayList<AnswerAB> aas = new ArrayList<AnswerAB>();
		// DBPath is inserted without quotes, so it is compared as an SQL literal (a number such as
		// 201306); the table name comes from the caller.
		String sql = "select *  from " + yearTable + " where " + FIELD_TESTTIME
				+ " = " + DBPath + " order by " + FIELD_NUMBER + " asc";

		Cursor mCursor = null;
		try {
			mCursor = mDB.rawQuery(sql, null);
			int count = mCursor.getCount();

			if (mCursor.getCount() > 0) {
				mCursor.moveToFirst();
				count = mCursor.getCount();

				for (int i = 0; i < count; i++) {
					AnswerAB aa = new AnswerAB();
					int tt = mCursor.getInt(mCursor
							.getColumnIndex(FIELD_TESTTIME));

					// TestTime is read as an integer and turned back into text, so the string form
					// is the plain decimal number.
					aa.TestTime = Integer.toString(mCursor.getInt(mCursor
							.getColumnIndex(FIELD_TESTTIME)));
					aa.Number = mCursor.getInt(mCursor
							.getColumnIndex(FIELD_NUMBER));
					aa.Question = mCursor.getString(mCursor
							.getColumnIndex(FIELD_QUESTION));
					aa.AnswerA = mCursor.getString(mCursor
							.getColumnIndex(FIELD_ANSWERA));
					aa.AnswerB = mCursor.getString(mCursor
							.getColumnIndex(FIELD_ANSWERB));
					aa.AnswerC = mCursor.getString(mCursor
							.getColumnIndex(FIELD_ANSWERC));
					aa.AnswerD = mCursor.getString(mCursor
							.getColumnIndex(FIELD_ANSWERD));
					aa.Answer = mCursor.getString(mCursor
							.getColumnIndex(FIELD_ANSWER));
					aa.Sound = mCursor.getString(mCursor
							.getColumnIndex(FIELD_SOUND));
					// The flg column is looked up by its literal name rather than through a field
					// constant.
					aa.flg = mCursor.getInt(mCursor.getColumnIndex("flg"));
					// Inserting at index i appends, because i always equals the current list size.
					aas.add(i, aa);
					mCursor.moveToNext();
				}
			}

			mCursor.close();

			mDB.close();
		} catch (Exception e) {

		} finally {
			if (mCursor != null) {
				mCursor.close();
			}

			if (mDB != null) {
				mDB.close();
			}
		}

		return aas;
	}

	/**
	 * 获取指定时间试题mp3列表
	 */
	public ArrayList<String> getTitleByYear(String DBPath, String TableName) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}

		ArrayList<String> titles = new ArrayList<String>();
		// Distinct Sound values for one paper, ordered by Number.
		String sql = "select distinct Sound from " + TableName + " where "
				+ FIELD_TESTTIME + " = " + DBPath + " order by " + FIELD_NUMBER
				+ " asc";

		Cursor mCursor = null;
		try {
			mCursor = mDB.rawQuery(sql, null);
			int count = mCursor.getCount();

			if (mCursor.getCount() > 0) {
				mCursor.moveToFirst();
				count = mCursor.getCount();

				for (int i = 0; i < count; i++) {
					String temp = mCursor.getString(mCursor
							.getColumnIndex(FIELD_SOUND));
					// Only non-null names that contain ".mp3" are kept, so rows without an mp3
					// file contribute nothing.
					if (temp != null && temp.contains(".mp3"))
						titles.add(temp);

					mCursor.moveToNext();
				}
			}

			mCursor.close();

			mDB.close();
		} catch (Exception e) {

		} finally {
			if (mCursor != null) {
				mCursor.close();
			}

			if (mDB != null) {
				mDB.close();
			}
		}

		return titles;
	}

	/**
	 * 获取指定时间试题音频列表
	 */
	public ArrayList<String> getTestTitleByYear(String DBPath, String TableName) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}

		ArrayList<String> titles = new ArrayList<String>();
		String sql = "select distinct Sound from " + TableName + " where "
				+ FIELD_TESTTIME + " = " + DBPath + " order by " + FIELD_NUMBER
				+ " asc";

		Cursor mCursor = null;
		try {
			mCursor = mDB.rawQuery(sql, null);
			int count = mCursor.getCount();

			if (mCursor.getCount() > 0) {
				mCursor.moveToFirst();
				count = mCursor.getCount();

				for (int i = 0; i < count; i++) {
					String temp = mCursor.getString(mCursor
							.getColumnIndex(FIELD_SOUND));
					// Unlike getTitleByYear, every distinct Sound is added, including null.
					titles.add(temp);

					mCursor.moveToNext();
				}
			}

			mCursor.close();

			mDB.close();
		} catch (Exception e) {

		} finally {
			if (mCursor != null) {
				mCursor.close();
			}

			if (mDB != null) {
				mDB.close();
			}
		}

		return titles;
	}

	/**
	 * 获取指定时间考点集合
	 */
	public ArrayList<Explain> getExplains(String DBPath, String TableName,
			int p) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}

		ArrayList<Explain> explains = new ArrayList<Explain>();
		// All explanation rows of one paper in Number order; the int argument p is not read by
		// this method.
		String sql = "select *  from " + TableName + " where " + FIELD_TESTTIME
				+ " = " + DBPath + " order by " + FIELD_NUMBER + " asc";

		Cursor mCursor = null;
		try {
			mCursor = mDB.rawQuery(sql, null);
			int count = mCursor.getCount();

			if (mCursor.getCount() > 0) {
				mCursor.moveToFirst();
				count = mCursor.getCount();

				for (int i = 0; i < count; i++) {

					Explain explain = new Explain();
					int tt = mCursor.getInt(mCursor
							.getColumnIndex(FIELD_TESTTIME));

					explain.TestTime = Integer.toString(mCursor.getInt(mCursor
							.getColumnIndex(FIELD_TESTTIME)));
					explain.Number = mCursor.getInt(mCursor
							.getColumnIndex(FIELD_NUMBER));
					// The key text is read from the Keyss column and the explanation from
					// Explains.
					explain.Keys = mCursor.getString(mCursor
							.getColumnIndex(FIELD_KEYS));
					explain.Explain = mCursor.getString(mCursor
							.getColumnIndex(FIELD_EXPLAIN));
					explain.Knowledge = mCursor.getString(mCursor
							.getColumnIndex(FIELD_KNOWLEDGE));

					explains.add(i, explain);
					mCursor.moveToNext();
				}
			}

			mCursor.close();

			mDB.close();
		} catch (Exception e) {

		} finally {
			if (mCursor != null) {
				mCursor.close();
			}

			if (mDB != null) {
				mDB.close();
			}
		}

		return explains;
	}

	/**
	 * 获取指定时间的语句集合
	 */
	public ArrayList<TextAB> getNewTypeTextsByYear(String DBPath,
			String TestTime, int p) {

		// TestTime here is the table name, not a time. Rows are grouped by Number, so each Number
		// produces one entry, and that entry carries all sub-texts of its Number.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}

		ArrayList<TextAB> abs = new ArrayList<TextAB>();
		// GROUP BY Number returns one row per Number, and ORDER BY min(NumberIndex) sorts the
		// groups by their smallest NumberIndex.
		String sql = "select * from " + TestTime + " where " + FIELD_TESTTIME
				+ " = " + DBPath + "  group by " + FIELD_NUMBER + " order by min("
				+ FIELD_NUMBERINDEX + ")";

		Cursor mCursor = null;
		try {
			mCursor = mDB.rawQuery(sql, null);

			if (mCursor.getCount() > 0) {
				mCursor.moveToFirst();
				int count = mCursor.getCount();

				for (int i = 0; i < count; i++) {
					TextAB abb = new TextAB();
					abb.TestTime = DBPath;
					abb.Number = mCursor.getInt(mCursor
							.getColumnIndex(FIELD_NUMBER));
					// The helper loads every row of this Number in NumberIndex order. It reopens
					// mDB if needed and closes it when it returns, while this method's cursor is
					// still being read.
					abb.subTexts = getSubTextByTestNum(DBPath, mCursor.getString(mCursor
											.getColumnIndex(FIELD_NUMBER)), TestTime, p);
					// abb.Sound comes from the first sub-text whose Sound is neither empty nor
					// "null". If only "null" values are found, it ends as "", and if there are no
					// usable values it keeps TextAB's default.
					for (Text text : abb.subTexts) {
						if (text.Sound != null && !text.Sound.equals("")
								&& text.Sound.length() > 0) {

							String Sound = text.Sound;
							// A stored literal "null" (in any letter case) is turned into an empty
							// string, and a later sub-text's Sound is still looked for.
							if (TextUtils.isEmpty(Sound)
									|| "null".equalsIgnoreCase(Sound)) {
								abb.Sound = "";
								continue;
							}

							abb.Sound = Sound;
							break;
						}

					}
					abs.add(i, abb);
					mCursor.moveToNext();
				}
			}

			mCursor.close();

			mDB.close();
		} catch (Exception e) {

		} finally {
			if (mCursor != null) {
				mCursor.close();
			}

			if (mDB != null) {
				mDB.close();
			}
		}

		return abs;
	}

	/**
	 * 获取指定时间的语句集合
	 */
	public ArrayList<TextAB> getTextsByYear(String DBPath, String TestTime,
			int p) {

		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}

		ArrayList<TextAB> abs = new ArrayList<TextAB>();
		// Same grouping as getNewTypeTextsByYear but without an ORDER BY, so the groups come in
		// whatever order SQLite yields for the GROUP BY.
		String sql = "select * from " + TestTime + " where " + FIELD_TESTTIME
				+ " = " + DBPath + "  group by " + FIELD_NUMBER;

		Cursor mCursor = null;
		try {
			mCursor = mDB.rawQuery(sql, null);

			if (mCursor.getCount() > 0) {
				mCursor.moveToFirst();
				int count = mCursor.getCount();

				for (int i = 0; i < count; i++) {
					TextAB abb = new TextAB();
					abb.TestTime = DBPath;
					abb.Number = mCursor.getInt(mCursor
							.getColumnIndex(FIELD_NUMBER));
					abb.subTexts = getSubTextByTestNum(DBPath, mCursor.getString(mCursor
											.getColumnIndex(FIELD_NUMBER)), TestTime, p);
					for (Text text : abb.subTexts) {
						if (text.Sound != null && !text.Sound.equals("")
								&& text.Sound.length() > 0) {

							String Sound = text.Sound;
							// A stored "null" in any letter case is again mapped to "" and the
							// search moves on to the next sub-text.
							if (TextUtils.isEmpty(Sound)
									|| "null".equalsIgnoreCase(Sound)) {
								abb.Sound = "";
								continue;
							}

							abb.Sound = Sound;
							break;
						}

					}
					abs.add(i, abb);
					mCursor.moveToNext();
				}
			}

			mCursor.close();

			mDB.close();
		} catch (Exception e) {

		} finally {
			if (mCursor != null) {
				mCursor.close();
			}

			if (mDB != null) {
				mDB.close();
			}
		}

		return abs;
	}

	/**
	 * 获取指定时间Section C集合
	 */
	public ArrayList<AnswerC> getSectionCbyYear(String DBPath,
			String sectionCTable) {

		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}

		// The counter lives outside the loop and is reset to 0 after each row, so each AnswerC
		// counts only its own keywords.
		int kWdCount = 0;
		ArrayList<AnswerC> Cs = new ArrayList<AnswerC>();
		String sql = "select *  from " + sectionCTable + " where "
				+ FIELD_TESTTIME + " = " + DBPath + " order by " + FIELD_NUMBER
				+ " asc";

		Cursor mCursor = null;
		try {
			mCursor = mDB.rawQuery(sql, null);
			int count = mCursor.getCount();

			if (mCursor.getCount() > 0) {
				mCursor.moveToFirst();
				count = mCursor.getCount();

				for (int i = 0; i < count; i++) {
					AnswerC c = new AnswerC();
					int tt = mCursor.getInt(mCursor
							.getColumnIndex(FIELD_TESTTIME));

					c.TestTime = Integer.toString(mCursor.getInt(mCursor
							.getColumnIndex(FIELD_TESTTIME)));
					c.Number = mCursor.getInt(mCursor
							.getColumnIndex(FIELD_NUMBER));
					c.Question = mCursor.getString(mCursor
							.getColumnIndex(FIELD_QUESTION));
					c.Answer = mCursor.getString(mCursor
							.getColumnIndex(FIELD_ANSWER));
					c.Sound = mCursor.getString(mCursor
							.getColumnIndex(FIELD_SOUND));

					c.KeyWord1 = mCursor.getString(mCursor
							.getColumnIndex(FIELD_KEYWORD1));
					c.KeyWord2 = mCursor.getString(mCursor
							.getColumnIndex(FIELD_KEYWORD2));
					c.KeyWord3 = mCursor.getString(mCursor
							.getColumnIndex(FIELD_KEYWORD3));

					// Only non-null, non-empty keywords count: KeyWord1 "a", KeyWord2 "" and
					// KeyWord3 null give KeyWordsCount 1.
					if (c.KeyWord1 != null && c.KeyWord1.length() != 0) {
						kWdCount++;
					}

					if (c.KeyWord2 != null && c.KeyWord2.length() != 0) {
						kWdCount++;
					}

					if (c.KeyWord3 != null && c.KeyWord3.length() != 0) {
						kWdCount++;
					}

					c.KeyWordsCount = kWdCount;
					kWdCount = 0;
					Cs.add(i, c);
					mCursor.moveToNext();
				}
			}

			mCursor.close();

			mDB.close();
		} catch (Exception e) {

		} finally {
			if (mCursor != null) {
				mCursor.close();
			}

			if (mDB != null) {
				mDB.close();
			}
		}

		return Cs;
	}

	/**
	 * 获取指定时间的语句集合
	 */
	private ArrayList<Text> getSubTextByTestNum(String DBPath, String Num,
			String TestTime, int p) {

		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}

		ArrayList<Text> texts = new ArrayList<Text>();
		// All rows of one Number within one paper, ordered by NumberIndex, so sub-texts keep their
		// reading order.
		String sql = "select * from " + TestTime + " where " + FIELD_TESTTIME
				+ " = " + DBPath + " and " + FIELD_NUMBER + " = " + Num
				+ " order by " + FIELD_NUMBERINDEX + " asc";

		Cursor mCursor = null;
		try {
			mCursor = mDB.rawQuery(sql, null);

			if (mCursor.getCount() > 0) {
				mCursor.moveToFirst();
				int count = mCursor.getCount();

				for (int i = 0; i < count; i++) {
					Text t = new Text();
					t.TitleTime = DBPath;
					t.Number = mCursor.getInt(mCursor
							.getColumnIndex(FIELD_NUMBER));
					t.NumberIndex = mCursor.getInt(mCursor
							.getColumnIndex(FIELD_NUMBERINDEX));
					t.Timing = mCursor.getInt(mCursor
							.getColumnIndex(FIELD_TIMING));
					t.Sentence = mCursor.getString(mCursor
							.getColumnIndex(FIELD_SENTENCE));
					// The Chinese sentence is read from the literal column SentenceCn.
					t.SentenceCN = mCursor.getString(mCursor
							.getColumnIndex("SentenceCn"));
					t.Sound = mCursor.getString(mCursor
							.getColumnIndex(FIELD_SOUND));
					// Sex is read only when p is 0; for any other p it is not assigned.
					if (p == 0) {
						t.Sex = mCursor.getString(mCursor
								.getColumnIndex(FIELD_SEX));
					}

					texts.add(i, t);
					mCursor.moveToNext();
				}
			}

			mCursor.close();

			mDB.close();
		} catch (Exception e) {
			// Unlike most methods here, this one prints the stack trace before returning the
			// partial list.
			e.printStackTrace();
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}

			if (mDB != null) {
				mDB.close();
			}
		}

		return texts;
	}

	/**
	 * 获取指定时间section C集合
	 */
	public ArrayList<AnswerC> getSectionCByYear(String DBPath,
			String sectionCTable) {

		// Reads the same data as getSectionCbyYear, but declares the keyword counter inside the
		// loop, so no reset step is needed.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}

		ArrayList<AnswerC> Cs = new ArrayList<AnswerC>();
		String sql = "select *  from " + sectionCTable + " where "
				+ FIELD_TESTTIME + " = " + DBPath + " order by " + FIELD_NUMBER
				+ " asc";

		Cursor mCursor = null;
		try {
			mCursor = mDB.rawQuery(sql, null);
			int count = mCursor.getCount();

			if (mCursor.getCount() > 0) {
				mCursor.moveToFirst();
				count = mCursor.getCount();

				for (int i = 0; i < count; i++) {
					AnswerC c = new AnswerC();
					int tt = mCursor.getInt(mCursor
							.getColumnIndex(FIELD_TESTTIME));

					c.TestTime = Integer.toString(mCursor.getInt(mCursor
							.getColumnIndex(FIELD_TESTTIME)));
					c.Number = mCursor.getInt(mCursor
							.getColumnIndex(FIELD_NUMBER));
					c.Question = mCursor.getString(mCursor
							.getColumnIndex(FIELD_QUESTION));
					c.Answer = mCursor.getString(mCursor
							.getColumnIndex(FIELD_ANSWER));
					c.Sound = mCursor.getString(mCursor
							.getColumnIndex(FIELD_SOUND));

					c.KeyWord1 = mCursor.getString(mCursor
							.getColumnIndex(FIELD_KEYWORD1));
					c.KeyWord2 = mCursor.getString(mCursor
							.getColumnIndex(FIELD_KEYWORD2));
					c.KeyWord3 = mCursor.getString(mCursor
							.getColumnIndex(FIELD_KEYWORD3));

					// A fresh counter for each row; for example, three non-empty keywords give 3.
					int kWdCount = 0;

					if (c.KeyWord1 != null && c.KeyWord1.length() != 0) {
						kWdCount++;
					}

					if (c.KeyWord2 != null && c.KeyWord2.length() != 0) {
						kWdCount++;
					}

					if (c.KeyWord3 != null && c.KeyWord3.length() != 0) {
						kWdCount++;
					}

					c.KeyWordsCount = kWdCount;
					Cs.add(i, c);
					mCursor.moveToNext();
				}
			}

			mCursor.close();

			mDB.close();
		} catch (Exception e) {

		} finally {
			if (mCursor != null) {
				mCursor.close();
			}

			if (mDB != null) {
				mDB.close();
			}
		}

		return Cs;
	}

	/**
	 * 获取指定时间的语句集合
	 */
	public ArrayList<TextC> getTextCsByYear(String DBPath, String TestTime) {

		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}

		ArrayList<TextC> cs = new ArrayList<TextC>();
		// Only the distinct Numbers are selected here; each Number's rows are then loaded by
		// getSubTextCbyTestNum.
		String sql = "select distinct " + FIELD_NUMBER + " from " + TestTime
				+ " where " + FIELD_TESTTIME + " = " + DBPath + " order by "
				+ FIELD_NUMBER + " asc";

		Cursor mCursor = null;
		try {
			mCursor = mDB.rawQuery(sql, null);

			if (mCursor.getCount() > 0) {
				mCursor.moveToFirst();
				int count = mCursor.getCount();

				for (int i = 0; i < count; i++) {
					TextC c = new TextC();
					c.TestTime = DBPath;
					c.Number = mCursor.getInt(mCursor
							.getColumnIndex(FIELD_NUMBER));
					// The nested query closes mDB when it finishes, and the next helper call
					// reopens it.
					c.subTextCs = getSubTextCbyTestNum(DBPath, mCursor
							.getString(mCursor.getColumnIndex(FIELD_NUMBER)),
							TestTime);
					cs.add(i, c);
					mCursor.moveToNext();
				}
			}

			mCursor.close();

			mDB.close();
		} catch (Exception e) {

		} finally {
			if (mCursor != null) {
				mCursor.close();
			}

			if (mDB != null) {
				mDB.close();
			}
		}

		return cs;
	}

	/**
	 * 获取指定时间的语句集合
	 */
	public ArrayList<String> getQuestionCsByYear(String DBPath,
			String DBPathTable, ArrayList<TextC> cs, ArrayList<AnswerC> ass) {

		// No database access: cs and ass are paired by position, so ass must hold at least
		// cs.size() entries in the same Number order, or ArrayList.get throws.
		ArrayList<String> quesions = new ArrayList<String>();

		for (int i = 0; i < cs.size(); i++) {

			for (int j = 0; j < cs.get(i).subTextCs.size(); j++) {
				// A sub-text with Qwords above 0 stands for the question of its group, and any
				// other sub-text contributes its sentence. Sub-texts with Qwords [0, 2, 0] give
				// [sentence0, question, sentence2], and two question sub-texts in one group add
				// the same Question twice.
				if (cs.get(i).subTextCs.get(j).Qwords > 0) {
					// 选择题
					quesions.add(ass.get(i).Question);
				} else {
					// 主体语句
					quesions.add(cs.get(i).subTextCs.get(j).Sentence);
				}
			}
		}

		return quesions;
	}

	/**
	 * 获取指定时间的子语句集合
	 */
	private ArrayList<SubTextC> getSubTextCbyTestNum(String DBPath,
			String Num, String TestTime) {

		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}

		ArrayList<SubTextC> subCs = new ArrayList<SubTextC>();
		// All rows of one Number in NumberIndex order, the same selection as getSubTextByTestNum
		// but with Section C columns.
		String sql = "select * from " + TestTime + " where " + FIELD_TESTTIME
				+ " = " + DBPath + " and " + FIELD_NUMBER + " = " + Num
				+ " order by " + FIELD_NUMBERINDEX + " asc";

		Cursor mCursor = null;
		try {
			mCursor = mDB.rawQuery(sql, null);

			if (mCursor.getCount() > 0) {
				mCursor.moveToFirst();
				int count = mCursor.getCount();

				for (int i = 0; i < count; i++) {
					SubTextC c = new SubTextC();
					c.NumberIndex = mCursor.getInt(mCursor
							.getColumnIndex(FIELD_NUMBERINDEX));
					c.Timing1 = mCursor.getInt(mCursor
							.getColumnIndex(FIELD_TIMING1));
					c.Timing2 = mCursor.getInt(mCursor
							.getColumnIndex(FIELD_TIMING2));
					c.Timing3 = mCursor.getInt(mCursor
							.getColumnIndex(FIELD_TIMING3));
					c.Sentence = mCursor.getString(mCursor
							.getColumnIndex(FIELD_SENTENCE));
					// Qwords is what getQuestionCsByYear tests to decide whether a sub-text is a
					// question.
					c.Qwords = mCursor.getInt(mCursor
							.getColumnIndex(FIELD_QWORDS));

					subCs.add(i, c);
					mCursor.moveToNext();
				}
			}

			mCursor.close();

			mDB.close();
		} catch (Exception e) {

			// The stack trace is printed, and the sub-texts read before the failure are still
			// returned.
			e.printStackTrace();
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}

			if (mDB != null) {
				mDB.close();
			}
		}

		return subCs;
	}

}
