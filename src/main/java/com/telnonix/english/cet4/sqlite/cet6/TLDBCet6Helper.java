/*
 * Reads cet6 exam data from one SQLite file: the list of available papers, each paper's questions,
 * explanations and sound file names, and the sentence texts for sections A/B and C. All methods
 * that query share the single mDB connection. Each reopens the file when an earlier call has
 * closed it, runs one raw SQL string (most built from a caller-given table name and testTime),
 * copies each row into an entity object, and closes cursor and connection before returning. The
 * text loaders work in two levels: an outer query finds the Number values of a paper, and for each
 * one a private helper loads that question's rows in NumberIndex order. getQuestionCsByYear then
 * combines C-section texts and answers already loaded by getTextCsByYear and getSectionCByYear.
 * Each query method catches every exception, so a failed query yields whatever list was built
 * before it failed.
 */
package com.telnonix.english.cet4.sqlite.cet6;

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
import java.util.Iterator;

public class TLDBCet6Helper{

    /**
     * Table and column names spliced into the SQL strings below. The query methods take the table
     * name as a parameter, so callers choose between the plain tables and the newtype_ tables by
     * passing one of these fields. They are public and non-final, so changing any of them alters
     * every later query.
     */
    public String DBNAME = "cet6";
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
     * The one connection shared by all query methods. It is opened in the constructor and closed
     * at the end of every query, so each method first checks isOpen and reopens it; a new query
     * method must do the same or it will run against a closed database.
     */
    private SQLiteDatabase mDB = null;

    /**
     * Opens the database at once, so a path that cannot be opened fails here rather than at the
     * first query.
     */
    public TLDBCet6Helper(Context context){
        mContext = context;
        mDB = openDatabase();
    }
    /**
     * 获得数据库连接
     */
    private SQLiteDatabase openDatabase() {

        // The file sits in the directory given by TLDBCet6Manager.DB_PATH under the fixed name
        // ring379.
        String DBPATH = TLDBCet6Manager.DB_PATH;
        String databaseFilename = DBPATH + "/ring379";

        // openOrCreateDatabase creates an empty file when none exists. A wrong DB_PATH therefore
        // gives a database without these tables, and the first query throws inside its try block,
        // which ends as an empty result list.
        return SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);
    }
    /**以下是用于查询的方法**/
    /**
     * 生成试题的年份列表
     * @return ArrayList<TestInfo>
     */
    public ArrayList<TestInfo> getYears(){
        // Every earlier query closes mDB before returning, so this reopen is what lets the methods
        // be called in any order and any number of times.
        if(!mDB.isOpen()){
            mDB = openDatabase();
        }
        ArrayList<TestInfo> questionYears = new ArrayList<TestInfo>();

        // Lists TestTime values newest first, one entry per paper, since distinct collapses the
        // many answer rows of a paper into one.
        String sql = "select distinct " + FIELD_TESTTIME + " from " + TABLE_ANSWERA4 +
                " order by " + FIELD_TESTTIME + " desc";

        Cursor cursor = null;

        try {
            cursor = mDB.rawQuery(sql, null);

            int i;
            TestInfo questionYear;
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (i = 0; i < cursor.getCount(); i++) {
                    questionYear = new TestInfo();
                    // A TestTime of "201306" gives "2013年06月". A 7-character value such as
                    // "2013121" gives "2013年12月第1套", the last character being the set number. Any
                    // other length leaves year at TestInfo's default, but the entry is still
                    // added.
                    if (cursor.getString(0).length() == 6) {
                        String year = cursor.getString(0).substring(0, 4)
                                + "年"
                                + cursor.getString(0).substring(4) + "月";
                        questionYear.year = year;
                    } else if (cursor.getString(0).length() == 7) {
                        String year = cursor.getString(0).substring(0, 4)
                                + "年"
                                + cursor.getString(0).substring(4, 6)
                                + "月" + "第"
                                + cursor.getString(0).substring(6) + "套";
                        questionYear.year = year;
                    }

                    //遍历时，给进度标注初始值 -1
                    questionYear.Progress = -1;
                    //遍历时，给下载和等待标志都定成false
                    questionYear.isDownloading = false;
                    questionYear.isWaiting = false;
                    questionYear.isTest= false;
                    questionYear.type = "test";
                    // isTest stays false here, marking entries from the plain answer table, while
                    // getTestYears sets it true for the newtype_ table.
                    questionYears.add(questionYear);
                    cursor.moveToNext();
                }
            }
            // The success path closes cursor and connection here, and the finally block closes
            // them again. On an exception the catch block does the same, so the connection is
            // closed on return in both cases and the list holds only the rows read before the
            // failure.
            cursor.close();
            mDB.close();
        } catch (Exception e){
            if(cursor != null){
                cursor.close();
            }
            if(mDB != null){
                mDB.close();
            }
        } finally {
            if(cursor != null){
                cursor.close();
            }
            if(mDB != null){
                mDB.close();
            }
        }
        // Empty when the table has no rows or the query failed.
        return questionYears;
    }
    /**
     * Lists the papers of the newtype_ answer table. Rows are read oldest first and split by
     * TestTime length: 7-character values are ordinary sets, and 9- and 10-character values get
     * the 星火版 suffix. The result puts the suffixed group first, newest first, then the ordinary
     * sets in ascending order. Values of any other length are dropped.
     */
    public ArrayList<TestInfo> getTestYears(){
        if(!mDB.isOpen()){
            mDB = openDatabase();
        }
        ArrayList<TestInfo> questionYears = new ArrayList<TestInfo>();
        ArrayList<TestInfo> banben = new ArrayList<TestInfo>();
        ArrayList<TestInfo> xinghuo = new ArrayList<TestInfo>();

        // Ascending here, unlike getYears; the final order is built after the loop.
        String sql = "select distinct " + FIELD_TESTTIME + " from " + TABLE_TEST_ANSWERA4 +
                " order by " + FIELD_TESTTIME + " asc";

        Cursor cursor = null;

        try {
            cursor = mDB.rawQuery(sql, null);

            int i;
            TestInfo questionYear;
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (i = 0; i < cursor.getCount(); i++) {
                    questionYear = new TestInfo();
                    questionYear.isTest=true;
                    questionYear.type = "test";
                    //遍历时，给进度标注初始值 -1
                    questionYear.Progress = -1;
                    //遍历时，给下载和等待标志都定成false
                    questionYear.isDownloading = false;
                    questionYear.isWaiting = false;
                    //7位：普通套题
                    if (cursor.getString(0).length() == 7) {
                        // For "2013121" the label is "2013年12月第1套", the same form getYears gives
                        // for 7-character values.
                        String year = cursor.getString(0).substring(0, 4)
                                + "年"
                                + cursor.getString(0).substring(4, 6)
                                + "月" + "第"
                                + cursor.getString(0).substring(6) + "套";
                        questionYear.year = year;
                        banben.add(questionYear);
                    }
                    //9位：星火版
                    else if (cursor.getString(0).length() == 9) {
                        // The set number is everything from the seventh character on. "201306012"
                        // yields "2013年06月第012套星火版", and a 10-character "2013061012" yields
                        // "2013年06月第1012套星火版"; both branches build the same label.
                        String year = cursor.getString(0).substring(0, 4)
                                + "年"
                                + cursor.getString(0).substring(4, 6)
                                + "月" + "第"
                                + cursor.getString(0).substring(6) + "套" + "星火版";
                        questionYear.year = year;
                        xinghuo.add(questionYear);
                    }
                    //10位：星火版
                    else if (cursor.getString(0).length() == 10) {
                        String year = cursor.getString(0).substring(0, 4)
                                + "年"
                                + cursor.getString(0).substring(4, 6)
                                + "月" + "第"
                                + cursor.getString(0).substring(6) + "套" + "星火版";
                        questionYear.year = year;
                        xinghuo.add(questionYear);
                    }
                    // A value of length 8, or any length other than 7, 9 or 10, matches no branch
                    // and is added to neither list.
                    cursor.moveToNext();
                }
            }
            //星火版倒序在前，普通套题在后
            for (int i2=0;i2<xinghuo.size();i2++)
            {
                // Reading xinghuo from its last element turns the ascending query order into
                // descending: with A, B, C collected in that order, questionYears starts C, B, A.
                questionYears.add(xinghuo.get(xinghuo.size()-i2-1));
            }
            // Ordinary sets follow, still in ascending TestTime order as the query returned them.
            questionYears.addAll(banben);
            cursor.close();
            mDB.close();
        } catch (Exception e){
            if(cursor != null){
                cursor.close();
            }
            if(mDB != null){
                mDB.close();
            }
        } finally {
            if(cursor != null){
                cursor.close();
            }
            if(mDB != null){
                mDB.close();
            }
        }
        return questionYears;
    }
    /**
     * 根据选中的试卷年份查询简答和选择试题
     */
    public ArrayList<AnswerAB> getSectionAByYear(
            String testTime, String TABLE_ANSWERA) {

        // Loads all answer rows of one paper from the given table, ordered by question Number.
        // Each row becomes an AnswerAB holding the question, the four options, the answer, the
        // sound name and flg.
        if(!mDB.isOpen()){
            mDB = openDatabase();
        }

        ArrayList<AnswerAB> answerAs = new ArrayList<AnswerAB>();
        // testTime is pasted in without quotes, so it must be a plain number, or the statement
        // fails and an empty list is returned.
        String sql = "select * "
                + " from " + TABLE_ANSWERA
                + " where " + FIELD_TESTTIME + " = " + testTime
                + " order by " + FIELD_NUMBER + " asc";
        Cursor cursor = null;
        try {
            cursor = mDB.rawQuery(sql, null);
            int count = cursor.getCount();
            AnswerAB answerA;
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    answerA = new AnswerAB();
                    int ttime = cursor.getInt(cursor.getColumnIndex("TestTime"));
                    answerA.TestTime = Integer.toString(cursor.getInt(cursor.getColumnIndex("TestTime")));
                    answerA.Number = cursor.getInt(cursor.getColumnIndex("Number"));
                    answerA.Question = cursor.getString(cursor.getColumnIndex(FIELD_QUESTION));
                    answerA.AnswerA = cursor.getString(cursor.getColumnIndex(FIELD_ANSWERA));
                    answerA.AnswerB = cursor.getString(cursor.getColumnIndex(FIELD_ANSWERB));
                    answerA.AnswerC = cursor.getString(cursor.getColumnIndex(FIELD_ANSWERC));
                    answerA.AnswerD = cursor.getString(cursor.getColumnIndex(FIELD_ANSWERD));
                    answerA.Answer = cursor.getString(cursor.getColumnIndex(FIELD_ANSWER));
                    answerA.Sound = cursor.getString(cursor.getColumnIndex(FIELD_SOUND));
                    // flg, like SentenceCn further down, is read by its literal column name and
                    // has no FIELD_ constant above.
                    answerA.flg =cursor.getInt(cursor.getColumnIndex("flg"));
                    // add(i, ...) with i equal to the current size appends, so the list keeps the
                    // cursor order.
                    answerAs.add(i, answerA);
                    cursor.moveToNext();
                }
            }
            cursor.close();
            mDB.close();
        } catch (Exception e){
            if(cursor != null){
                cursor.close();
            }
            if(mDB != null){
                mDB.close();
            }
        } finally {
            if(cursor != null){
                cursor.close();
            }
            if(mDB != null){
                mDB.close();
            }
        }
        return answerAs;
    }
    /**
     * 根据选中的试卷获取当前试卷包含的mp3文件名称
     */
    public ArrayList<String> getTitleByYear(String testTime, String TABLE_ANSWERA) {

        // Lists the distinct sound names of one paper in question order, keeping only non-null
        // names that contain ".mp3". getTestTitleByYear runs the same query without this filter.
        if(!mDB.isOpen()){
            mDB = openDatabase();
        }

        ArrayList<String> files = new ArrayList<String>();
        String sql = "select distinct " + FIELD_SOUND
                + " from " + TABLE_ANSWERA
                + " where " + FIELD_TESTTIME + " = " + testTime
                + " order by " + FIELD_NUMBER + " asc";

        Cursor cursor = null;
        try {
            cursor = mDB.rawQuery(sql, null);
            int count = cursor.getCount();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    String title = cursor.getString(cursor.getColumnIndex(FIELD_SOUND));
                    // A Sound of "a.mp3" is kept, while null, an empty string or a name without
                    // ".mp3" is skipped. Since contains matches anywhere, "x.mp3.bak" is kept too.
                    if(title!=null &&title.contains(".mp3")){
                        files.add(title);
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();
            mDB.close();
        } catch (Exception e){
            if(cursor != null){
                cursor.close();
            }
            if(mDB != null){
                mDB.close();
            }
        } finally {
            if(cursor != null){
                cursor.close();
            }
            if(mDB != null){
                mDB.close();
            }
        }
        return files;
    }
    /**
     * 根据选中的试卷获取当前试卷包含的全部音频文件名称
     */

    public ArrayList<String> getTestTitleByYear(
            String testTime, String TABLE_ANSWERA) {

        // Same query as getTitleByYear, but every distinct Sound value is returned, including null
        // and names that are not mp3 files.
        if(!mDB.isOpen()){
            mDB = openDatabase();
        }

        ArrayList<String> files = new ArrayList<String>();

        String sql = "select distinct " + FIELD_SOUND
                + " from " + TABLE_ANSWERA
                + " where " + FIELD_TESTTIME + " = " + testTime
                + " order by " + FIELD_NUMBER + " asc";

        Cursor cursor = null;
        try {
            cursor = mDB.rawQuery(sql, null);
            int count = cursor.getCount();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    files.add(cursor.getString(cursor.getColumnIndex(FIELD_SOUND)));
                    cursor.moveToNext();
                }
            }
            cursor.close();
            mDB.close();
        } catch (Exception e){
            if(cursor != null){
                cursor.close();
            }
            if(mDB != null){
                mDB.close();
            }
        } finally {
            if(cursor != null){
                cursor.close();
            }
            if(mDB != null){
                mDB.close();
            }
        }
        return files;
    }


    /**
     * Loads the explanation rows of one paper from the given table in Number order, copying Keys,
     * Explain and Knowledge into one Explain per row.
     */
    public ArrayList<Explain> getExplains(String testTime, String TABLE_NAME, int TestType) {

        if(!mDB.isOpen()){
            mDB = openDatabase();
        }

        ArrayList<Explain> explains = new ArrayList<Explain>();
        String sql = "select * "
                + " from " + TABLE_NAME
                + " where " + FIELD_TESTTIME + " = " + testTime
                + " order by " + FIELD_NUMBER + " asc";
        Cursor cursor = null;
        try {
            cursor = mDB.rawQuery(sql, null);
            int count = cursor.getCount();
            Explain explain;
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    explain = new Explain();
                    int ttime = cursor.getInt(cursor.getColumnIndex("TestTime"));
                    explain.TestTime = Integer.toString(cursor.getInt(cursor.getColumnIndex("TestTime")));
                    explain.Number = cursor.getInt(cursor.getColumnIndex("Number"));
                    // The column name comes from FIELD_KEYS, so the table's key column must match
                    // that exact spelling.
                    explain.Keys = cursor.getString(cursor.getColumnIndex(FIELD_KEYS));
                    explain.Explain = cursor.getString(cursor.getColumnIndex(FIELD_EXPLAIN));
                    explain.Knowledge = cursor.getString(cursor.getColumnIndex(FIELD_KNOWLEDGE));
                    explains.add(i, explain);
                    cursor.moveToNext();
                }
            }
            cursor.close();
            mDB.close();
        } catch (Exception e){
            if(cursor != null){
                cursor.close();
            }
            if(mDB != null){
                mDB.close();
            }
        } finally {
            if(cursor != null){
                cursor.close();
            }
            if(mDB != null){
                mDB.close();
            }
        }
        return explains;
    }

    /**
     * 根据选中的试卷年份查询新题型试题
     */

    public ArrayList<TextAB> getNewTypeTextsByYear(String testTime, String TABLE_TEXT, int type) {

        // Rows are grouped by Number in NumberIndex order. Each Number becomes one TextAB, whose
        // subTexts hold all rows with that Number.
        if (!mDB.isOpen()) {
            mDB = openDatabase();
        }

        ArrayList<TextAB> textAs = new ArrayList<TextAB>();

        // group by returns one row per Number and orders the groups by the smallest NumberIndex in
        // each, so questions come out in the order their first sentence appears. With rows (Number
        // 3, index 1) and (Number 1, index 5), Number 3 comes first.
        String sql = "select * from " + TABLE_TEXT
                + " where " + FIELD_TESTTIME
                + " = " + testTime + " "
                + " group by Number order by min(" + FIELD_NUMBERINDEX + ")";
        Cursor cursor = null;

        try {
            cursor = mDB.rawQuery(sql, null);
            TextAB textA;

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                for (int i = 0, m=cursor.getCount(); i <m; i++) {
                    textA = new TextAB();
                    textA.TestTime = testTime;
                    textA.Number = cursor.getInt(cursor.getColumnIndex("Number"));
                    // getSubTextByTestNum also checks mDB, reopens it if needed and closes it
                    // before returning. Number is passed as the string read from the same cursor
                    // column.
                    textA.subTexts = getSubTextByTestNum(testTime,
                            cursor.getString(cursor.getColumnIndex("Number")), TABLE_TEXT,type);
                    Iterator<Text> iterator = textA.subTexts.iterator();
                    Text subtext;
                    while (iterator.hasNext()) {
                        subtext = iterator.next();
                        // Sub-texts with null or empty Sound are passed over and leave textA.Sound
                        // as it was; if every one is null or empty, Sound keeps the TextAB
                        // default. Sounds [null, "null", "s1.mp3"] give "s1.mp3", and [null,
                        // "null"] give "".
                        if (subtext.Sound != null && subtext.Sound.length() != 0) {
                            String sound = subtext.Sound;
                            // A stored literal "null", in any case, becomes an empty string, and the
                            // search moves on to the next sub-text.
                            if (TextUtils.isEmpty(sound) || "null".equalsIgnoreCase(sound)) {
                                textA.Sound = "";
                                continue;
                            }
                            textA.Sound = sound;
                            break;
                        }
                    }
                    // The list index follows the group order of the outer query.
                    textAs.add(i, textA);
                    cursor.moveToNext();
                }
            }
            cursor.close();
            mDB.close();
        } catch (Exception e){
            if(cursor != null){
                cursor.close();
            }
            if(mDB != null){
                mDB.close();
            }
        } finally {
            if(cursor != null){
                cursor.close();
            }
            if(mDB != null){
                mDB.close();
            }
        }
        return textAs;
    }

    /**
     * 根据选中的试卷年份按题号查询试题文本
     */

    public ArrayList<TextAB> getTextsByYear(String testTime, String TABLE_TEXT, int type) {

        // Works like getNewTypeTextsByYear, one TextAB per Number, but without its NumberIndex
        // order.
        if(!mDB.isOpen()){
            mDB = openDatabase();
        }

        ArrayList<TextAB> textAs = new ArrayList<TextAB>();

        // There is no order by, so this statement does not fix the order of the groups.
        String sql = "select * from " + TABLE_TEXT
                + " where " + FIELD_TESTTIME
                + " = " + testTime + " "
                + " group by " + FIELD_NUMBER;
        Cursor cursor = null;

        try {
            cursor = mDB.rawQuery(sql, null);
            TextAB textA;

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                for (int i = 0, m=cursor.getCount(); i <m; i++) {
                    textA = new TextAB();
                    textA.TestTime = testTime;
                    textA.Number = cursor.getInt(cursor.getColumnIndex("Number"));
                    textA.subTexts = getSubTextByTestNum(testTime,
                            cursor.getString(cursor.getColumnIndex("Number")), TABLE_TEXT, type);

                    // Picks the sound as getNewTypeTextsByYear does: the first sub-text whose
                    // Sound is non-empty and not "null" in any case, otherwise "" if only "null"
                    // values were seen.
                    Iterator<Text> iterator = textA.subTexts.iterator();
                    Text subtext;

                    while (iterator.hasNext()) {
                        subtext = iterator.next();
                        if (subtext.Sound != null && subtext.Sound.length() != 0) {

                            String sound = subtext.Sound;
                            if (TextUtils.isEmpty(sound) || "null".equalsIgnoreCase(sound)) {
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
            mDB.close();
        } catch (Exception e){
            if(cursor != null){
                cursor.close();
            }
            if(mDB != null){
                mDB.close();
            }
        } finally {
            if(cursor != null){
                cursor.close();
            }
            if(mDB != null){
                mDB.close();
            }
        }
        return textAs;
    }
    /**
     * 根据试卷时间提取C卷试题
     */
    public ArrayList<AnswerC> getSectionCbyYear(
            String testTime, String TABLE_ANSWERC) {

        // Loads all C-section answer rows of one paper in Number order. Each AnswerC gets the
        // question, answer, sound and up to three keywords.
        if(!mDB.isOpen()){
            mDB = openDatabase();
        }

        ArrayList<AnswerC> answerCs = new ArrayList<AnswerC>();
        String sql = "select * "
                + " from " + TABLE_ANSWERC
                + " where " + FIELD_TESTTIME + " = " + testTime
                + " order by " + FIELD_NUMBER + " asc";
        Cursor cursor = null;
        try {
            cursor = mDB.rawQuery(sql, null);
            int count = cursor.getCount();
            AnswerC answerC;
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    answerC = new AnswerC();
                    int ttime = cursor.getInt(cursor.getColumnIndex("TestTime"));
                    answerC.TestTime = Integer.toString(cursor.getInt(cursor.getColumnIndex("TestTime")));
                    answerC.Number = cursor.getInt(cursor.getColumnIndex("Number"));
                    answerC.Question = cursor.getString(cursor.getColumnIndex(FIELD_QUESTION));
                    answerC.Answer = cursor.getString(cursor.getColumnIndex(FIELD_ANSWER));
                    answerC.Sound = cursor.getString(cursor.getColumnIndex(FIELD_SOUND));
                    answerC.KeyWord1 = cursor.getString(cursor.getColumnIndex(FIELD_KEYWORD1));
                    answerC.KeyWord2 = cursor.getString(cursor.getColumnIndex(FIELD_KEYWORD2));
                    answerC.KeyWord3 = cursor.getString(cursor.getColumnIndex(FIELD_KEYWORD3));
                    // KeyWordsCount counts the keywords that are neither null nor empty, so it
                    // ranges from 0 to 3. KeyWord1 "run", KeyWord2 "" and KeyWord3 null give 1. A
                    // keyword made only of spaces still counts.
                    int counts = 0;
                    if (answerC.KeyWord1 != null && answerC.KeyWord1.length() != 0) {
                        counts ++;
                    }
                    if (answerC.KeyWord2 != null && answerC.KeyWord2.length() != 0) {
                        counts ++;
                    }
                    if (answerC.KeyWord3 != null && answerC.KeyWord3.length() != 0) {
                        counts ++;
                    }
                    answerC.KeyWordsCount = counts;
                    answerCs.add(i, answerC);
                    cursor.moveToNext();
                }
            }
            cursor.close();
            mDB.close();
        } catch (Exception e){
            if(cursor != null){
                cursor.close();
            }
            if(mDB != null){
                mDB.close();
            }
        } finally {
            if(cursor != null){
                cursor.close();
            }
            if(mDB != null){
                mDB.close();
            }
        }
        return answerCs;
    }

    /**
     * 根据试卷时间和题号查询子文本
     */
    private ArrayList<Text> getSubTextByTestNum(String testTime, String Number, String TABLE_TEXT, int type) {

        // Loads every row of one question into Text objects, sorted by NumberIndex. It is called
        // once per Number from getNewTypeTextsByYear and getTextsByYear, and like every query
        // method it closes mDB when done.
        if(!mDB.isOpen()){
            mDB = openDatabase();
        }

        ArrayList<Text> subTexts = new ArrayList<Text>();
        // testTime and Number are both pasted in unquoted, so each must be a plain number.
        String sql = "select * from " + TABLE_TEXT
                + " where " + FIELD_TESTTIME
                + " = " + testTime + " "
                + " and " + FIELD_NUMBER + " = " + Number + " "
                + " order by " + FIELD_NUMBERINDEX + " asc";
        Cursor cursor = null;

        try {
            cursor = mDB.rawQuery(sql, null);
            Text subText;

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0, m=cursor.getCount(); i <m; i++) {
                    subText = new Text();
                    // TitleTime gets the caller's testTime string as given, not the value stored
                    // in the row.
                    subText.TitleTime = testTime;
                    subText.Number = cursor.getInt(cursor.getColumnIndex("Number"));
                    subText.NumberIndex = cursor.getInt(cursor.getColumnIndex(FIELD_NUMBERINDEX));
                    subText.Timing = cursor.getInt(cursor.getColumnIndex(FIELD_TIMING));
                    subText.Sentence = cursor.getString(cursor.getColumnIndex(FIELD_SENTENCE));
                    subText.SentenceCN = cursor.getString(cursor.getColumnIndex("SentenceCn"));
                    subText.Sound = cursor.getString(cursor.getColumnIndex(FIELD_SOUND));
                    // Only type 0 reads the Sex column; for any other type Sex keeps the Text
                    // default.
                    if (type == 0) {
                        subText.Sex = cursor.getString(cursor.getColumnIndex(FIELD_SEX));
                    }
                    subTexts.add(i, subText);
                    cursor.moveToNext();
                }
            }
            cursor.close();
            mDB.close();
        } catch (Exception e){
            // Only this helper and getSubTextCbyTestNum print the stack trace; the other methods
            // return their partial list without output.
            e.printStackTrace();
            if(cursor != null){
                cursor.close();
            }
            if(mDB != null){
                mDB.close();
            }
        } finally {
            if(cursor != null){
                cursor.close();
            }
            if(mDB != null){
                mDB.close();
            }
        }
        return subTexts;
    }

    /**
     * 根据选中的试卷年份查询C卷试题
     */

    public ArrayList<AnswerC> getSectionCByYear(
            String testTime, String TABLE_ANSWERC) {

        // Runs the same query and builds the same AnswerC objects as getSectionCbyYear, keyword
        // count included; the two method names differ only in the case of one letter.
        if(!mDB.isOpen()){
            mDB = openDatabase();
        }

        ArrayList<AnswerC> answerCs = new ArrayList<AnswerC>();
        String sql = "select * "
                + " from " + TABLE_ANSWERC
                + " where " + FIELD_TESTTIME + " = " + testTime
                + " order by " + FIELD_NUMBER + " asc";
        Cursor cursor = null;
        try {
            cursor = mDB.rawQuery(sql, null);
            int count = cursor.getCount();
            AnswerC answerC;
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    answerC = new AnswerC();
                    int ttime = cursor.getInt(cursor.getColumnIndex("TestTime"));
                    answerC.TestTime = Integer.toString(cursor.getInt(cursor.getColumnIndex("TestTime")));
                    answerC.Number = cursor.getInt(cursor.getColumnIndex("Number"));
                    answerC.Question = cursor.getString(cursor.getColumnIndex(FIELD_QUESTION));
                    answerC.Answer = cursor.getString(cursor.getColumnIndex(FIELD_ANSWER));
                    answerC.Sound = cursor.getString(cursor.getColumnIndex(FIELD_SOUND));
                    answerC.KeyWord1 = cursor.getString(cursor.getColumnIndex(FIELD_KEYWORD1));
                    answerC.KeyWord2 = cursor.getString(cursor.getColumnIndex(FIELD_KEYWORD2));
                    answerC.KeyWord3 = cursor.getString(cursor.getColumnIndex(FIELD_KEYWORD3));
                    int counts = 0;
                    if (answerC.KeyWord1 != null && answerC.KeyWord1.length() != 0) {
                        counts ++;
                    }
                    if (answerC.KeyWord2 != null && answerC.KeyWord2.length() != 0) {
                        counts ++;
                    }
                    if (answerC.KeyWord3 != null && answerC.KeyWord3.length() != 0) {
                        counts ++;
                    }
                    answerC.KeyWordsCount = counts;
                    answerCs.add(i, answerC);
                    cursor.moveToNext();
                }
            }
            cursor.close();
            mDB.close();
        } catch (Exception e){
            if(cursor != null){
                cursor.close();
            }
            if(mDB != null){
                mDB.close();
            }
        } finally {
            if(cursor != null){
                cursor.close();
            }
            if(mDB != null){
                mDB.close();
            }
        }
        return answerCs;
    }

    /**
     * 获取当前试卷下的C卷文本
     */
    public ArrayList<TextC> getTextCsByYear(String testTime, String TABLE_TEXT) {

        // Builds one TextC per distinct Number of one paper, in ascending Number order. Each TextC
        // holds that question's rows from getSubTextCbyTestNum.
        if(!mDB.isOpen()){
            mDB = openDatabase();
        }

        ArrayList<TextC> textAs = new ArrayList<TextC>();

        String sql = "select distinct " + FIELD_NUMBER
                + " from " + TABLE_TEXT
                + " where " + FIELD_TESTTIME + " = " + testTime
                + " order by " + FIELD_NUMBER + " asc";

        Cursor cursor = null;

        try {
            cursor = mDB.rawQuery(sql, null);

            TextC textA;

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                for (int i = 0, m = cursor.getCount(); i < m; i++) {
                    textA = new TextC();
                    textA.TestTime = testTime;
                    textA.Number = cursor.getInt(cursor.getColumnIndex("Number"));
                    // Unlike the A/B loaders, no Sound is picked here; the TextC carries only its
                    // rows.
                    textA.subTextCs = getSubTextCbyTestNum(testTime,
                            cursor.getString(cursor.getColumnIndex("Number")), TABLE_TEXT);
                    textAs.add(i, textA);
                    cursor.moveToNext();
                }
            }
            cursor.close();
            mDB.close();
        } catch (Exception e){
            if(cursor != null){
                cursor.close();
            }
            if(mDB != null){
                mDB.close();
            }
        } finally {
            if(cursor != null){
                cursor.close();
            }
            if(mDB != null){
                mDB.close();
            }
        }
        return textAs;
    }

    /**
     * Flattens already loaded C-section data into one string per sub-text without touching the
     * database. textCs and answerCs are matched by position: the i-th TextC uses answerCs.get(i),
     * so both must be in the same Number order, as getTextCsByYear and getSectionCByYear return
     * them. answerCs needs an entry at every index where a sub-text has Qwords above 0, or
     * ArrayList.get throws.
     */
    public ArrayList<String> getQuestionCsByYear(String testTime, String TABLE_TEXT, ArrayList<TextC> textCs, ArrayList<AnswerC> answerCs) {

        ArrayList<String> texts = new ArrayList<>();

        for (int i = 0; i < textCs.size(); i++){

            for (int j = 0; j < textCs.get(i).subTextCs.size(); j++){

                // A sub-text with Qwords above 0 is replaced by the question text. For a TextC
                // whose rows have Qwords 0, 2, 0, the output is sentence 1, the answer's Question,
                // then sentence 3. If several rows of one TextC have Qwords above 0, the same
                // Question appears once for each.
                if (textCs.get(i).subTextCs.get(j).Qwords > 0){

                    texts.add(answerCs.get(i).Question);
                } else{

                    texts.add(textCs.get(i).subTextCs.get(j).Sentence);
                }
            }
        }
        return texts;
    }

    /**
     * Loads every row of one C-section question in NumberIndex order, copying the three timings,
     * the sentence and Qwords into SubTextC objects; Number itself is not copied onto them.
     */
    private ArrayList<SubTextC> getSubTextCbyTestNum(String testTime, String Number, String TABLE_TEXT) {

        if(!mDB.isOpen()){
            mDB = openDatabase();
        }

        ArrayList<SubTextC> subTexts = new ArrayList<SubTextC>();
        // As in getSubTextByTestNum, testTime and Number go into the SQL unquoted and must be
        // plain numbers.
        String sql = "select * from " + TABLE_TEXT
                + " where " + FIELD_TESTTIME
                + " = " + testTime + " "
                + " and " + FIELD_NUMBER + " = " + Number + " "
                + " order by " + FIELD_NUMBERINDEX + " asc";
        Cursor cursor = null;

        try {
            cursor = mDB.rawQuery(sql, null);
            SubTextC subText;

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0, m=cursor.getCount(); i <m; i++) {
                    subText = new SubTextC();
                    subText.NumberIndex = cursor.getInt(cursor.getColumnIndex(FIELD_NUMBERINDEX));
                    subText.Timing1 = cursor.getInt(cursor.getColumnIndex(FIELD_TIMING1));
                    subText.Timing2 = cursor.getInt(cursor.getColumnIndex(FIELD_TIMING2));
                    subText.Timing3 = cursor.getInt(cursor.getColumnIndex(FIELD_TIMING3));
                    subText.Sentence = cursor.getString(cursor.getColumnIndex(FIELD_SENTENCE));
                    // Qwords decides, in getQuestionCsByYear, whether this row's Sentence or the
                    // matching answer's Question is shown.
                    subText.Qwords = cursor.getInt(cursor.getColumnIndex(FIELD_QWORDS));
                    subTexts.add(i, subText);
                    cursor.moveToNext();
                }
            }
            cursor.close();
            mDB.close();
        } catch (Exception e){
            e.printStackTrace();
            if(cursor != null){
                cursor.close();
            }
            if(mDB != null){
                mDB.close();
            }
        } finally {
            if(cursor != null){
                cursor.close();
            }
            if(mDB != null){
                mDB.close();
            }
        }
        return subTexts;
    }
}
