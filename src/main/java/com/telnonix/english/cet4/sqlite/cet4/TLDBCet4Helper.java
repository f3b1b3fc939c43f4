/*
 * Reads test content from a single SQLite file, TLDBCet4Manager.DB_PATH plus "/pre379", and maps
 * its rows into entity objects: TestInfo for test-time labels, AnswerAB and AnswerC for question
 * rows, TextAB and TextC for passages, and Explain for explanations. Each method that queries
 * first reopens the shared mDB handle if it is closed. It then runs one SQL string built by
 * concatenation, walks the cursor into a list, and closes both cursor and database before
 * returning. The passage methods call a private sentence loader once per passage while their own
 * cursor is still open. Each loader closes mDB, and the next loader call reopens it.
 * getQuestionCsByYear combines lists from the other methods and does not touch the database.
 */
package com.telnonix.english.cet4.sqlite.cet4;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.telnonix.english.cet4.entity.AnswerAB;
import com.telnonix.english.cet4.entity.AnswerC;
import com.telnonix.english.cet4.entity.Explain;
import com.telnonix.english.cet4.entity.SubTextC;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.entity.Text;
import com.telnonix.english.cet4.entity.TextAB;
import com.telnonix.english.cet4.entity.TextC;

import java.util.ArrayList;

public class TLDBCet4Helper
{
	public String DBNAME = "cet4";
	/**
	 * Tables behind the dated tests; getYears lists its test times from answera4, and the query
	 * methods accept any of these names as their table argument.
	 */
	public String TABLE_TEXTA4 = "texta4";
	public String TABLE_TEXTB4 = "textb4";
	public String TABLE_TEXTC4 = "textc4";
	public String TABLE_ANSWERA4 = "answera4";
	public String TABLE_ANSWERB4 = "answerb4";
	public String TABLE_ANSWERC4 = "answerc4";
	public String TABLE_EXPLAIN4 = "explain4";
	
	/**
	 * The newtype_ family mirrors the tables above; getTestYears takes its test times from
	 * newtype_answera4.
	 */
	public String TABLE_TEST_TEXTA4 = "newtype_texta4";
	public String TABLE_TEST_TEXTB4 = "newtype_textb4";
	public String TABLE_TEST_TEXTC4 = "newtype_textc4";
	public String TABLE_TEST_ANSWERA4 = "newtype_answera4";
	public String TABLE_TEST_ANSWERB4 = "newtype_answerb4";
	public String TABLE_TEST_ANSWERC4 = "newtype_answerc4";
	public String TABLE_TEST_EXPLAIN4 = "newtype_explain4";
	
	/**
	 * Column names spliced into the SQL below; several methods read the same columns through
	 * string literals instead, so renaming a column means changing both places.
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
	

	private Context mContext;
	/**
	 * Shared by every query, but open only during a call: each method closes it on the way out and
	 * the next call reopens it through its isOpen check.
	 */
	private SQLiteDatabase mDB = null;

	public TLDBCet4Helper(Context context)
	{
		this.mContext = context;
		// Opening here keeps mDB non-null, which the isOpen check at the top of every query needs.
		mDB = openDatabase();
	}

	private SQLiteDatabase openDatabase()
	{
		String path = TLDBCet4Manager.DB_PATH+"/pre379";
		// openOrCreateDatabase creates an empty file when none exists at this path; queries
		// against it then fail on the missing tables and return empty lists through their catch
		// blocks.
		return SQLiteDatabase.openOrCreateDatabase(path, null);
	}
	
	
	//获取真题年份
	public ArrayList<TestInfo> getYears()
	{
		try
		{
			if (mDB.isOpen() == false)
				mDB = openDatabase();
			
			ArrayList<TestInfo> years = new ArrayList<TestInfo>();
			
			// One row per distinct TestTime in answera4, newest first; getString(0) yields the
			// value as text so its length can pick the label format.
			String sql = "select distinct "+ FIELD_TESTTIME + " from " + TABLE_ANSWERA4+" order by "+FIELD_TESTTIME+" desc";
			Cursor cursor = null;
			try
			{
				cursor = mDB.rawQuery(sql, null);
				int count = cursor.getCount();
				if (count > 0)
				{
					TestInfo testInfo;
					cursor.moveToFirst();
					count = cursor.getCount();
					for (int i = 0; i < count; i++)
					{
						testInfo = new TestInfo();
						// A six-character time such as 201306 becomes 2013年06月, and a
						// seven-character one such as 2013061 becomes 2013年06月第1套. Any other
						// length leaves year unassigned here, but the entry is still added.
						if (cursor.getString(0).length() == 6)
						{
							testInfo.year = cursor.getString(0).substring(0, 4)+"年"+
												cursor.getString(0).substring(4)+"月";
						}
						else if (cursor.getString(0).length() == 7)
						{
							testInfo.year = cursor.getString(0).substring(0, 4)+"年"+
												cursor.getString(0).substring(4, 6)+"月第"+
												cursor.getString(0).substring(6)+"套";
						}
						// These settings match getTestYears entries except that isTest is false
						// here.
						testInfo.Progress = -1;
						testInfo.isDownloading = false;
						testInfo.isWaiting = false;
						testInfo.isTest = false;
						testInfo.type = "test";
						years.add(testInfo);
						cursor.moveToNext();
					}
				}
				cursor.close();
				if (mDB != null)
					mDB.close();
			}
			catch (Exception e)
			{
				// query errors yield the rows collected so far
			}
			finally
			{
				if (cursor != null)
					cursor.close();
				if (mDB != null)
					mDB.close();
			}
			return years;
		}
		finally
		{
			
		}
	}
	
	//获取小题年份
	public ArrayList<TestInfo> getTestYears()
	{
		try
		{
			if (mDB.isOpen() == false)
				mDB = openDatabase();
			
			ArrayList<TestInfo> years = new ArrayList<TestInfo>();
			ArrayList<TestInfo> cetYears = new ArrayList<TestInfo>();
			ArrayList<TestInfo> stYears = new ArrayList<TestInfo>();
			
			// Ascending order matters: the reversal below turns the ten-character times into
			// newest first, while the seven-character ones stay oldest first.
			String sql = "select distinct "+ FIELD_TESTTIME + " from " + TABLE_TEST_ANSWERA4+" order by "+FIELD_TESTTIME+" asc";

			// Logs the full SQL under the tag "getYears sql:".
			Log.d("getYears sql:", sql);
			
			Cursor cursor = null;
			try
			{
				cursor = mDB.rawQuery(sql, null);
				int count = cursor.getCount();
				if (count > 0)
				{
					TestInfo testInfo;
					cursor.moveToFirst();
					count = cursor.getCount();
					for (int i = 0; i < count; i++)
					{
						testInfo = new TestInfo();
						testInfo.isTest = true;
						testInfo.type = "test";
						testInfo.Progress = -1;
						testInfo.isDownloading = false;
						testInfo.isWaiting = false;
						
						// Seven characters, e.g. 2013061, give 2013年06月第1套 and go to cetYears. Ten
						// characters, e.g. 2013061001, give 2013年06月第1001套星火版, since substring(6)
						// keeps the last four. Any other length is dropped from the result
						// entirely.
						if (cursor.getString(0).length() == 7)
						{
							testInfo.year = cursor.getString(0).substring(0, 4)+"年"+
												cursor.getString(0).substring(4, 6)+"月第"+
												cursor.getString(0).substring(6)+"套";
							cetYears.add(testInfo);
						}
						else if (cursor.getString(0).length() == 10)
						{
							testInfo.year = cursor.getString(0).substring(0, 4)+"年"+
												cursor.getString(0).substring(4, 6)+"月第"+
												cursor.getString(0).substring(6)+"套星火版";
							stYears.add(testInfo);
						}

						cursor.moveToNext();
					}
				}
				
				// Copies stYears back to front. With ascending rows 2013061001 and 2014061001, the
				// result starts with the 2014 entry, then the 2013 one, then every cetYears entry
				// in ascending order.
				for (int i = 0; i < stYears.size(); i++)
				{
					years.add(stYears.get(stYears.size()-i-1));
				}
				years.addAll(cetYears);
				
				cursor.close();
				if (mDB != null)
					mDB.close();
			}
			catch (Exception e)
			{
				// query errors yield the rows collected so far
			}
			finally
			{
				if (cursor != null)
					cursor.close();
				if (mDB != null)
					mDB.close();
			}
			return years;
		}
		finally
		{
			
		}
	}
	

	//获取听力题目			
	public ArrayList<AnswerAB> getSectionAByYear(String time,String table)
	{
		try
		{
			if (mDB.isOpen() == false)
				mDB = openDatabase();
			
			ArrayList<AnswerAB> sectionAs = new ArrayList<AnswerAB>();

			// time is spliced in without quotes and compared directly with TestTime, e.g. 2013061.
			// Rows come back in Number order, and add(i, …) with i counting up simply appends.
			String sql = "select *  from " + table+
					" where "+FIELD_TESTTIME+" = "+time+
					" order by "+FIELD_NUMBER+" asc";

			Cursor cursor = null;
			try
			{
				cursor = mDB.rawQuery(sql, null);
				int count = cursor.getCount();
				if (cursor.getCount() > 0)
				{
					AnswerAB sectionA;
					cursor.moveToFirst();
					count = cursor.getCount();
					for (int i = 0; i < count; i++)
					{
						sectionA = new AnswerAB();
						int aa = cursor.getInt(cursor.getColumnIndex("TestTime"));
						// TestTime is read as an integer and turned back into a string, so a
						// stored 2013061 comes back as "2013061".
						sectionA.TestTime = Integer.toString(cursor.getInt(cursor.getColumnIndex("TestTime")));
						sectionA.Number = cursor.getInt(cursor.getColumnIndex("Number"));
						
						sectionA.Question = cursor.getString(cursor.getColumnIndex("Question"));
						sectionA.AnswerA = cursor.getString(cursor.getColumnIndex("AnswerA"));
						sectionA.AnswerB = cursor.getString(cursor.getColumnIndex("AnswerB"));
						sectionA.AnswerC = cursor.getString(cursor.getColumnIndex("AnswerC"));
						sectionA.AnswerD = cursor.getString(cursor.getColumnIndex("AnswerD"));
						sectionA.Answer = cursor.getString(cursor.getColumnIndex("Answer"));
						sectionA.Sound = cursor.getString(cursor.getColumnIndex("Sound"));
						
						// The table passed in needs every column read here, flg included.
						// getColumnIndex gives -1 for a missing column, the read then throws, and
						// the loop stops with the rows built so far.
						sectionA.flg = cursor.getInt(cursor.getColumnIndex("flg"));
						
						sectionAs.add(i, sectionA);
						cursor.moveToNext();
					}
				}
				cursor.close();
				if (mDB != null)
					mDB.close();
			} 
			catch (Exception e)
			{
				// query errors yield the rows collected so far
			}
			finally
			{
				if (cursor != null)
					cursor.close();
				if (mDB != null)
					mDB.close();
			}
			return sectionAs;
		} 
		finally
		{
			
		}
	}

	public ArrayList<String> getTitleByYear(String time, String table)
	{
		try
		{
			if (mDB.isOpen() == false)
				mDB = openDatabase();

			ArrayList<String> titles = new ArrayList<String>();

			// Distinct sound names for one test time, ordered by Number.
			String sql = "select distinct Sound from " + table + " where TestTime = " + time + " order by " + FIELD_NUMBER + " asc";
			Cursor cursor = null;
			try
			{
				cursor = mDB.rawQuery(sql, null);
				int count = cursor.getCount();
				if (cursor.getCount() > 0)
				{
					cursor.moveToFirst();
					String temp;
					for (int i = 0; i < cursor.getCount(); i++)
					{
						temp = cursor.getString(cursor.getColumnIndex("Sound"));
						// Only non-null names containing ".mp3" are kept, so the list can be
						// shorter than the row count; a row whose Sound is null or has no ".mp3"
						// adds nothing.
						if (temp != null && temp.contains(".mp3"))
							titles.add(temp);
						cursor.moveToNext();
					}
				}
				cursor.close();
				if (mDB != null)
					mDB.close();
			}
			catch (Exception e)
			{
				// query errors yield the rows collected so far
			}
			finally
			{
				if (cursor != null)
					cursor.close();
				if (mDB != null)
					mDB.close();
			}
			return titles;
		}
		finally
		{

		}
	}
	
	public ArrayList<String> getTestTitleByYear(String time, String table)
	{
		try
		{
			if (mDB.isOpen() == false)
				mDB = openDatabase();

			ArrayList<String> titles = new ArrayList<String>();
			
			String sql = "select distinct Sound from " + table + " where TestTime = " + time + " order by "+ FIELD_NUMBER +" asc";
			Cursor cursor = null;
			try
			{
				cursor = mDB.rawQuery(sql, null);
				int count = cursor.getCount();
				if (cursor.getCount() > 0)
				{
					cursor.moveToFirst();
					for (int i = 0; i < cursor.getCount(); i++)
					{
						// Unlike getTitleByYear, every distinct Sound value is kept here,
						// including null and names without ".mp3".
						titles.add(cursor.getString(cursor.getColumnIndex("Sound")));
						cursor.moveToNext();
					}
				}
				cursor.close();
				if (mDB != null)
					mDB.close();
			}
			catch (Exception e)
			{
				// query errors yield the rows collected so far
			}
			finally
			{
				if (cursor != null)
					cursor.close();
				if (mDB != null)
					mDB.close();
			}
			return titles;
		}
		finally
		{

		}
	}	
	

	public ArrayList<Explain> getExplains(String time, String table, int flag)
	{
		try
		{
			if (mDB.isOpen() == false)
				mDB = openDatabase();

			ArrayList<Explain> explains = new ArrayList<Explain>();

			// One Explain per row for the given test time, in Number order.
			String sql = "select *  from " + table +
					" where " + FIELD_TESTTIME + " = " + time +
					" order by " + FIELD_NUMBER + " asc";

			Cursor cursor = null;
			try
			{
				cursor = mDB.rawQuery(sql, null);
				int count = cursor.getCount();
				if (cursor.getCount() > 0)
				{
					Explain explain;
					cursor.moveToFirst();
					count = cursor.getCount();
					for (int i = 0; i < count; i++)
					{
						explain = new Explain();
						int aa = cursor.getInt(cursor.getColumnIndex("TestTime"));
						explain.TestTime = Integer.toString(cursor.getInt(cursor.getColumnIndex("TestTime")));
						explain.Number = cursor.getInt(cursor.getColumnIndex("Number"));
						// The key, explanation and knowledge columns are read by the FIELD_
						// constants, so the table must carry Keyss, Explains and Knowledge as
						// named.
						explain.Keys = cursor.getString(cursor.getColumnIndex(FIELD_KEYS));
						explain.Explain = cursor.getString(cursor.getColumnIndex(FIELD_EXPLAIN));
						explain.Knowledge = cursor.getString(cursor.getColumnIndex(FIELD_KNOWLEDGE));
						
						explains.add(i, explain);
						cursor.moveToNext();
					}
				}
				cursor.close();
				if (mDB != null)
					mDB.close();
			}
			catch (Exception e)
			{
				// query errors yield the rows collected so far
			}
			finally
			{
				if (cursor != null)
					cursor.close();
				if (mDB != null)
					mDB.close();
			}
			return explains;
		}
		finally
		{

		}
	}
	
	//获取新题型阅读文章
	public ArrayList<TextAB> getNewTypeTextsByYear(String time, String table, int flag)
	{
		try
		{
			if (mDB.isOpen() == false)
				mDB = openDatabase();
			
			ArrayList<TextAB> textAs = new ArrayList<TextAB>();

			// Gives one row per passage Number, ordered by the smallest NumberIndex in each group,
			// so passage order follows sentence order rather than the Number value. Only Number is
			// read from each grouped row.
			String sql = "select * from " + table+
					" where "+FIELD_TESTTIME+" = "+time+
					"  group by Number order by min("+FIELD_NUMBERINDEX+")";
			Cursor cursor = null;
			try
			{
				cursor = mDB.rawQuery(sql, null);
				int count = cursor.getCount();
				if (cursor.getCount() > 0)
				{
					TextAB textA;
					cursor.moveToFirst();
					count = cursor.getCount();
					for (int i = 0; i < count; i++)
					{
						textA = new TextAB();
						
						textA.TestTime = time;
						textA.Number = cursor.getInt(cursor.getColumnIndex("Number"));
						// Loads every sentence of this passage with a second query. That helper
						// closes mDB when done, and its next call reopens it.
						textA.subTexts = getSubTextByTestNum(time, cursor.getString(cursor.getColumnIndex("Number")), table, flag);
						
						// Takes the first sentence with a non-empty Sound as the passage audio.
						// For example, sentence sounds null, "NULL", "b.mp3" give "" after the
						// second and then "b.mp3". If no sentence has a Sound, textA.Sound is left
						// unassigned here.
						for (Text sub : textA.subTexts)
						{
							if (sub.Sound!=null && sub.Sound.length()!=0)
							{
								String sound = sub.Sound;
								// The literal text "null", in any case, is stored as "" so callers
								// see no file, unless a later sentence has one.
								if (TextUtils.isEmpty(sound) || "null".equalsIgnoreCase(sound))
								{
									textA.Sound = "";
									continue;
								}
								textA.Sound = sound;
								break;
							}
						}
						
						textAs.add(i, textA);
						cursor.moveToNext();
					}
				}
				cursor.close();
				if (mDB != null)
					mDB.close();
			}
			catch (Exception e)
			{
				// query errors yield the rows collected so far
			}
			finally
			{
				if (cursor != null)
					cursor.close();
				if (mDB != null)
					mDB.close();
			}
			return textAs;
		}
		finally
		{
			
		}
	}
	
	//获取阅读测试文章
	public ArrayList<TextAB> getTextsByYear(String time, String table, int flag)
	{
		try
		{
			if (mDB.isOpen() == false)
				mDB = openDatabase();
			
			ArrayList<TextAB> textAs = new ArrayList<TextAB>();

			// Groups by Number like getNewTypeTextsByYear, but with no order by clause, so passage
			// order is whatever order SQLite returns the groups in.
			String sql = "select * from " + table+
					" where "+FIELD_TESTTIME+" = "+time+
					"  group by Number";
			
			Cursor cursor = null;
			try
			{
				cursor = mDB.rawQuery(sql, null);
				int count = cursor.getCount();
				if (cursor.getCount() > 0)
				{
					TextAB textA;
					cursor.moveToFirst();
					count = cursor.getCount();
					for (int i = 0; i < count; i++)
					{
						textA = new TextAB();
						
						textA.TestTime = time;
						textA.Number = cursor.getInt(cursor.getColumnIndex("Number"));
						textA.subTexts = getSubTextByTestNum(time, cursor.getString(cursor.getColumnIndex("Number")), table, flag);

						// Same audio pick as getNewTypeTextsByYear: the first non-empty Sound that
						// is not the text "null", in any case.
						for (Text sub : textA.subTexts)
						{
							if (sub.Sound!=null && sub.Sound.length()!=0)
							{
								String sound = sub.Sound;
								if (TextUtils.isEmpty(sound) || "null".equalsIgnoreCase(sound))
								{
									textA.Sound = "";
									continue;
								}
								textA.Sound = sound;
								break;
							}
						}

						textAs.add(i, textA);
						cursor.moveToNext();
					}
				}
				cursor.close();
				if (mDB != null)
					mDB.close();
			}
			catch (Exception e)
			{
				// query errors yield the rows collected so far
			}
			finally
			{
				if (cursor != null)
					cursor.close();
				if (mDB != null)
					mDB.close();
			}
			return textAs;
		}
		finally
		{
			
		}
	}

	/**
	 * Reads the same columns as getSectionCByYear below, naming them with literals instead of the
	 * FIELD_ constants, whose values match.
	 */
	public ArrayList<AnswerC> getSectionCbyYear(String time, String table)
	{
		try
		{
			if (mDB.isOpen() == false)
				mDB = openDatabase();
			
			ArrayList<AnswerC> answerCs = new ArrayList<AnswerC>();

			String sql = "select *  from " + table+
					" where "+FIELD_TESTTIME+" = "+time+
					" order by "+FIELD_NUMBER+" asc";
			
			Cursor cursor = null;
			try
			{
				cursor = mDB.rawQuery(sql, null);
				int count = cursor.getCount();
				if (cursor.getCount() > 0)
				{
					AnswerC answerC ;
					cursor.moveToFirst();
					count = cursor.getCount();
					for (int i = 0; i < count; i++)
					{
						answerC = new AnswerC();
						int aa = cursor.getInt(cursor.getColumnIndex("TestTime"));
						answerC.TestTime = Integer.toString(cursor.getInt(cursor.getColumnIndex("TestTime")));
						answerC.Number = cursor.getInt(cursor.getColumnIndex("Number"));
						
						answerC.Question = cursor.getString(cursor.getColumnIndex("Question"));
						answerC.Answer = cursor.getString(cursor.getColumnIndex("Answer"));
						answerC.Sound = cursor.getString(cursor.getColumnIndex("Sound"));
						answerC.KeyWord1 = cursor.getString(cursor.getColumnIndex("KeyWord1"));
						answerC.KeyWord2 = cursor.getString(cursor.getColumnIndex("KeyWord2"));
						answerC.KeyWord3 = cursor.getString(cursor.getColumnIndex("KeyWord3"));
						
						// KeyWordsCount counts keywords that are neither null nor empty. For
						// example, KeyWord1 "a", KeyWord2 "" and KeyWord3 null give 1.
						int count1 = 0;
						if (answerC.KeyWord1!=null && answerC.KeyWord1.length()!=0)
							count1++;
						if (answerC.KeyWord2!=null && answerC.KeyWord2.length()!=0)
							count1++;
						if (answerC.KeyWord3!=null && answerC.KeyWord3.length()!=0)
							count1++;
						answerC.KeyWordsCount = count1;
						
						answerCs.add(i, answerC);
						cursor.moveToNext();
					}
				}
				cursor.close();
				if (mDB != null)
					mDB.close();
			}
			catch (Exception e)
			{
				// query errors yield the rows collected so far
			}
			finally
			{
				if (cursor != null)
					cursor.close();
				if (mDB != null)
					mDB.close();
			}
			return answerCs;
		} 
		finally
		{
			
		}
	}
	
	//获取填写信息
	private ArrayList<Text> getSubTextByTestNum(String testTime, String number, String table, int flag)
	{
		try
		{
			if (mDB.isOpen() == false)
				mDB = openDatabase();
			
			ArrayList<Text> subTexts = new ArrayList<Text>();
			// Sentences of one passage in NumberIndex order; number is spliced in unquoted like
			// testTime.
			String sql = "select * from " + table+
					" where " + FIELD_TESTTIME+ " = " + testTime+
					" and "+ FIELD_NUMBER +" = " + number +
					" order by "+ FIELD_NUMBERINDEX +" asc";
			Cursor cursor = null;
			try 
			{
				cursor = mDB.rawQuery(sql, null);
				if (cursor.getCount() > 0) 
				{
					Text subText;
					cursor.moveToFirst();
					int count = cursor.getCount();
					for (int j = 0; j < count; j++)
					{
						subText = new Text();

						// TitleTime takes the caller's string rather than the row's TestTime, so
						// it keeps the exact text passed in.
						subText.TitleTime = testTime;
						subText.Number = cursor.getInt(cursor.getColumnIndex(FIELD_NUMBER));
						subText.NumberIndex = cursor.getInt(cursor.getColumnIndex(FIELD_NUMBERINDEX));
						subText.Timing = cursor.getInt(cursor.getColumnIndex(FIELD_TIMING));
						subText.Sentence = cursor.getString(cursor.getColumnIndex(FIELD_SENTENCE));
						subText.SentenceCN = cursor.getString(cursor.getColumnIndex("SentenceCn"));
						subText.Sound = cursor.getString(cursor.getColumnIndex(FIELD_SOUND));
						// Sex is read only when flag is 0. For other flags the table needs no Sex
						// column, and Sex stays unassigned.
						if (flag == 0)
							subText.Sex = cursor.getString(cursor.getColumnIndex(FIELD_SEX));
						 
						subTexts.add(j, subText);
						cursor.moveToNext();
					}
				}
				cursor.close();
				// Closes the shared handle before control returns to the caller's passage loop,
				// whose next helper call reopens it through the isOpen check.
				mDB.close();
			}
			catch (Exception e) 
			{
				// A failed read prints the stack trace and returns the sentences built so far, so
				// a passage can come back with a partial or empty subTexts list.
				e.printStackTrace();
			} 
			finally 
			{
				if (cursor != null)
					cursor.close();
				if (mDB != null)
					mDB.close();
			}
			return subTexts;
		}
		finally
		{
			
		}
	}
	
	public ArrayList<AnswerC> getSectionCByYear(String time, String table)
	{
		try
		{
			if (mDB.isOpen() == false)
				mDB = openDatabase();
			
			ArrayList<AnswerC> answerCs = new ArrayList<AnswerC>();

			String sql = "select *  from " + table+
					" where "+FIELD_TESTTIME+" = "+time+
					" order by "+FIELD_NUMBER+" asc";
			
			Cursor cursor = null;
			try
			{
				cursor = mDB.rawQuery(sql, null);
				int count = cursor.getCount();
				if (cursor.getCount() > 0)
				{
					AnswerC answerC ;
					cursor.moveToFirst();
					count = cursor.getCount();
					for (int i = 0; i < count; i++)
					{
						answerC = new AnswerC();
						int aa = cursor.getInt(cursor.getColumnIndex("TestTime"));
						answerC.TestTime = Integer.toString(cursor.getInt(cursor.getColumnIndex("TestTime")));
						answerC.Number = cursor.getInt(cursor.getColumnIndex(FIELD_NUMBER));
						
						answerC.Question = cursor.getString(cursor.getColumnIndex(FIELD_QUESTION));
						answerC.Answer = cursor.getString(cursor.getColumnIndex(FIELD_ANSWER));
						answerC.Sound = cursor.getString(cursor.getColumnIndex(FIELD_SOUND));
						answerC.KeyWord1 = cursor.getString(cursor.getColumnIndex(FIELD_KEYWORD1));
						answerC.KeyWord2 = cursor.getString(cursor.getColumnIndex(FIELD_KEYWORD2));
						answerC.KeyWord3 = cursor.getString(cursor.getColumnIndex(FIELD_KEYWORD3));
						
						
						// Same count as in getSectionCbyYear: a row with all three keywords filled
						// counts 3, and a row with none counts 0.
						int count1 = 0;
						if (answerC.KeyWord1!=null && answerC.KeyWord1.length()!=0)
							count1++;
						if (answerC.KeyWord2!=null && answerC.KeyWord2.length()!=0)
							count1++;
						if (answerC.KeyWord3!=null && answerC.KeyWord3.length()!=0)
							count1++;
						answerC.KeyWordsCount = count1;
						
						answerCs.add(i, answerC);
						cursor.moveToNext();
					}
				}
				cursor.close();
				if (mDB != null)
					mDB.close();
			}
			catch (Exception e)
			{
				// query errors yield the rows collected so far
			}
			finally
			{
				if (cursor != null)
					cursor.close();
				if (mDB != null)
					mDB.close();
			}
			return answerCs;
		} 
		finally
		{
			
		}
	}
	
	public ArrayList<TextC> getTextCsByYear(String time, String table)
	{
		try
		{
			if (mDB.isOpen() == false)
				mDB = openDatabase();
			
			ArrayList<TextC> textCs = new ArrayList<TextC>();

			// Selects only the distinct Number values, ascending; each becomes one TextC whose
			// sentences are loaded by getSubTextCbyTestNum.
			String sql = "select distinct " + FIELD_NUMBER + " from " + table+
					" where "+FIELD_TESTTIME+" = "+time+
					" order by "+ FIELD_NUMBER +" asc";
			Cursor cursor = null;
			try 
			{
				cursor = mDB.rawQuery(sql, null);
				int count = cursor.getCount();
				if (cursor.getCount() > 0)
				{
					TextC textC;
					cursor.moveToFirst();
					count = cursor.getCount();
					for (int i = 0; i < count; i++)
					{
						textC = new TextC();
						textC.TestTime = time;
						textC.Number = cursor.getInt(cursor.getColumnIndex(FIELD_NUMBER));
						// Number is read as a string for splicing into the helper's SQL. The
						// helper closes mDB when it finishes, and its next call reopens it.
						textC.subTextCs = getSubTextCbyTestNum(time, cursor.getString(cursor.getColumnIndex(FIELD_NUMBER)), table);
						textCs.add(i, textC);
						cursor.moveToNext();
					}
				}
				cursor.close();
				if (mDB != null)
					mDB.close();
			}
			catch (Exception e)
			{
				// query errors yield the rows collected so far
			}
			finally
			{
				if (cursor != null)
					cursor.close();
				if (mDB != null)
					mDB.close();
			}
			return textCs;
		} 
		finally
		{
			
		}
	}
	
	/**
	 * Builds one display string per sentence across all passages. A sentence with Qwords above 0
	 * is replaced by the Question of answerCs at the passage's index i, so answerCs needs at least
	 * textCs.size() entries in the same passage order. Example: passage 0 with Qwords 0, 2, 0
	 * gives its first sentence, answerCs.get(0).Question, then its third sentence.
	 */
	public ArrayList<String> getQuestionCsByYear(String time, String table, ArrayList<TextC> textCs, ArrayList<AnswerC> answerCs)
	{
		try
		{
			ArrayList<String> questions = new ArrayList<String>();

			for (int i = 0; i < textCs.size(); i++) 
			{
				for (int j = 0; j < textCs.get(i).subTextCs.size(); j++)
				{
					if (textCs.get(i).subTextCs.get(j).Qwords > 0)
					{
						questions.add(answerCs.get(i).Question);
					}
					else
						questions.add(textCs.get(i).subTextCs.get(j).Sentence);
				}
			}
			
			return questions;
		} 
		finally
		{
			
		}
	}
	
	//获取填写信息
	private ArrayList<SubTextC> getSubTextCbyTestNum(String testTime, String number, String table)
	{
		try
		{
			if (mDB.isOpen() == false)
				mDB = openDatabase();
			
			ArrayList<SubTextC> subTextCs = new ArrayList<SubTextC>();
			// Sentences of one passage in NumberIndex order, each carrying three timing columns
			// and its Qwords count.
			String sql = "select * from " + table+
					" where " +FIELD_TESTTIME+ " = " + testTime+
					" and "+ FIELD_NUMBER +" = " + number +
					" order by "+ FIELD_NUMBERINDEX +" asc";
			Cursor cursor = null;
			try 
			{
				cursor = mDB.rawQuery(sql, null);
				if (cursor.getCount() > 0) 
				{
					SubTextC subTextC;
					cursor.moveToFirst();
					int count = cursor.getCount();
					for (int j = 0; j < count; j++)
					{
						subTextC = new SubTextC();
						subTextC.NumberIndex = cursor.getInt(cursor.getColumnIndex(FIELD_NUMBERINDEX));
						subTextC.Timing1 = cursor.getInt(cursor.getColumnIndex(FIELD_TIMING1));
						subTextC.Timing2 = cursor.getInt(cursor.getColumnIndex(FIELD_TIMING2));
						subTextC.Timing3 = cursor.getInt(cursor.getColumnIndex(FIELD_TIMING3));
						subTextC.Sentence = cursor.getString(cursor.getColumnIndex(FIELD_SENTENCE));
						// A Qwords value above 0 marks a sentence that getQuestionCsByYear
						// replaces with the passage's question.
						subTextC.Qwords = cursor.getInt(cursor.getColumnIndex(FIELD_QWORDS));
						subTextCs.add(j, subTextC);
						cursor.moveToNext();
					}
				}
				cursor.close();
				mDB.close();
			}
			catch (Exception e) 
			{
				// As in getSubTextByTestNum, a failed read prints the error and the partial list
				// is returned.
				e.printStackTrace();
			} 
			finally 
			{
				if (cursor != null)
					cursor.close();
				if (mDB != null)
					mDB.close();
			}
			return subTextCs;
		}
		finally
		{
			
		}
	}
}
