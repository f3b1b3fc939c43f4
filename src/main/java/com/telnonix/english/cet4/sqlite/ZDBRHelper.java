/*
 * Stores and reads the app's local SQLite data: question packs and their titles, classes,
 * favourite words, banners, users, study records and test records. Every method works through the
 * shared mDB handle. It reopens the handle if an earlier call closed it, runs one query or
 * statement, and then closes the cursor and the database before returning, so no connection stays
 * open between calls. Reads map each cursor row onto an entity using the column-name constants.
 * Writes go through the two exeSql overloads, which report success as a boolean. Exceptions are
 * swallowed: list readers return whatever rows were collected (possibly none), getUser returns
 * null, and writes return false.
 */
package com.telnonix.english.cet4.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.ClassInfo;
import com.telnonix.english.cet4.entity.FavoriteWord;
import com.telnonix.english.cet4.entity.PackInfo;
import com.telnonix.english.cet4.entity.StudyRecordInfo;
import com.telnonix.english.cet4.entity.TestRecord;
import com.telnonix.english.cet4.entity.TitleInfo;
import com.telnonix.english.cet4.entity.User;

import java.util.ArrayList;

public class ZDBRHelper {
	
	private Context mContext;
	/**
	 * One handle shared by all methods. Each method closes it on the way out, so every method must
	 * check isOpen and reopen through openDatabase before using it.
	 */
	private SQLiteDatabase mDB = null;
	
	/**
	 * Opens the database at once. The first call then finds the handle open, and later calls
	 * reopen it.
	 */
	public ZDBRHelper(Context context){
		this.mContext = context;
		mDB = openDatabase();
	}
	
	
	/**
	 * Concatenated into every TitleInfo query and update in this class, so packs, title lists,
	 * favourites and right counts all see only titles whose TestType equals this value, 102 unless
	 * reassigned.
	 */
	public int TESTTPYEVALUE = 102;
	
	public String DBNAME = "zzaidb";
	//表名
	public String TABLE_PACKINFO = "PackInfo";
	public String TABLE_TITLEINFO = "TitleInfo";
	public String TABLE_FAVORITEWORD = "FavoriteWord";
	public String TABLE_USER = "user";
	public String TABLE_BANNER = "banner";
	
	//字段名
	public String FIELD_ID = "id";
	
	//PAckInfo
	public String FIELD_PACKNAME = "PackName";
	public String FIELD_ISVIP = "IsVip";
	public String FIELD_ISDOWNLOAD = "IsDownload";
	public String FIELD_PROGRESS = "Progress";
	public String FIELD_ISFREE = "IsFree";
	public String FIELD_PRODUCTID = "ProductID";
	
	//TitleInfo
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
	
	//TitleInfo  和ClassInfo
	public String FIELD_STUDYTIME = "StudyTime";
	public String FIELD_TITLE = "title";
	public String FIELD_SOURCE = "source";
	public String FIELD_SECOND_CLASS = "second_class";
	public String FIELD_QUESTION_TYPE = "question_type";
	public String FIELD_QID = "qid";
	
	public String FIELD_ORDER_INDEX = "order_index";
	public String FIELD_FRIST_CLASS = "first_class";
	public String FIELD_CREATETIME = "createTime";
	
	public String FIELD_WORD = "Word";
	public String FIELD_AUDIO = "audio";
	public String FIELD_PRON = "pron";
	public String FIELD_DEF = "def";
	
	public String FIELD_ISCLOUD = "isCloud";
	public String FIELD_CREATEDATE = "CreateDate";
	public String FIELD_USERNAME = "userName";
	
	public String FIELD_DEADLINE = "deadline";
	public String FIELD_ISVIP_USER = "isvip";
	public String FIELD_CREATEDATE_USER = "createDate";
	
	public static final String UID = "uid";
	public static final String APPID = "appId";
	public static final String APPNAME = "appName";
	public static final String BEGINTIME = "BeginTime";
	public static final String ENDTIME = "EndTime";
	public static final String LESSON = "Lesson";
	public static final String LESSONID = "LessonId";
	public static final String TESTNUMBER = "TestNumber";
	public static final String ENDFLG = "EndFlg";
	public static final String DEVICE = "Device";
	public static final String IP = "IP";
	public static final String UPDATETIME = "updateTime";
	public static final String DEVICEID = "DeviceId";
	public static final String ISUPLOAD = "IsUpload";
	
	
	//blogs表
	public static final String TABLE_NAME_BLOG = "blog";
	public static final String BLOGID = "blogid";
	public static final String USERNAME = "username";
	public static final String DATELINE = "dateline";
	public static final String SUBJECT = "subject";
	public static final String REPLYNUM = "replynum";
	public static final String VIEWNUM = "viewnum";
	public static final String SHARETIMES = "sharetimes";
	public static final String FRIEND = "friend";
	public static final String FAVTIMES = "favtimes";
	public static final String MESSAGE = "message";
	public static final String IDS = "ids";
	public static final String NOREPLY = "noreply";
	public static final String PASSWORD = "password";
	
	//测验记录，表结构
    public static final String _ID = "_id";//_id
    public static final String TABLE_NAME_TESTRECORD = "TestRecord";//表名
    public static final String USERANSWER = "UserAnswer";//用户答案
    public static final String RIGHTANSWER = "RightAnswer";//正确答案
    public static final String ANSWERRESULT = "AnswerResult";//答案结果
    public static final String TESTTIME = "TestTime";//回答时间
    
    //学习纪录，表结构
    public static final String TABLE_NAME_STUDYRECORD = "StudyRecord";//表名
	
	private SQLiteDatabase openDatabase(){
		
		// openOrCreateDatabase with a null factory creates the file if it does not exist. A newly
		// created file has none of the tables queried here, so reads on it would throw and return
		// empty lists.
		return SQLiteDatabase.openOrCreateDatabase(ZDBManager.DB_PATH+"/tap379", null);
	}
	
	 public ArrayList<Banner> getBanners(){
		 if(!mDB.isOpen()){
			 mDB = openDatabase();
		 }
		 ArrayList<Banner> list = new ArrayList<Banner>();
		 // Highest id comes first.
		 String sql = "select * from " + TABLE_BANNER + " order by id desc";
		 Cursor c = null;
		 
		 try{
			c = mDB.rawQuery(sql, null);
			// The row count drives the loop. The cursor is moved once per iteration after
			// moveToFirst, so each row is read exactly once.
			if(c.getCount() > 0){
				c.moveToFirst();
				for(int i =0;i<c.getCount();i++){
					Banner banner = new Banner();
					// getColumnIndex gives -1 for a column the table lacks, and reading index -1
					// throws. The catch below then returns only the banners already added.
					banner.name = c.getString(c.getColumnIndex("name"));
					banner.url = c.getString(c.getColumnIndex("url"));
					banner.imgUrl = c.getString(c.getColumnIndex("image"));
					
					list.add(banner);
					c.moveToNext();
				}
			}
			// The finally block repeats these closes, so they also happen when an exception skips
			// this line.
			c.close();
			mDB.close();
		 }catch(Exception e){
			 
		 }finally{
			 if(c != null){
				 c.close();
			 }
			 if(mDB != null){
				 mDB.close();
			 }
		 }
		 
		 
		 return list;
	 }
	/**
	 * 获取所有题包及其题目统计
	 */
	public ArrayList<PackInfo> getPackInfos()
	{
		if(!mDB.isOpen())
		{
			mDB = openDatabase();
		}

		ArrayList<PackInfo> list = new ArrayList<PackInfo>();
	    
		// Produces one row per pack that has titles of the test type. For a pack whose three
		// titles have RightNum 2, 1, 0 and QuesNum 5, 5, 5, the row holds TitleSum 3, RightSum 3
		// and QuesSum 15.
		String countTitleSql = "select count(*) as TitleSum,sum(RightNum) as RightSum,sum(QuesNum) as QuesSum from PackInfo,TitleInfo where PackInfo.PackName=TitleInfo.PackName and TitleInfo.TestType="+TESTTPYEVALUE+" group by TitleInfo.PackName order by id" ;
		// Selects only packs with at least one title of the test type, so it should hold the same
		// packs as countTitleSql.
		String sql = "select * from PackInfo where PackInfo.PackName in (select PackName from TitleInfo where TestType="+TESTTPYEVALUE+") order by id asc";
		
		Cursor c1 = null;
		Cursor cPackInfo = null;
		try
		{
            c1 = mDB.rawQuery(countTitleSql, null);
		    cPackInfo = mDB.rawQuery(sql, null);
		    
			// Only c1's count drives the loop, and cPackInfo is advanced in step with it. Row j of
			// both cursors must therefore describe the same pack, which holds only when both
			// queries return the same packs in the same order. If cPackInfo runs out first,
			// reading it throws and the list stops there.
			if(c1.getCount()>0)
			{
				c1.moveToFirst();
				cPackInfo.moveToFirst();
				
				for(int j =0;j<c1.getCount();j++)
				{
					PackInfo PackInfo = new PackInfo();
					
					PackInfo.id = cPackInfo.getInt(cPackInfo.getColumnIndex(FIELD_ID));
					// Boolean.parseBoolean yields true only for the text "true" in any case. So
					// 'true' written by setProgress reads back as true, and any other value,
					// including null, reads as false.
					PackInfo.IsDownload = Boolean.parseBoolean(cPackInfo.getString(cPackInfo.getColumnIndex(FIELD_ISDOWNLOAD)));
					PackInfo.IsFree = Boolean.parseBoolean(cPackInfo.getString(cPackInfo.getColumnIndex(FIELD_ISFREE)));
					PackInfo.IsVip = Boolean.parseBoolean(cPackInfo.getString(cPackInfo.getColumnIndex(FIELD_ISVIP)));
					PackInfo.PackName = cPackInfo.getString(cPackInfo.getColumnIndex(FIELD_PACKNAME));
					PackInfo.ProductId = cPackInfo.getString(cPackInfo.getColumnIndex(FIELD_PRODUCTID));
					PackInfo.Progress = cPackInfo.getFloat(cPackInfo.getColumnIndex(FIELD_PROGRESS));
					
					// These come from the aggregate cursor, not from PackInfo. A pack's totals are
					// recomputed on each call from its current TitleInfo rows.
					PackInfo.RightSum = c1.getInt(c1.getColumnIndex("RightSum"));
					PackInfo.TitleSum = c1.getInt(c1.getColumnIndex("TitleSum"));
					PackInfo.QuestionSum = c1.getInt(c1.getColumnIndex("QuesSum"));
					
					// Since j always equals the list's size here, add(j, ...) simply appends.
					list.add(j,PackInfo);
					
					c1.moveToNext();
					cPackInfo.moveToNext();
				}

			}
			c1.close();
			cPackInfo.close();
			mDB.close();
		}
		catch(Exception e)
		{
		}
		finally
		{
			if(c1!=null)
			{
				c1.close();
			}
			if(cPackInfo!=null)
			{
				cPackInfo.close();
			}
			if(mDB!=null)
			{
				mDB.close();
			}
		}
		return list;
	}
	
	/**
	 * 获取题包中的所有题目
	 */
	public ArrayList<TitleInfo> getTitleInfos(String pack)
	{
		if(!mDB.isOpen())
		{
			mDB = openDatabase();
		}

		ArrayList<TitleInfo> list = new ArrayList<TitleInfo>();
		// The pack is bound as a parameter. String.valueOf turns a null pack into the text "null",
		// which matches only a PackName stored as that text.
		String sql = "select * from TitleInfo where PackName=? and TestType="+TESTTPYEVALUE+" order by TitleNum asc";
		
		Cursor c = null;
		try
		{
            c = mDB.rawQuery(sql, new String[]{String.valueOf(pack)});
			// moveToFirst returns false on an empty cursor. The count check that follows skips the
			// loop, so an unknown pack gives an empty list.
			c.moveToFirst();
			if(c.getCount()>0)
			{
				for(int j =0;j<c.getCount();j++)
				{
					TitleInfo titleInfo = new TitleInfo();
                    
					// The text, explanation, favourite and Vip columns are stored as text. Only
					// "true" in any case parses to true, so "1" or null become false.
					titleInfo.CnExplain = Boolean.parseBoolean(c.getString(c.getColumnIndex(FIELD_CNEXPLAIN)));
					titleInfo.CnText = Boolean.parseBoolean(c.getString(c.getColumnIndex(FIELD_CNTEXT)));
					titleInfo.EnExplain = Boolean.parseBoolean(c.getString(c.getColumnIndex(FIELD_ENEXPLAIN)));
					titleInfo.Favorite = Boolean.parseBoolean(c.getString(c.getColumnIndex(FIELD_FAVORITE)));
					// Handle, PartType, SoundTime and the counts are read as ints. SQLite converts
					// stored text or real values, so non-numeric text reads as 0.
					titleInfo.Handle = c.getInt(c.getColumnIndex(FIELD_HANDLE));
					titleInfo.JpExplain = Boolean.parseBoolean(c.getString(c.getColumnIndex(FIELD_JPEXPLAIN)));
					titleInfo.JpText = Boolean.parseBoolean(c.getString(c.getColumnIndex(FIELD_JPTEXT)));
					titleInfo.PackName = c.getString(c.getColumnIndex(FIELD_PACKNAME));
					titleInfo.PartType = c.getInt(c.getColumnIndex(FIELD_PARTTYPE));
					titleInfo.SoundTime = c.getInt(c.getColumnIndex(FIELD_SOUNDTIME));
					titleInfo.TestType = c.getInt(c.getColumnIndex(FIELD_TESTTYPE));
					titleInfo.QuesNum = c.getInt(c.getColumnIndex(FIELD_QUESNUM));
					titleInfo.RightNum = c.getInt(c.getColumnIndex(FIELD_RIGHTNUM));
					titleInfo.TitleName = c.getString(c.getColumnIndex(FIELD_TITLENAME));
					titleInfo.TitleNum = c.getInt(c.getColumnIndex(FIELD_TITLENUM));
					titleInfo.Vip = Boolean.parseBoolean(c.getString(c.getColumnIndex(FIELD_VIP)));
					
					list.add(j,titleInfo);
					c.moveToNext();
					
				}

			}
			c.close();
			mDB.close();
		}
		catch(Exception e)
		{
		}
		finally
		{
			if(c!=null)
			{
				c.close();
			}
			if(mDB!=null)
			{
				mDB.close();
			}
		}
		return list;
	}
	
	/**
	 * 获取所有分类
	 */
	public ArrayList<ClassInfo> getClassInfos()
	{
		if(!mDB.isOpen())
		{
			mDB = openDatabase();
		}

		ArrayList<ClassInfo> list = new ArrayList<ClassInfo>();
		// No order by clause, so the list follows whatever row order SQLite returns for the class
		// table.
		String sql = "select * from class";
		
		Cursor c = null;
		try
		{
            c = mDB.rawQuery(sql, null);
			c.moveToFirst();
			if(c.getCount()>0)
			{
				for(int j =0;j<c.getCount();j++)
				{
					ClassInfo classInfo = new ClassInfo();
                    
					// Every class column, including id and order_index, is read as a string.
					// Callers comparing them numerically must parse them themselves.
					classInfo.title = c.getString(c.getColumnIndex(FIELD_TITLE));
					classInfo.source = c.getString(c.getColumnIndex(FIELD_SOURCE));
					classInfo.second_class = c.getString(c.getColumnIndex(FIELD_SECOND_CLASS));
					classInfo.question_type = c.getString(c.getColumnIndex(FIELD_QUESTION_TYPE));
					classInfo.qid = c.getString(c.getColumnIndex(FIELD_QID));
					classInfo.id = c.getString(c.getColumnIndex(FIELD_ID));
					classInfo.order_index = c.getString(c.getColumnIndex(FIELD_ORDER_INDEX));
					classInfo.frist_class = c.getString(c.getColumnIndex(FIELD_FRIST_CLASS));
					classInfo.createTime = c.getString(c.getColumnIndex(FIELD_CREATETIME));

					
					list.add(classInfo);
					c.moveToNext();
					
				}

			}
			c.close();
			mDB.close();
		}
		catch(Exception e)
		{
		}
		finally
		{
			if(c!=null)
			{
				c.close();
			}
			if(mDB!=null)
			{
				mDB.close();
			}
		}
		return list;
	}
	/**
	 * 获取收藏的题目
	 */
	public ArrayList<TitleInfo> getFavTitleInfos()
	{
		if(!mDB.isOpen())
		{
			mDB = openDatabase();
		}

		ArrayList<TitleInfo> list = new ArrayList<TitleInfo>();
	    
		// SQLite's default = comparison is case-sensitive. It matches exactly the lowercase 'true'
		// that setFavoriteTitle writes, but would miss a stored 'True'.
		String sql = "select * from TitleInfo where Favorite='true' and TestType="+TESTTPYEVALUE+" order by TitleNum asc";
		
		Cursor c = null;
		try
		{
            c = mDB.rawQuery(sql, null);
			c.moveToFirst();
			if(c.getCount()>0)
			{
				for(int j =0;j<c.getCount();j++)
				{
					TitleInfo titleInfo = new TitleInfo();
                    
					titleInfo.CnExplain = Boolean.parseBoolean(c.getString(c.getColumnIndex(FIELD_CNEXPLAIN)));
					titleInfo.CnText = Boolean.parseBoolean(c.getString(c.getColumnIndex(FIELD_CNTEXT)));
					titleInfo.EnExplain = Boolean.parseBoolean(c.getString(c.getColumnIndex(FIELD_ENEXPLAIN)));
					titleInfo.Favorite = Boolean.parseBoolean(c.getString(c.getColumnIndex(FIELD_FAVORITE)));
					titleInfo.Handle = c.getInt(c.getColumnIndex(FIELD_HANDLE));
					titleInfo.JpExplain = Boolean.parseBoolean(c.getString(c.getColumnIndex(FIELD_JPEXPLAIN)));
					titleInfo.JpText = Boolean.parseBoolean(c.getString(c.getColumnIndex(FIELD_JPTEXT)));
					titleInfo.PackName = c.getString(c.getColumnIndex(FIELD_PACKNAME));
					titleInfo.PartType = c.getInt(c.getColumnIndex(FIELD_PARTTYPE));
					titleInfo.SoundTime = c.getInt(c.getColumnIndex(FIELD_SOUNDTIME));
					titleInfo.TestType = c.getInt(c.getColumnIndex(FIELD_TESTTYPE));
					titleInfo.QuesNum = c.getInt(c.getColumnIndex(FIELD_QUESNUM));
					titleInfo.RightNum = c.getInt(c.getColumnIndex(FIELD_RIGHTNUM));
					titleInfo.TitleName = c.getString(c.getColumnIndex(FIELD_TITLENAME));
					titleInfo.TitleNum = c.getInt(c.getColumnIndex(FIELD_TITLENUM));
					titleInfo.Vip = Boolean.parseBoolean(c.getString(c.getColumnIndex(FIELD_VIP)));
					
					list.add(j,titleInfo);
					c.moveToNext();
					
				}

			}
			c.close();
			mDB.close();
		}
		catch(Exception e)
		{
		}
		finally
		{
			if(c!=null)
			{
				c.close();
			}
			if(mDB!=null)
			{
				mDB.close();
			}
		}
		return list;
	}
	
	public boolean setFavoriteTitle(int title,boolean favorite)
	{
		// The boolean is concatenated as 'true' or 'false'. Only TestType and TitleNum are
		// matched, so every title with that number is updated in every pack of this test type.
		String sql = "update TitleInfo set Favorite='"+favorite+"' where TestType="+
		TESTTPYEVALUE+" and TitleNum="+title;
		return exeSql(sql);
	}
	
	/**
	 * 修改下载进度和下载状态
	 */
	public boolean setProgress(String pack,float progress)
	{
		// SQLite matches column names case-insensitively, so IsDownLoad writes the IsDownload
		// column that getPackInfos reads. This overload always marks the pack downloaded. The
		// float is concatenated with Java's formatting, for example 0.75f becomes 0.75.
		String sql = "update PackInfo set IsDownLoad='true', Progress="+progress+" where PackName=?";
		return exeSql(sql, new Object[]{String.valueOf(pack)});
	}
	/**
	 * 修改下载进度和下载状态
	 */
	public boolean setProgress(String pack,float progress,boolean isDownload)
	{
		// Same update as above, but the caller chooses the flag. Passing false stores 'false',
		// which getPackInfos parses back as false.
		String sql = "update PackInfo set IsDownLoad='"+isDownload+"', Progress="+progress+" where PackName=?";
		return exeSql(sql, new Object[]{String.valueOf(pack)});
	}
	
	/**
	 * Same TestType and TitleNum match as setFavoriteTitle, so the count is written to every
	 * pack's title with that number. The number is concatenated, not bound.
	 */
	public boolean setRightNum(int title ,int number)
	{
		// Only the TitleInfo row of this TestType with this TitleNum is updated.
		String sql = "update TitleInfo set RightNum="+number+" where TestType="+TESTTPYEVALUE+" and TitleNum="+title;
		return exeSql(sql);
	}
	
	public boolean saveFavoriteWord(FavoriteWord word){
		// The column word matches FIELD_WORD case-insensitively. The values array below must keep
		// this column order.
		String sql = "insert into FavoriteWord(word,audio,pron,def,userName,CreateDate) values(?,?,?,?,?,?)";

		Object[] args = {word.Word,word.audio,word.pron,word.def,word.userName,word.CreateDate};
		
		
		return exeSql(sql, args);
	}
	
	public boolean deleteFavoriteWord(String word){
		// Matches on Word alone, so the word is removed for every userName that saved it. The
		// leading tab is whitespace that SQLite ignores.
		String sql = "	delete from FavoriteWord where Word=?";
		return exeSql(sql, new Object[]{String.valueOf(word)});
	}
	
	public boolean deleteAllBanner(){
		// Empties the banner table. getBanners returns an empty list until saveBanner inserts rows
		// again.
		String sql = "delete from banner";
		return exeSql(sql);
	}
	
	
	/**
	 *执行非查询操作
	 * @param sql 传入的sql语句
	 * @return true为成功 false为不成功
	 */
	public boolean exeSql(String sql){
		// Both exeSql overloads share this open-run-close pattern. The finally block still runs
		// after return false, so the database is closed on failure as well.
		if(!mDB.isOpen()){
			mDB = openDatabase();
		}
		try {
			// execSQL runs a single statement with no bound arguments. Any values must already be
			// concatenated into sql, with no ? placeholders left.
			mDB.execSQL(sql);
			mDB.close();
		} catch (Exception e) {
			return false;
		}
		finally{
			// Checking isOpen skips the close when the try block already closed the handle.
			if(mDB.isOpen()){
				mDB.close();
			}
		}
		return true;		
	}
	
	/**
	 * 执行带参数的非查询语句
	 * @param sql sql语句
	 * @param objects 语句参数
	 * @return true为成功 false为不成功
	 */
	public boolean exeSql(String sql,Object[] objects){
		if(!mDB.isOpen()){
			mDB = openDatabase();
		}
		try {
			// Each element of objects binds, in order, to one ? in sql. A count mismatch throws
			// and makes this method return false.
			mDB.execSQL(sql,objects);
			mDB.close();
		} catch (Exception e) {
			return false;
		}
		finally{
			if(mDB.isOpen()){
				mDB.close();
			}
		}
		
		return true;
	}
	
	
	public ArrayList<FavoriteWord> getFavoriteWords(String userName)
	{
		if(!mDB.isOpen())
		{
			mDB = openDatabase();
		}

		ArrayList<FavoriteWord> list = new ArrayList<FavoriteWord>();
	    
		// Bound parameter. A null userName becomes the text "null", so it matches only rows stored
		// with that text.
		String sql = "select * from FavoriteWord where userName=?";
		
		Cursor c = null;
		try
		{
            c = mDB.rawQuery(sql, new String[]{String.valueOf(userName)});
			c.moveToFirst();
			if(c.getCount()>0)
			{
				for(int j =0;j<c.getCount();j++)
				{
					FavoriteWord fword = new FavoriteWord();
                    
					// audio, pron, def, userName and CreateDate are read as strings, and id as an
					// int.
					fword.audio = c.getString(c.getColumnIndex(FIELD_AUDIO));
					fword.CreateDate = c.getString(c.getColumnIndex(FIELD_CREATEDATE));
					fword.def = c.getString(c.getColumnIndex(FIELD_DEF));
					fword.id = c.getInt(c.getColumnIndex(FIELD_ID));
					fword.pron = c.getString(c.getColumnIndex(FIELD_PRON));
					fword.Word = c.getString(c.getColumnIndex(FIELD_WORD));
					fword.userName = c.getString(c.getColumnIndex(FIELD_USERNAME));
					
					list.add(j,fword);
					c.moveToNext();
					
				}

			}
			c.close();
			mDB.close();
		}
		catch(Exception e)
		{
		}
		finally
		{
			if(c!=null)
			{
				c.close();
			}
			if(mDB!=null)
			{
				mDB.close();
			}
		}
		return list;
	}
	
	public void addUser(User user)
	{
		// The insert names no columns, so it depends on the user table's column order being
		// userName, isvip, createDate, deadline. isvip is concatenated as a number. Null fields
		// are stored as the text "null", and the ignored exeSql result means a failed insert goes
		// unnoticed.
		String sqlString = " insert into user values(?,"+user.isvip+",?,?)";
		exeSql(sqlString, new Object[]{String.valueOf(user.userName), String.valueOf(user.createDate), String.valueOf(user.deadline)});
	}
	
	public void updateUser(User user){
		// Same binding pattern as addUser. Rows are matched on userName, and no row is created
		// when none matches.
		String sqlString = "update user set isvip="+user.isvip+",createDate=?,deadline=? where userName=?";
		exeSql(sqlString, new Object[]{String.valueOf(user.createDate), String.valueOf(user.deadline), String.valueOf(user.userName)});
	}
	
	public User getUser(String username)
	{
		if(!mDB.isOpen())
		{
			mDB = openDatabase();
		}

		// Stays null when no row matches or the query throws, so callers must check for null.
		User user = null;
	    
		String sql = "select * from user  where userName=?";
		
		Cursor c = null;
		try
		{
            c = mDB.rawQuery(sql, new String[]{String.valueOf(username)});
			c.moveToFirst();
			if(c.getCount()>0)
			{
				user = new User();
                    
				user.createDate = c.getString(c.getColumnIndex(FIELD_CREATEDATE_USER));
				user.deadline = c.getString(c.getColumnIndex(FIELD_DEADLINE));
				user.isvip = c.getInt(c.getColumnIndex(FIELD_ISVIP_USER));				
				// The name is taken from the argument rather than the column. Since the query
				// matched on it exactly, both hold the same text.
				user.userName = username;					
			}
			c.close();
			mDB.close();
		}
		catch(Exception e)
		{
		}
		finally
		{
			if(c!=null)
			{
				c.close();
			}
			if(mDB!=null)
			{
				mDB.close();
			}
		}
		return user;
	}
	
	//学习记录
	public boolean saveStudyRecord(StudyRecordInfo studyRecordInfo)
	{
		// Fourteen columns and fourteen placeholders. The args array must list the fields in this
		// same order.
		String sql = "insert into StudyRecord(uid,appId,appName,BeginTime,EndTime,Lesson,LessonId,TestNumber,EndFlg,Device,IP,updateTime,DeviceId,IsUpload) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

		Object[] args = {studyRecordInfo.uid, studyRecordInfo.appId,studyRecordInfo.appName,studyRecordInfo.BeginTime,
				studyRecordInfo.EndTime,studyRecordInfo.Lesson,studyRecordInfo.LessonId,studyRecordInfo.TestNumber,
				studyRecordInfo.EndFlg,studyRecordInfo.Device,studyRecordInfo.IP,studyRecordInfo.updateTime,
				studyRecordInfo.DeviceId,studyRecordInfo.IsUpload};	
		return exeSql(sql, args);
	}
	
	
	/**
	 * 获取未上传的学习记录
	 */
	public ArrayList<StudyRecordInfo> getWillUploadStudyRecord()
	{
		if(!mDB.isOpen())
		{
			mDB = openDatabase();
		}

		ArrayList<StudyRecordInfo> list = new ArrayList<StudyRecordInfo>();
	    
		// Selects rows whose IsUpload still holds the text '0'. setIsUpload writes 'true', so
		// marked rows no longer match and are not returned again.
		String sql = "select * from StudyRecord where IsUpload='0'";
		
		Cursor c = null;
		try
		{
            c = mDB.rawQuery(sql, null);
			c.moveToFirst();
			if(c.getCount()>0)
			{
				for(int j =0;j<c.getCount();j++)
				{
					StudyRecordInfo studyRecordInfo = new StudyRecordInfo();
                    
					studyRecordInfo.uid = c.getString(c.getColumnIndex(UID));
					studyRecordInfo.appId = c.getString(c.getColumnIndex(APPID));
					studyRecordInfo.appName = c.getString(c.getColumnIndex(APPNAME));
					studyRecordInfo.BeginTime = c.getString(c.getColumnIndex(BEGINTIME));
					studyRecordInfo.EndTime = c.getString(c.getColumnIndex(ENDTIME));
					studyRecordInfo.Lesson = c.getString(c.getColumnIndex(LESSON));
					studyRecordInfo.LessonId = c.getString(c.getColumnIndex(LESSONID));
					studyRecordInfo.TestNumber = c.getString(c.getColumnIndex(TESTNUMBER));
					studyRecordInfo.EndFlg = c.getString(c.getColumnIndex(ENDFLG));
					studyRecordInfo.Device = c.getString(c.getColumnIndex(DEVICE));
					studyRecordInfo.IP = c.getString(c.getColumnIndex(IP));
					studyRecordInfo.updateTime = c.getString(c.getColumnIndex(UPDATETIME));
					studyRecordInfo.DeviceId = c.getString(c.getColumnIndex(DEVICEID));
					// '0' does not parse as true, so every record returned here has IsUpload
					// false.
					studyRecordInfo.IsUpload = Boolean.parseBoolean(c.getString(c.getColumnIndex(ISUPLOAD)));
					
					
					
					list.add(j,studyRecordInfo);
					c.moveToNext();
					
				}

			}
			c.close();
			mDB.close();
		}
		catch(Exception e)
		{
		}
		finally
		{
			if(c!=null)
			{
				c.close();
			}
			if(mDB!=null)
			{
				mDB.close();
			}
		}
		return list;
	}
	
	   public boolean saveBanner(Banner banner){
		   // The image column receives imgUrl, the same column getBanners reads back into imgUrl.
		   String sql = "insert into banner(name,url,image) values(?,?,?)";

			Object[] args = {banner.name, banner.url,banner.imgUrl};	
			return exeSql(sql, args);
	   }
	   
	   public boolean setIsUpload(String appId,String beginTime)
		{
			// All rows sharing this appId and BeginTime are marked, not just one.
			String sql = "update StudyRecord set IsUpload = 'true' where appId = ? and BeginTime = ?";
			return exeSql(sql, new Object[]{String.valueOf(appId), String.valueOf(beginTime)});
		}
	   
	   //测验信息
	   
	   public boolean saveTestRecord(TestRecord testRecord)
		{
			// Deleting first keeps at most one row per BeginTime and TestNumber. Saving test 3 of
			// a session twice leaves only the second answer. The delete's result is ignored, and
			// because the delete and insert are separate exeSql calls, a failed insert leaves the
			// old row already gone.
			String sqlDelete = "delete from TestRecord where BeginTime = ? and TestNumber = ?";
			exeSql(sqlDelete, new Object[]{String.valueOf(testRecord.BeginTime), String.valueOf(testRecord.TestNumber)});
			
			String sql = "insert into TestRecord(uid,LessonId,TestNumber,UserAnswer,RightAnswer,AnswerResult,BeginTime,TestTime,IsUpload) values(?,?,?,?,?,?,?,?,?)";
			Object[] args = { testRecord.uid, testRecord.LessonId,testRecord.TestNumber,testRecord.UserAnswer,testRecord.RightAnswer,
								testRecord.AnswerResult,testRecord.BeginTime,testRecord.TestTime,testRecord.IsUpload};	
			return exeSql(sql, args);
		}
	   
	   public ArrayList<TestRecord> getTestRecordByTestTime(String beginTime)
		{
			if(!mDB.isOpen())
			{
				mDB = openDatabase();
			}

			ArrayList<TestRecord> list = new ArrayList<TestRecord>();
		    
			// Despite the method's name, the filter is BeginTime, with one row returned per
			// TestNumber. When a group holds several rows, SQLite chooses which row supplies the
			// other columns. saveTestRecord normally leaves one row per group.
			String sql = "select * from TestRecord where BeginTime = ? group by TestNumber";
			
			Cursor c = null;
			try
			{
	            c = mDB.rawQuery(sql, new String[]{String.valueOf(beginTime)});
				c.moveToFirst();
				// An empty result skips the loop and returns an empty list.
				if(c.getCount()>0)
				{
					for(int j =0;j<c.getCount();j++)
					{
						TestRecord testRecord = new TestRecord();
	                    
						testRecord.uid = c.getString(c.getColumnIndex(UID));
						testRecord.LessonId = c.getString(c.getColumnIndex(LESSONID));
						testRecord.TestNumber = c.getInt(c.getColumnIndex(TESTNUMBER));
						testRecord.BeginTime = c.getString(c.getColumnIndex(BEGINTIME));
						testRecord.TestTime = c.getString(c.getColumnIndex(TESTTIME));
						testRecord.UserAnswer = c.getString(c.getColumnIndex(USERANSWER));
						testRecord.RightAnswer = c.getString(c.getColumnIndex(RIGHTANSWER));
						testRecord.AnswerResult = c.getInt(c.getColumnIndex(ANSWERRESULT));
						// As with study records, only "true" in any case parses to true.
						testRecord.IsUpload = Boolean.parseBoolean(c.getString(c.getColumnIndex(ISUPLOAD)));
						
						
						list.add(j,testRecord);
						c.moveToNext();
						
					}

				}
				c.close();
				mDB.close();
			}
			catch(Exception e)
			{
			}
			finally
			{
				if(c!=null)
				{
					c.close();
				}
				if(mDB!=null)
				{
					mDB.close();
				}
			}
			return list;
		}
	   
	   /**
		 * 获取未上传的测验记录
		 */
		public ArrayList<TestRecord> getWillUploadTestRecord()
		{
			if(!mDB.isOpen())
			{
				mDB = openDatabase();
			}

			ArrayList<TestRecord> list = new ArrayList<TestRecord>();
		    
			// Same '0' convention as study records. Rows marked by setTestRecordIsUpload hold
			// 'true' and drop out of this result.
			String sql = "select * from TestRecord where IsUpload = '0'";
			
			Cursor c = null;
			try
			{
	            c = mDB.rawQuery(sql, null);
				c.moveToFirst();
				if(c.getCount()>0)
				{
					for(int j =0;j<c.getCount();j++)
					{
						TestRecord testRecord = new TestRecord();
	                    
						testRecord.uid = c.getString(c.getColumnIndex(UID));
						testRecord.LessonId = c.getString(c.getColumnIndex(LESSONID));
						testRecord.TestNumber = c.getInt(c.getColumnIndex(TESTNUMBER));
						testRecord.BeginTime = c.getString(c.getColumnIndex(BEGINTIME));
						testRecord.TestTime = c.getString(c.getColumnIndex(TESTTIME));
						testRecord.UserAnswer = c.getString(c.getColumnIndex(USERANSWER));
						testRecord.RightAnswer = c.getString(c.getColumnIndex(RIGHTANSWER));
						testRecord.AnswerResult = c.getInt(c.getColumnIndex(ANSWERRESULT));
						testRecord.IsUpload = Boolean.parseBoolean(c.getString(c.getColumnIndex(ISUPLOAD)));
						
						list.add(j,testRecord);
						c.moveToNext();
						
					}

				}
				c.close();
				mDB.close();
			}
			catch(Exception e)
			{
			}
			finally
			{
				if(c!=null)
				{
					c.close();
				}
				if(mDB!=null)
				{
					mDB.close();
				}
			}
			return list;
		}
		
		public boolean setTestRecordIsUpload(String testNumber,String testTime)
		{
			// The match is on TestNumber and TestTime, not the BeginTime used by saveTestRecord.
			// Every row sharing both values is marked.
			String sql = "update TestRecord set IsUpload = 'true' where TestNumber = ? and TestTime = ?";
			return exeSql(sql, new Object[]{String.valueOf(testNumber), String.valueOf(testTime)});
		}
		
		
}
