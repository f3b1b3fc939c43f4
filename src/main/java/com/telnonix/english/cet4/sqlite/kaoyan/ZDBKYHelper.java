/*
 * Reads and writes the app's SQLite content and study data: banners, test packs with per-pack
 * score totals, question titles, course classes, favourite words, the user row, and study and test
 * records waiting for upload. All methods share one SQLiteDatabase handle. The constructor opens
 * it, each query or write closes it when done, and the next call reopens it after an isOpen()
 * check, so callers never open or close anything themselves. Reads copy each cursor row into a new
 * entity object and return the list. Writes build an SQL string and go through exeSql, which
 * reports success as a boolean instead of throwing.
 */
package com.telnonix.english.cet4.sqlite.kaoyan;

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

public class ZDBKYHelper {

	/**
	 * Concatenated into every TitleInfo query and update as the TestType filter, so only rows of
	 * this one test type are read, counted or changed.
	 */
	public int TESTTPYEVALUE = 1001;
	public String DBNAME = "zzaidb";
	// 表名
	public String TABLE_PACKINFO = "PackInfo";
	public String TABLE_TITLEINFO = "TitleInfo";
	public String TABLE_FAVORITEWORD = "FavoriteWord";
	public String TABLE_USER = "user";
	public String TABLE_BANNER = "banner";

	// PackInfo型字段
	public String FIELD_PACKNAME = "PackName";// 试卷名称------------------------------
	public String FIELD_ISVIP = "IsVip";// 是否vip------------------------------
	public String FIELD_ISDOWNLOAD = "IsDownload";// 是否下载------------------------------
	public String FIELD_PROGRESS = "Progress";// 下载进度------------------------------
	public String FIELD_ID = "id";// 序号------------------------------
	public String FIELD_ISFREE = "IsFree";// 是否免费------------------------------
	public String FIELD_PRODUCTID = "ProductID";// Vip的productID------------------------------

	// TitleInfo
	public String FIELD_TESTTYPE = "TestType";// 测试类型------------------------------
	public String FIELD_PARTTYPE = "PartType";// 部分类型（视听 阅读）------------------------------
	public String FIELD_TITLENUM = "TitleNum";// 题目号------------------------------
	public String FIELD_QUESNUM = "QuesNum";// 问题数------------------------------
	public String FIELD_SOUNDTIME = "SoundTime";// 音频时间------------------------------
	public String FIELD_VIP = "Vip";// 是否vip------------------------------
	public String FIELD_ENTEXT = "EnText";// 英文字幕------------------------------
	public String FIELD_CNTEXT = "CnText";// 中文字幕------------------------------
	public String FIELD_JPTEXT = "JpText";// 日文字幕------------------------------
	public String FIELD_ENEXPLAIN = "EnExplain";// 英文详解------------------------------
	public String FIELD_CNEXPLAIN = "CnExplain";// 中文详解------------------------------
	public String FIELD_JPEXPLAIN = "JpExplain";// 日文详解------------------------------
	public String FIELD_TITLENAME = "TitleName";// 题目名称------------------------------
	public String FIELD_HANDLE = "Handle";// 选中？------------------------------
	public String FIELD_FAVORITE = "Favorite";// 是否收藏------------------------------
	public String FIELD_RIGHTNUM = "RightNum";// 正确数------------------------------
	public String FIELD_STUDYTIME = "StudyTime";// 学习时间------------------------------

	// 课程表
	public String FIELD_TITLE = "title";// 标题
	public String FIELD_SOURCE = "source";// 科目名
	public String FIELD_SECOND_CLASS = "second_class";// 子章节
	public String FIELD_QUESTION_TYPE = "question_type";// 题目类型
	public String FIELD_QID = "qid";// 题目类型
	public String FIELD_ORDER_INDEX = "order_index";// 顺序号
	public String FIELD_FRIST_CLASS = "first_class";// 一级章节
	public String FIELD_CREATETIME = "createTime";// 创建时间。

	// 收藏单词
	public String FIELD_WORD = "Word";// 单词
	public String FIELD_AUDIO = "audio";// audio
	public String FIELD_PRON = "pron";// 美音
	public String FIELD_DEF = "def";// 释义 包括了所有
	public String FIELD_ISCLOUD = "isCloud";// 是否已同步到云端
	public String FIELD_CREATEDATE = "CreateDate";// 创建日期

	// 用户信息表
	public String FIELD_USERNAME = "userName";// 用户id。
	public String FIELD_DEADLINE = "deadline";// 试听截止日。
	public String FIELD_ISVIP_USER = "isvip";// 是否会员。
	public String FIELD_CREATEDATE_USER = "createDate";// 创建日期

	// 等待提交的studyRecord
	public static final String TABLE_NAME_STUDYRECORD = "StudyRecord";
	public static final String _ID = "_id";
	public static final String UID = "uid" ;
	public static final String APPID = "appId" ;
	public static final String APPNAME = "appName" ;
	public static final String BEGINTIME = "BeginTime" ;
	public static final String ENDTIME = "EndTime" ;
	public static final String LESSON = "Lesson" ;
	public static final String LESSONID = "LessonId" ;
	public static final String TESTNUMBER = "TestNumber" ;
	public static final String ENDFLG = "EndFlg" ;
	public static final String DEVICE = "Device" ;
	public static final String IP = "IP" ;
	public static final String UPDATETIME = "updateTime" ;
	public static final String DEVICEID = "DeviceId" ;
	public static final String ISUPLOAD = "IsUpload" ;

	// 等待提交的TestRecord
	public static final String TABLE_NAME_TESTRECORD = "TestRecord";
	public static final String USERANSWER = "UserAnswer" ;
	public static final String RIGHTANSWER = "RightAnswer" ;
	public static final String ANSWERRESULT = "AnswerResult" ;
	public static final String TESTTIME = "TestTime" ;

	// 云笔记blog表
	public static final String TABLE_NAME_BLOG = "blog";
	public static final String BLOGID = "blogid";
	public static final String SUBJECT = "subject";
	public static final String MESSAGE = "message";
	public static final String DATELINE = "dateline";
	public static final String VIEWNUM = "viewnum";
	public static final String REPLYNUM = "replynum";
	public static final String USERNAME = "username";
	public static final String PASSWORD = "password";
	public static final String FRIEND = "friend";// 可见范围
	public static final String FAVTIMES = "favtimes";// 云收藏总数
	public static final String SHARETIMES = "sharetimes";// 共享次数
	public static final String IDS = "ids";
	public static final String NOREPLY = "noreply";// 评论权限

	private Context mContext;
	/**
	 * Shared by every method. It is closed at the end of each call, so methods must reopen it with
	 * the isOpen() check before using it.
	 */
	private SQLiteDatabase mDB = null;

	// 构造函数
	public ZDBKYHelper(Context con) {
		mContext = con;
		// Opens eagerly so the first call finds a live handle. Later calls reopen through
		// openDatabase() after a previous method has closed it.
		mDB = openDatabase();
	}

	/**
	 * openOrCreateDatabase creates an empty file if none exists at this path, so a missing file
	 * shows up later as a failed query, not as a failure here.
	 */
	private SQLiteDatabase openDatabase() {
		return SQLiteDatabase.openOrCreateDatabase(ZDBKYManager.DB_PATH
				+ "/webview2", null);
	}

	
	// 获取banners
	public ArrayList<Banner> getBanners() {
		// A previous call may have closed the shared handle, so reopen it before querying.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<Banner> banners = new ArrayList<Banner>();
		// Highest id comes first. The "image" column is read into imgUrl below.
		String sql = "select * from " + TABLE_BANNER + " order by id desc";

		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, null);

			// An empty table skips the loop and returns an empty list. Any exception, such as a
			// missing column (getColumnIndex gives -1), is swallowed, and the list holds whatever
			// rows were read before it.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0, length = cursor.getCount(); i < length; i++) {
					Banner banner = new Banner();
					banner.name = cursor.getString(cursor
							.getColumnIndex("name"));
					banner.url = cursor.getString(cursor.getColumnIndex("url"));
					banner.imgUrl = cursor.getString(cursor.getColumnIndex("image"));
					
					banners.add(banner);
					cursor.moveToNext();
				}
			}
			cursor.close();
			// Closes the shared handle after the read. The next method reopens it through its own
			// isOpen() check.
			mDB.close();
		}catch(Exception ex){
			if(cursor!=null){
				cursor.close();
			}
			if(mDB!=null){
				mDB.close();
			}
		} finally {
			// Runs on both paths. Closing an already-closed cursor or database is harmless here,
			// so the double close after the try block does no damage.
			if(cursor!=null){
				cursor.close();
			}
			if(mDB!=null){
				mDB.close();
			}
		}
		return banners;
	}
	
	
	// 获取PackInfo全记录
	public ArrayList<PackInfo> getPackInfos() {
		// Reopen the shared handle if an earlier call closed it.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<PackInfo> packs = new ArrayList<PackInfo>();
		
		// Builds one aggregate row per pack from that pack's TitleInfo rows of this test type. For
		// example, three titles with RightNum 2, 1, 0 and QuesNum 5, 5, 5 give TitleSum 3,
		// RightSum 3, QuesSum 15. Rows are ordered by id so that they line up with the pack query
		// below.
		String sqlTB="select count(*) as TitleSum,sum(RightNum) as RightSum,sum(QuesNum) as QuesSum from "+TABLE_PACKINFO+","+TABLE_TITLEINFO+" where "+TABLE_PACKINFO+"."+FIELD_PACKNAME+"="+TABLE_TITLEINFO+"."+FIELD_PACKNAME+" and "+TABLE_TITLEINFO+"."+FIELD_TESTTYPE+"="+TESTTPYEVALUE+" group by "+TABLE_TITLEINFO+"."+FIELD_PACKNAME+" order by id";
		// Selects only packs that have at least one TitleInfo row of this test type, matching the
		// packs that get an aggregate row above, ordered by id ascending.
		String sql = "select * from " + TABLE_PACKINFO + " where "
				+ TABLE_PACKINFO+"."+FIELD_PACKNAME +" in (select "+FIELD_PACKNAME+" from "+TABLE_TITLEINFO+" where "+FIELD_TESTTYPE+"="+TESTTPYEVALUE+")"
				+ " order by id asc";

		Cursor cursor = null;Cursor cursorTB = null;
		try {
			cursorTB = mDB.rawQuery(sqlTB, null);
			// Both cursors are open at once and are advanced together. Row i of one is paired with
			// row i of the other purely by position.
			cursor = mDB.rawQuery(sql, null);
			

			// The loop count comes from the aggregate cursor, so the number of returned packs
			// equals the number of aggregate rows.
			if (cursorTB.getCount() > 0) {
				cursorTB.moveToFirst();
				cursor.moveToFirst();
				for (int i = 0, length = cursorTB.getCount(); i < length; i++) {
					PackInfo pi = new PackInfo();
					// IsDownload, IsFree and IsVip are stored as text. Boolean.parseBoolean gives
					// true only for "true" in any case, and false for anything else, including
					// null or "1".
					pi.id = cursor.getInt(cursor.getColumnIndex(FIELD_ID));
					pi.IsDownload = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_ISDOWNLOAD)));
					pi.IsFree = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_ISFREE)));
					pi.IsVip = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_ISVIP)));
					pi.PackName = cursor.getString(cursor
							.getColumnIndex(FIELD_PACKNAME));
					pi.ProductId = cursor.getString(cursor
							.getColumnIndex(FIELD_PRODUCTID));
					pi.Progress = cursor.getFloat(cursor
							.getColumnIndex(FIELD_PROGRESS));
				
					
					// The sums come from the aggregate cursor at the same position as the pack
					// cursor. SUM over rows whose values are all NULL gives NULL, which getInt
					// reads as 0.
					pi.RightSum = cursorTB.getInt(cursorTB
							.getColumnIndex("RightSum"));
					pi.TitleSum = cursorTB.getInt(cursorTB
							.getColumnIndex("TitleSum"));
					pi.QuestionSum = cursorTB.getInt(cursorTB
							.getColumnIndex("QuesSum"));
					packs.add(i, pi);
					cursorTB.moveToNext();
					cursor.moveToNext();
				}
			}
			cursorTB.close();
			cursor.close();
			mDB.close();
		}catch(Exception ex){
		} finally {
			if(cursorTB!=null){
				cursorTB.close();
			}
			if(cursor!=null){
				cursor.close();
			}
			if(mDB!=null){
				mDB.close();
			}
		}
		return packs;
	}

	// 获取TitleInfo记录
	public ArrayList<TitleInfo> getTitleInfos(String PackName) {
		// Reopen the shared handle if it was closed by a previous call.
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TitleInfo> titles = new ArrayList<TitleInfo>();
		// PackName is bound as a parameter, while the test type is concatenated in. Rows come back
		// in ascending TitleNum order.
		String sql = "select * from " + TABLE_TITLEINFO + " where "
				+ FIELD_PACKNAME + "=?" + " and "
				+ FIELD_TESTTYPE + "=" + "" + TESTTPYEVALUE + " order by "
				+ FIELD_TITLENUM + " asc";

		Cursor cursor = null;
		try {
			// String.valueOf on a null String gives the text "null", so a null pack name searches
			// for a pack literally named "null" instead of failing.
			cursor = mDB.rawQuery(sql, new String[] { String.valueOf(PackName) });
			// moveToFirst on an empty cursor returns false and the count check below skips the
			// loop, giving an empty list.
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				for (int i = 0, length = cursor.getCount(); i < length; i++) {
					TitleInfo title = new TitleInfo();
					// The subtitle and explanation columns are read as text flags, parsed to
					// booleans with "true" meaning set. Handle, PartType and the numeric columns
					// are read as ints.
					title.CnExplain = Boolean
							.parseBoolean(cursor.getString(cursor
									.getColumnIndex(FIELD_CNEXPLAIN)));
					title.CnText = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_CNTEXT)));
					title.EnExplain = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_ENEXPLAIN)));
					title.Favorite = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_FAVORITE)));
					title.Handle = cursor.getInt(cursor
							.getColumnIndex(FIELD_HANDLE));
					title.JpExplain = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_JPEXPLAIN)));
					title.JpText = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_JPTEXT)));
					title.PackName = cursor.getString(cursor
							.getColumnIndex(FIELD_PACKNAME));
					title.PartType = cursor.getInt(cursor
							.getColumnIndex(FIELD_PARTTYPE));
					title.SoundTime = cursor.getInt(cursor
							.getColumnIndex(FIELD_SOUNDTIME));
					title.TestType = cursor.getInt(cursor
							.getColumnIndex(FIELD_TESTTYPE));
					title.QuesNum = cursor.getInt(cursor
							.getColumnIndex(FIELD_QUESNUM));
					title.RightNum = cursor.getInt(cursor
							.getColumnIndex(FIELD_RIGHTNUM));
					title.TitleName = cursor.getString(cursor
							.getColumnIndex(FIELD_TITLENAME));
					title.TitleNum = cursor.getInt(cursor
							.getColumnIndex(FIELD_TITLENUM));
					title.Vip = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_VIP)));

					// Indexes run from 0 in order, so add(i, …) appends just as add would.
					titles.add(i, title);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		}catch(Exception ex){
			if(cursor!=null){
				cursor.close();
			}
			if(mDB!=null){
				mDB.close();
			}
		} finally {
			if(cursor!=null){
				cursor.close();
			}
			if(mDB!=null){
				mDB.close();
			}
		}

		return titles;
	}

	// 获取CLASS记录
	public ArrayList<ClassInfo> getClassInfos() {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<ClassInfo> titles = new ArrayList<ClassInfo>();
		// No ORDER BY, so rows arrive in whatever order SQLite returns them. Every column,
		// including id and order_index, is read as a string.
		String sql = "select * from " + "class";

		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, null);
			// An empty class table leaves the list empty. A failed read returns the rows collected
			// before the exception.
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				for (int i = 0, length = cursor.getCount(); i < length; i++) {
					ClassInfo title = new ClassInfo();
					title.title = cursor.getString(cursor
							.getColumnIndex(FIELD_TITLE));
					title.source = cursor.getString(cursor
							.getColumnIndex(FIELD_SOURCE));
					title.second_class = cursor.getString(cursor
							.getColumnIndex(FIELD_SECOND_CLASS));
					title.question_type = cursor.getString(cursor
							.getColumnIndex(FIELD_QUESTION_TYPE));

					title.qid = cursor
							.getString(cursor.getColumnIndex(FIELD_QID));
					title.id = cursor.getString(cursor
							.getColumnIndex(FIELD_ID));
					title.order_index = cursor.getString(cursor
							.getColumnIndex(FIELD_ORDER_INDEX));
					title.frist_class = cursor.getString(cursor
							.getColumnIndex(FIELD_FRIST_CLASS));
					title.createTime = cursor.getString(cursor
							.getColumnIndex(FIELD_CREATETIME));

					titles.add(title);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		}catch(Exception ex){
			if(cursor!=null){
				cursor.close();
			}
			if(mDB!=null){
				mDB.close();
			}
		} finally {
			if(cursor!=null){
				cursor.close();
			}
			if(mDB!=null){
				mDB.close();
			}
		}

		return titles;
	}

	// 获取收藏题目,
	public ArrayList<TitleInfo> getFavTitleInfos() {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TitleInfo> titles = new ArrayList<TitleInfo>();
		// Matches the text 'true', which is exactly what setFavoriteTitle writes when isFav is
		// true. Rows come back in TitleNum order across all packs.
		String sql = "select * from " + TABLE_TITLEINFO + " where "
				+ FIELD_FAVORITE + "='true'" + " and "
				+ FIELD_TESTTYPE + "=" + "" + TESTTPYEVALUE + " order by "
				+ FIELD_TITLENUM + " asc";

		Cursor cursor = null;
		try {
			// No bound parameters are needed because both filter values are built into the SQL
			// string.
			cursor = mDB.rawQuery(sql, null);
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				for (int i = 0, length = cursor.getCount(); i < length; i++) {
					TitleInfo title = new TitleInfo();
					title.CnExplain = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_CNEXPLAIN)));
					title.CnText = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_CNTEXT)));
					title.EnExplain = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_ENEXPLAIN)));
					title.Favorite = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_FAVORITE)));
					title.Handle = cursor.getInt(cursor
							.getColumnIndex(FIELD_HANDLE));
					title.JpExplain = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_JPEXPLAIN)));
					title.JpText = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_JPTEXT)));
					title.PackName = cursor.getString(cursor
							.getColumnIndex(FIELD_PACKNAME));
					title.PartType = cursor.getInt(cursor
							.getColumnIndex(FIELD_PARTTYPE));
					title.SoundTime = cursor.getInt(cursor
							.getColumnIndex(FIELD_SOUNDTIME));
					title.TestType = cursor.getInt(cursor
							.getColumnIndex(FIELD_TESTTYPE));
					title.QuesNum = cursor.getInt(cursor
							.getColumnIndex(FIELD_QUESNUM));
					title.RightNum = cursor.getInt(cursor
							.getColumnIndex(FIELD_RIGHTNUM));
					title.TitleName = cursor.getString(cursor
							.getColumnIndex(FIELD_TITLENAME));
					title.TitleNum = cursor.getInt(cursor
							.getColumnIndex(FIELD_TITLENUM));
					title.Vip = Boolean.parseBoolean(cursor.getString(cursor
							.getColumnIndex(FIELD_VIP)));

					titles.add(i, title);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		}catch(Exception ex){
			if(cursor!=null){
				cursor.close();
			}
			if(mDB!=null){
				mDB.close();
			}
		} finally {
			if(cursor!=null){
				cursor.close();
			}
			if(mDB!=null){
				mDB.close();
			}
		}

		return titles;
	}

	// 收藏题目
	public boolean setFavoriteTitle(int titleNum, boolean isFav) {
		// The boolean is written as the quoted text 'true' or 'false', the form that
		// getFavTitleInfos and Boolean.parseBoolean expect. TitleNum is matched across all packs
		// of this test type, so every pack's title with that number is changed.
		String sql = "update " + TABLE_TITLEINFO + " set " + FIELD_FAVORITE
				+ "=" + "'" + isFav + "' where " + FIELD_TESTTYPE + "="
				+ TESTTPYEVALUE + " and " + FIELD_TITLENUM + "=" + titleNum;
		// Returns false if execSQL threw. An update that matches no row still returns true.
		return exeSql(sql);
	}

	// 更新下载进度
	public boolean setProgress(String packName, float progress) {
		// Also marks the pack as downloaded. A float such as 0.5f is concatenated as the text 0.5.
		// The pack name is bound.
		String sql = "update " + TABLE_PACKINFO + " set " + FIELD_ISDOWNLOAD
				+ "='true', " + FIELD_PROGRESS + "=" + progress + " where "
				+ FIELD_PACKNAME + "=?";
		return exeSql(sql, new Object[] { String.valueOf(packName) });
	}

	// 更新下载进度
	public boolean setProgress(String packName, float progress, boolean isDown) {
		// Like the two-argument form, but writes isDown as 'true' or 'false' instead of always
		// 'true'. This allows a pack to be reset to not downloaded.
		String sql = "update " + TABLE_PACKINFO + " set " + FIELD_ISDOWNLOAD
				+ "='" + isDown + "', " + FIELD_PROGRESS + "=" + progress
				+ " where " + FIELD_PACKNAME + "=?";
		return exeSql(sql, new Object[] { String.valueOf(packName) });
	}

	// 设置正确数
	public boolean setRightNum(int titleNum, int rightNum) {
		// Matches on TestType and TitleNum, so only the row of this test type is updated.
		String sql = "update " + TABLE_TITLEINFO + " set " + FIELD_RIGHTNUM
				+ "=" + rightNum + " where " + FIELD_TESTTYPE + "=" + TESTTPYEVALUE
				+ " and " + FIELD_TITLENUM + "=" + titleNum;
		// As with favourites, TitleNum is not tied to a pack, so matching titles in every pack of
		// this test type receive the same count.
		return exeSql(sql);
	}

	// 收藏单词
	public boolean saveFavoriteWord(FavoriteWord wd) {
		// Column names in SQLite are case-insensitive, so "word" fills the Word column read back
		// by getFavoriteWords. The id is not supplied and is left to the table.
		String sql = "insert into " + TABLE_FAVORITEWORD
				+ "(word,audio,pron,def,userName,CreateDate) values(?,?,?,?,?,?)";

		Object[] bindArgs = { wd.Word, wd.audio, wd.pron, wd.def, wd.userName,
				wd.CreateDate };

		return exeSql(sql, bindArgs);
	}

	// 取消收藏单词
	public boolean deleteFavoriteWord(String key) {
		// The leading tab is only whitespace to SQLite. Every row with this word is deleted,
		// whatever its userName.
		String sql = "\tdelete from " + TABLE_FAVORITEWORD + " where "
				+ FIELD_WORD + "=?";

		return exeSql(sql, new Object[] { String.valueOf(key) });
	}

	// 删除banners
	public boolean deleteAllBanner() {
		// Empties the banner table. Callers re-fill it with saveBanner, one insert per call, and
		// each insert opens and closes the database.
		String sql = "delete from " + TABLE_BANNER;
		return exeSql(sql);
	}
	
	
	// 保存banner
	public boolean saveBanner(Banner banner) {
		// Binds name, url and imgUrl to the name, url and image columns, the same mapping
		// getBanners reads back.
		String sql = "insert into " + TABLE_BANNER	+ "(name,url,image) values(?,?,?)";
		Object[] bindArgs = { banner.name,banner.url,banner.imgUrl	};
		return exeSql(sql, bindArgs);
	}
	
	
		
	// 执行sql(建表、修改数据表结构、插入)
	public boolean exeSql(String sql) {
		// Stays true unless execSQL throws. There is no count of changed rows, so "true" means
		// only that the statement ran.
		boolean isOK = true;
		if(!mDB.isOpen()){
			mDB = openDatabase();
		}
		try {
			// execSQL runs one statement without returning rows, which is why reads use rawQuery
			// instead.
			mDB.execSQL(sql);
			mDB.close();
		} catch (Exception e) {
			isOK = false;
		}finally{
			// The handle is already closed after a successful run. This check closes it only when
			// execSQL threw before the close.
			if(mDB.isOpen()){
				mDB.close();
			}
		}

		// Any exception, including a constraint violation or a missing table, becomes false, and
		// the exception itself is dropped.
		return isOK;
	}

	// 执行带参数的sql
	public boolean exeSql(String sql, Object[] bindArgs) {
		boolean isOK = true;
		if(!mDB.isOpen()){
			mDB = openDatabase();
		}
		try {
			// The bindArgs fill the ? placeholders in order, so the array length and order must
			// match the placeholders in sql.
			mDB.execSQL(sql, bindArgs);
			mDB.close();
		} catch (Exception e) {
			isOK = false;
		}finally{
			if(mDB.isOpen()){
				mDB.close();
			}
		}

		return isOK;
	}
	
	// 获取收藏单词列表
	public ArrayList<FavoriteWord> getFavoriteWords(String userName) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<FavoriteWord> wds = new ArrayList<FavoriteWord>();
		String sql = "select * from " + TABLE_FAVORITEWORD + " where "
				+ FIELD_USERNAME + "=?";

		Cursor cursor = null;
		try {
			// Only this user's favourites are read. A null userName is bound as the text "null".
			cursor = mDB.rawQuery(sql, new String[] { String.valueOf(userName) });
			cursor.moveToFirst();

			if (cursor.getCount() > 0) {
				for (int i = 0, leng = cursor.getCount(); i < leng; i++) {
					FavoriteWord wd = new FavoriteWord();
					wd.audio = cursor.getString(cursor
							.getColumnIndex(FIELD_AUDIO));
					wd.CreateDate = cursor.getString(cursor
							.getColumnIndex(FIELD_CREATEDATE));
					wd.def = cursor.getString(cursor.getColumnIndex(FIELD_DEF));
					// The id read here is the table's own id, which saveFavoriteWord never writes.
					wd.id = cursor.getInt(cursor.getColumnIndex(FIELD_ID));
					wd.pron = cursor.getString(cursor
							.getColumnIndex(FIELD_PRON));
					wd.Word = cursor.getString(cursor
							.getColumnIndex(FIELD_WORD));
					wd.userName = cursor.getString(cursor
							.getColumnIndex(FIELD_USERNAME));

					wds.add(i, wd);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		}catch(Exception ex){
			if(cursor!=null){
				cursor.close();
			}
			if(mDB!=null){
				mDB.close();
			}
		} finally {
			if(cursor!=null){
				cursor.close();
			}
			if(mDB!=null){
				mDB.close();
			}
		}

		return wds;
	}

	// 用户添加
	public void addUser(User user) {
		// Uses no column list, so the four values fill the user table's columns in table order:
		// bound name, isvip concatenated as a number, then the bound createDate and deadline. The
		// table's column order must match. The result of exeSql is ignored.
		exeSql(" insert into " + TABLE_USER + " values(?,"
				+ user.isvip + ",?,?)",
				new Object[] { String.valueOf(user.userName),
						String.valueOf(user.createDate),
						String.valueOf(user.deadline) });
	}

	// 用户更新
	public void updateUser(User user) {
		// isvip is concatenated into the SQL, while the dates and the name are bound. Placeholder
		// order is createDate, deadline, then userName in the WHERE. The update changes nothing if
		// the user row does not exist yet, so addUser must run first.
		exeSql("update " + TABLE_USER + " set " + FIELD_ISVIP_USER + "="
				+ user.isvip + "," + FIELD_CREATEDATE_USER + "=?,"
				+ FIELD_DEADLINE + "=? where " + FIELD_USERNAME + "=?",
				new Object[] { String.valueOf(user.createDate),
						String.valueOf(user.deadline),
						String.valueOf(user.userName) });
	}

	// 获取User
	public User getUser(String userName) {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		// Stays null when no row matches, so callers must null-check the result.
		User user = null;
		String sql = "select * from " + TABLE_USER + "  where "
				+ FIELD_USERNAME + "=?";

		Cursor cursor = null; 
		try {
			cursor = mDB.rawQuery(sql, new String[] { String.valueOf(userName) });

			cursor.moveToFirst();

			// Only the first matching row is read, even if several rows share the name.
			if (cursor.getCount() > 0) {
				user = new User();

				user.createDate = cursor.getString(cursor
						.getColumnIndex(FIELD_CREATEDATE_USER));
				user.deadline = cursor.getString(cursor
						.getColumnIndex(FIELD_DEADLINE));
				user.isvip = cursor.getInt(cursor
						.getColumnIndex(FIELD_ISVIP_USER));
				// The name is taken from the argument, not from the cursor.
				user.userName = userName;
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			if(cursor!=null){
				cursor.close();
			}
			if(mDB!=null){
				mDB.close();
			}
		} finally {
			if(cursor!=null){
				cursor.close();
			}
			if(mDB!=null){
				mDB.close();
			}
		}

		return user;
	}

	// 保存StudyRecord
	public boolean saveStudyRecord(StudyRecordInfo rd) {
		// Fourteen placeholders bound in the order of the column list. IsUpload is passed as
		// whatever rd.IsUpload holds.
		String sql = "insert into " + TABLE_NAME_STUDYRECORD
				+ "(uid,appId,appName,BeginTime,EndTime,Lesson,LessonId,TestNumber,EndFlg,Device,IP,updateTime,DeviceId,IsUpload) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

		Object[] bindArgs = { rd.uid, rd.appId, rd.appName, rd.BeginTime,
				rd.EndTime, rd.Lesson, rd.LessonId, rd.TestNumber, rd.EndFlg,
				rd.Device, rd.IP, rd.updateTime, rd.DeviceId,rd.IsUpload };

		return exeSql(sql, bindArgs);
	}
	
	// 获取待提交的StudyRecord
	public ArrayList<StudyRecordInfo> getWillUploadStudyRecord() {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		
		ArrayList<StudyRecordInfo> records = new ArrayList<StudyRecordInfo>();
		
		// Selects rows whose IsUpload is the text '0'. Boolean.parseBoolean turns that into false
		// on each returned record.
		String sql = "select * from " + TABLE_NAME_STUDYRECORD + " where "
				+ ISUPLOAD + "='0'";
		
		Cursor cursor = null;
		
		try{
			cursor = mDB.rawQuery(sql, null);

			cursor.moveToFirst();

			if (cursor.getCount() > 0) {
				for (int i = 0, length = cursor.getCount(); i < length; i++) {
					StudyRecordInfo record = new StudyRecordInfo();
					record.uid = cursor.getString(cursor.getColumnIndex(UID));
					record.appId = cursor.getString(cursor.getColumnIndex(APPID));
					record.appName = cursor.getString(cursor.getColumnIndex(APPNAME));
					record.BeginTime = cursor.getString(cursor.getColumnIndex(BEGINTIME));
					record.EndTime = cursor.getString(cursor.getColumnIndex(ENDTIME));
					record.Lesson = cursor.getString(cursor.getColumnIndex(LESSON));
					record.LessonId = cursor.getString(cursor.getColumnIndex(LESSONID));
					record.TestNumber = cursor.getString(cursor.getColumnIndex(TESTNUMBER));
					record.EndFlg = cursor.getString(cursor.getColumnIndex(ENDFLG));
					record.Device = cursor.getString(cursor.getColumnIndex(DEVICE));
					record.IP = cursor.getString(cursor.getColumnIndex(IP));
					record.updateTime = cursor.getString(cursor.getColumnIndex(UPDATETIME));
					record.DeviceId = cursor.getString(cursor.getColumnIndex(DEVICEID));
					// Rows marked by setIsUpload hold 'true' and no longer match this query's '0'
					// filter.
					record.IsUpload = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(ISUPLOAD)));
					
					records.add(i, record);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		}catch(Exception ex){
			if(cursor!=null){
				cursor.close();
			}
			if(mDB!=null){
				mDB.close();
			}
		} finally {
			if(cursor!=null){
				cursor.close();
			}
			if(mDB!=null){
				mDB.close();
			}
		}
		return records;
	}
	
	
	
	//设置为已上传状态
	public boolean setIsUpload(String appId , String beginTime){
		// Identifies a record by appId and BeginTime together. Every row sharing that pair is
		// marked 'true', which removes it from getWillUploadStudyRecord.
		String sql = "update " + TABLE_NAME_STUDYRECORD + " set " + ISUPLOAD + " = 'true'" + " where " + APPID + " = ?" + " and " + BEGINTIME + " = ?";
		return exeSql(sql, new Object[] { String.valueOf(appId), String.valueOf(beginTime) });
	}
	
	
	// 保存TestRecord
	public boolean saveTestRecord(TestRecord rd) {
		//insert前，先delete已经存在的
		String sql2 = "delete from " + TABLE_NAME_TESTRECORD + " where " + 
		BEGINTIME + " = ?" + " and " + TESTNUMBER + " = ?";
		// Deleting any earlier row with the same BeginTime and TestNumber first makes a repeated
		// save replace the answer. For example, saving test 3 of session T twice leaves one row.
		// The delete's result is ignored, so a failed delete still lets the insert run.
		exeSql(sql2, new Object[] { String.valueOf(rd.BeginTime), String.valueOf(rd.TestNumber) });
		
		
		// Nine placeholders bound in column-list order. The delete above and this insert each open
		// and close the database separately and do not form one transaction.
		String sql = "insert into " + TABLE_NAME_TESTRECORD
				+ "(uid,LessonId,TestNumber,UserAnswer,RightAnswer,AnswerResult,BeginTime,TestTime,IsUpload) values(?,?,?,?,?,?,?,?,?)";

		Object[] bindArgs = { rd.uid, rd.LessonId, rd.TestNumber, rd.UserAnswer,
				rd.RightAnswer, rd.AnswerResult, rd.BeginTime, rd.TestTime, rd.IsUpload };

		// Only the insert's outcome is reported to the caller.
		boolean isOK = exeSql(sql, bindArgs);
		
		
		
		return isOK;
	}
	
	// 按测试标识码查找记录
	public ArrayList<TestRecord> getTestRecordByTestTime(String testTime){
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		ArrayList<TestRecord> records = new ArrayList<TestRecord>();
		// Filters on BeginTime even though the argument is named testTime. GROUP BY TestNumber
		// returns one row per test number; for the other columns SQLite takes the values from one
		// row of that group.
		String sql = "select * from " + TABLE_NAME_TESTRECORD + " where "
				+ BEGINTIME + " = ?" + " group by " + TESTNUMBER;

		Cursor cursor = null;
		
		try{
			cursor = mDB.rawQuery(sql, new String[] { String.valueOf(testTime) });
			cursor.moveToFirst();

			if (cursor.getCount() > 0) {
				for (int i = 0, length = cursor.getCount(); i < length; i++) {
					TestRecord record = new TestRecord();
					record.uid = cursor.getString(cursor.getColumnIndex(UID));
					record.LessonId = cursor.getString(cursor.getColumnIndex(LESSONID));
					// TestNumber and AnswerResult are read as ints. The other columns are read as
					// strings, and IsUpload is parsed as a text flag.
					record.TestNumber = cursor.getInt(cursor.getColumnIndex(TESTNUMBER));
					record.BeginTime = cursor.getString(cursor.getColumnIndex(BEGINTIME));
					record.TestTime = cursor.getString(cursor.getColumnIndex(TESTTIME));
					record.UserAnswer = cursor.getString(cursor.getColumnIndex(USERANSWER));
					record.RightAnswer = cursor.getString(cursor.getColumnIndex(RIGHTANSWER));
					record.AnswerResult = cursor.getInt(cursor.getColumnIndex(ANSWERRESULT));
					record.IsUpload = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(ISUPLOAD)));
					
					records.add(i, record);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		}catch(Exception ex){
			if(cursor!=null){
				cursor.close();
			}
			if(mDB!=null){
				mDB.close();
			}
		} finally {
			if(cursor!=null){
				cursor.close();
			}
			if(mDB!=null){
				mDB.close();
			}
		}
		return records;
	}
	
	
	
	// 获取待提交的TestRecord
	public ArrayList<TestRecord> getWillUploadTestRecord() {
		if (!mDB.isOpen()) {
			mDB = openDatabase();
		}
		
		ArrayList<TestRecord> records = new ArrayList<TestRecord>();
		
		// Same '0' filter as the study records. After setTestRecordIsUpload writes 'true', a row
		// drops out of this list.
		String sql = "select * from " + TABLE_NAME_TESTRECORD + " where "
				+ ISUPLOAD + " = '0'";
		
		Cursor cursor = null;
		
		try{
			cursor = mDB.rawQuery(sql, null);

			cursor.moveToFirst();

			if (cursor.getCount() > 0) {
				for (int i = 0, length = cursor.getCount(); i < length; i++) {
					TestRecord record = new TestRecord();
					record.uid = cursor.getString(cursor.getColumnIndex(UID));
					record.LessonId = cursor.getString(cursor.getColumnIndex(LESSONID));
					record.TestNumber = cursor.getInt(cursor.getColumnIndex(TESTNUMBER));
					record.BeginTime = cursor.getString(cursor.getColumnIndex(BEGINTIME));
					record.TestTime = cursor.getString(cursor.getColumnIndex(TESTTIME));
					record.UserAnswer = cursor.getString(cursor.getColumnIndex(USERANSWER));
					record.RightAnswer = cursor.getString(cursor.getColumnIndex(RIGHTANSWER));
					record.AnswerResult = cursor.getInt(cursor.getColumnIndex(ANSWERRESULT));
					record.IsUpload = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(ISUPLOAD)));
					
					records.add(i, record);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		}catch(Exception ex){
			if(cursor!=null){
				cursor.close();
			}
			if(mDB!=null){
				mDB.close();
			}
		} finally {
			if(cursor!=null){
				cursor.close();
			}
			if(mDB!=null){
				mDB.close();
			}
		}
		return records;
	}
	
	//设置为已上传状态
		public boolean setTestRecordIsUpload(String testNumber , String testTime){
			// Matches on TestNumber and TestTime, not BeginTime. A record is marked only if both
			// stored values equal the given strings.
			String sql = "update " + TABLE_NAME_TESTRECORD + " set " + ISUPLOAD + " = 'true'" + " where " + TESTNUMBER + " = ?" + " and " + TESTTIME + " = ?";
			return exeSql(sql, new Object[] { String.valueOf(testNumber), String.valueOf(testTime) });
		}
	

}
