/*
 * Reads and writes the app's local SQLite database through one shared SQLiteDatabase handle,
 * opened on a file under ZDBCet4Manager.DB_PATH. Every public method first reopens the handle if
 * an earlier call closed it, does its work, and closes it again, so callers need no open or close
 * step, but one call's close also ends any other use of the same handle. Read methods turn cursor
 * rows into entity lists (or a single User), parsing text flags with Boolean.parseBoolean. Write
 * methods build SQL and hand it to one of the two exeSql overloads, which report success as a
 * boolean. Errors are swallowed: reads return the rows built so far, and writes return false.
 */
package com.telnonix.english.cet4.sqlite.cet4;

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

public class ZDBRCet4Helper {

	private Context mContext;
	/**
	 * Every TitleInfo query and update concatenates this value into its TestType condition. It is
	 * public and not final, so changing it on an instance moves all later TitleInfo reads and
	 * writes of that instance to another test type.
	 */
	public int TESTTPYEVALUE = 102;
	public String DBNAME = "zzaidb";
	/**
	 * Table names are pasted straight into SQL text rather than bound as parameters, so they must
	 * be valid SQLite identifiers as written.
	 */
	public String TABLE_PACKINFO = "PackInfo";
	public String TABLE_TITLEINFO = "TitleInfo";
	public String TABLE_FAVORITEWORD = "FavoriteWord";
	public String TABLE_USER = "user";
	public String TABLE_BANNER = "banner";
	//packInfo
	public String FIELD_PACKNAME = "PackName";
	public String FIELD_ISVIP = "IsVip";
	public String FIELD_ISDOWNLOAD = "IsDownload";
	public String FIELD_PROGRESS = "Progress";
	public String FIELD_ID = "id";
	public String FIELD_ISFREE = "IsFree";
	public String FIELD_PRODUCTID = "ProductID";
	//titleInfo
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
	//class
	public String FIELD_TITLE = "title";
	public String FIELD_SOURCE = "source";
	public String FIELD_SECOND_CLASS = "second_class";
	public String FIELD_QUESTION_TYPE = "question_type";
	public String FIELD_QID = "qid";
	public String FIELD_ORDER_INDEX = "order_index";
	public String FIELD_FRIST_CLASS = "first_class";
	public String FIELD_CREATETIME = "createTime";
	//favoriteWord	
	public String FIELD_WORD = "Word";
	public String FIELD_AUDIO = "audio";
	public String FIELD_PRON = "pron";
	public String FIELD_DEF = "def";
	public String FIELD_ISCLOUD = "isCloud";
	public String FIELD_CREATEDATE = "CreateDate";
	
	/**
	 * Shared by the FavoriteWord filter in getFavoriteWords and the user lookup in getUser, so
	 * both tables must name this column the same way.
	 */
	public String FIELD_USERNAME = "userName";
	//user
	public String FIELD_DEADLINE = "deadline";
	/**
	 * Read with getInt in getUser and written as a bare number in addUser and updateUser, unlike
	 * the 'true'/'false' text flags of the other tables.
	 */
	public String FIELD_ISVIP_USER = "isvip";
	public String FIELD_CREATEDATE_USER = "createDate";
	
	/**
	 * The single handle used by every method. Each method closes it when done and reopens it on
	 * the next call through the isOpen() check.
	 */
	private SQLiteDatabase mDB = null;
	
	public ZDBRCet4Helper(Context context)
	{
		mContext = context;
		// Opened at once so that the isOpen() check at the top of every method never meets a null
		// handle.
		mDB = openDatabase();
	}
	
	private SQLiteDatabase openDatabase() {
		// openOrCreateDatabase creates an empty file if none exists. A missing database therefore
		// does not fail here; it fails later as a "no such table" error, which the read methods
		// swallow, returning empty lists.
		return SQLiteDatabase.openOrCreateDatabase(ZDBCet4Manager.DB_PATH
				+ "/click379", null);
	}
	
	/**
	 * Builds one PackInfo per pack that has TitleInfo rows of the current test type. It combines
	 * the pack's own row with totals computed from its titles.
	 */
	public ArrayList<PackInfo> getPackInfos() {
		if(!mDB.isOpen())
		{
			mDB = openDatabase();
		}
		ArrayList<PackInfo> result = new ArrayList<PackInfo>();
		String FIELD_TITLESUM = "TitleSum";
		String FIELD_RIGHTSUM = "RightSum";
		String FIELD_QUESSUM = "QuesSum";
		// Aggregate query: one row per pack name, holding the number of matching title rows and
		// the sums of their RightNum and QuesNum. For example, three titles with RightNum 2, 0, 5
		// and QuesNum 5, 5, 5 give TitleSum 3, RightSum 7 and QuesSum 15.
		String sql1 = "select count(*) as "+FIELD_TITLESUM+",sum("+FIELD_RIGHTNUM+") as "+FIELD_RIGHTSUM+
				",sum("+FIELD_QUESNUM+") as "+FIELD_QUESSUM+" from "+TABLE_PACKINFO+
				","+TABLE_TITLEINFO+" where "+TABLE_PACKINFO+"."+FIELD_PACKNAME+"="+TABLE_TITLEINFO+"."+FIELD_PACKNAME+
				" and "+TABLE_TITLEINFO+"."+FIELD_TESTTYPE+"="+TESTTPYEVALUE+" group by "+TABLE_TITLEINFO+"."+FIELD_PACKNAME+" order by "+FIELD_ID;
		// Selects the full PackInfo rows for the same set of packs, ordered by id. The loop below
		// pairs row i of this cursor with row i of the aggregate cursor, so both must list the
		// same packs in the same order.
		String sql = "select * from "+TABLE_PACKINFO+" where "+TABLE_PACKINFO+"."+FIELD_PACKNAME+" in (select "+FIELD_PACKNAME+" from "+
					 TABLE_TITLEINFO+" where "+FIELD_TESTTYPE+"="+TESTTPYEVALUE+") order by "+FIELD_ID+" asc";
		Cursor cursor1 = null;
		Cursor cursor = null;
		try {
			cursor1 = mDB.rawQuery(sql1, null);
			cursor = mDB.rawQuery(sql, null);
			// The aggregate cursor's row count drives the loop. With no matching titles the list
			// stays empty and the PackInfo cursor is never read.
			if (cursor1.getCount() > 0) {
				cursor1.moveToFirst();
				cursor.moveToFirst();
				for (int i = 0; i < cursor1.getCount(); i++) {
					PackInfo item = new PackInfo();
					item.id = cursor.getInt(cursor
							.getColumnIndex(FIELD_ID));
					// Flags are stored as text. parseBoolean yields true only for "true" in any
					// letter case; null or any other text gives false.
					item.IsDownload = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_ISDOWNLOAD)));
					item.IsFree = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_ISFREE)));
					item.IsVip = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_ISVIP)));
					item.PackName = cursor.getString(cursor.getColumnIndex(FIELD_PACKNAME));
					item.ProductId = cursor.getString(cursor
							.getColumnIndex(FIELD_PRODUCTID));
					item.Progress = cursor.getFloat(cursor
							.getColumnIndex(FIELD_PROGRESS));
					item.RightSum = cursor1.getInt(cursor1
							.getColumnIndex(FIELD_RIGHTSUM));
					item.TitleSum = cursor1.getInt(cursor1
							.getColumnIndex(FIELD_TITLESUM));
					item.QuestionSum = cursor1.getInt(cursor1
							.getColumnIndex(FIELD_QUESSUM));
					// Because i always equals the list's current size, add(i, item) is the same as
					// appending.
					result.add(i, item);
					cursor1.moveToNext();
					cursor.moveToNext();
				}
			}
			// Normal path. The finally block closes the cursors and the handle again whatever
			// happens.
			cursor1.close();
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			if (cursor1 != null) {
				cursor1.close();
			}
			if (cursor != null && mDB != null) {
				mDB.close();
			}
		} finally {
			if (cursor1 != null) {
				cursor1.close();
			}
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return result;
	}
	
	/**
	 * Lists the titles of one pack within the current test type, ordered by TitleNum ascending.
	 */
	public ArrayList<TitleInfo> getTitleInfos(String PackName)
	{
		if(!mDB.isOpen())
		{
			mDB = openDatabase();
		}
		ArrayList<TitleInfo> result = new ArrayList<TitleInfo>();
		// The pack name is bound as a parameter, so any text, including quotes, is matched
		// literally. The test type is concatenated as a number.
		String sql = "select * from "+TABLE_TITLEINFO+" where "+FIELD_PACKNAME+"=? and "+
		             FIELD_TESTTYPE+"="+TESTTPYEVALUE+" order by "+FIELD_TITLENUM+" asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, new String[]{PackName});
			// On an empty result moveToFirst simply returns false. The count check below then
			// skips all column reads, and an empty list is returned.
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					TitleInfo item = new TitleInfo();
					// Each language/explain flag is 'true'/'false' text turned into a boolean. A
					// null column reads as false.
					item.CnExplain = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_CNEXPLAIN)));
					item.CnText =  Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_CNTEXT)));
					item.EnExplain =  Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_ENEXPLAIN)));
					item.Favorite =  Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_FAVORITE)));
					item.Handle = cursor.getInt(cursor
							.getColumnIndex(FIELD_HANDLE));
					item.JpExplain =  Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_JPEXPLAIN)));
					item.JpText =  Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_JPTEXT)));
					item.PackName = cursor.getString(cursor.getColumnIndex(FIELD_PACKNAME));
					item.PartType = cursor.getInt(cursor
							.getColumnIndex(FIELD_PARTTYPE));
					item.SoundTime = cursor.getInt(cursor
							.getColumnIndex(FIELD_SOUNDTIME));
					item.TestType = cursor.getInt(cursor
							.getColumnIndex(FIELD_TESTTYPE));
					item.QuesNum = cursor.getInt(cursor
							.getColumnIndex(FIELD_QUESNUM));
					item.RightNum = cursor.getInt(cursor
							.getColumnIndex(FIELD_RIGHTNUM));
					item.TitleName = cursor.getString(cursor.getColumnIndex(FIELD_TITLENAME));
					item.TitleNum = cursor.getInt(cursor
							.getColumnIndex(FIELD_TITLENUM));
					item.Vip = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_VIP)));
					result.add(i, item);
					cursor.moveToNext();	
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return result;
		
	}
	
	/**
	 * Returns every row of the class table in the order SQLite gives them, with no filter or sort.
	 * Every column, including id and order_index, is kept as a String exactly as stored.
	 */
	public ArrayList<ClassInfo> getClassInfos()
	{
		if(!mDB.isOpen())
		{
			mDB = openDatabase();
		}
		ArrayList<ClassInfo> result = new ArrayList<ClassInfo>();
		String TABLE_CLASS = "class";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery("select * from " + TABLE_CLASS, null);
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					ClassInfo item = new ClassInfo();
					item.title = cursor.getString(cursor
							.getColumnIndex(FIELD_TITLE));
					item.source = cursor.getString(cursor
							.getColumnIndex(FIELD_SOURCE));
					item.second_class = cursor.getString(cursor
							.getColumnIndex(FIELD_SECOND_CLASS));
					item.question_type =  cursor.getString(cursor
							.getColumnIndex(FIELD_QUESTION_TYPE));
					item.qid = cursor.getString(cursor
							.getColumnIndex(FIELD_QID));
					item.id = cursor.getString(cursor
							.getColumnIndex(FIELD_ID));
					item.order_index = cursor.getString(cursor
							.getColumnIndex(FIELD_ORDER_INDEX));
					item.frist_class = cursor.getString(cursor
							.getColumnIndex(FIELD_FRIST_CLASS));
					item.createTime =  cursor.getString(cursor
							.getColumnIndex(FIELD_CREATETIME));
					result.add(item);
					cursor.moveToNext();	
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return result;
		
	}
	
	/**
	 * Lists the favourited titles of the current test type across all packs, ordered by TitleNum.
	 */
	public ArrayList<TitleInfo> getFavTitleInfos()
	{
		if(!mDB.isOpen())
		{
			mDB = openDatabase();
		}
		ArrayList<TitleInfo> result = new ArrayList<TitleInfo>();
		// Favorite is compared with the text 'true', which is what setFavoriteTitle writes.
		// SQLite's default comparison is case-sensitive, so a stored 'TRUE' would not match here
		// even though parseBoolean would read it as true.
		String sql = "select * from "+TABLE_TITLEINFO+" where "+FIELD_FAVORITE+"='true' and "+
		             FIELD_TESTTYPE+"="+TESTTPYEVALUE+" order by "+FIELD_TITLENUM+" asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, null);
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					TitleInfo item = new TitleInfo();
					item.CnExplain = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_CNEXPLAIN)));
					item.CnText =  Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_CNTEXT)));
					item.EnExplain =  Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_ENEXPLAIN)));
					item.Favorite =  Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_FAVORITE)));
					item.Handle = cursor.getInt(cursor
							.getColumnIndex(FIELD_HANDLE));
					item.JpExplain =  Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_JPEXPLAIN)));
					item.JpText =  Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_JPTEXT)));
					item.PackName = cursor.getString(cursor.getColumnIndex(FIELD_PACKNAME));
					item.PartType = cursor.getInt(cursor
							.getColumnIndex(FIELD_PARTTYPE));
					item.SoundTime = cursor.getInt(cursor
							.getColumnIndex(FIELD_SOUNDTIME));
					item.TestType = cursor.getInt(cursor
							.getColumnIndex(FIELD_TESTTYPE));
					item.QuesNum = cursor.getInt(cursor
							.getColumnIndex(FIELD_QUESNUM));
					item.RightNum = cursor.getInt(cursor
							.getColumnIndex(FIELD_RIGHTNUM));
					item.TitleName = cursor.getString(cursor.getColumnIndex(FIELD_TITLENAME));
					item.TitleNum = cursor.getInt(cursor
							.getColumnIndex(FIELD_TITLENUM));
					item.Vip = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_VIP)));
					result.add(i, item);
					cursor.moveToNext();	
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return result;
		
	}
	
	/**
	 * The boolean is concatenated inside quotes and becomes 'true' or 'false'. For example,
	 * setFavoriteTitle(7, true) runs: update TitleInfo set Favorite='true' where TestType=102 and
	 * TitleNum=7. Rows are matched by TitleNum and test type only, so every pack's title with that
	 * number changes.
	 */
	public boolean setFavoriteTitle(int TitleNum,boolean isFavorite)
	{
		String sql = "update TitleInfo set Favorite='"+isFavorite+"' where TestType="+TESTTPYEVALUE+" and TitleNum="+TitleNum;
		return exeSql(sql);
	}
	
	/**
	 * Marks a pack as downloaded and stores its progress. IsDownLoad names the same column as
	 * FIELD_ISDOWNLOAD because SQLite column names ignore case. The float is written with Java's
	 * float-to-string, so 0.75f becomes Progress=0.75.
	 */
	public boolean setProgress(String packName,float progres)
	{
		String sql = "update PackInfo set IsDownLoad='true', Progress="+progres+" where PackName=?";
		return exeSql(sql, new Object[]{packName});
	}
	
	/**
	 * Same update, but the caller chooses the flag, so a pack can be set back to 'false' along
	 * with its progress.
	 */
	public boolean setProgress(String packName,float progres,boolean isDownLoad)
	{
		String sql = "update PackInfo set IsDownLoad='"+isDownLoad+"', Progress="+progres+" where PackName=?";
		return exeSql(sql, new Object[]{packName});
	}
	
	/**
	 * Like the other TitleInfo queries, this update is limited to TESTTPYEVALUE. It changes RightNum
	 * only on rows with this TitleNum in the current test type.
	 */
	public boolean setRightNum(int TitleNum,int RightNum)
	{
		String sql = "update TitleInfo set RightNum="+RightNum+" where TestType="+TESTTPYEVALUE+" and TitleNum="+TitleNum;
		return exeSql(sql);
	}
	
	/**
	 * The six values are bound in the order of the column list. Columns left out of the list, such
	 * as isCloud, get whatever the table defines for them.
	 */
	public boolean saveFavoriteWord(FavoriteWord favWord)
	{
		String sql = "insert into FavoriteWord(word,audio,pron,def,userName,CreateDate) values(?,?,?,?,?,?)";
		Object[] objs = {favWord.Word,favWord.audio,favWord.pron,favWord.def,favWord.userName,favWord.CreateDate};
		return exeSql(sql, objs);
	}
	
	/**
	 * Only Word is in the condition, so the matching rows of every userName are removed. The
	 * leading tab is just whitespace to SQLite.
	 */
	public boolean deleteFavoriteWord(String word)
	{
		String sql = "\tdelete from FavoriteWord where Word=?";
		return exeSql(sql, new Object[]{word});
	}
	
	/**
	 * Empties the banner table. getBanners returns an empty list until saveBanner adds rows again.
	 */
	public boolean deleteAllBanner()
	{
		String sql = "delete from banner";
		return exeSql(sql);
	}
	
	/**
	 * Runs a statement that returns no rows. The result is true only when execSQL completes
	 * without throwing, and the handle is closed on every path.
	 */
	public boolean exeSql(String sql)
	{
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		boolean result = false;
		try {
			mDB.execSQL(sql);
			// Closed immediately after success so that the next call on this helper reopens a
			// fresh handle.
			mDB.close();
			result = true;
		} catch (Exception e) {
			result = false;
			if (mDB.isOpen()) {
				mDB.close();
			}
		} finally {
			if (mDB.isOpen()) {
				mDB.close();
			}
		}
		return result;
	}
	
	/**
	 * Same as the single-argument form, but each ? in the SQL takes the objs entry at the same
	 * position. Values bound this way are never parsed as SQL text.
	 */
	public boolean exeSql(String sql,Object[]objs)
	{
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		boolean result = false;
		try {
			mDB.execSQL(sql,objs);
			mDB.close();
			result = true;
		} catch (Exception e) {
			result = false;
			if (mDB.isOpen()) {
				mDB.close();
			}
		} finally {
			if (mDB.isOpen()) {
				mDB.close();
			}
		}
		return result;
	}
	
	/**
	 * Returns the saved words of one user. There is no order clause, so rows come in whatever
	 * order SQLite returns them.
	 */
	public ArrayList<FavoriteWord> getFavoriteWords(String userName)
	{
		if(!mDB.isOpen())
		{
			mDB = openDatabase();
		}
		ArrayList<FavoriteWord> result = new ArrayList<FavoriteWord>();
		String sql = "select * from "+TABLE_FAVORITEWORD+" where "+FIELD_USERNAME+"=?";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, new String[]{userName});
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					FavoriteWord item = new FavoriteWord();
					item.audio = cursor.getString(cursor
							.getColumnIndex(FIELD_AUDIO));
					item.CreateDate = cursor.getString(cursor
							.getColumnIndex(FIELD_CREATEDATE));
					item.def = cursor.getString(cursor
							.getColumnIndex(FIELD_DEF));
					item.id = cursor.getInt(cursor
							.getColumnIndex(FIELD_ID));
					item.pron =  cursor.getString(cursor
							.getColumnIndex(FIELD_PRON));
					item.Word = cursor.getString(cursor
							.getColumnIndex(FIELD_WORD));
					item.userName = cursor.getString(cursor
							.getColumnIndex(FIELD_USERNAME));
					result.add(i, item);
					cursor.moveToNext();	
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return result;
	}
	
	/**
	 * The insert has no column list, so the four values fill the table's columns in their declared
	 * order, which must be userName, isvip, createDate, deadline. isvip is pasted in as a number.
	 * The exeSql result is discarded, so a failed insert goes unnoticed by the caller.
	 */
	public void addUser(User user)
	{
		String sql = " insert into user values(?,"+user.isvip+",?,?)";
		exeSql(sql, new Object[]{user.userName, user.createDate, user.deadline});
	}
	
	/**
	 * Rewrites isvip and both dates for every row with this userName. If no row matches, nothing
	 * changes, and the caller is not told.
	 */
	public void updateUser(User user)
	{
		String sql = "update user set isvip="+user.isvip+",createDate=?,deadline=?"+
					 " where userName=?";
		exeSql(sql, new Object[]{user.createDate, user.deadline, user.userName});
	}
	
	/**
	 * Returns null when no row matches or the query fails. Only the first matching row is read,
	 * and userName is copied from the argument rather than from the row.
	 */
	public User getUser(String userName)
	{
		if(!mDB.isOpen())
		{
			mDB = openDatabase();
		}
		
		String sql = "select * from "+TABLE_USER+"  where "+FIELD_USERNAME+"=?";
		Cursor cursor = null;
		User item = null;
		try {
			cursor = mDB.rawQuery(sql, new String[]{userName});
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				item = new User();
				item.createDate = cursor.getString(cursor
						.getColumnIndex(FIELD_CREATEDATE_USER));
				item.deadline = cursor.getString(cursor
						.getColumnIndex(FIELD_DEADLINE));
				item.isvip = cursor.getInt(cursor
						.getColumnIndex(FIELD_ISVIP_USER));
				item.userName = userName;
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return item;
	}
	
	/**
	 * The column list has fourteen names and the values clause has fourteen placeholders. The objs
	 * array must follow exactly the same order, one entry per column.
	 */
	public boolean saveStudyRecord(StudyRecordInfo record)
	{
		String sql = "insert into "+TABLE_NAME_STUDYRECORD+"("
	   +UID+","+APPID+","+APPNAME+","+BEGINTIME+","+ENDTIME+","+LESSON
	   +","+LESSONID+","+TESTNUMBER+","+ENDFLG+","+DEVICE+","+IP+","+UPDATETIME+","
	   +DEVICEID+","+ISUPLOAD
		+") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		Object[] objs = {record.uid,record.appId,record.appName,record.BeginTime,
				record.EndTime,record.Lesson,record.LessonId,record.TestNumber,
				record.EndFlg,record.Device,record.IP,record.updateTime,record.DeviceId,record.IsUpload
		};
		return exeSql(sql, objs);
	}
	
	/**
	 * The Banner's imgUrl field is stored in the image column, which getBanners reads back into
	 * imgUrl.
	 */
	public boolean saveBanner(Banner banner)
	{
		String sql = "insert into banner(name,url,image) values(?,?,?)";
		Object[] objs = {banner.name,banner.url,banner.imgUrl};
		return exeSql(sql, objs);
	}
	
	/**
	 * Sets IsUpload to the text 'true' on every study record matching both appId and BeginTime.
	 */
	public boolean setIsUpload(String appId,String begintime)
	{
		String sql = "update "+TABLE_NAME_STUDYRECORD+" set "+ISUPLOAD+" = 'true' where "+APPID+" = ? and "+BEGINTIME+" = ?";
		return exeSql(sql, new Object[]{appId, begintime});
	}
	
	/**
	 * Acts as a replace. Any existing row with the same BeginTime and TestNumber is deleted first,
	 * then the new row is inserted. The delete's result is ignored; only the insert's success is
	 * returned. Each exeSql call closes the handle, so the two statements run separately, and if
	 * the insert fails the old row is already gone.
	 */
	public boolean saveTestRecord(TestRecord record)
	{
		// BeginTime is bound, while TestNumber is pasted inside quotes and compared as text. For
		// example, TestNumber 3 becomes TestNumber = '3'.
		String sql = "delete from "+TABLE_NAME_TESTRECORD+" where "+BEGINTIME+" = ? and "+TESTNUMBER+" = '"+record.TestNumber+"'";
		exeSql(sql, new Object[]{record.BeginTime});
		sql = "insert into "+TABLE_NAME_TESTRECORD+"("
		   +UID+","+LESSONID+","+TESTNUMBER+","+USERANSWER+","+RIGHTANSWER+","+ANSWERRESULT+","+BEGINTIME+","+TESTTIME+","+ISUPLOAD
			+") values(?,?,?,?,?,?,?,?,?)";
			Object[] objs = {record.uid,record.LessonId,record.TestNumber,
					record.UserAnswer,record.RightAnswer,record.AnswerResult,
					record.BeginTime,record.TestTime,record.IsUpload
			};
			return exeSql(sql, objs);
	}
	
	/**
	 * Filters on the BeginTime column and groups by TestNumber, giving one row per test number.
	 * When a group has several rows, SQLite takes the other columns from one of them. Because
	 * saveTestRecord replaces rows, a group normally holds one row.
	 */
	public ArrayList<TestRecord> getTestRecordByTestTime(String BeginTime)
	{
		if(!mDB.isOpen())
		{
			mDB = openDatabase();
		}
		ArrayList<TestRecord> result = new ArrayList<>();
		String sql = "select * from "+TABLE_NAME_TESTRECORD+" where "+BEGINTIME+" = ? group by "+TESTNUMBER;
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, new String[]{BeginTime});
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					TestRecord item = new TestRecord();
					item.uid = cursor.getString(cursor
							.getColumnIndex(UID));
					item.LessonId = cursor.getString(cursor
							.getColumnIndex(LESSONID));
					item.TestNumber = cursor.getInt(cursor
							.getColumnIndex(TESTNUMBER));
					item.BeginTime = cursor.getString(cursor
							.getColumnIndex(BEGINTIME));
					item.TestTime = cursor.getString(cursor
							.getColumnIndex(TESTTIME));
					item.UserAnswer = cursor.getString(cursor
							.getColumnIndex(USERANSWER));
					item.RightAnswer = cursor.getString(cursor
							.getColumnIndex(RIGHTANSWER));
					item.AnswerResult = cursor.getInt(cursor
							.getColumnIndex(ANSWERRESULT));
					item.IsUpload = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(ISUPLOAD)));
					result.add(i, item);
					cursor.moveToNext();	
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return result;
	}
			
	/**
	 * Selects test records whose IsUpload equals '0'. The returned items therefore have IsUpload
	 * false, since parseBoolean("0") is false.
	 */
	public ArrayList<TestRecord> getWillUploadTestRecord()
	{
		if(!mDB.isOpen())
		{
			mDB = openDatabase();
		}
		ArrayList<TestRecord> result = new ArrayList<TestRecord>();
		
		String sql = "select * from "+TABLE_NAME_TESTRECORD+" where "+ISUPLOAD+" = '0'";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, null);
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					TestRecord item = new TestRecord();
					item.uid = cursor.getString(cursor
							.getColumnIndex(UID));
					item.LessonId = cursor.getString(cursor
							.getColumnIndex(LESSONID));
					item.TestNumber = cursor.getInt(cursor
							.getColumnIndex(TESTNUMBER));
					item.BeginTime = cursor.getString(cursor
							.getColumnIndex(BEGINTIME));
					item.TestTime = cursor.getString(cursor
							.getColumnIndex(TESTTIME));
					item.UserAnswer = cursor.getString(cursor
							.getColumnIndex(USERANSWER));
					item.RightAnswer = cursor.getString(cursor
							.getColumnIndex(RIGHTANSWER));
					item.AnswerResult = cursor.getInt(cursor
							.getColumnIndex(ANSWERRESULT));
					item.IsUpload = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(ISUPLOAD)));
					result.add(i, item);
					cursor.moveToNext();	
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return result;
		
	}
	
	
	/**
	 * The first argument is bound to the TestNumber column and the second to TestTime. Every
	 * matching row gets IsUpload set to the text 'true'.
	 */
	public boolean setTestRecordIsUpload(String lessonId,String testTime)
	{
		String sql = "update "+TABLE_NAME_TESTRECORD+" set "+ISUPLOAD+" = 'true' where "
		             +TESTNUMBER+" = ? and "+TESTTIME+" = ?";
		return exeSql(sql, new Object[]{lessonId, testTime});
	}
	
	/**
	 * Study-record counterpart of getWillUploadTestRecord, selecting rows whose IsUpload equals
	 * '0'. Every column except IsUpload is kept as a String.
	 */
	public ArrayList<StudyRecordInfo> getWillUploadStudyRecord()
	{
		if(!mDB.isOpen())
		{
			mDB = openDatabase();
		}
		ArrayList<StudyRecordInfo> result = new ArrayList<StudyRecordInfo>();
		
		String sql = "select * from "+TABLE_NAME_STUDYRECORD+" where "+ISUPLOAD+" = '0'";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, null);
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					StudyRecordInfo item = new StudyRecordInfo();
					item.uid = cursor.getString(cursor
							.getColumnIndex(UID));
					item.appId = cursor.getString(cursor
							.getColumnIndex(APPID));
					item.appName = cursor.getString(cursor
							.getColumnIndex(APPNAME));
					item.BeginTime = cursor.getString(cursor
							.getColumnIndex(BEGINTIME));
					item.EndTime = cursor.getString(cursor
							.getColumnIndex(ENDTIME));
					item.Lesson = cursor.getString(cursor
							.getColumnIndex(LESSON));
					item.LessonId = cursor.getString(cursor
							.getColumnIndex(LESSONID));
					item.TestNumber = cursor.getString(cursor
							.getColumnIndex(TESTNUMBER));
					item.EndFlg = cursor.getString(cursor
							.getColumnIndex(ENDFLG));
					item.Device = cursor.getString(cursor
							.getColumnIndex(DEVICE));
					item.IP = cursor.getString(cursor
							.getColumnIndex(IP));
					item.updateTime = cursor.getString(cursor
							.getColumnIndex(UPDATETIME));
					item.DeviceId = cursor.getString(cursor
							.getColumnIndex(DEVICEID));
					item.IsUpload = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(ISUPLOAD)));
					result.add(i, item);
					cursor.moveToNext();	
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return result;
		
	}
	
	/**
	 * Banners come back with the highest id first; for example, ids 1, 2, 3 are returned as 3, 2,
	 * 1. The name, url and image columns are looked up by literal name, not by the field
	 * constants.
	 */
	public ArrayList<Banner> getBanners()
	{
		if(!mDB.isOpen())
		{
			mDB = openDatabase();
		}
		ArrayList<Banner> result = new ArrayList<Banner>();
		
		String sql = "select * from "+TABLE_BANNER+" order by id desc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, null);
			// Here the count is checked before moveToFirst, unlike the other readers. The outcome
			// is the same: an empty table gives an empty list.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					Banner item = new Banner();
					item.name = cursor.getString(cursor.getColumnIndex("name"));
					item.url = cursor.getString(cursor.getColumnIndex("url"));
					item.imgUrl = cursor.getString(cursor.getColumnIndex("image"));
					result.add(item);
					cursor.moveToNext();	
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return result;
	}
	
	/**
	 * Column names for the StudyRecord table. TestRecord reuses UID, LESSONID, TESTNUMBER,
	 * BEGINTIME and ISUPLOAD, so renaming one of these affects the SQL for both tables.
	 */
	public static final String TABLE_NAME_STUDYRECORD = "StudyRecord";
	public static final String _ID = "_id";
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
	
	/**
	 * Columns found only in TestRecord. Together with the shared constants above, they make up its
	 * insert in saveTestRecord and its reads.
	 */
	public static final String TABLE_NAME_TESTRECORD = "TestRecord";
	public static final String USERANSWER = "UserAnswer";
	public static final String RIGHTANSWER = "RightAnswer";
	public static final String ANSWERRESULT = "AnswerResult";
	public static final String TESTTIME = "TestTime";
	
	public static final String TABLE_NAME_BLOG = "blog";
	public static final String BLOGID = "blogid";
	public static final String NOREPLY = "noreply";
	public static final String SUBJECT = "subject";
	public static final String FAVTIMES = "favtimes";
	public static final String SHARETIMES = "sharetimes";
	public static final String REPLYNUM = "replynum";
	public static final String VIEWNUM = "viewnum";
	public static final String DATELINE = "dateline";
	public static final String MESSAGE = "message";
	public static final String PASSWORD = "password";
	public static final String USERNAME = "username";
	public static final String FRIEND = "friend";
	public static final String IDS = "ids";
}
