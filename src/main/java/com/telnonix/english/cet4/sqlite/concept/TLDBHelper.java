/*
 * Reads test material from a SQLite database file under TLDBManager.DB_PATH and turns its rows
 * into entity lists: test titles, questions and answers, explanations, sentence texts with
 * timings, and sound paths. Each query reopens the shared connection mDB if it is closed. It then
 * runs one SQL statement built by concatenating a test time and a table name, walks the cursor
 * into a list, and closes both cursor and connection, so each call leaves mDB closed for the next
 * one to reopen. Passage texts are built in two levels: a per-test query lists passage Numbers,
 * and a private helper loads each passage's sentence rows by NumberIndex. Errors are caught inside
 * each method, which returns the rows collected before the failure.
 */
package com.telnonix.english.cet4.sqlite.concept;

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
     * Callers can pass these table names back as the section_table or table argument. Of the
     * methods here, only getYears and getTestYears name a table directly, using TABLE_ANSWERA4 and
     * TABLE_TEST_ANSWERA4.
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
     * Column names used to build WHERE and ORDER BY clauses and to look up cursor columns. Several
     * reads below use literal names such as "Number", "Sound", "SentenceCn" and "flg" instead.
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
     * Every query method shares this handle. Each reopens it when isOpen() is false and closes it
     * before returning, and that includes the private helpers that run while an outer query's
     * cursor is still being walked.
     */
    private SQLiteDatabase mDB = null;
    private Context mContext = null;
    
    /**
     * The database is opened at once, so openOrCreateDatabase creates the file if it is absent;
     * the context is only stored.
     */
    public TLDBHelper(Context context){
        mContext = context;
        mDB = openDatabase();
    }
    
    /**
     * Returns a new handle each time it is called; callers assign it to mDB in place of the closed
     * one. The null cursor factory gives the default cursors.
     */
    private SQLiteDatabase openDatabase(){
        return SQLiteDatabase.openOrCreateDatabase(
                TLDBManager.DB_PATH + "/ring379", null);
    }
    
    /**
     * Builds one TestInfo per distinct TestTime in the answer table, newest first. Every entry
     * gets isTest false, type "test", Progress -1 and both download flags false.
     */
    public ArrayList<TestInfo> getYears() {
        if (!mDB.isOpen()) {
            mDB = openDatabase();
        }
        ArrayList<TestInfo> titles = new ArrayList<TestInfo>();

        String sql = "select distinct " + FIELD_TESTTIME + " from "
                + TABLE_ANSWERA4 + " order by " + FIELD_TESTTIME + " desc";

        Cursor c = null;
        try {
            c = mDB.rawQuery(sql, null);
            // An empty result skips the loop, and an empty list is returned once the database is
            // closed.
            if (c.getCount() > 0) {
                c.moveToFirst();
                int count = c.getCount();
                for (int i = 0; i < count; i++) {
                    TestInfo title = new TestInfo();
                    // A six-character TestTime is split into year and month, e.g. 200612 gives
                    // 2006年12月. Seven characters add a set number, e.g. 2006121 gives 2006年12月第1套.
                    // Any other length leaves title.year unassigned, but the entry is still added.
                    if (c.getString(0).length() == 6){
                        title.year = c.getString(0).substring(0, 4) + "年"
                                + c.getString(0).substring(4) + "月";                        
                    } else if (c.getString(0).length() == 7) {
                        title.year = c.getString(0).substring(0, 4) + "年"
                                + c.getString(0).substring(4, 6) + "月第"
                                + c.getString(0).substring(6)+"套";
                    }
                    title.Progress = -1;
                    title.isDownloading = false;
                    title.isWaiting = false;
                    title.isTest = false;
                    title.type = "test";
                    titles.add(title);
                    c.moveToNext();
                }
            }

            c.close();
            mDB.close();
        } catch (Exception e) {
            if (c != null) {
                c.close();
            }
            if (mDB != null) {
                mDB.close();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            if (mDB != null) {
                mDB.close();
            }
        }
        return titles;           
    }
  
    
    /**
     * Lists test sets from the newtype answer table, each flagged isTest, with 星火版 sets placed
     * before the regular ones.
     */
    public ArrayList<TestInfo> getTestYears() {
        if (!mDB.isOpen()) {
            mDB = openDatabase();
        }
        ArrayList<TestInfo> titles = new ArrayList<TestInfo>();
        ArrayList<TestInfo> oldtitles = new ArrayList<TestInfo>();
        ArrayList<TestInfo> xinghuoTitles = new ArrayList<TestInfo>();

        // Ascending order matters here: regular sets keep it as read, and 星火版 sets are reversed
        // below to run in descending order.
        String sql = "select distinct " + FIELD_TESTTIME + " from "
                + TABLE_TEST_ANSWERA4 + " order by " + FIELD_TESTTIME + " asc";

        Cursor c = null;
        try {
            c = mDB.rawQuery(sql, null);
            int sizes = c.getCount();
            if (c.getCount() > 0) {
                c.moveToFirst();
                int count = c.getCount();
                
                for (int i = 0; i < count; i++) {
                    TestInfo title = new TestInfo();
                    title.isTest = true;
                    title.type = "test";
                    title.Progress = -1;
                    title.isDownloading = false;
                    title.isWaiting = false;
                    // Seven characters give a regular set, e.g. 2013061 gives 2013年06月第1套. Nine or
                    // ten characters keep everything after the sixth as the set number with the
                    // 星火版 suffix, e.g. 201306012 gives 2013年06月第012套星火版. A title of any other
                    // length is added to neither list, so it is dropped.
                    if (c.getString(0).length() == 7){
                        title.year = c.getString(0).substring(0, 4) + "年"
                                + c.getString(0).substring(4, 6) + "月第"
                                + (c.getString(0).substring(6)) + "套";                        
                        oldtitles.add(title);
                    } else if (c.getString(0).length() == 9) {
                        title.year = c.getString(0).substring(0, 4) + "年"
                                + c.getString(0).substring(4, 6) + "月第"
                                + (c.getString(0).substring(6)) + "套星火版";
                        xinghuoTitles.add(title);
                    } else if (c.getString(0).length() == 10) {
                        title.year = c.getString(0).substring(0, 4) + "年"
                                + c.getString(0).substring(4, 6) + "月第"
                                + (c.getString(0).substring(6)) + "套星火版";
                        xinghuoTitles.add(title);
                    }                                       
                    c.moveToNext();
                }
            }
            
            // 星火版 sets first, in reverse (newest first), followed by the regular sets
            for (int i = 0 ; i < xinghuoTitles.size(); i ++){
                titles.add(xinghuoTitles.get(xinghuoTitles.size() - i - 1));
            }
            
            // oldtitles is appended without reversal, so regular sets follow in ascending TestTime
            // order.
            titles.addAll(oldtitles);
            
            c.close();
            mDB.close();
        } catch (Exception e) {
            if (c != null) {
                c.close();
            }
            if (mDB != null) {
                mDB.close();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            if (mDB != null) {
                mDB.close();
            }
        }
        return titles;           
    }
    
    /**
     * Loads every question row of one test time from the given table in Number order into AnswerAB
     * objects. Each holds the four options, the answer, the sound path and the flg column.
     */
    public ArrayList<AnswerAB> getSectionAByYear(String year, String section_table) {
        if (!mDB.isOpen()) {
            mDB = openDatabase();
        }
        ArrayList<AnswerAB> answers = new ArrayList<AnswerAB>();
        // year and section_table are inserted into the SQL as written, so year must be a bare
        // numeric TestTime such as 200612 and section_table an existing table. An empty year makes
        // the statement fail, and the catch then returns an empty list.
        String sql = "select *  from " + section_table + " where "
                + FIELD_TESTTIME + " = " + year + " order by " + FIELD_NUMBER
                + " asc";
        Cursor c = null;
        try {
            c = mDB.rawQuery(sql, null);
            int count = c.getCount();
            if (c.getCount() > 0) {
                c.moveToFirst();
                for (int i = 0; i < c.getCount(); i++) {
                    AnswerAB tAnswer = new AnswerAB();
                    int year1 = c.getInt(c.getColumnIndex(FIELD_TESTTIME));
                    // TestTime is read through getInt, so stored values must fit in a Java int; a
                    // ten-digit time such as 2013060123 still lies below 2147483647.
                    tAnswer.TestTime = Integer.toString(c.getInt(c
                            .getColumnIndex(FIELD_TESTTIME)));
                    tAnswer.Number = c.getInt(c.getColumnIndex(FIELD_NUMBER));
                    tAnswer.Question = c.getString(c
                            .getColumnIndex(FIELD_QUESTION));
                    tAnswer.AnswerA = c.getString(c
                            .getColumnIndex(FIELD_ANSWERA));
                    tAnswer.AnswerB = c.getString(c
                            .getColumnIndex(FIELD_ANSWERB));
                    tAnswer.AnswerC = c.getString(c
                            .getColumnIndex(FIELD_ANSWERC));
                    tAnswer.AnswerD = c.getString(c
                            .getColumnIndex(FIELD_ANSWERD));
                    tAnswer.Answer = c.getString(c.getColumnIndex(FIELD_ANSWER));
                    tAnswer.Sound = c.getString(c.getColumnIndex(FIELD_SOUND));
                    tAnswer.flg = c.getInt(c.getColumnIndex("flg"));
                    // add(i, ...) appends, because i equals the list's current size on every pass;
                    // the same holds for the other loops in this class.
                    answers.add(i, tAnswer);
                    c.moveToNext();
                }
            }

            c.close();
            mDB.close();
        } catch (Exception e) {
            if (c != null) {
                c.close();
            }
            if (mDB != null) {
                mDB.close();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            if (mDB != null) {
                mDB.close();
            }
        }
        return answers;
    }
    
    /**
     * Returns the distinct sound paths of one test time, skipping null values and any without
     * ".mp3". An empty list means either nothing qualified or the query failed.
     */
    public ArrayList<String> getTitleByYear(String year, String section_table) {
        if (!mDB.isOpen()) {
            mDB = openDatabase();
        }
        ArrayList<String> answers = new ArrayList<String>();
        String sql = "select distinct Sound from " + section_table + " where "
                + FIELD_TESTTIME + " = " + year + " order by " + FIELD_NUMBER
                + " asc";
        Cursor c = null;
        try {
            c = mDB.rawQuery(sql, null);
            int count = c.getCount();
            if (c.getCount() > 0) {
                c.moveToFirst();
                for (int i = 0; i < c.getCount(); i++) {
                    String tAnswer = c.getString(c.getColumnIndex("Sound"));
                    // only keep entries that point to an mp3 file
                    if (!(null == tAnswer) && tAnswer.contains(".mp3")) {
                        answers.add(tAnswer);
                    }
                    c.moveToNext();
                }
            }

            c.close();
            mDB.close();
        } catch (Exception e) {
            if (c != null) {
                c.close();
            }
            if (mDB != null) {
                mDB.close();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            if (mDB != null) {
                mDB.close();
            }
        }
        return answers;           
    }
    
    /**
     * Runs the same query as getTitleByYear but keeps every distinct Sound value, including null
     * and non-mp3 entries, so its list can be longer for the same test.
     */
    public ArrayList<String> getTestTitleByYear(String year, String section_table) {
        if (!mDB.isOpen()) {
            mDB = openDatabase();
        }
        ArrayList<String> answers = new ArrayList<String>();
        String sql = "select distinct Sound from " + section_table + " where "
                + FIELD_TESTTIME + " = " + year + " order by " + FIELD_NUMBER
                + " asc";
        Cursor c = null;
        try {
            c = mDB.rawQuery(sql, null);
            int count = c.getCount();
            if (c.getCount() > 0) {
                c.moveToFirst();
                for (int i = 0; i < c.getCount(); i++) {
                    answers.add(c.getString(c.getColumnIndex("Sound")));
                    c.moveToNext();
                }
            }

            c.close();
            mDB.close();
        } catch (Exception e) {
            if (c != null) {
                c.close();
            }
            if (mDB != null) {
                mDB.close();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            if (mDB != null) {
                mDB.close();
            }
        }
        return answers;           
    }
    
    /**
     * Loads per-question explanation rows (keys, explanation, knowledge) for one test time in
     * Number order. The year and table go into the SQL unquoted, as in getSectionAByYear.
     */
    public ArrayList<Explain> getExplains(String year, String section_table, int mode) {
        if (!mDB.isOpen()) {
            mDB = openDatabase();
        }
        ArrayList<Explain> Explains = new ArrayList<Explain>();
        String sql = "select *  from " + section_table + " where "
                + FIELD_TESTTIME + " = " + year + " order by " + FIELD_NUMBER
                + " asc";
        Cursor c = null;
        try {
            c = mDB.rawQuery(sql, null);
            int count = c.getCount();
            if (c.getCount() > 0) {
                c.moveToFirst();
                for (int i = 0; i < c.getCount(); i++) {
                    Explain tExplain = new Explain();
                    int year1 = c.getInt(c.getColumnIndex(FIELD_TESTTIME));
                    tExplain.TestTime = Integer.toString(c.getInt(c
                            .getColumnIndex(FIELD_TESTTIME)));
                    tExplain.Number = c.getInt(c.getColumnIndex(FIELD_NUMBER));
                    tExplain.Keys = c.getString(c.getColumnIndex(FIELD_KEYS));
                    tExplain.Explain = c.getString(c.getColumnIndex(FIELD_EXPLAIN));
                    tExplain.Knowledge = c.getString(c
                            .getColumnIndex(FIELD_KNOWLEDGE));
                    
                    Explains.add(i, tExplain);
                    c.moveToNext();
                }
            }

            c.close();
            mDB.close();
        } catch (Exception e) {
            if (c != null) {
                c.close();
            }
            if (mDB != null) {
                mDB.close();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            if (mDB != null) {
                mDB.close();
            }
        }
        return Explains;
    }
    
    /**
     * Builds one TextAB per passage Number of a section table, each holding its sentence rows and
     * the first usable sound path among them.
     */
    public ArrayList<TextAB> getNewTypeTextsByYear(String year, String section_table, int type){
        if (!mDB.isOpen()) {
            mDB = openDatabase();
        }
        ArrayList<TextAB> texts = new ArrayList<TextAB>();
        // group by Number collapses each passage to one row, and order by min(NumberIndex) sorts
        // passages by their earliest sentence index. For example, Number 2 starting at index 1
        // comes before Number 1 starting at index 5.
        String sql = "select * from " + section_table + " where TestTime = "
                + year + "  group by Number order by min(" + FIELD_NUMBERINDEX + ")";
        Cursor c = null;
        try {
            c = mDB.rawQuery(sql, null);
            if (c.getCount() > 0) {
                c.moveToFirst();
                int count = c.getCount();
                for (int i = 0; i < count; i++) {
                    TextAB text = new TextAB();
                    text.TestTime = year;
                    // Number is read from the grouped row and passed as text to
                    // getSubTextByTestNum. That helper runs its own query on mDB and closes it on
                    // return, and the next helper call reopens it through its isOpen check.
                    text.Number = c.getInt(c.getColumnIndex("Number"));
                    // Rows are grouped by Number, so each Number yields one TextAB, which holds the
                    // full sub text list for that Number.
                    text.subTexts = getSubTextByTestNum(year,
                            c.getString(c.getColumnIndex("Number")),
                            section_table, type);
                    // use the first sub text that carries a sound path
                    for (Text subText:text.subTexts){
                        // Null and empty paths are already skipped by this test, so the check
                        // below only turns the literal text "null" into "". Such an entry sets
                        // text.Sound empty and the search goes on to later sub texts. If no sub
                        // text has a path, text.Sound is never assigned.
                        if (subText.Sound != null && subText.Sound.length() != 0){
                            String soundPath = subText.Sound;
                            if(TextUtils.isEmpty(soundPath) || "null".equalsIgnoreCase(soundPath)) {
                                text.Sound = "";
                                continue;
                            }                         
                            
                            text.Sound = soundPath;
                            
                            break;
                        }
                    }
                    texts.add(i, text);
                    c.moveToNext();
                }
            }
            c.close();
            mDB.close();

        } catch (Exception e) {
            if (c != null) {
                c.close();
            }
            if (mDB != null) {
                mDB.close();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            if (mDB != null) {
                mDB.close();
            }
        }
        return texts;     
    }
    
    /**
     * Does the same as getNewTypeTextsByYear, except that the grouped query has no ORDER BY, so
     * passage order is whatever SQLite returns for the GROUP BY.
     */
    public ArrayList<TextAB> getTextsByYear(String year, String section_table, int type){
        if (!mDB.isOpen()) {
            mDB = openDatabase();
        }
        ArrayList<TextAB> texts = new ArrayList<TextAB>();
        String sql = "select * from " + section_table + " where TestTime = "
                + year + "  group by Number";
        Cursor c = null;
        try {
            c = mDB.rawQuery(sql, null);
            if (c.getCount() > 0) {
                c.moveToFirst();
                int count = c.getCount();
                for (int i = 0; i < count; i++) {
                    TextAB text = new TextAB();
                    text.TestTime = year;
                    text.Number = c.getInt(c.getColumnIndex("Number"));
                    // Each passage issues one more query, so a test with N passages runs N+1
                    // statements in all.
                    text.subTexts = getSubTextByTestNum(year,
                            c.getString(c.getColumnIndex("Number")),
                            section_table, type);
                    // use the first sub text that carries a sound path
                    for (Text subText:text.subTexts){
                        // Same rule as getNewTypeTextsByYear: a literal "null" path yields "" and
                        // the search goes on.
                        if (subText.Sound != null && subText.Sound.length() != 0){
                            String soundPath = subText.Sound;
                            if(TextUtils.isEmpty(soundPath) || "null".equalsIgnoreCase(soundPath)) {
                                text.Sound = "";
                                continue;
                            }                         
                            
                            text.Sound = soundPath;
                            
                            break;
                        }
                    }
                    texts.add(i, text);
                    c.moveToNext();
                }
            }
            c.close();
            mDB.close();

        } catch (Exception e) {
            if (c != null) {
                c.close();
            }
            if (mDB != null) {
                mDB.close();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            if (mDB != null) {
                mDB.close();
            }
        }
        return texts;
    }

    /**
     * Loads the sentence rows of one passage (TestTime plus Number) ordered by NumberIndex. Only
     * type 0 reads the Sex column; for any other type Sex is left unassigned. It closes mDB when
     * done, even when called from inside another query.
     */
    private ArrayList<Text> getSubTextByTestNum(String year, String Number,
            String section_table, int type) {
        if (!mDB.isOpen()) {
            mDB = openDatabase();
        }
        ArrayList<Text> texts = new ArrayList<Text>();
        // Number arrives as the text read from the outer cursor and is inserted unquoted, like
        // year.
        String sql = "select * from " + section_table + " where TestTime = "
                + year + " and Number = " + Number
                + " order by NumberIndex asc";
        Cursor c = null;
        try {
            c = mDB.rawQuery(sql, null);
            if (c.getCount() > 0) {
                c.moveToFirst();
                int count = c.getCount();
                for (int i = 0; i < count; i++) {
                    Text text = new Text();
                    text.TitleTime = year;
                    text.Number = c.getInt(c.getColumnIndex("Number"));
                    text.NumberIndex = c.getInt(c.getColumnIndex("NumberIndex"));
                    text.Timing = c.getInt(c.getColumnIndex("Timing"));
                    text.Sentence = c.getString(c.getColumnIndex("Sentence"));
                    // This column is read by its literal name SentenceCn; no FIELD_ constant
                    // covers it.
                    text.SentenceCN = c.getString(c.getColumnIndex("SentenceCn"));                    
                    text.Sound = c.getString(c.getColumnIndex("Sound"));
                    if(type == 0) {
                        text.Sex = c.getString(c.getColumnIndex("Sex"));
                    }
                    texts.add(i, text);
                    c.moveToNext();
                }
            }
            c.close();
            mDB.close();

        } catch (Exception e) {
            // This helper also prints the stack trace before returning the rows gathered so far,
            // so the caller's subTexts may be partial or empty.
            e.printStackTrace();
            if (c != null) {
                c.close();
            }
            if (mDB != null) {
                mDB.close();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            if (mDB != null) {
                mDB.close();
            }
        }
        return texts;   
    }
    
    /**
     * Loads section C answers for one test time in Number order, with up to three keywords and a
     * count of the non-empty ones.
     */
    public ArrayList<AnswerC> getSectionCbyYear(String year, String table) {
        if (!mDB.isOpen()) {
            mDB = openDatabase();
        }
        ArrayList<AnswerC> answers = new ArrayList<AnswerC>();
        String sql = "select *  from " + table + " where "
                + FIELD_TESTTIME + " = " + year + " order by " + FIELD_NUMBER
                + " asc";
        Cursor c = null;
        try {
            c = mDB.rawQuery(sql, null);
            int count = c.getCount();
            if (c.getCount() > 0) {
                c.moveToFirst();
                for (int i = 0; i < c.getCount(); i++) {
                    AnswerC tAnswer = new AnswerC();
                    int year1 = c.getInt(c.getColumnIndex(FIELD_TESTTIME));
                    tAnswer.TestTime = Integer.toString(c.getInt(c
                            .getColumnIndex(FIELD_TESTTIME)));
                    tAnswer.Number = c.getInt(c.getColumnIndex(FIELD_NUMBER));
                    tAnswer.Question = c.getString(c
                            .getColumnIndex(FIELD_QUESTION));
                    tAnswer.Answer = c.getString(c
                            .getColumnIndex(FIELD_ANSWER));
                    tAnswer.Sound = c.getString(c.getColumnIndex(FIELD_SOUND));
                    tAnswer.KeyWord1 = c.getString(c.getColumnIndex(FIELD_KEYWORD1));
                    tAnswer.KeyWord2 = c.getString(c.getColumnIndex(FIELD_KEYWORD2));
                    tAnswer.KeyWord3 = c.getString(c.getColumnIndex(FIELD_KEYWORD3));
                    
                    // KeyWordsCount counts keywords that are neither null nor empty, so it ranges
                    // from 0 to 3. For example, KeyWord1 "x", KeyWord2 "" and KeyWord3 null give
                    // 1.
                    int keywordsCounts = 0;
                    if(tAnswer.KeyWord1 != null && tAnswer.KeyWord1.length() != 0) {
                        keywordsCounts++;
                    }
                    if(tAnswer.KeyWord2 != null && tAnswer.KeyWord2.length() != 0) {
                        keywordsCounts++;
                    }
                    if(tAnswer.KeyWord3 != null && tAnswer.KeyWord3.length() != 0) {
                        keywordsCounts++;
                    }
                    
                    tAnswer.KeyWordsCount = keywordsCounts;
                    
                    answers.add(i, tAnswer);
                    c.moveToNext();
                }
            }

            c.close();
            mDB.close();
        } catch (Exception e) {
            if (c != null) {
                c.close();
            }
            if (mDB != null) {
                mDB.close();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            if (mDB != null) {
                mDB.close();
            }
        }
        return answers;
    }

    /**
     * Has the same body as getSectionCbyYear, differing only in the capital B of its name, so both
     * return identical lists for the same arguments.
     */
    public ArrayList<AnswerC> getSectionCByYear(String year, String table) {
        if (!mDB.isOpen()) {
            mDB = openDatabase();
        }
        ArrayList<AnswerC> answers = new ArrayList<AnswerC>();
        String sql = "select *  from " + table + " where "
                + FIELD_TESTTIME + " = " + year + " order by " + FIELD_NUMBER
                + " asc";
        Cursor c = null;
        try {
            c = mDB.rawQuery(sql, null);
            int count = c.getCount();
            if (c.getCount() > 0) {
                c.moveToFirst();
                for (int i = 0; i < c.getCount(); i++) {
                    AnswerC tAnswer = new AnswerC();
                    int year1 = c.getInt(c.getColumnIndex(FIELD_TESTTIME));
                    tAnswer.TestTime = Integer.toString(c.getInt(c
                            .getColumnIndex(FIELD_TESTTIME)));
                    tAnswer.Number = c.getInt(c.getColumnIndex(FIELD_NUMBER));
                    tAnswer.Question = c.getString(c
                            .getColumnIndex(FIELD_QUESTION));
                    tAnswer.Answer = c.getString(c
                            .getColumnIndex(FIELD_ANSWER));
                    tAnswer.Sound = c.getString(c.getColumnIndex(FIELD_SOUND));
                    tAnswer.KeyWord1 = c.getString(c.getColumnIndex(FIELD_KEYWORD1));
                    tAnswer.KeyWord2 = c.getString(c.getColumnIndex(FIELD_KEYWORD2));
                    tAnswer.KeyWord3 = c.getString(c.getColumnIndex(FIELD_KEYWORD3));
                    
                    int keywordsCounts = 0;
                    if(tAnswer.KeyWord1 != null && tAnswer.KeyWord1.length() != 0) {
                        keywordsCounts++;
                    }
                    if(tAnswer.KeyWord2 != null && tAnswer.KeyWord2.length() != 0) {
                        keywordsCounts++;
                    }
                    if(tAnswer.KeyWord3 != null && tAnswer.KeyWord3.length() != 0) {
                        keywordsCounts++;
                    }
                    
                    tAnswer.KeyWordsCount = keywordsCounts;
                    
                    answers.add(i, tAnswer);
                    c.moveToNext();
                }
            }

            c.close();
            mDB.close();
        } catch (Exception e) {
            if (c != null) {
                c.close();
            }
            if (mDB != null) {
                mDB.close();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            if (mDB != null) {
                mDB.close();
            }
        }
        return answers;
    }

    /**
     * Lists the distinct passage Numbers of one test time in ascending order and fills each TextC
     * with its sentence rows via getSubTextCbyTestNum.
     */
    public ArrayList<TextC> getTextCsByYear(String year, String table){
        if (!mDB.isOpen()) {
            mDB = openDatabase();
        }
        ArrayList<TextC> texts = new ArrayList<TextC>();
        String sql = "select distinct Number from " + table + " where TestTime = "
                + year + " order by Number asc";
        Cursor c = null;
        try {
            c = mDB.rawQuery(sql, null);
            if (c.getCount() > 0) {
                c.moveToFirst();
                int count = c.getCount();
                for (int i = 0; i < count; i++) {
                    TextC text = new TextC();
                    text.TestTime = year;
                    text.Number = c.getInt(c.getColumnIndex("Number"));
                    // The helper closes mDB on return, and the next helper call reopens it. The
                    // finally below then closes whichever handle is current.
                    text.subTextCs = getSubTextCbyTestNum(year,
                            c.getString(c.getColumnIndex("Number")),
                            table);
                    texts.add(i, text);
                    c.moveToNext();
                }
            }
            c.close();
            mDB.close();
        } catch (Exception e) {
            if (c != null) {
                c.close();
            }
            if (mDB != null) {
                mDB.close();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            if (mDB != null) {
                mDB.close();
            }
        }
        return texts;
    }
    
    /**
     * Works in memory with no database access. texts and answers must be parallel, with
     * answers.get(i) belonging to texts.get(i), and answers needs an entry for every i whose
     * passage has a marked sub text, or get(i) throws.
     */
    public ArrayList<String> getQuestionCsByYear(String year, String table, ArrayList<TextC> texts, ArrayList<AnswerC> answers){
        ArrayList<String> qestionCs = new ArrayList<String>();

        // sub texts marked with question words take the question text instead of the sentence
        for (int i = 0; i < texts.size(); i ++){
            // For example, texts[0] with three sub texts whose Qwords are 0, 2 and 0 gives
            // Sentence0, answers[0].Question, Sentence2. The result has one entry per sub text
            // across all passages, in passage then NumberIndex order.
            for (int j = 0; j < texts.get(i).subTextCs.size(); j ++){
                if (texts.get(i).subTextCs.get(j).Qwords > 0){
                    qestionCs.add(answers.get(i).Question);
                } else {
                    qestionCs.add(texts.get(i).subTextCs.get(j).Sentence);
                }
            }
        }
        
        return qestionCs;
    }

    /**
     * Loads the section C sentence rows of one passage ordered by NumberIndex, with three timing
     * values and the QWords marker that getQuestionCsByYear checks for a value above 0.
     */
    private ArrayList<SubTextC> getSubTextCbyTestNum(String year, String Number, String table) {
        if (!mDB.isOpen()) {
            mDB = openDatabase();
        }
        ArrayList<SubTextC> texts = new ArrayList<SubTextC>();
        // year and Number are inserted unquoted, as in getSubTextByTestNum, so both must be bare
        // numbers taken from the outer query.
        String sql = "select * from " + table + " where TestTime = "
                + year + " and Number = " + Number
                + " order by NumberIndex asc";
        Cursor c = null;
        try {
            c = mDB.rawQuery(sql, null);
            if (c.getCount() > 0) {
                c.moveToFirst();
                int count = c.getCount();
                for (int i = 0; i < count; i++) {
                    SubTextC text = new SubTextC();
                    text.NumberIndex = c.getInt(c.getColumnIndex("NumberIndex"));
                    text.Timing1 = c.getInt(c.getColumnIndex("Timing1"));
                    text.Timing2 = c.getInt(c.getColumnIndex("Timing2"));
                    text.Timing3 = c.getInt(c.getColumnIndex("Timing3"));
                    text.Sentence = c.getString(c.getColumnIndex("Sentence"));                    
                    text.Qwords = c.getInt(c.getColumnIndex("QWords"));
                    
                    texts.add(i, text);
                    c.moveToNext();
                }
            }
            c.close();
            mDB.close();

        } catch (Exception e) {
            // Failures are printed and the rows read so far are returned, so a TextC may get a
            // partial or empty subTextCs list.
            e.printStackTrace();
            if (c != null) {
                c.close();
            }
            if (mDB != null) {
                mDB.close();
            }
        } finally {
            if (c != null) {
                c.close();
            }
            if (mDB != null) {
                mDB.close();
            }
        }
        return texts;   
    }
}
