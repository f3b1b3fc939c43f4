/*
 * Reads exam content from one SQLite file and turns each row into the matching entity objects:
 * titles, reading lists, texts, answers, explanations, section A and C question rows, and
 * fill-in-blank and matching passages. Every query method follows the same path: it reopens the
 * shared mDB through openDatabase if the handle is closed, runs a single query, walks the cursor
 * from the first row while filling one object per row, and closes both the cursor and the database
 * before returning. Because the database is closed after every call, callers need no open or close
 * order of their own. getTextsByYear and getTextCsByYear call a private per-number query for each
 * row they read. getQuestionCsByYear does no database work and only merges the results of two
 * earlier calls.
 */
package com.telnonix.english.cet4.sqlite.kaoyan;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.telnonix.english.cet4.entity.Answer;
import com.telnonix.english.cet4.entity.AnswerAB;
import com.telnonix.english.cet4.entity.AnswerC;
import com.telnonix.english.cet4.entity.Explain;
import com.telnonix.english.cet4.entity.RFillInBlank;
import com.telnonix.english.cet4.entity.ReadInfo;
import com.telnonix.english.cet4.entity.SubTextAB;
import com.telnonix.english.cet4.entity.SubTextC;
import com.telnonix.english.cet4.entity.Text;
import com.telnonix.english.cet4.entity.TextC;
import com.telnonix.english.cet4.entity.TextSubAB;
import com.telnonix.english.cet4.entity.TitleInfo;

import java.util.ArrayList;

public class KaoYanTLDBHelper {

	/**
	 * The only connection the helper holds. The constructor opens it, and each query method closes
	 * it at the end, so between calls it is normally closed and the next method reopens it.
	 */
	private SQLiteDatabase mDB = null;
	private Context mContext;
	
	/**
	 * These names are public, non-final instance fields. Each query reads them when it builds its
	 * SQL, so a caller that reassigns one changes the table or column used by every later query on
	 * this instance.
	 */
	public String DBNAME = "kaoyanreading";
	public String TABLE_TEXTA4 = "texta4";
	public String TABLE_TEXTB4 = "textb4";
	public String TABLE_TEXTC4 = "textc4";
	/**
	 * FIELD_TESTTYPE and FIELD_TestType hold the same text, as do FIELD_PARTTYPE/FIELD_PartType
	 * and FIELD_TITLENUM/FIELD_TitleNum. Either one of a pair reads the same column.
	 */
	public String FIELD_TESTTYPE = "TestType";
	public String FIELD_PARTTYPE = "PartType";
	public String FIELD_TITLENUM = "TitleNum";
	
	public String TABLE_ANSWERA4 = "answera4";
	public String TABLE_ANSWERB4 = "answerb4";
	
	public String TABLE_ANSWERC4 = "answerc4";
	
	public String TABLE_EXPLAIN4 = "explain4";
	public String TABLE_TITLEINFO = "TitleInfo";
	public String TABLE_TRANSLATE = "translate";
	public String TABLE_WRITE = "writting";
	
	
	
	
	public String FIELD_QUESINDEX ="QuesIndex";//题目索引-->QuesIndex
	public String FIELD_PackName ="PackName";//年份包名-->PackName
	public String FIELD_TESTTIME = "TestTime";//所属考试的时间标示-->TestTime
	public String FIELD_NUMBER = "Number";//大题的题号（与真实考试之中的题号一致）-->Number
	public String FIELD_TIMING = "Timing";//大题出现的总时长-->Timing
	public String FIELD_NUMBERINDEX = "NumberIndex";//大题中各个小题的索引，值为从1到N。可优化删除-->NumberIndex
	public String FIELD_SENTENCE = "Sentence";//小题的内容-->Sentence
	public String FIELD_SOUND = "Sound";//小题所对应的语音片断的文件名。可优化删除-->Sound
	public String FIELD_SEX = "Sex";//male為男性聲音，female為女性聲音。可優化為布爾型-->Sex
	public String FIELD_TIMING1 = "Timing1";//小題在聽力材料中出現的時間，單位是秒-->Timing1
	public String FIELD_TIMING2 = "Timing2";//與Timing1同意，可以優化刪除-->Timing2
	public String FIELD_TIMING3 = "Timing3";//與Timing1同意，可以優化刪除-->Timing3
	public String FIELD_QWORDS = "QWords";//該小題后是否需要停頓，出於真實考試情況的模擬。值為0，1------>Qwords
	public String FIELD_QUESTION = "Question";//段落題的題目。改內容為問答題材型專有。（在選項字段為空的時候，該字段不為空）-->Question
	public String FIELD_ANSWERA = "AnswerA";//答案的A選項-->AnswerA
	public String FIELD_ANSWERB = "AnswerB";//答案的B選項-->AnswerB
	public String FIELD_ANSWERC = "AnswerC";//答案的C選項-->AnswerC
	public String FIELD_ANSWERD = "AnswerD";//答案的D選項-->AnswerD
	public String FIELD_ANSWER = "Answer";//大題正確答案所在的選項字母。-->Answer
	public String FIELD_KEYWORD1 ="KeyWord1";//關鍵詞1-->KeyWord1
	public String FIELD_KEYWORD2 = "KeyWord2";//關鍵詞2-->KeyWord2
	public String FIELD_KEYWORD3 ="KeyWord3";//關鍵詞3-->KeyWord3
	public String FIELD_KEYS = "Keyss";//小題中含有F的內容，該字段更改為記錄詞組，即KeyWord1~KeyWord3共同構成的意義明確的詞組。-->Keyss
	public String FIELD_EXPLAIN = "Explains";//小題中含有F的內容，該處是該答案對應的詞典的解釋。-->Explains
	public String FIELD_KNOWLEDGE= "Knowledge";//小題中含有F的內容，該處是該內容相關的知識點。-->Knowledge
	/**
	 * TABLE_ANSWER and FIELD_ANSWER both hold "Answer". The queries below write these table names
	 * as literals in the SQL rather than reading these fields.
	 */
	public String TABLE_ANSWER= "Answer";//p_Part2的答案-->TABLE_ANSWER
	public String TABLE_TEXT= "Text"; //選型填詞，原文-->TABLE_TEXT
	public String TABLE_Explain = "Explain";//p_Part2A的答案-->TABLE_Explain
	public String FIELD_QUESTEXT = "QuesText";//段落匹配，關鍵詞-->FIELD_QUESTEXT
	public String FIELD_QUESIMAGE  = "QuesImage";//段落匹配，圖-->FIELD_QUESIMAGE
	public String FIELD_ANSWERNUM  = "AnswerNum";//段落匹配，關鍵詞-->FIELD_ANSWERNUM
	public String FIELD_ANSWERTEXT  = "AnswerText";//段落匹配，關鍵詞-->FIELD_ANSWERTEXT
	/**
	 * FIELD_SOUND, FIELD_SOUNDA and FIELD_SOUNDT all hold "Sound", so any of them reads the same
	 * column.
	 */
	public String FIELD_SOUNDA = "Sound";//段落匹配，播放列表-->FIELD_SOUNDA
	public String FIELD_ISSINGLE = "IsSingle";//段落匹配，正誤-->FIELD_ISSINGLE
	public String FIELD_TITLENAME = "TitleName";//段落匹配，標簽-->FIELD_TITLENAME
	public String FIELD_SENINDEX = "SenIndex";//段落分句，句子順序-->FIELD_SENINDEX
	public String FIELD_SOUNDT = "Sound";//段落分句，播放列表-->FIELD_SOUNDT
	public String FIELD_RecNo = "RecNo";//ID號，自增，唯一-->FIELD_RecNo
	public String FIELD_TestType = "TestType";//類型，p_Part1-->FIELD_TestType
	public String FIELD_PartType = "PartType";//TYPE大類型，p_Part1-->FIELD_PartType
	public String FIELD_TitleNum = "TitleNum";//題號，p_Part1-->FIELD_TitleNum
	public String FIELD_Explain = "Explain";//解析內容-->FIELD_Explain
	public String FIELD_QuesIndex = "QuesIndex";//題目索引-->FIELD_QuesIndex

	

	/**
	 * Opens the database at once, so the first query does not need to reopen it.
	 */
	public KaoYanTLDBHelper(Context context) {
		mContext = context;

		mDB = openDatabase();
	}
	
	private SQLiteDatabase openDatabase() {
		// The file lives under TLDBManager.DB_PATH. openOrCreateDatabase creates an empty file
		// when none exists there. In that case every query fails on a missing table, the exception
		// is caught, and the method returns an empty result.
		return SQLiteDatabase.openOrCreateDatabase(
				TLDBManager.DB_PATH + "/"+"choremwebview379", null);
	}
	
	
	
	/**
	 * Builds one TitleInfo per distinct PackName in TitleInfo, with the newest ID first. Each
	 * entry gets type "test", Progress -1 and isDownloading false. The year field is a copy of
	 * PackName, so a pack named "2015" gives year "2015".
	 */
	public ArrayList<TitleInfo> getYears(){
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TitleInfo> list = new ArrayList<TitleInfo>();
		String sql = "select distinct PackName from " + TABLE_TITLEINFO +" order by ID desc";
		Cursor c = null;
		try {
			c = mDB.rawQuery(sql, null);
			// When the query finds no rows, the loop is skipped and an empty list is returned. An
			// exception thrown partway through leaves the rows added so far in the list.
			if (c.getCount() > 0) {
				c.moveToFirst();
				int rowCount = c.getCount();
				for (int i = 0; i < rowCount; i++) {
					TitleInfo temp = new TitleInfo();
					temp.PackName = c.getString(c.getColumnIndex(FIELD_PackName));
					temp.year = c.getString(c.getColumnIndex(FIELD_PackName));
					temp.type = "test";// 试卷
					temp.Progress = -1;
					temp.isDownloading = false;
					list.add(temp);
					c.moveToNext();
				}
			}
			// The cursor and database are closed here and then again in finally. Both paths
			// therefore release them whether or not the loop throws.
			c.close();
			mDB.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 关闭打开的资源
			if (c != null) {
				c.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return list;
	}
	/**
	 * Despite the similar name, this returns every TitleInfo row in ascending ID order, with no
	 * grouping by pack. Each entry carries TitleName, the TitleNum text as KaoyanTitleNum, and
	 * PackName copied into both PackName and year.
	 */
	public ArrayList<TitleInfo> getYearsTitle(){
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TitleInfo> list = new ArrayList<TitleInfo>();
		String sql = "select distinct PackName from " + TABLE_TITLEINFO +" order by TitleNum desc";
		
		// sql2 is the statement that runs. It selects every column, which is why TitleName and
		// TitleNum can be read below.
		String sql2 = "select * from " + TABLE_TITLEINFO +" order by ID asc";
		Log.d("getYears sql:",sql2);
		Cursor c = null;
		try {
			c = mDB.rawQuery(sql2, null);
			if (c.getCount() > 0) {
				c.moveToFirst();
				int rowCount = c.getCount();
				for (int i = 0; i < rowCount; i++) {
					TitleInfo temp = new TitleInfo();
					temp.TitleName  = c.getString(c.getColumnIndex(FIELD_TITLENAME));
					temp.KaoyanTitleNum= c.getString(c.getColumnIndex(FIELD_TITLENUM));
					
					temp.PackName = c.getString(c.getColumnIndex(FIELD_PackName));
					temp.year = c.getString(c.getColumnIndex(FIELD_PackName));
					temp.Progress = -1;
					temp.isDownloading = false;
					
					list.add(temp);
					c.moveToNext();
				}
			}
			c.close();
			mDB.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 关闭打开的资源
			if (c != null) {
				c.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return list;
	}
	
	// 阅读题目
	public ArrayList<ReadInfo> getReadListByPackName(String packname, String mTargetType) {
		// Reading list for one pack. mTargetType is the table name. The method reads the counters
		// for each row (Handle, RightNum, StudyTime, QuesNum, SoundTime) together with its names
		// and songPath.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<ReadInfo> list = new ArrayList<ReadInfo>();
		// packname is placed inside single quotes in the SQL text, so it is compared as a string
		// literal against PackName.
		String sql = "select *  from " + mTargetType + " where PackName = '" + packname + "'";
		Cursor c = null;
		try {
			c = mDB.rawQuery(sql, null);
			c.getCount();
			if (c.getCount() > 0) {
				c.moveToFirst();
				int rowCount = c.getCount();
				for (int i = 0; i < rowCount; i++) {
					ReadInfo temp = new ReadInfo();

					temp.TestType = c.getInt(c.getColumnIndex("TestType"));
					temp.PartType = c.getInt(c.getColumnIndex("PartType"));
					temp.TitleNum = c.getInt(c.getColumnIndex("TitleNum"));
					
					temp.Handle = c.getInt(c.getColumnIndex("Handle"));
					temp.RightNum = c.getInt(c.getColumnIndex("RightNum"));
					temp.StudyTime = c.getInt(c.getColumnIndex("StudyTime"));
					temp.QuesNum = c.getInt(c.getColumnIndex("QuesNum"));
					temp.SoundTime = c.getInt(c.getColumnIndex("SoundTime"));
					temp.TitleName = c.getString(c.getColumnIndex("TitleName"));
					temp.PackName = c.getString(c.getColumnIndex("PackName"));
					temp.songPath = c.getString(c.getColumnIndex("songPath"));
					Log.d("temp.PackName:",temp.PackName);
					// i always equals the current list size at this point, so add(i, temp) appends
					// and the list keeps cursor order.
					list.add(i, temp);
					c.moveToNext();
				}
			}
			c.close();
			mDB.close();
		} catch (Exception e) {
			// 出错时返回已读取的结果
		} finally {
			// 关闭打开的资源
			if (c != null) {
				c.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return list;
	}
	public ArrayList<Explain> getExplains(String mTitle) {
		// Explanations for one title, read from the Explain table in ascending QuesIndex order.
		// mTitle is passed as a bound argument; a null mTitle becomes the text "null" through
		// String.valueOf.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<Explain> list = new ArrayList<Explain>();
		String sql = "select * from Explain where " +FIELD_TITLENUM + "=? order by QuesIndex asc";
		Cursor c = null;
		try {
			c = mDB.rawQuery(sql, new String[] { String.valueOf(mTitle) });	
			if (c.getCount() > 0) {
				c.moveToFirst();
				int rowCount = c.getCount();
				for (int i = 0; i < rowCount; i++) {
				Explain temp = new Explain();
					temp.Explain = c.getString(c.getColumnIndex(FIELD_Explain));
					temp.QuesIndex = c.getString(c.getColumnIndex(FIELD_QuesIndex));
					temp.sound = c.getString(c.getColumnIndex("sound"));
					
					list.add(i, temp);
					c.moveToNext();
				}
			}
			c.close();
			mDB.close();
		} catch (Exception e) {
			// 出错时返回已读取的结果
		} finally {
			// 关闭打开的资源
			if (c != null) {
				
				// The try block may already have closed the cursor and database, so this variant
				// of finally checks their state before closing them again.
				if (!c.isClosed()) {
					c.close();
				}
				
			
			}
			if (mDB != null) {
				if (mDB.isOpen()) {
					mDB.close();
				}
				
			}
		}
		return list;
	}
	//Text:
	public ArrayList<Text> geTexts(String sTitleNum) {
		
		// Sentences of one title's text from the Text table, in SenIndex order. The caller's
		// sTitleNum string is copied onto each Text so that it sits next to the integer TitleNum
		// read from the row.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<Text> list = new ArrayList<Text>();
		String sql = "select * from Text where " +FIELD_TITLENUM + "=? order by SenIndex asc";
		Cursor c = null;
		try {
			c = mDB.rawQuery(sql, new String[] { String.valueOf(sTitleNum) });
			if (c.getCount() > 0) {
				c.moveToFirst();
				int rowCount = c.getCount();
				for (int i = 0; i < rowCount; i++) {
					Text temp = new Text();
					
					temp.SenIndex = c.getInt(c.getColumnIndex(FIELD_SENINDEX));
					
					temp.Sentence = c.getString(c.getColumnIndex(FIELD_SENTENCE));
					// SentenceCN is looked up by a literal column name that has no constant among
					// the fields above.
					temp.SentenceCN = c.getString(c.getColumnIndex("SentenceCN"));
					temp.TitleName  = c.getString(c.getColumnIndex(FIELD_TITLENAME));
					temp.TitleNum= c.getInt(c.getColumnIndex(FIELD_TITLENUM));
					temp.sTitleNum = sTitleNum;
					
					
					list.add(i, temp);
					c.moveToNext();
				}
			}
			c.close();
			mDB.close();
		} catch (Exception e) {
			// 出错时返回已读取的结果
		} finally {
			// 关闭打开的资源
			if (c != null) {
				
				if (!c.isClosed()) {
					c.close();
				}
				
			
			}
			if (mDB != null) {
				if (mDB.isOpen()) {
					mDB.close();
				}
				
			}
		}
		return list;
	}
	
	
	
	public ArrayList<Answer> getAnswers(String mTitle) {
		// Answer rows for one title, in QuesIndex order. The column set is the same as
		// getFillAnswers and getMatchingAnswers, except that this table gives no AnswerExplain.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<Answer> list = new ArrayList<Answer>();
		String sql = "select * from Answer where " +FIELD_TITLENUM + "=? order by QuesIndex asc";
		Cursor c = null;
		try {
			c = mDB.rawQuery(sql, new String[] { String.valueOf(mTitle) });
			if (c.getCount() > 0) {
				c.moveToFirst();
				int rowCount = c.getCount();
				for (int i = 0; i < rowCount; i++) {
					Answer temp = new Answer();
					temp.Answer = c.getString(c.getColumnIndex(FIELD_ANSWER));
					temp.AnswerNum = c.getInt(c.getColumnIndex(FIELD_ANSWERNUM));
					temp.AnswerText = c.getString(c.getColumnIndex(FIELD_ANSWERTEXT));
					temp.IsSingle = c.getInt(c.getColumnIndex(FIELD_ISSINGLE));
					temp.QuesImage = c.getString(c.getColumnIndex(FIELD_QUESIMAGE));
					temp.QuesText = c.getString(c.getColumnIndex(FIELD_QUESTEXT));
					
					temp.QuesIndex = c.getInt(c.getColumnIndex(FIELD_QUESINDEX));
					
					temp.Sound =  c.getString(c.getColumnIndex(FIELD_SOUNDA));
					temp.TitleNum= c.getInt(c.getColumnIndex(FIELD_TITLENUM));
		
					list.add(i, temp);
					c.moveToNext();
				}
			}
			c.close();
			mDB.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 关闭打开的资源
			if (c != null) {
				
				if (!c.isClosed()) {
					c.close();
				}
				
			
			}
			if (mDB != null) {
				if (mDB.isOpen()) {
					mDB.close();
				}
				
			}
		}
		return list;
	}

	// Part1-->A
	public ArrayList<AnswerAB> getSectionAByYear(String packname, String mTargetType) {
		// Section A rows for one exam time, sorted by Number. mTargetType names the table, and
		// packname is the TestTime value.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<AnswerAB> list = new ArrayList<AnswerAB>();
		// packname is added without quotes, so it becomes part of the SQL itself. A value such as
		// 2015 is compared as a number with TestTime.
		String sql = "select *  from " + mTargetType + " where TestTime = " +packname+ " order by " +FIELD_NUMBER + " asc";
		Cursor c = null;
		try {
			c = mDB.rawQuery(sql, null);
			c.getCount();
			if (c.getCount() > 0) {
				c.moveToFirst();
				int rowCount = c.getCount();
				for (int i = 0; i < rowCount; i++) {
					AnswerAB temp = new AnswerAB();

					c.getInt( c.getColumnIndex("TestTime"));
					// TestTime is read as an int and turned back into text, so 2015 becomes
					// "2015".
					temp.TestTime =  c.getInt( c.getColumnIndex("TestTime"))+"";
					temp.Number = c.getInt(c.getColumnIndex("Number"));
					temp.Question = c.getString(c.getColumnIndex("Question"));
					temp.AnswerA = c.getString(c.getColumnIndex("AnswerA"));
					temp.AnswerB = c.getString(c.getColumnIndex("AnswerB"));
					temp.AnswerC = c.getString(c.getColumnIndex("AnswerC"));
					temp.AnswerD = c.getString(c.getColumnIndex("AnswerD"));
					temp.Answer = c.getString(c.getColumnIndex("Answer"));
					temp.Sound = c.getString(c.getColumnIndex("Sound"));
					temp.flg = c.getInt(c.getColumnIndex("flg"));
					list.add(i, temp);
					c.moveToNext();
				}
			}
			c.close();
			mDB.close();
		} catch (Exception e) {
			// 出错时返回已读取的结果
		} finally {
			// 关闭打开的资源
			if (c != null) {
				c.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return list;
	}
	
	public ArrayList<TitleInfo> getTitleInfo(String mtestype) {
		// TitleInfo rows whose PackName equals mtestype, ordered by TitleNum. Only TestType,
		// PartType, TitleNum and PackName are copied onto each result.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TitleInfo> list = new ArrayList<TitleInfo>();
		// DISTINCT applies to whole rows here, so it drops only rows that match in every column.
		String sql = "select distinct * from " + TABLE_TITLEINFO + " where "
				+ FIELD_PackName + " = ? order by "  + FIELD_TITLENUM + " asc";
		Cursor c = null;
		try {
			c = mDB.rawQuery(sql, new String[] { String.valueOf(mtestype) });
			if (c.getCount() > 0) {
				c.moveToFirst();
				int rowCount = c.getCount();
				for (int i = 0; i < rowCount; i++) {
					TitleInfo temp = new TitleInfo();
					temp.TestType = c.getInt(c.getColumnIndex(FIELD_TESTTYPE));
					temp.PartType = c.getInt(c.getColumnIndex(FIELD_PARTTYPE));
					temp.TitleNum = c.getInt(c.getColumnIndex(FIELD_TITLENUM));
					temp.PackName = c.getString(c.getColumnIndex(FIELD_PackName));
					list.add(i, temp);
					c.moveToNext();
				}
			}
			c.close();
			mDB.close();
		} catch (Exception e) {
			// 出错时返回已读取的结果
		} finally {
			// 关闭打开的资源
			if (c != null) {
				
				if (!c.isClosed()) {
					c.close();
				}
				
			
			}
			if (mDB != null) {
				if (mDB.isOpen()) {
					mDB.close();
				}
				
			}
		}
		return list;
	}
	
	public ArrayList<String> getTitleByYear(String packname, String mTargetType) {
		// Returns the distinct Sound file names in table mTargetType for one TestTime, ordered by
		// Number. Rows whose Sound is null give null entries.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<String> list = new ArrayList<String>();
		String sql = "select distinct " + FIELD_SOUND + " from "
				+ mTargetType + " where " + FIELD_TESTTIME + " = "
				+packname + " order by "
				+ FIELD_NUMBER + " asc";
		Cursor c = null;
		try {
			c = mDB.rawQuery(sql, null);
			c.getCount();
			if (c.getCount() > 0) {
				c.moveToFirst();
				int rowCount = c.getCount();
				
				for (int i = 0; i < rowCount; i++) {
					list.add(c.getString(c.getColumnIndex(FIELD_SOUND)));
					c.moveToNext();
				}
			}
			c.close();
			mDB.close();
		} catch (Exception e) {
			// 出错时返回已读取的结果
		} finally {
			// 关闭打开的资源
			if (c != null) {
				c.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return list;
	}
	
	public ArrayList<TextSubAB> getTextsByYear(String packname, String mTargetType, int mTargetFlag) {
		// Builds one TextSubAB per question number for an exam time. Each one holds its
		// sub-sentences from getSubTextByTestNum and a single Sound taken from the first of them
		// that has a usable file.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TextSubAB> list = new ArrayList<TextSubAB>();
		// GROUP BY Number collapses the rows to one per Number, so this cursor drives one nested
		// query per question number.
		String sql = "select * from " + mTargetType + " where " + FIELD_TESTTIME
				+ " = " + packname + "  group by "
				+ FIELD_NUMBER;
		Cursor c = null;
		try {
			c = mDB.rawQuery(sql, null);
			if (c.getCount() > 0) {
				c.moveToFirst();

				int rowCount = c.getCount();
				for (int i = 0; i < rowCount; i++) {
					TextSubAB testText = new TextSubAB();
					testText.TestTime = packname;
					testText.Number = c.getInt(c.getColumnIndex(FIELD_NUMBER));
					// The Number is passed as text in the slot named mTargetType, and the table
					// name is passed as mTargetType2. The nested call reopens mDB if it is closed
					// and closes it when it finishes.
					testText.subTexts = getSubTextByTestNum(packname, c.getString(c.getColumnIndex(FIELD_NUMBER)),mTargetType, mTargetFlag);
					Log.d(testText.TestTime, testText.Number + "");

					// 取第一个有音频的小题的音频
					for (SubTextAB subTextAB : testText.subTexts) {
						if (subTextAB.Sound != null && subTextAB.Sound.length() != 0) {

							String strSound = subTextAB.Sound;
							// Only the literal text "null", in any letter case, can reach this
							// point, because empty and null values were already skipped above. It
							// becomes "" and the loop goes on, so a later real file is still
							// used.
							if (TextUtils.isEmpty(strSound)
									|| "null".equalsIgnoreCase(strSound)) {
								testText.Sound = "";
								continue;
							}
							testText.Sound = strSound;
							break;
						}
					}

					list.add(i, testText);
					c.moveToNext();
				}

			}
			c.close();
			mDB.close();
		} catch (Exception e) {
			// 出错时返回已读取的结果
		} finally {
			// 关闭打开的资源
			if (c != null) {
				
				if (!c.isClosed()) {
					c.close();
				}
				
			
			}
			if (mDB != null) {
				if (mDB.isOpen()) {
					mDB.close();
				}
				
			}
		}
		return list;
	}

	
	public ArrayList<AnswerC> getSectionCbyYear(String packname, String mTargetType) {
		// Section C rows for one exam time, sorted by Number. For each row the method also counts
		// how many of the three keywords are filled.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<AnswerC> list = new ArrayList<AnswerC>();
		String sql = "select *  from " + mTargetType + " where TestTime = " +packname+ " order by " +FIELD_NUMBER + " asc";
		Cursor c = null;
		try {
			c = mDB.rawQuery(sql, null);
			c.getCount();
			if (c.getCount() > 0) {
				c.moveToFirst();
				int rowCount = c.getCount();
				for (int i = 0; i < rowCount; i++) {
					AnswerC temp = new AnswerC();
					c.getInt( c.getColumnIndex("TestTime"));
					temp.TestTime =  c.getInt( c.getColumnIndex("TestTime"))+"";
					temp.Number = c.getInt(c.getColumnIndex("Number"));
					temp.Question = c.getString(c.getColumnIndex("Question"));
					temp.Answer = c.getString(c.getColumnIndex("Answer"));
					temp.Sound = c.getString(c.getColumnIndex("Sound"));
					temp.KeyWord1 = c.getString(c.getColumnIndex("KeyWord1"));
					temp.KeyWord2 = c.getString(c.getColumnIndex("KeyWord2"));
					temp.KeyWord3 = c.getString(c.getColumnIndex("KeyWord3"));
					
					/*
					 * 关键词
					 * 
					 * **/
					int count=0;
					if (temp.KeyWord1!=null && temp.KeyWord1.length()!=0) {
						count++;
					}
					if (temp.KeyWord2!=null && temp.KeyWord2.length()!=0) {
						count++;
					}
					if (temp.KeyWord3!=null && temp.KeyWord3.length()!=0) {
						count++;
					}
					temp.KeyWordsCount = count;
					
					
					list.add(i, temp);
					c.moveToNext();
				}
			}
			c.close();
			mDB.close();
		} catch (Exception e) {
			// 出错时返回已读取的结果
		} finally {
			// 关闭打开的资源
			if (c != null) {
				c.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return list;
	}
	
	private ArrayList<SubTextAB> getSubTextByTestNum(String packname, String mTargetType,String mTargetType2,int mTargetFlag) {

		// Sub-sentences for one question number. Despite the parameter names, mTargetType is the
		// Number value and mTargetType2 is the table. Both are placed unquoted in the SQL,
		// together with packname as TestTime.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<SubTextAB> list = new ArrayList<SubTextAB>();
		String sql = "select * from " + mTargetType2 + " where "
				+ FIELD_TESTTIME + " = " + packname + " and "
				+ FIELD_NUMBER + " = " + mTargetType
				+ " order by " + FIELD_NUMBERINDEX + " asc";
		Cursor c = null;
		try {
			c = mDB.rawQuery(sql, null);
			if (c.getCount() > 0) {
				c.moveToFirst();

				int rowCount = c.getCount();
				for (int i = 0; i < rowCount; i++) {
					SubTextAB temp = new SubTextAB();

					temp.NumberIndex = c
							.getInt(c.getColumnIndex(FIELD_NUMBERINDEX));
					temp.Timing = c.getInt(c.getColumnIndex(FIELD_TIMING));
					temp.Sentence = c.getString(c
							.getColumnIndex(FIELD_SENTENCE));
					// This reads column "SentenceCn", while geTexts reads "SentenceCN".
					temp.SentenceCN = c.getString(c.getColumnIndex("SentenceCn"));
					temp.Sound = c.getString(c.getColumnIndex(FIELD_SOUND));
					// Sex is read only when mTargetFlag is 0. For any other flag it keeps the
					// SubTextAB default.
					if (mTargetFlag == 0) {
						temp.Sex = c.getString(c.getColumnIndex(FIELD_SEX));
					}
					list.add(i, temp);
					c.moveToNext();
				}
			}
			c.close();
			mDB.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 关闭打开的资源
			if (c != null) {
				c.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}

		return list;
	}
	public ArrayList<AnswerC> getSectionCByYear(String packname, String mTargetType) {
		// Reads the same columns and computes the same keyword count as getSectionCbyYear, so both
		// names return equal lists for equal arguments.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<AnswerC> list = new ArrayList<AnswerC>();
		String sql = "select *  from " + mTargetType + " where TestTime = " +packname+ " order by " +FIELD_NUMBER + " asc";
		Cursor c = null;
		try {
			c = mDB.rawQuery(sql, null);
			c.getCount();
			if (c.getCount() > 0) {
				c.moveToFirst();
				int rowCount = c.getCount();
				for (int i = 0; i < rowCount; i++) {
					AnswerC temp = new AnswerC();
					c.getInt( c.getColumnIndex("TestTime"));
					temp.TestTime =  c.getInt( c.getColumnIndex("TestTime"))+"";
					temp.Number = c.getInt(c.getColumnIndex("Number"));
					temp.Question = c.getString(c.getColumnIndex("Question"));
					temp.Answer = c.getString(c.getColumnIndex("Answer"));
					temp.Sound = c.getString(c.getColumnIndex("Sound"));
					temp.KeyWord1 = c.getString(c.getColumnIndex("KeyWord1"));
					temp.KeyWord2 = c.getString(c.getColumnIndex("KeyWord2"));
					temp.KeyWord3 = c.getString(c.getColumnIndex("KeyWord3"));
					
					
					/*
					 * 关键词
					 * 
					 * **/
					int count=0;
					if (temp.KeyWord1!=null && temp.KeyWord1.length()!=0) {
						count++;
					}
					if (temp.KeyWord2!=null && temp.KeyWord2.length()!=0) {
						count++;
					}
					if (temp.KeyWord3!=null && temp.KeyWord3.length()!=0) {
						count++;
					}
					temp.KeyWordsCount = count;
					
					
					list.add(i, temp);
					c.moveToNext();
				}
			}
			c.close();
			mDB.close();
		} catch (Exception e) {
			// 出错时返回已读取的结果
		} finally {
			// 关闭打开的资源
			if (c != null) {
				c.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return list;
	}
	public ArrayList<TextC> getTextCsByYear(String packname, String mTargetType) {
		// One TextC per distinct Number for an exam time, in ascending order. Each one is filled
		// with its sub-sentences by a nested getSubTextCbyTestNum call.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TextC> list = new ArrayList<TextC>();
		String sql = "select distinct " +FIELD_NUMBER + " from " + mTargetType + " where TestTime = " +packname+ " order by " +FIELD_NUMBER + " asc";
		Cursor c = null;
		try {
			c = mDB.rawQuery(sql, null);
			if (c.getCount() > 0) {
				c.moveToFirst();
				int rowCount = c.getCount();
				for (int i = 0; i < rowCount; i++) {
					TextC temp = new TextC();
					temp.TestTime = packname;
					temp.Number = c.getInt(c.getColumnIndex(FIELD_NUMBER));
					// The Number is read as text to build the nested query. That query uses the
					// same mDB field and closes it when it finishes.
					temp.subTextCs = getSubTextCbyTestNum(packname, c.getString(c.getColumnIndex(FIELD_NUMBER)), mTargetType);
					list.add(i, temp);
					c.moveToNext();
				}
			}
			c.close();
			mDB.close();
		} catch (Exception e) {
			// 出错时返回已读取的结果
		} finally {
			// 关闭打开的资源
			if (c != null) {
				c.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return list;
	}
	/**
	 * Flattens all sub-sentences of ts into one list of strings in order. ts.get(i) is paired with
	 * as.get(i), so both lists must be aligned by index; the loop uses no element of as past
	 * ts.size() - 1.
	 */
	public ArrayList<String> getQuestionCsByYear(String packname, String mTargetType,ArrayList<TextC> ts,ArrayList<AnswerC> as) {
		ArrayList<String> list = new ArrayList<String>();
		// 需要停顿的小题用对应大题的题目，其余用小题原文
		for (int i = 0; i < ts.size(); i++) {
			for (int j = 0; j < ts.get(i).subTextCs.size(); j++) {
				// A sub-sentence with Qwords above 0 contributes its section's Question, and any
				// other contributes its own Sentence. For example, if ts[0] has Qwords 0 and 1 and
				// ts[1] has 0, the result is ts[0] sentence 1, as[0].Question, then ts[1] sentence
				// 1.
				if (ts.get(i).subTextCs.get(j).Qwords>0) {
					
					list.add(as.get(i).Question);
				}else {
					list.add(ts.get(i).subTextCs.get(j).Sentence);
				}
			}
			
		}
		
		return list;
	}
	
	private ArrayList<SubTextC> getSubTextCbyTestNum(String packname, String mTargetType,String mTargetType2) {

		// Sub-sentences for one section C question number, in NumberIndex order. As in
		// getSubTextByTestNum, mTargetType carries the Number and mTargetType2 the table, both
		// unquoted in the SQL.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<SubTextC> list = new ArrayList<SubTextC>();
		String sql = "select * from " + mTargetType2 + " where "+ FIELD_TESTTIME + " = " + packname + " and "
				+ FIELD_NUMBER + " = " + mTargetType+ " order by " + FIELD_NUMBERINDEX + " asc";
		Cursor c = null;
		try {
			c = mDB.rawQuery(sql, null);//执行查询
			if (c.getCount() > 0) {
				c.moveToFirst();

				int rowCount = c.getCount();
				for (int i = 0; i < rowCount; i++) {
					SubTextC temp = new SubTextC();

					temp.NumberIndex = c.getInt(c.getColumnIndex(FIELD_NUMBERINDEX));
					// Three timing columns are copied as integers alongside the sentence.
					temp.Timing1 = c.getInt(c.getColumnIndex(FIELD_TIMING1));
					temp.Timing2 = c.getInt(c.getColumnIndex(FIELD_TIMING2));
					temp.Timing3 = c.getInt(c.getColumnIndex(FIELD_TIMING3));
					temp.Sentence = c.getString(c.getColumnIndex(FIELD_SENTENCE));
					// Qwords is the value that getQuestionCsByYear tests to choose between the
					// section question and this sentence.
					temp.Qwords = c.getInt(c.getColumnIndex(FIELD_QWORDS));
					
					list.add(i, temp);
					c.moveToNext();
				}
			}
			c.close();
			mDB.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 关闭打开的资源
			if (c != null) {
				c.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}

		return list;
	}
	
//完型填空
	//1.完型 problem
	public RFillInBlank getfllanswerinblank(String year){

		// Fill-in-blank passage for one year, with the year added to the SQL unquoted.
		// getfllinblank runs the same query with year as a bound argument.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		RFillInBlank RFillInBlank = new RFillInBlank();

		String sql = "select * from fillinblank where year="+year;
		Cursor c = null;
		try {
			c = mDB.rawQuery(sql, null);
			if (c.getCount() > 0) {
				c.moveToFirst();
				int rowCount = c.getCount();
				// Each row overwrites the same four fields, so when several rows match, the last
				// row read is the one returned.
				for (int i = 0; i < rowCount; i++) {
					
					RFillInBlank.year=(c.getString(c.getColumnIndex("year"))) ;
					RFillInBlank.title = (c.getString(c.getColumnIndex("title"))) ;
					RFillInBlank.original = (c.getString(c.getColumnIndex("original"))) ;
					RFillInBlank.translation = (c.getString(c.getColumnIndex("translation"))) ;
					
					c.moveToNext();
				}
			}
			c.close();
			mDB.close();
		} catch (Exception e) {
			// 出错时返回已读取的结果
		} finally {
			// 关闭打开的资源
			if (c != null) {
				c.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}

		// The method never returns null. When no row matches or the query fails, the result is a
		// new RFillInBlank whose fields keep their defaults.
		return RFillInBlank;
	}
	
	
	public RFillInBlank getfllinblank(String year){


		// Same as getfllanswerinblank, but year is bound as a string parameter, so the comparison
		// with the year column follows SQLite's rules for a text value.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		RFillInBlank RFillInBlank = new RFillInBlank();

		String sql = "select * from fillinblank where year=?";
		Cursor c = null;
		try {
			c = mDB.rawQuery(sql, new String[] { String.valueOf(year) });
			if (c.getCount() > 0) {
				c.moveToFirst();
				int rowCount = c.getCount();
				for (int i = 0; i < rowCount; i++) {
					
					RFillInBlank.year=(c.getString(c.getColumnIndex("year"))) ;
					RFillInBlank.title = (c.getString(c.getColumnIndex("title"))) ;
					RFillInBlank.original = (c.getString(c.getColumnIndex("original"))) ;
					RFillInBlank.translation = (c.getString(c.getColumnIndex("translation"))) ;
					
					c.moveToNext();
				}
			}
			c.close();
			mDB.close();
		} catch (Exception e) {
			// 出错时返回已读取的结果
		} finally {
			// 关闭打开的资源
			if (c != null) {
				c.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}

		return RFillInBlank;
	}
	
	//2.选词 answerin
	
	
	public ArrayList<Answer> getFillAnswers(String mTitle) {
		// Fill answers from the FAnswer table for one title, in QuesIndex order. Unlike
		// getAnswers, this also reads AnswerExplain.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<Answer> list = new ArrayList<Answer>();
		String sql = "select * from FAnswer where " +FIELD_TITLENUM + "=? order by QuesIndex asc";
		Cursor c = null;
		try {
			c = mDB.rawQuery(sql, new String[] { String.valueOf(mTitle) });
			if (c.getCount() > 0) {
				c.moveToFirst();
				int rowCount = c.getCount();
				for (int i = 0; i < rowCount; i++) {
					Answer temp = new Answer();
					temp.Answer = c.getString(c.getColumnIndex(FIELD_ANSWER));
					temp.AnswerNum = c.getInt(c.getColumnIndex(FIELD_ANSWERNUM));
					temp.AnswerText = c.getString(c.getColumnIndex(FIELD_ANSWERTEXT));
					temp.IsSingle = c.getInt(c.getColumnIndex(FIELD_ISSINGLE));
					temp.QuesImage = c.getString(c.getColumnIndex(FIELD_QUESIMAGE));
					temp.QuesText = c.getString(c.getColumnIndex(FIELD_QUESTEXT));
					
					temp.QuesIndex = c.getInt(c.getColumnIndex(FIELD_QUESINDEX));
					
					temp.Sound =  c.getString(c.getColumnIndex(FIELD_SOUNDA));
					temp.AnswerExplain = c.getString(c.getColumnIndex("AnswerExplain"));
					temp.TitleNum= c.getInt(c.getColumnIndex(FIELD_TITLENUM));
		
					list.add(i, temp);
					c.moveToNext();
				}
			}
			c.close();
			mDB.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 关闭打开的资源
			if (c != null) {
				
				if (!c.isClosed()) {
					c.close();
				}
				
			
			}
			if (mDB != null) {
				if (mDB.isOpen()) {
					mDB.close();
					
				}
				
			}
		}
		return list;
	}
 
	//3.段落匹配
	public RFillInBlank getMatching(String year){
			
			// Matching passage for one year from the paragraphmatching table. It reuses
			// RFillInBlank with the same four columns, and the last matching row wins.
			if (!mDB.isOpen()) {
				mDB = openDatabase();
			}
			RFillInBlank RFillInBlank = new RFillInBlank();

			String sql = "select * from paragraphmatching where year=?";
			Cursor c = null;
			try {
				c = mDB.rawQuery(sql, new String[] { String.valueOf(year) });
				if (c.getCount() > 0) {
					c.moveToFirst();
					int rowCount = c.getCount();
					for (int i = 0; i < rowCount; i++) {
						
						RFillInBlank.year=(c.getString(c.getColumnIndex("year"))) ;
						RFillInBlank.title = (c.getString(c.getColumnIndex("title"))) ;
						RFillInBlank.original = (c.getString(c.getColumnIndex("original"))) ;
						RFillInBlank.translation = (c.getString(c.getColumnIndex("translation"))) ;
						
						
						c.moveToNext();
					}
				}
				c.close();
				mDB.close();
			} catch (Exception e) {
				// 出错时返回已读取的结果
			} finally {
				// 关闭打开的资源
				if (c != null) {
					c.close();
				}
				if (mDB != null) {
					mDB.close();
				}
			}
	 
			return RFillInBlank;
		}
		
		
		/**
		 * Matching answers from the NAnswer table for one title, in QuesIndex order. The fields
		 * read are the same as in getFillAnswers, including AnswerExplain.
		 */
		public ArrayList<Answer> getMatchingAnswers(String mTitle) {
			if (!mDB.isOpen()) {
				mDB = openDatabase();
			}
			ArrayList<Answer> list = new ArrayList<Answer>();
			String sql = "select * from NAnswer where " +FIELD_TITLENUM + "=? order by QuesIndex asc";
			Cursor c = null;
			try {
				c = mDB.rawQuery(sql, new String[] { String.valueOf(mTitle) });
				if (c.getCount() > 0) {
					c.moveToFirst();
					int rowCount = c.getCount();
					for (int i = 0; i < rowCount; i++) {
						Answer temp = new Answer();
						temp.Answer = c.getString(c.getColumnIndex(FIELD_ANSWER));
						temp.AnswerNum = c.getInt(c.getColumnIndex(FIELD_ANSWERNUM));
						temp.AnswerText = c.getString(c.getColumnIndex(FIELD_ANSWERTEXT));
						temp.IsSingle = c.getInt(c.getColumnIndex(FIELD_ISSINGLE));
						temp.QuesImage = c.getString(c.getColumnIndex(FIELD_QUESIMAGE));
						temp.QuesText = c.getString(c.getColumnIndex(FIELD_QUESTEXT));
						
						temp.QuesIndex = c.getInt(c.getColumnIndex(FIELD_QUESINDEX));
						
						temp.Sound =  c.getString(c.getColumnIndex(FIELD_SOUNDA));
						temp.AnswerExplain = c.getString(c.getColumnIndex("AnswerExplain"));
						temp.TitleNum= c.getInt(c.getColumnIndex(FIELD_TITLENUM));
			
						list.add(i, temp);
						c.moveToNext();
					}
				}
				c.close();
				mDB.close();
			} catch (Exception e) {
				// Errors are printed, and the list built so far is still returned after finally
				// closes the cursor and database.
				e.printStackTrace();
			} finally {
				// 关闭打开的资源
				if (c != null) {
					
					if (!c.isClosed()) {
						c.close();
					}
					
				
				}
				if (mDB != null) {
					if (mDB.isOpen()) {
						mDB.close();
					}
					
				}
			}
			return list;
		}
	
	

}
