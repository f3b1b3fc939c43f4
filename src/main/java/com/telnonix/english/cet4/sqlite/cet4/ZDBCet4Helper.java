/*
 * Reads and writes the app's local SQLite database: question packs and their titles, favorite
 * words, users, banners and class banners, teachers, and study and test records. The constructor
 * opens the database file, and each read or write method reopens the shared mDB handle if it is
 * closed, runs its SQL, then closes the handle again, so calls can follow one another on one
 * instance. Read methods walk a Cursor row by row into entity objects and return what was
 * collected, which is an empty list when nothing matches. Write methods build SQL from the name
 * fields and pass it to one of the two exeSql overloads, which report success as a boolean.
 */
package com.telnonix.english.cet4.sqlite.cet4;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnonix.english.cet4.activity.Courses.MyEvaluate;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.ClassInfo;
import com.telnonix.english.cet4.entity.FavoriteWord;
import com.telnonix.english.cet4.entity.MyClass;
import com.telnonix.english.cet4.entity.PackInfo;
import com.telnonix.english.cet4.entity.StudyRecordInfo;
import com.telnonix.english.cet4.entity.TestRecord;
import com.telnonix.english.cet4.entity.TitleInfo;
import com.telnonix.english.cet4.entity.User;

import java.util.ArrayList;

public class ZDBCet4Helper {

	public static final String BLOGID = "blogid";
	public static final String DATELINE = "dateline";
	public static final String SUBJECT = "subject";
	public static final String MESSAGE = "message";
	public static final String FRIEND = "friend";
	public static final String FAVTIMES = "favtimes";
	public static final String REPLYNUM = "replynum";
	public static final String VIEWNUM = "viewnum";
	public static final String SHARETIMES = "sharetimes";
	public static final String NOREPLY = "noreply";
	public static final String UPDATETIME = "updateTime";
	public static final String USERNAME = "username";
	public static final String UID = "uid";
	public static final String TABLE_NAME_BLOG = "blog";
	public static final String PASSWORD = "password";
	
	/**
	 * StudyRecord and TestRecord column names. saveStudyRecord, saveTestRecord and their readers
	 * build their column lists from these constants, together with UID and UPDATETIME above, so
	 * the name held here is the one every such statement uses.
	 */
	public static final String TABLE_NAME_STUDYRECORD = "StudyRecord";
	public static final String APPID = "appId";
	public static final String APPNAME = "appName";
	public static final String BEGINTIME = "BeginTime";
	public static final String ENDTIME = "EndTime";
	public static final String LESSON = "Lesson";
	public static final String LESSONID = "LessonId";
	public static final String ENDFLG = "EndFlg";
	public static final String DEVICE = "Device";
	public static final String IP = "IP";
	public static final String DEVICEID = "DeviceId";
	public static final String ISUPLOAD = "IsUpload";
	public static final String _ID = "_id";
    public static final String TABLE_NAME_TESTRECORD = "TestRecord";
    public static final String TESTNUMBER = "TestNumber";
    public static final String USERANSWER = "UserAnswer";
    public static final String RIGHTANSWER = "RightAnswer";
    public static final String ANSWERRESULT = "AnswerResult";
    public static final String TESTTIME = "TestTime";
    
	/**
	 * TestType value that every TitleInfo query and update in this class filters on. getPackInfos,
	 * getTitleInfos, getFavTitleInfos, setFavoriteTitle and setRightNum all splice it into their
	 * SQL, so TitleInfo rows with any other TestType are never read or changed by them.
	 */
	public int TESTTPYEVALUE = 102;
	public String DBNAME = "zzaidb";
	public String TABLE_PACKINFO = "PackInfo";
	public String TABLE_TITLEINFO = "TitleInfo";
	public String TABLE_FAVORITEWORD = "FavoriteWord";
	public String TABLE_USER = "user";
	public String TABLE_BANNER = "banner";
	
	/**
	 * PackInfo and TitleInfo column names. Readers look them up with Cursor.getColumnIndex, which
	 * returns -1 for a name the result lacks, so each value must match the real column name.
	 */
	public String FIELD_PACKNAME = "PackName";
	public String FIELD_ISVIP = "IsVip";
	public String FIELD_ISDOWNLOAD = "IsDownload";
	public String FIELD_PROGRESS = "Progress";
	public String FIELD_ID = "id";
	public String FIELD_ISFREE = "IsFree";
	public String FIELD_PRODUCTID = "ProductID";
	public String FIELD_TESTTYPE = "TestType";
	public String FIELD_PARTTYPE = "PartType";
	public String FIELD_TITLENUM = "TitleNum";
	public String FIELD_QUESNUM = "QuesNum";
	public String FIELD_SOUNDTIME = "SoundTime";
	public String FIELD_VIP = "Vip";
	public String FIELD_ENTEXT = "EnText";
	public String FIELD_CNTEXT = "CnText";
	public String FIELD_JPTEXT = "JpText";
	public String FIELD_ENEXPLAIN = "EnExplain";
	public String FIELD_CNEXPLAIN = "CnExplain";
	public String FIELD_JPEXPLAIN = "JpExplain";
	public String FIELD_TITLENAME = "TitleName";
	public String FIELD_HANDLE = "Handle";
	public String FIELD_FAVORITE = "Favorite";
	public String FIELD_RIGHTNUM = "RightNum";
	public String FIELD_STUDYTIME = "StudyTime";
	/**
	 * Columns of the class table read by getClassInfos; FIELD_FRIST_CLASS holds the column name
	 * first_class.
	 */
	public String FIELD_TITLE = "title";
	public String FIELD_SOURCE = "source";
	public String FIELD_SECOND_CLASS = "second_class";
	public String FIELD_QUESTION_TYPE = "question_type";
	public String FIELD_QID = "qid";
	public String FIELD_ORDER_INDEX = "order_index";
	public String FIELD_FRIST_CLASS = "first_class";
	public String FIELD_CREATETIME = "createTime";
	
	/**
	 * FavoriteWord columns used by saveFavoriteWord, selectFavoriteWord and getFavoriteWords.
	 */
	public String FIELD_WORD = "Word";
	public String FIELD_AUDIO = "audio";
	public String FIELD_PRON = "pron";
	public String FIELD_DEF = "def";
	public String FIELD_ISCLOUD = "isCloud";
	public String FIELD_CREATEDATE = "CreateDate";
	public String FIELD_USERNAME = "userName";
	
	/**
	 * User-table columns read by getUser. FIELD_CREATEDATE_USER is kept apart from
	 * FIELD_CREATEDATE because the user table spells the column createDate while FavoriteWord
	 * spells it CreateDate.
	 */
	public String FIELD_DEADLINE = "deadline";
	public String FIELD_ISVIP_USER = "isvip";
	public String FIELD_CREATEDATE_USER = "createDate";
	
	
	/**
	 * The one handle shared by all methods. Each method closes it before returning and reopens it
	 * on entry through the isOpen check, so callers never open or close it themselves.
	 */
	private SQLiteDatabase mDB = null;
	private Context mContext;

	/**
	 * Opening here means the first method call finds mDB already open and skips the reopen.
	 */
	public ZDBCet4Helper(Context context) {
		this.mContext = context;
		mDB = openDatabase();
	}

	/**
	 * openOrCreateDatabase opens the file under ZDBCet4Manager.DB_PATH, creating an empty file if
	 * none exists. No tables are created here, so on a fresh file the rawQuery and execSQL calls
	 * throw, the catch blocks absorb the exception, and readers return empty results while writers
	 * return false.
	 */
	private SQLiteDatabase openDatabase() {
		return SQLiteDatabase.openOrCreateDatabase(
				ZDBCet4Manager.DB_PATH + "/click379", null);
	}
	
	/**
	 * Returns banners newest first by id and fills only name, url and imgUrl. getBannerClasses
	 * reads the same table oldest first and fills more fields.
	 */
	public ArrayList<Banner> getBanners(){
		    if (!mDB.isOpen())
		    	mDB = openDatabase();
		    ArrayList<Banner> banners = new ArrayList<Banner>();
				
			String sql = " select * from " + TABLE_BANNER + " order by id desc";
		
			Cursor cur = null;
			try {
				cur = mDB.rawQuery(sql, null);
				// moveToFirst runs only when rows exist. The loop then runs getCount times and
				// advances with moveToNext after each row.
				if (cur.getCount()>0){
					cur.moveToFirst();
				for (int i=0;i<cur.getCount();i++){
					Banner banner = new Banner();
					banner.name = cur.getString(cur.getColumnIndex("name"));
				    banner.url = cur.getString(cur.getColumnIndex("url"));
				    banner.imgUrl = cur.getString(cur.getColumnIndex("image"));
				    banners.add(banner);
					cur.moveToNext();
					}
				}
				cur.close();
				mDB.close();
			} catch (Exception e) {
			} finally {
				if (cur != null)
					cur.close();
				if (mDB != null)
					mDB.close();
			}
			return banners;
	    }	
	
	
	
	
	//读取某一试卷所有章节内容
	public ArrayList<PackInfo> getPackInfos(){
	    if (!mDB.isOpen())
	    	mDB = openDatabase();
	    ArrayList<PackInfo> packInfos = new ArrayList<PackInfo>();
			
		// Joins PackInfo to TitleInfo on PackName, keeps titles of type TESTTPYEVALUE and groups
		// by pack, giving one row of totals per pack. For example, a pack with three titles whose
		// QuesNum are 5, 5 and 10 and whose RightNum are 2, 0 and 7 yields TitleSum 3, QuesSum 20
		// and RightSum 9.
		String sql = "select count(*) as TitleSum,sum(RightNum) as RightSum,sum(QuesNum) as QuesSum from "+TABLE_PACKINFO+"," + 
		TABLE_TITLEINFO+" where "+TABLE_PACKINFO+"."+FIELD_PACKNAME+"="+TABLE_TITLEINFO+"."+FIELD_PACKNAME+" and "+TABLE_TITLEINFO+"."+FIELD_TESTTYPE+"="+TESTTPYEVALUE+" group by "+TABLE_TITLEINFO+"."+FIELD_PACKNAME+" order by id";
		
		// Full PackInfo rows for packs that have at least one title of type TESTTPYEVALUE, ordered
		// by id ascending.
		String sql2 = "select * from " + TABLE_PACKINFO + " where "+TABLE_PACKINFO+"."+FIELD_PACKNAME+" in (select "+FIELD_PACKNAME+" from "+ TABLE_TITLEINFO + " where "+FIELD_TESTTYPE
				+"="+TESTTPYEVALUE+")"+" order by id asc";
	
	
		Cursor cur = null;
		Cursor curtest = null;
		try {
			cur = mDB.rawQuery(sql, null);
			curtest = mDB.rawQuery(sql2, null);
			// Row i of the totals cursor and row i of the pack cursor are moved together. Each
			// PackInfo takes its flags, name and progress from curtest and its sums from cur, so
			// both results must list the packs in the same order. The row count of cur sets the
			// number of iterations.
			if (cur.getCount()>0){
				cur.moveToFirst();
				curtest.moveToFirst();
			for (int i=0;i<cur.getCount();i++){
			    PackInfo p = new PackInfo();
			    p.id = curtest.getInt(curtest.getColumnIndex(FIELD_ID));
			    // Boolean.parseBoolean gives true only for the text "true", ignoring case. Null or
			    // any other stored text, such as "1", gives false. This matches the 'true' and
			    // 'false' strings that setProgress writes.
			    p.IsDownload = Boolean.parseBoolean(curtest.getString(curtest.getColumnIndex(FIELD_ISDOWNLOAD)));
			    p.IsFree = Boolean.parseBoolean(curtest.getString(curtest.getColumnIndex(FIELD_ISFREE)));
			    p. IsVip = Boolean.parseBoolean(curtest.getString(curtest.getColumnIndex(FIELD_ISVIP)));
                p.PackName = curtest.getString(curtest.getColumnIndex(FIELD_PACKNAME));
                p.ProductId = curtest.getString(curtest.getColumnIndex(FIELD_PRODUCTID));
                p.Progress = curtest.getFloat(curtest.getColumnIndex(FIELD_PROGRESS));
                p.RightSum = cur.getInt(cur.getColumnIndex("RightSum"));
                p.TitleSum = cur.getInt(cur.getColumnIndex("TitleSum"));
                p.QuestionSum = cur.getInt(cur.getColumnIndex("QuesSum"));
				packInfos.add(i, p);
				cur.moveToNext();
				curtest.moveToNext();
				}
			}
			cur.close();
			curtest.close();
			mDB.close();
		} catch (Exception e) {
		} finally {
			if (cur != null)
				cur.close();
			if (curtest != null)
				curtest.close();
			if (mDB != null)
				mDB.close();
		}
		return packInfos;
    }
	
	
	/**
	 * Returns the titles of one pack, with packName bound as a parameter rather than spliced into
	 * the SQL, ordered by TitleNum ascending.
	 */
	public ArrayList<TitleInfo> getTitleInfos(String packName){
	    if (!mDB.isOpen())
	    	mDB = openDatabase();
	    ArrayList<TitleInfo> list = new ArrayList<TitleInfo>();
			
		String sql = "select * from " + TABLE_TITLEINFO + " where "+FIELD_PACKNAME+"=? and "+FIELD_TESTTYPE+"="+TESTTPYEVALUE+" order by "+FIELD_TITLENUM+" asc";
	
		Cursor cur = null;
		try {
			cur = mDB.rawQuery(sql, new String[] { packName });
			// moveToFirst is called before the count check. On an empty cursor it only returns
			// false, and the loop below is skipped.
			cur.moveToFirst();
			if (cur.getCount()>0){
			for (int i=0;i<cur.getCount();i++){
			    TitleInfo p = new TitleInfo();
			    p.CnExplain = Boolean.parseBoolean(cur.getString(cur.getColumnIndex(FIELD_CNEXPLAIN)));
			    p.CnText = Boolean.parseBoolean(cur.getString(cur.getColumnIndex(FIELD_CNTEXT)));
			    p.EnExplain = Boolean.parseBoolean(cur.getString(cur.getColumnIndex(FIELD_ENEXPLAIN)));
			    p.Favorite = Boolean.parseBoolean(cur.getString(cur.getColumnIndex(FIELD_FAVORITE)));
			    p.Handle = cur.getInt(cur.getColumnIndex(FIELD_HANDLE));
			    p.JpExplain = Boolean.parseBoolean(cur.getString(cur.getColumnIndex(FIELD_JPEXPLAIN)));
			    p.JpText = Boolean.parseBoolean(cur.getString(cur.getColumnIndex(FIELD_JPTEXT)));
			    p.PackName = cur.getString(cur.getColumnIndex(FIELD_PACKNAME));
			    p.PartType = cur.getInt(cur.getColumnIndex(FIELD_PARTTYPE));
			    p.SoundTime = cur.getInt(cur.getColumnIndex(FIELD_SOUNDTIME));
			    p.TestType = cur.getInt(cur.getColumnIndex(FIELD_TESTTYPE));
			    p.QuesNum = cur.getInt(cur.getColumnIndex(FIELD_QUESNUM));
			    p.RightNum = cur.getInt(cur.getColumnIndex(FIELD_RIGHTNUM));
			    p.TitleName = cur.getString(cur.getColumnIndex(FIELD_TITLENAME));
                p.TitleNum = cur.getInt(cur.getColumnIndex(FIELD_TITLENUM));
                p.Vip = Boolean.parseBoolean(cur.getString(cur.getColumnIndex(FIELD_VIP)));
                // Since i always equals the current list size, add(i, p) appends, keeping the
                // cursor order.
                list.add(i, p);
				cur.moveToNext();
				}
			}
			cur.close();
			mDB.close();
		} catch (Exception e) {
		} finally {
			if (cur != null)
				cur.close();
			if (mDB != null)
				mDB.close();
		}
		return list;
    }
	
	/**
	 * Reads every row of the class table with no ORDER BY, so the list follows whatever order
	 * SQLite returns. Every column, id included, is read as a string.
	 */
	public ArrayList<ClassInfo> getClassInfos(){
	    if (!mDB.isOpen())
	    	mDB = openDatabase();
	    ArrayList<ClassInfo> list = new ArrayList<ClassInfo>();
			
		String sql = "select * from class";
	
		Cursor cur = null;
		try {
			cur = mDB.rawQuery(sql, null);
			cur.moveToFirst();
			if (cur.getCount()>0){
			for (int i=0;i<cur.getCount();i++){
				ClassInfo p = new ClassInfo();
			    p.title = cur.getString(cur.getColumnIndex(FIELD_TITLE));
			    p.source = cur.getString(cur.getColumnIndex(FIELD_SOURCE));
			    p.second_class = cur.getString(cur.getColumnIndex(FIELD_SECOND_CLASS));
			    p.question_type = cur.getString(cur.getColumnIndex(FIELD_QUESTION_TYPE));
			    p.qid = cur.getString(cur.getColumnIndex(FIELD_QID));
			    p.id = cur.getString(cur.getColumnIndex(FIELD_ID));
			    p.order_index = cur.getString(cur.getColumnIndex(FIELD_ORDER_INDEX));
			    p.frist_class = cur.getString(cur.getColumnIndex(FIELD_FRIST_CLASS));
			    p.createTime = cur.getString(cur.getColumnIndex(FIELD_CREATETIME));
                list.add(p);
				cur.moveToNext();
				}
			}
			cur.close();
			mDB.close();
		} catch (Exception e) {
		} finally {
			if (cur != null)
				cur.close();
			if (mDB != null)
				mDB.close();
		}
		return list;
    }
	
public ArrayList<TitleInfo> getFavTitleInfos(){
	    if (!mDB.isOpen())
	    	mDB = openDatabase();
	    ArrayList<TitleInfo> list = new ArrayList<TitleInfo>();
			
		// Matches Favorite stored as the text 'true', which is what setFavoriteTitle writes when
		// favorite is true. Rows holding 'false', null or other text are left out.
		String sql = "select * from " + TABLE_TITLEINFO + " where "+FIELD_FAVORITE+"='true' and "+FIELD_TESTTYPE+"="+TESTTPYEVALUE+" order by "+FIELD_TITLENUM+" asc";
	
		Cursor cur = null;
		try {
			cur = mDB.rawQuery(sql, null);
			cur.moveToFirst();
			if (cur.getCount()>0){
			for (int i=0;i<cur.getCount();i++){
			    TitleInfo p = new TitleInfo();
			    p.CnExplain = Boolean.parseBoolean(cur.getString(cur.getColumnIndex(FIELD_CNEXPLAIN)));
			    p.CnText = Boolean.parseBoolean(cur.getString(cur.getColumnIndex(FIELD_CNTEXT)));
			    p.EnExplain = Boolean.parseBoolean(cur.getString(cur.getColumnIndex(FIELD_ENEXPLAIN)));
			    p.Favorite = Boolean.parseBoolean(cur.getString(cur.getColumnIndex(FIELD_FAVORITE)));
			    p.Handle = cur.getInt(cur.getColumnIndex(FIELD_HANDLE));
			    p.JpExplain = Boolean.parseBoolean(cur.getString(cur.getColumnIndex(FIELD_JPEXPLAIN)));
			    p.JpText = Boolean.parseBoolean(cur.getString(cur.getColumnIndex(FIELD_JPTEXT)));
			    p.PackName = cur.getString(cur.getColumnIndex(FIELD_PACKNAME));
			    p.PartType = cur.getInt(cur.getColumnIndex(FIELD_PARTTYPE));
			    p.SoundTime = cur.getInt(cur.getColumnIndex(FIELD_SOUNDTIME));
			    p.TestType = cur.getInt(cur.getColumnIndex(FIELD_TESTTYPE));
			    p.QuesNum = cur.getInt(cur.getColumnIndex(FIELD_QUESNUM));
			    p.RightNum = cur.getInt(cur.getColumnIndex(FIELD_RIGHTNUM));
			    p.TitleName = cur.getString(cur.getColumnIndex(FIELD_TITLENAME));
                p.TitleNum = cur.getInt(cur.getColumnIndex(FIELD_TITLENUM));
                p.Vip = Boolean.parseBoolean(cur.getString(cur.getColumnIndex(FIELD_VIP)));
                list.add(i, p);
				cur.moveToNext();
				}
			}
			cur.close();
			mDB.close();
		} catch (Exception e) {
		} finally {
			if (cur != null)
				cur.close();
			if (mDB != null)
				mDB.close();
		}
		return list;
    }

     /**
      * Concatenating the boolean renders it as true or false inside the quotes. For favorite=true
      * and title=7 the statement is "update TitleInfo set Favorite='true' where TestType=102 and
      * TitleNum=7". execSQL reports no row count, so an update that matches nothing still returns
      * true.
      */
     public boolean setFavoriteTitle(int title, boolean favorite){
    	 String sqlTitle="update "+TABLE_TITLEINFO+" set Favorite='"+favorite+"' where "+FIELD_TESTTYPE+"="+TESTTPYEVALUE+" and "+FIELD_TITLENUM+"="+title;
    	 return exeSql(sqlTitle);
    }
     
     /**
      * Marks the pack as downloaded with the text 'true' and sets Progress. The float is
      * concatenated with its Java string form, for example 0.5f becomes 0.5.
      */
     public boolean setProgress(String packName, float progress){
    	 String sql="update "+TABLE_PACKINFO+" set IsDownLoad='true', "+FIELD_PROGRESS+"="+progress+" where "+FIELD_PACKNAME+"=?";
    	 return exeSql(sql, new Object[] { packName });
    }
     
     /**
      * Same as the two-argument form, except the caller chooses the download flag, which is
      * written as the text 'true' or 'false'.
      */
     public boolean setProgress(String packName, float progress, boolean isDownload){
    	 String sql="update "+TABLE_PACKINFO+" set IsDownLoad='"+isDownload+"', "+FIELD_PROGRESS+"="+progress+" where "+FIELD_PACKNAME+"=?";
    	 return exeSql(sql, new Object[] { packName });
    }
     
     public boolean setRightNum(int title, int rightNum) {
    	 // Like setFavoriteTitle, this update filters on TestType, so it changes only the rows of
    	 // that type with that TitleNum.
    	 String sqlTitle="update "+TABLE_TITLEINFO+" set "+FIELD_RIGHTNUM+"="+rightNum+" where "+FIELD_TESTTYPE+"="+TESTTPYEVALUE+" and "+FIELD_TITLENUM+"="+title;
    	 return exeSql(sqlTitle);
    }
     
     /**
      * The six values are bound in the same order as the six listed columns. No id is supplied by
      * this insert.
      */
     public boolean saveFavoriteWord(FavoriteWord w){
    	return exeSql(" insert into "+TABLE_FAVORITEWORD +"("+FIELD_WORD+","+FIELD_AUDIO+","+FIELD_PRON+","+FIELD_DEF+","+FIELD_USERNAME+","+FIELD_CREATEDATE+") values(" +
    			"?,?,?,?,?,?" +
    			 ")",
 				new Object[] { w.Word,w.audio,w.pron,w.def,w.userName,w.CreateDate });
    }
     
     /**
      * Deletes every row holding that word, whatever its userName, because the statement has no
      * user filter.
      */
     public boolean deleteFavoriteWord(String word){
    	 String sql="	delete from "+TABLE_FAVORITEWORD+" where "+FIELD_WORD+"=?";
    	 return exeSql(sql, new Object[] { word });
   }
    
     
     /**
      * Builds a list only to test for matches. It returns true when at least one FavoriteWord row
      * has that word for any user, and false when none match or when an exception is thrown before
      * the first row is added.
      */
     public boolean selectFavoriteWord(String word){
    	    if (!mDB.isOpen())
    	    	mDB = openDatabase();
    	    ArrayList<FavoriteWord> words = new ArrayList<FavoriteWord>();
    			
    		String sql = "select * from " + TABLE_FAVORITEWORD + " where "+FIELD_WORD+"=?";
    	
    		Cursor cur = null;
    		try {
    			cur = mDB.rawQuery(sql, new String[] { word });
    			cur.moveToFirst();
    			if (cur.getCount()>0){
    			for (int i=0;i<cur.getCount();i++){
    			    FavoriteWord w = new FavoriteWord();
    			    w.audio = cur.getString(cur.getColumnIndex(FIELD_AUDIO));
    			    w.CreateDate = cur.getString(cur.getColumnIndex(FIELD_CREATEDATE));
    			    w.def = cur.getString(cur.getColumnIndex(FIELD_DEF));
    			    w.id = cur.getInt(cur.getColumnIndex(FIELD_ID));
    			    w.pron = cur.getString(cur.getColumnIndex(FIELD_PRON));
    			    w.Word = cur.getString(cur.getColumnIndex(FIELD_WORD));
    			    w.userName = cur.getString(cur.getColumnIndex(FIELD_USERNAME));
                    words.add(i, w);
    				cur.moveToNext();
    				}
    			}
    			cur.close();
    			mDB.close();
    		} catch (Exception e) {
    		} finally {
    			if (cur != null)
    				cur.close();
    			if (mDB != null)
    				mDB.close();
    		}
    		// words is created non-null above, so the result reduces to words.size() > 0.
    		return !(words==null||words.size()<=0);
        }
     
     public boolean deleteAllBanner(){
    	 String sql=" delete from "+TABLE_BANNER;
    	 return exeSql(sql);
     }
     
     
     
     
     
     /**
      * Runs one statement that returns no rows. The result is true only if execSQL and the close
      * after it complete; any exception is caught and leaves the result false. The handle ends up
      * closed in both cases.
      */
     public boolean exeSql(String sql){
    	 if (!mDB.isOpen())
 	    	mDB = openDatabase();
    	 boolean result=false;
    	 try
    	 { 
    		 mDB.execSQL(sql);
             mDB.close();
             result=true;
    	 }
		 catch(Exception e) 
		 { 
        
         } 
		 finally
		 {
			 // The isOpen check makes this close act only when an exception skipped the close
			 // inside the try.
			 if(mDB.isOpen())
			 {
			 mDB.close();
			 }
		 }
    	 return result;
     }
     
     /**
      * bindArgs fill the ? placeholders in order, so the array length and order must match the
      * placeholders in sql.
      */
     public boolean exeSql(String sql, Object[] bindArgs){
    	 if (!mDB.isOpen())
 	    	mDB = openDatabase();
    	 boolean result=false;
    	 try
    	 { 
    		 mDB.execSQL(sql, bindArgs);
             mDB.close();
             result=true;
    	 }
		 catch(Exception e) 
		 { 
        
         } 
		 finally
		 {
			 if(mDB.isOpen())
			 {
			 mDB.close();
			 }
		 }
    	 return result;
     }
     
     /**
      * Returns only the favorite words saved under userName, in the table's row order.
      */
     public ArrayList<FavoriteWord> getFavoriteWords(String userName){
 	    if (!mDB.isOpen())
 	    	mDB = openDatabase();
 	    ArrayList<FavoriteWord> list = new ArrayList<FavoriteWord>();
 			
 		String sql = "select * from " + TABLE_FAVORITEWORD + " where "+FIELD_USERNAME+"=?";
 	
 		Cursor cur = null;
 		try {
 			cur = mDB.rawQuery(sql, new String[] { userName });
 			cur.moveToFirst();
 			if (cur.getCount()>0){
 			for (int i=0;i<cur.getCount();i++){
 			    FavoriteWord p = new FavoriteWord();
			    p.audio = cur.getString(cur.getColumnIndex(FIELD_AUDIO));
			    p.CreateDate = cur.getString(cur.getColumnIndex(FIELD_CREATEDATE));
			    p.def = cur.getString(cur.getColumnIndex(FIELD_DEF));
			    p.id = cur.getInt(cur.getColumnIndex(FIELD_ID));
			    p.pron = cur.getString(cur.getColumnIndex(FIELD_PRON));
			    p.Word = cur.getString(cur.getColumnIndex(FIELD_WORD));
			    p.userName = cur.getString(cur.getColumnIndex(FIELD_USERNAME));
                list.add(i, p);
 				cur.moveToNext();
 				}
 			}
 			cur.close();
 			mDB.close();
 		} catch (Exception e) {
 		} finally {
 			if (cur != null)
 				cur.close();
 			if (mDB != null)
 				mDB.close();
 		}
 		return list;
     }
     
     public void addUser(User user){
    	 // The insert has no column list, so its four values are positional: userName, isvip
    	 // spliced in as a number, createDate, then deadline. The table's columns must be in that
    	 // order. The exeSql result is discarded, so the caller cannot tell whether the insert
    	 // took effect.
    	 String sql=" insert into "+TABLE_USER+" values(?,"+user.isvip+",?,?)";
    	 exeSql(sql, new Object[] { user.userName, user.createDate, user.deadline }); 
     }
     
     public void updateUser(User user){
    	 // Matches by userName. If no row matches, nothing changes and no user is added.
    	 String sql="update "+TABLE_USER+" set isvip="+user.isvip+",createDate=?,deadline=? where userName=?";
    	 exeSql(sql, new Object[] { user.createDate, user.deadline, user.userName }); 
     }
     
     /**
      * Returns null when no row matches. When several rows match, only the first is read. userName
      * is copied from the argument rather than from the row.
      */
     public User getUser(String userName){
 	    if (!mDB.isOpen())
 	    	mDB = openDatabase();
 			
 		String sql = "select * from " + TABLE_USER + "  where userName=?";
 	
 		Cursor cur = null;
 		User user = null;
 		try {
 			cur = mDB.rawQuery(sql, new String[] { userName });
 			cur.moveToFirst();
 			if (cur.getCount()>0){
                  user = new User();
                  user.createDate = cur.getString(cur.getColumnIndex(FIELD_CREATEDATE_USER));
                  user.deadline = cur.getString(cur.getColumnIndex(FIELD_DEADLINE));
                  user.isvip = cur.getInt(cur.getColumnIndex(FIELD_ISVIP_USER));
                  user.userName = userName;
                  
 				}
 			cur.close();
 			mDB.close();
 		} catch (Exception e) {
 		} finally {
 			if (cur != null)
 				cur.close();
 			if (mDB != null)
 				mDB.close();
 		}
 		return user;
     }
     
     
     /**
      * Fourteen columns bound to fourteen placeholders in the same order. IsUpload is bound as
      * whatever value the StudyRecordInfo holds, and getWillUploadStudyRecord later selects rows
      * whose stored IsUpload is the text '0'.
      */
     public boolean saveStudyRecord(StudyRecordInfo info){
     	return exeSql("insert into "+ TABLE_NAME_STUDYRECORD
 				+ "("
 				+ UID
 				+ ","  + APPID
 				+ ","  + APPNAME
 				+ ","  + BEGINTIME
 				+ ","  + ENDTIME
 				+ ","  + LESSON
 				+ ","  + LESSONID
 				+ ","  + TESTNUMBER
 				+ ","  + ENDFLG  
 				+ ","  + DEVICE
 				+ ","  + IP
 				+ ","  + UPDATETIME
 				+ ","  + DEVICEID
 				+ ","  + ISUPLOAD
 				+ ")" + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
 				new Object[] { info.uid,info.appId,info.appName,info.BeginTime,info.EndTime,info.Lesson,info.LessonId,info.TestNumber,info.EndFlg,info.Device,info.IP,info.updateTime,info.DeviceId,info.IsUpload});
     }
     
     
     //得到待上传的学习记录
     public ArrayList<StudyRecordInfo> getWillUploadStudyRecord(){
	 	    if (!mDB.isOpen())
	 	    	mDB = openDatabase();
	 	    ArrayList<StudyRecordInfo> wills = new ArrayList<StudyRecordInfo>();
	 			
	 		// Picks up records not yet uploaded. setIsUpload writes 'true' into this column, which
	 		// takes a row out of this filter.
	 		String sql = "select * from " + TABLE_NAME_STUDYRECORD + " where "+ISUPLOAD+"='0'";
	 			
	 		Cursor cur = null;
	 		try {
	 			cur = mDB.rawQuery(sql, null);
	 			cur.moveToFirst();
	 			if (cur.getCount()>0){
				for (int i=0;i<cur.getCount();i++){
					StudyRecordInfo p = new StudyRecordInfo();
					p.uid = cur.getString(cur.getColumnIndex(UID));
					p.appId = cur.getString(cur.getColumnIndex(APPID));
					p.appName = cur.getString(cur.getColumnIndex(APPNAME));
					p.BeginTime = cur.getString(cur.getColumnIndex(BEGINTIME));
					p.EndTime = cur.getString(cur.getColumnIndex(ENDTIME));
					p.Lesson = cur.getString(cur.getColumnIndex(LESSON));
					p.LessonId = cur.getString(cur.getColumnIndex(LESSONID));
					p.TestNumber = cur.getString(cur.getColumnIndex(TESTNUMBER));
					p.EndFlg = cur.getString(cur.getColumnIndex(ENDFLG));
					p.Device = cur.getString(cur.getColumnIndex(DEVICE));
					p.IP = cur.getString(cur.getColumnIndex(IP));
					p.updateTime = cur.getString(cur.getColumnIndex(UPDATETIME));
					p.DeviceId = cur.getString(cur.getColumnIndex(DEVICEID));
					// Every row selected here holds '0', and parseBoolean("0") is false, so each
					// returned record has IsUpload false.
					p.IsUpload = Boolean.parseBoolean(cur.getString(cur.getColumnIndex(ISUPLOAD)));
					wills.add(i, p);
					cur.moveToNext();
					}
	 			}
	 			cur.close();
	 			mDB.close();
	 		} catch (Exception e) {
	 		} finally {
	 			if (cur != null)
	 				cur.close();
	 			if (mDB != null)
	 				mDB.close();
	 		}
	 		return wills;
        }
		

     
     /**
      * Inserts only name, url and image; the class-related columns written by saveBannerClass stay
      * unset for these rows.
      */
     public boolean saveBanner(Banner banner){
  	return exeSql(" insert into "+TABLE_BANNER +"(name,url,image) values(" +
  			"?,?,?" +
  			 ")",
			new Object[] { banner.name,banner.url,banner.imgUrl });
      }
     //更新班级banner
     public boolean saveBannerClass(Banner banner){
    	 // Eighteen columns bound to eighteen values. Most values come from banner.mc, so mc must
    	 // be non-null; a null mc throws while the argument array is being built, before exeSql is
    	 // entered, so that exception reaches the caller. The is_free_vip column is written from
    	 // banner.mc and read back into banner.is_free_vip by getBannerClasses.
    	 return exeSql(" insert into "+TABLE_BANNER +"(name,url,image,classid,time,price,number,teachers,is_buy,myclassid,class_id,jiancheng,title,des,banner,is_valid,fristbanner,is_free_vip) values(" +
           			"?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
       			new Object[] { banner.name,banner.url,banner.imgUrl,banner.classid,banner.time,banner.price,banner.number,banner.teachers,banner.is_buy,banner.mc.id,banner.mc.class_id,banner.mc.jiancheng,
    		   banner.mc.title,banner.mc.des, banner.mc.banner,banner.mc.is_valid,banner.mc.fristbanner,banner.mc.is_free_vip });
           }
     
     //班级列表
     public ArrayList<Banner> getBannerClasses(){
	    // Returns banners oldest first by id. Each Banner gets a new MyClass in which only banner,
	    // is_valid and fristbanner are filled, so other MyClass fields that saveBannerClass
	    // stored, such as id and title, are not read back. Unlike the other readers, this one
	    // prints caught exceptions.
	    if (!mDB.isOpen())
	    	mDB = openDatabase();
	    ArrayList<Banner> banners = new ArrayList<Banner>();
			
		String sql=" select * from " + TABLE_BANNER + " order by id asc ";
		Cursor cur = null;
	        try{
	        	 cur = mDB.rawQuery(sql, null);
	 			if (cur.getCount()>0){
	 				cur.moveToFirst();
				for (int i=0;i<cur.getCount();i++){
					Banner banner = new Banner();
				    banner.name = cur.getString(cur.getColumnIndex("name"));
				    banner.url = cur.getString(cur.getColumnIndex("url"));
				    banner.imgUrl = cur.getString(cur.getColumnIndex("image"));
				    //班级
				    banner.classid = cur.getInt(cur.getColumnIndex("classid"));
				    banner.time=cur.getString(cur.getColumnIndex("time"));
				    banner.price=cur.getString(cur.getColumnIndex("price"));
				    banner.number=cur.getString(cur.getColumnIndex("number"));
				    banner.teachers=cur.getString(cur.getColumnIndex("teachers"));
				    banner.is_buy=cur.getString(cur.getColumnIndex("is_buy"));
				    banner.is_free_vip=cur.getString(cur.getColumnIndex("is_free_vip"));
				    MyClass mc=new MyClass();
				    mc.banner=cur.getString(cur.getColumnIndex("banner"));
				    mc.is_valid=cur.getString(cur.getColumnIndex("is_valid"));
				    mc.fristbanner=cur.getString(cur.getColumnIndex("fristbanner"));
				    banner.mc=mc;
				    banners.add(banner);
					cur.moveToNext();
					}
	 			}
	 			cur.close();
	 			mDB.close();
	 		} catch (Exception e) {
	        e.printStackTrace();
	 		} finally {
	 			if (cur != null)
	 				cur.close();
	 			if (mDB != null)
	 				mDB.close();
	 		}
	 		return banners;
        }
     
   //老师评价信息
     public boolean saveTeachers(MyEvaluate myevaluates){
  	  // The teacher's avatar512 value is stored in the avatar column, and getTeachers reads it
  	  // back into avatar512.
  	  return exeSql(" insert into teachers"+"(id,phone,name,title,des,type,avatar,is_valid)" +
  			"values(?,?,?,?,?,?,?,?" +
  			 ")",
			new Object[] { myevaluates.id,myevaluates.phone,myevaluates.name,myevaluates.title,myevaluates.des,myevaluates.type,myevaluates.avatar512,myevaluates.is_valid });
     }
     
     public boolean deleteAllTeachers(){
    	 String sql=" delete from teachers";
    	 return exeSql(sql);
     }
     /**
      * Reads every teachers row ordered by id, with all fields read as strings. Each row gets its
      * own MyEvaluate, even though the variable me is declared outside the loop.
      */
     public ArrayList<MyEvaluate> getTeachers(){//获取老师评论信息
	    if (!mDB.isOpen())
	    	mDB = openDatabase();
	    ArrayList<MyEvaluate> meList = new ArrayList<MyEvaluate>();
		String sql=" select * from teachers order by id asc ";
		MyEvaluate me=null;
		Cursor cur = null;
	        try{
	        	 cur = mDB.rawQuery(sql, null);
	 			if (cur.getCount()>0){
	 				cur.moveToFirst();
				for (int i=0;i<cur.getCount();i++){
					 me=new MyEvaluate();
					 me.id=cur.getString(cur.getColumnIndex("id"));
					 me.phone=cur.getString(cur.getColumnIndex("phone"));
					 me.name=cur.getString(cur.getColumnIndex("name"));
					 me.title=cur.getString(cur.getColumnIndex("title"));
					 me.des=cur.getString(cur.getColumnIndex("des"));
					 me.type=cur.getString(cur.getColumnIndex("type"));
					 me.avatar512=cur.getString(cur.getColumnIndex("avatar"));
					 me.is_valid=cur.getString(cur.getColumnIndex("is_valid"));
					 meList.add(me);
					cur.moveToNext();
					}
	 			}
	 			cur.close();
	 			mDB.close();
	 		} catch (Exception e) {
	        e.printStackTrace();
	 		} finally {
	 			if (cur != null)
	 				cur.close();
	 			if (mDB != null)
	 				mDB.close();
	 		}
	 		return meList;
      }
     
     
          
     public boolean setIsUpload(String appId, String uploadTime){
  	    // Writes the text 'true' into IsUpload for the rows that match both appId and BeginTime.
  	    // The uploadTime argument is the value compared with BeginTime.
  	    return exeSql("update "+ TABLE_NAME_STUDYRECORD+" set "+ISUPLOAD + " = 'true' where "+APPID+" = ? and "+ BEGINTIME + " = ?",
  	    		new Object[] { appId, uploadTime });
      }
     
     
     public boolean saveTestRecord(TestRecord info){
    	 // Removes any earlier row with the same BeginTime and TestNumber before inserting, so
    	 // saving the same test twice replaces the row rather than adding a second one. The
    	 // TestNumber value is spliced in as quoted text, for example 3 gives TestNumber = '3'.
    	 // The delete's result is ignored, and the method returns the insert's result.
    	 exeSql("delete from "+TABLE_NAME_TESTRECORD+" where "+BEGINTIME + " = ? and " +
    			 TESTNUMBER + " = '" + info.TestNumber+"'", new Object[] { info.BeginTime });
      	// Nine columns bound to nine placeholders in the same order.
      	return exeSql("insert into "+ TABLE_NAME_TESTRECORD
  				+ "("
  				+ UID
  				+ ","  + LESSONID
  				+ ","  + TESTNUMBER
  				+ ","  + USERANSWER
  				+ ","  + RIGHTANSWER
  				+ ","  + ANSWERRESULT
  				+ ","  + BEGINTIME
  				+ ","  + TESTTIME
  				+ ","  + ISUPLOAD
  				+ ")" + " values(?,?,?,?,?,?,?,?,?)",
  				new Object[] { info.uid,info.LessonId,info.TestNumber,info.UserAnswer,info.RightAnswer,info.AnswerResult,info.BeginTime,info.TestTime,info.IsUpload});
      }
     
     
   //得到考试记录
     public ArrayList<TestRecord> getTestRecordByTestTime(String uploadTime){
	 	    if (!mDB.isOpen())
	 	    	mDB = openDatabase();
	 	    ArrayList<TestRecord> wills = new ArrayList<TestRecord>();
	 			
	 		// Selects rows whose BeginTime equals the argument and groups them by TestNumber, so
	 		// at most one row comes back per TestNumber. For any group with several rows, SQLite
	 		// chooses which row's columns are returned.
	 		String sql = "select * from " + TABLE_NAME_TESTRECORD + " where "+ BEGINTIME + " = ?"+" group by "+TESTNUMBER;
	 			
	 		Cursor cur = null;
	 		try {
	 			cur = mDB.rawQuery(sql, new String[] { uploadTime });
	 			cur.moveToFirst();
	 			if (cur.getCount()>0){
				for (int i=0;i<cur.getCount();i++){
					TestRecord p = new TestRecord();
					p.uid = cur.getString(cur.getColumnIndex(UID));
					p.LessonId = cur.getString(cur.getColumnIndex(LESSONID));
					// TestNumber and AnswerResult are read as integers, while saveTestRecord binds
					// them as whatever values the TestRecord holds.
					p.TestNumber =  cur.getInt(cur.getColumnIndex(TESTNUMBER));
					p.BeginTime = cur.getString(cur.getColumnIndex(BEGINTIME));
					p.TestTime = cur.getString(cur.getColumnIndex(TESTTIME));
					p.UserAnswer = cur.getString(cur.getColumnIndex(USERANSWER));
					p.RightAnswer = cur.getString(cur.getColumnIndex(RIGHTANSWER));
					p.AnswerResult =  cur.getInt(cur.getColumnIndex(ANSWERRESULT));
					p.IsUpload = Boolean.parseBoolean(cur.getString(cur.getColumnIndex(ISUPLOAD)));
					wills.add(i, p);
					cur.moveToNext();
					}
	 			}
	 			cur.close();
	 			mDB.close();
	 		} catch (Exception e) {
	 		} finally {
	 			if (cur != null)
	 				cur.close();
	 			if (mDB != null)
	 				mDB.close();
	 		}
	 		return wills;
        }
		

   //得到待上传的考试记录
     public ArrayList<TestRecord> getWillUploadTestRecord(){
	 	    if (!mDB.isOpen())
	 	    	mDB = openDatabase();
	 	    ArrayList<TestRecord> wills = new ArrayList<TestRecord>();
	 			
	 		// Same upload filter as the study records: only rows whose IsUpload is the text '0'.
	 		String sql = "select * from " + TABLE_NAME_TESTRECORD + " where "+ISUPLOAD+"='0'";
	 			
	 		Cursor cur = null;
	 		try {
	 			cur = mDB.rawQuery(sql, null);
	 			cur.moveToFirst();
	 			if (cur.getCount()>0){
				for (int i=0;i<cur.getCount();i++){
					TestRecord p = new TestRecord();
					p.uid = cur.getString(cur.getColumnIndex(UID));
					p.LessonId = cur.getString(cur.getColumnIndex(LESSONID));
					p.TestNumber =  cur.getInt(cur.getColumnIndex(TESTNUMBER));
					p.BeginTime = cur.getString(cur.getColumnIndex(BEGINTIME));
					p.TestTime = cur.getString(cur.getColumnIndex(TESTTIME));
					p.UserAnswer = cur.getString(cur.getColumnIndex(USERANSWER));
					p.RightAnswer = cur.getString(cur.getColumnIndex(RIGHTANSWER));
					p.AnswerResult =  cur.getInt(cur.getColumnIndex(ANSWERRESULT));
					p.IsUpload = Boolean.parseBoolean(cur.getString(cur.getColumnIndex(ISUPLOAD)));
					wills.add(i, p);
					cur.moveToNext();
					}
	 			}
	 			cur.close();
	 			mDB.close();
	 		} catch (Exception e) {
	 		} finally {
	 			if (cur != null)
	 				cur.close();
	 			if (mDB != null)
	 				mDB.close();
	 		}
	 		return wills;
        }
     
          
     public boolean setTestRecordIsUpload(String testNumber, String testTime){
    	 // The statement starts with three ? placeholders. replaceFirst swaps the first one, the
    	 // one after set, for the literal 'true', which leaves two placeholders for testNumber and
    	 // testTime. The result is "update TestRecord set IsUpload = 'true' where TestNumber = ?
    	 // and TestTime = ?". The ? is escaped in the regex because a bare ? is a quantifier.
    	 return exeSql(("update "+TABLE_NAME_TESTRECORD+" set "+ISUPLOAD+" = ? where "+TESTNUMBER+" = ? and "+TESTTIME+" = ?").replaceFirst("\\?", "'true'"),
    			 new Object[] { testNumber, testTime });
      }
}
