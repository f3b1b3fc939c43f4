/*
 * Reads and writes one SQLite file on the device, turning its rows into course packs, question
 * titles, course listings, favourite words, users, banner and course entries, teachers, and study
 * and test records. All methods share the single mDB handle. Each one reopens it if it is closed,
 * runs its query or statement, and closes it again whether that step worked or failed, so no
 * connection stays open between calls. Readers walk a Cursor and copy columns by name into new
 * entity objects. Writers go through the two exeSql overloads, which report success as a boolean
 * instead of throwing. Many flags are kept as text and read back with Boolean.parseBoolean, so
 * only the text "true" reads back as true.
 */
package com.telnonix.english.cet4.sqlite.cet6;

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

public class ZDBCet6Helper {

	/**
	 * Test type that every TitleInfo query and update filters on. It is spliced into the SQL as a
	 * bare number, so changing it on an instance moves getPackInfos, getTitleInfos,
	 * getFavTitleInfos, setFavoriteTitle and setRightNum to another test type all at once.
	 */
	public int TESTTPYEVALUE = 102;

	public String DBNAME = "zzaidb";
	public String TABLE_PACKINFO = "PackInfo";
	public String TABLE_TITLEINFO = "TitleInfo";
	public String TABLE_FAVORITEWORD = "FavoriteWord";
	public String TABLE_USER = "user";
	public static final String TABLE_NAME_STUDYRECORD = "StudyRecord";
	public static final String TABLE_NAME_TESTRECORD = "TestRecord";
	public static final String TABLE_NAME_BLOG = "blog";

	/**
	 * One table serves both plain banners and saved courses: getBanners, getBannerClasses,
	 * saveBanner, saveBannerClass and deleteAllBanner all use it, so clearing it removes both
	 * kinds of row.
	 */
	public String TABLE_BANNER = "banner";
	

	public String FIELD_PACKNAME = "PackName";
	public String FIELD_ISVIP = "IsVip";
	public String FIELD_ISDOWNLOAD = "IsDownload";
	public String FIELD_PROGRESS = "Progress";
	public String FIELD_ID = "id";
	public String FIELD_ISFREE = "IsFree";
	public String FIELD_PRODUCTID = "ProductID";//商品ID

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
	/**
	 * The user table's flag column is spelled in lower case, unlike FIELD_ISVIP, which names the
	 * pack table's column; the two are not interchangeable.
	 */
	public String FIELD_ISVIP_USER = "isvip";
	/**
	 * The user table names this column createDate, while the favourite-word table uses CreateDate
	 * (FIELD_CREATEDATE).
	 */
	public String FIELD_CREATEDATE_USER = "createDate";

	public static final String _ID = "_id";
	/**
	 * Static column names, referenced through the class name by the study-record and test-record
	 * methods below. The instance fields above serve the pack, title, word and user tables.
	 */
	public static final String LESSONID = "LessonId";
	public static final String TESTNUMBER = "TestNumber";
	public static final String USERANSWER = "UserAnswer";
	public static final String RIGHTANSWER = "RightAnswer";
	public static final String ANSWERRESULT = "AnswerResult";
	public static final String BEGINTIME = "BeginTime";
	public static final String TESTTIME = "TestTime";
	public static final String ENDTIME = "EndTime";
	public static final String LESSON = "Lesson";
	public static final String APPNAME = "appName";
	public static final String DEVICE = "Device";
	public static final String ISUPLOAD = "IsUpload";
	public static final String IP = "IP";
	public static final String UPDATETIME = "updateTime";
	public static final String APPID = "appId";
	public static final String DEVICEID = "DeviceId";
	public static final String UID = "uid";
	public static final String BLOGID = "blogid";
	public static final String MESSAGE = "message";
	public static final String DATELINE = "dateline";
	public static final String SHARETIMES = "sharetimes";
	public static final String FAVTIMES = "favtimes";
	public static final String REPLYNUM = "replynum";
	public static final String VIEWNUM = "viewnum";
	public static final String NOREPLY = "noreply";
	public static final String USERNAME = "username";
	public static final String PASSWORD = "password";
	public static final String FRIEND = "friend";
	public static final String IDS = "ids";
	public static final String ENDFLG = "EndFlg";
	public static final String SUBJECT = "subject";

	private Context mContext;
	/**
	 * The one connection every method shares. It is reassigned by openDatabase whenever a method
	 * finds it closed, and closed again before that method returns.
	 */
	private SQLiteDatabase mDB = null;

	/**
	 * The database is opened at once, so mDB is never null after construction. Every isOpen check
	 * below depends on that. If the file is absent, it is created here.
	 */
	public ZDBCet6Helper(Context context) {
		this.mContext = context;
		mDB = this.openDatabase();
	}

	/**
	 * Opens the file named click379 inside ZDBCet6Manager.DB_PATH, creating it if it is missing,
	 * with no cursor factory. A newly created file holds no tables, so each query below would fail
	 * and return its empty or default result.
	 */
	private SQLiteDatabase openDatabase() {
		return SQLiteDatabase.openOrCreateDatabase(ZDBCet6Manager.DB_PATH
				+ "/click379", null);
	}


	/**
	 * 获取轮播图信息
	 * @return
	 */
	public ArrayList<Banner> getBanners(){
		// Every method repeats this check because the previous call closed mDB before returning.
		if(!mDB.isOpen()){
			mDB = this.openDatabase();
		}
		ArrayList<Banner> banners = new ArrayList<>();
		// Newest id first. getBannerClasses reads the same table in ascending id order.
		String sql = "select * from " + TABLE_BANNER + " order by id desc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, null);
			// The count is checked before moveToFirst. On an empty table the loop never runs and
			// an empty list is returned.
			if(cursor.getCount() > 0){
				cursor.moveToFirst();
				int num = cursor.getCount();
				for (int i = 0;i < num;i++){
					Banner bannerInfo = new Banner();
					bannerInfo.name = cursor.getString(cursor.getColumnIndex("name"));
					bannerInfo.url = cursor.getString(cursor.getColumnIndex("url"));
					bannerInfo.imgUrl = cursor.getString(cursor.getColumnIndex("image"));
					banners.add(bannerInfo);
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
		// If a column lookup or read fails partway, the rows built so far are still returned. A
		// short or empty list therefore does not tell the caller that an error happened.
		return banners;
	}

	/**
	 * 获取课程包信息
	 * 
	 * @return
	 */
	public ArrayList<PackInfo> getPackInfos() {
		if (!mDB.isOpen()) {
			mDB = this.openDatabase();
		}

		ArrayList<PackInfo> packInfos = new ArrayList<>();

		// One summary row per pack that has titles of the current test type. TitleSum counts those
		// titles, RightSum adds their RightNum and QuesSum adds their QuesNum. Example: a pack
		// whose three titles have QuesNum 5, 5, 10 and RightNum 2, 0, 4 yields TitleSum 3, QuesSum
		// 20, RightSum 6.
		String sqlS = "select count(*) as TitleSum,sum(" + FIELD_RIGHTNUM
				+ ") as RightSum," + "sum(" + FIELD_QUESNUM + ") as QuesSum "
				+ "from " + TABLE_PACKINFO + "," + TABLE_TITLEINFO + " "
				+ "where " + TABLE_PACKINFO + "." + FIELD_PACKNAME + "="
				+ TABLE_TITLEINFO + "." + FIELD_PACKNAME + " " + "and "
				+ TABLE_TITLEINFO + "." + FIELD_TESTTYPE + "=" + TESTTPYEVALUE
				+ " " + "group by " + TABLE_TITLEINFO + "." + FIELD_PACKNAME
				+ " " + "order by " + FIELD_ID;
		// The packs that own at least one title of the current test type, in ascending id. This is
		// the same set of packs that sqlS groups over.
		String sqlP = "select * from " + TABLE_PACKINFO + " " + "where"
				+ " PackInfo." + FIELD_PACKNAME + " in (select PackName from "
				+ TABLE_TITLEINFO + " where TestType=" + TESTTPYEVALUE + ") "
				+ "order by " + FIELD_ID + " asc";
		Cursor cursorS = null;
		Cursor cursorP = null;
		try {
			cursorS = mDB.rawQuery(sqlS, null);
			cursorP = mDB.rawQuery(sqlP, null);
			// The two cursors are walked in lockstep, so the i-th summary row is paired with the
			// i-th pack row purely by position. The loop length comes from cursorS. If the packs
			// are ids 1 and 3, summary row 0 supplies the totals for pack 1.
			if (cursorS.getCount() > 0) {
				cursorS.moveToFirst();
				cursorP.moveToFirst();
				for (int i = 0; i < cursorS.getCount(); i++) {
					PackInfo packInfo = new PackInfo();
					packInfo.id = cursorP.getInt(cursorP
							.getColumnIndex(FIELD_ID));
					// These pack flags are stored as text. parseBoolean gives true only for "true"
					// in any letter case; "false", "1" or a null column all give false.
					packInfo.IsDownload = Boolean.parseBoolean(cursorP
							.getString(cursorP
									.getColumnIndex(FIELD_ISDOWNLOAD)));
					packInfo.IsFree = Boolean.parseBoolean(cursorP
							.getString(cursorP.getColumnIndex(FIELD_ISFREE)));
					packInfo.IsVip = Boolean.parseBoolean(cursorP
							.getString(cursorP.getColumnIndex(FIELD_ISVIP)));
					packInfo.PackName = cursorP.getString(cursorP
							.getColumnIndex(FIELD_PACKNAME));
					packInfo.ProductId = cursorP.getString(cursorP.getColumnIndex(FIELD_PRODUCTID));
					// Progress is read as a float; setProgress writes it.
					packInfo.Progress = cursorP.getFloat(cursorP
							.getColumnIndex(FIELD_PROGRESS));
					// 当前包的正确题数
					packInfo.RightSum = cursorS.getInt(cursorS
							.getColumnIndex("RightSum"));
					// 当前包的总题数
					packInfo.TitleSum = cursorS.getInt(cursorS
							.getColumnIndex("TitleSum"));
					// 当前包的总小题数
					packInfo.QuestionSum = cursorS.getInt(cursorS
							.getColumnIndex("QuesSum"));

					// Inserting at index i is the same as appending, because the list grows by
					// exactly one element per iteration.
					packInfos.add(i, packInfo);

					cursorS.moveToNext();
					cursorP.moveToNext();
				}
			}
			cursorS.close();
			cursorP.close();
			mDB.close();
		} catch (Exception e) {

		} finally {
			// After any failure, the packs added so far are returned. These null checks cover a
			// failure in the first rawQuery, when one or both cursors were never assigned.
			if (cursorS != null) {
				cursorS.close();
			}
			if (cursorP != null) {
				cursorP.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return packInfos;
	}

	/**
	 * 获取指定课程包中的题目信息（逐题）
	 * 
	 * @param packName 课程包名称
	 * @return
	 */
	public ArrayList<TitleInfo> getTitleInfos(String packName) {
		if (!mDB.isOpen()) {
			mDB = this.openDatabase();
		}

		ArrayList<TitleInfo> titleInfos = new ArrayList<>();
		// The pack name is bound as a parameter. The test type is spliced in as a number, and
		// titles come back in ascending TitleNum order.
		String sql = "select * from " + TABLE_TITLEINFO + " " + "where "
				+ FIELD_PACKNAME + "=? and " + FIELD_TESTTYPE
				+ "=" + TESTTPYEVALUE + " order by " + FIELD_TITLENUM
				+ " asc";
		Cursor cursor = null;
		try {
			// String.valueOf turns a null packName into the text "null", so a null argument looks
			// for a pack with that name instead of throwing.
			cursor = mDB.rawQuery(sql, new String[] { String.valueOf(packName) });
			// On an empty result moveToFirst returns false and the count check skips the loop,
			// leaving the list empty.
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					TitleInfo titleInfo = new TitleInfo();
					// The language and favourite flags are text columns read with parseBoolean.
					// Only the stored text "true" becomes true.
					titleInfo.CnExplain = Boolean.parseBoolean(cursor
							.getString(cursor
									.getColumnIndex(FIELD_CNEXPLAIN)));
					titleInfo.CnText = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_CNTEXT)));
					titleInfo.EnExplain = Boolean.parseBoolean(cursor
							.getString(cursor
									.getColumnIndex(FIELD_ENEXPLAIN)));
					titleInfo.Favorite = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_FAVORITE)));
					titleInfo.Handle = cursor.getInt(cursor
							.getColumnIndex(FIELD_HANDLE));
					titleInfo.JpExplain = Boolean.parseBoolean(cursor
							.getString(cursor
									.getColumnIndex(FIELD_JPEXPLAIN)));
					titleInfo.JpText = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_JPTEXT)));
					titleInfo.PackName = cursor.getString(cursor
							.getColumnIndex(FIELD_PACKNAME));
					titleInfo.PartType = cursor.getInt(cursor
							.getColumnIndex(FIELD_PARTTYPE));
					titleInfo.SoundTime = cursor.getInt(cursor
							.getColumnIndex(FIELD_SOUNDTIME));
					titleInfo.TestType = cursor.getInt(cursor
							.getColumnIndex(FIELD_TESTTYPE));
					titleInfo.QuesNum = cursor.getInt(cursor
							.getColumnIndex(FIELD_QUESNUM));
					titleInfo.RightNum = cursor.getInt(cursor
							.getColumnIndex(FIELD_RIGHTNUM));
					titleInfo.TitleName = cursor.getString(cursor
							.getColumnIndex(FIELD_TITLENAME));
					titleInfo.TitleNum = cursor.getInt(cursor
							.getColumnIndex(FIELD_TITLENUM));
					titleInfo.Vip = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_VIP)));

					titleInfos.add(i, titleInfo);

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
		return titleInfos;
	}

	/**
	 * 获取课程列表信息
	 * 
	 * @return
	 */
	public ArrayList<ClassInfo> getClassInfos() {
		if (!mDB.isOpen()) {
			mDB = this.openDatabase();
		}

		ArrayList<ClassInfo> classInfos = new ArrayList<>();

		Cursor cursor = null;
		// Reads the whole class table with no ordering, so rows come back in whatever order SQLite
		// scans them. Every column is read as a string, including id and order_index.
		String sql = "select * from class";
		try {
			cursor = mDB.rawQuery(sql, null);
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					ClassInfo classInfo = new ClassInfo();
					classInfo.title = cursor.getString(cursor
							.getColumnIndex(FIELD_TITLE));
					classInfo.source = cursor.getString(cursor
							.getColumnIndex(FIELD_SOURCE));
					classInfo.second_class = cursor.getString(cursor
							.getColumnIndex(FIELD_SECOND_CLASS));
					classInfo.question_type = cursor.getString(cursor
							.getColumnIndex(FIELD_QUESTION_TYPE));
					classInfo.qid = cursor.getString(cursor
							.getColumnIndex(FIELD_QID));
					classInfo.id = cursor.getString(cursor
							.getColumnIndex(FIELD_ID));
					classInfo.order_index = cursor.getString(cursor
							.getColumnIndex(FIELD_ORDER_INDEX));
					// The entity field frist_class receives the column first_class.
					classInfo.frist_class = cursor.getString(cursor
							.getColumnIndex(FIELD_FRIST_CLASS));
					classInfo.createTime = cursor.getString(cursor
							.getColumnIndex(FIELD_CREATETIME));

					classInfos.add(classInfo);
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
		return classInfos;
	}

	/**
	 * 获取我的收藏
	 * 
	 * @return
	 */
	public ArrayList<TitleInfo> getFavTitleInfos() {
		if (!mDB.isOpen()) {
			mDB = this.openDatabase();
		}

		ArrayList<TitleInfo> titleInfos = new ArrayList<>();

		// Matches the exact text 'true' that setFavoriteTitle stores, restricted to the current
		// test type and ordered by TitleNum.
		String sql = "select * from " + TABLE_TITLEINFO + " "
				+ "where "+FIELD_FAVORITE+"='true' and " + FIELD_TESTTYPE + "="
				+ TESTTPYEVALUE + " order by " + FIELD_TITLENUM
				+ " asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, null);
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					TitleInfo titleInfo = new TitleInfo();
					titleInfo.CnExplain = Boolean.parseBoolean(cursor
							.getString(cursor
									.getColumnIndex(FIELD_CNEXPLAIN)));
					titleInfo.CnText = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_CNTEXT)));
					titleInfo.EnExplain = Boolean.parseBoolean(cursor
							.getString(cursor
									.getColumnIndex(FIELD_ENEXPLAIN)));
					titleInfo.Favorite = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_FAVORITE)));
					titleInfo.Handle = cursor.getInt(cursor
							.getColumnIndex(FIELD_HANDLE));
					titleInfo.JpExplain = Boolean.parseBoolean(cursor
							.getString(cursor
									.getColumnIndex(FIELD_JPEXPLAIN)));
					titleInfo.JpText = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_JPTEXT)));
					titleInfo.PackName = cursor.getString(cursor
							.getColumnIndex(FIELD_PACKNAME));
					titleInfo.PartType = cursor.getInt(cursor
							.getColumnIndex(FIELD_PARTTYPE));
					titleInfo.SoundTime = cursor.getInt(cursor
							.getColumnIndex(FIELD_SOUNDTIME));
					titleInfo.TestType = cursor.getInt(cursor
							.getColumnIndex(FIELD_TESTTYPE));
					titleInfo.QuesNum = cursor.getInt(cursor
							.getColumnIndex(FIELD_QUESNUM));
					titleInfo.RightNum = cursor.getInt(cursor
							.getColumnIndex(FIELD_RIGHTNUM));
					titleInfo.TitleName = cursor.getString(cursor
							.getColumnIndex(FIELD_TITLENAME));
					titleInfo.TitleNum = cursor.getInt(cursor
							.getColumnIndex(FIELD_TITLENUM));
					titleInfo.Vip = Boolean.parseBoolean(cursor
							.getString(cursor.getColumnIndex(FIELD_VIP)));

					titleInfos.add(i, titleInfo);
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
		return titleInfos;
	}

	/**
	 * 收藏题目
	 * 
	 * @param TitleNum
	 *            题目编号
	 * @param isFavorite
	 *            是否收藏
	 * @return
	 */
	public boolean setFavoriteTitle(int TitleNum, boolean isFavorite) {
		// Concatenating the boolean produces the text 'true' or 'false'. Example: TitleNum 12 with
		// isFavorite true runs "update TitleInfo set Favorite='true' where TestType=102 and
		// TitleNum=12". An update that matches no row still returns true.
		String sql = "update " + TABLE_TITLEINFO + " set "
				+ FIELD_FAVORITE + "='" + isFavorite + "'" + " where "
				+FIELD_TESTTYPE+"="+TESTTPYEVALUE+" and "+ FIELD_TITLENUM + "=" + TitleNum;
		return this.exeSql(sql);
	}

	/**
	 * 设置下载进度
	 * 
	 * @param packName
	 * @param Progress
	 * @return
	 */
	public boolean setProgress(String packName, float Progress) {
		// Always marks the pack as downloaded. The float is spliced in as text, so 0.75f becomes
		// "Progress=0.75". The pack name is bound, and a name that matches nothing still counts as
		// success.
		String sql = "update " + TABLE_PACKINFO + " set " + FIELD_ISDOWNLOAD
				+ "='true'" + ", " + FIELD_PROGRESS + "=" + Progress
				+ " where " + FIELD_PACKNAME + "=?";
		return this.exeSql(sql, new Object[] { String.valueOf(packName) });
	}
	
	/**
	 * 设置下载进度
	 * 
	 * @param packName
	 * @param Progress
	 * @param IsDownLoad
	 * @return
	 */
	public boolean setProgress(String packName, float Progress, boolean IsDownLoad) {
		// Same update as the two-argument overload, except the caller chooses the IsDownload text,
		// which is written as 'true' or 'false'.
		String sql = "update " + TABLE_PACKINFO + " set " + FIELD_ISDOWNLOAD
				+ "='"+IsDownLoad+"'" + ", " + FIELD_PROGRESS + "=" + Progress
				+ " where " + FIELD_PACKNAME + "=?";
		return this.exeSql(sql, new Object[] { String.valueOf(packName) });
	}

	/**
	 * 设置题目RightNum列的值（即题目中曾经做对的小题数）
	 * 
	 * @param titleNum
	 *            题目编号
	 * @param rightnum
	 *            设置后的数值
	 * @return
	 */
	public boolean setRightNum(int titleNum, int rightnum) {
		// Only the row with this TestType and TitleNum gets the value.
		String sql = "update " + TABLE_TITLEINFO + " set " + FIELD_RIGHTNUM
				+ "=" + rightnum + " where " + FIELD_TESTTYPE + "=" + TESTTPYEVALUE
				+ " and " + FIELD_TITLENUM + "=" + titleNum;
		return this.exeSql(sql);
	}

	// -------------------------------------------------

	/**
	 * 保存收藏单词
	 * 
	 * @param word
	 * @return
	 */
	public boolean saveFavoriteWord(FavoriteWord word) {
		// The id column is not written. The six values are bound in the same order as the column
		// list, so that order and the array below must change together.
		String sql = "insert into " + TABLE_FAVORITEWORD + "(" + FIELD_WORD
				+ "," + FIELD_AUDIO + "," + FIELD_PRON + "," + FIELD_DEF + ","
				+ FIELD_USERNAME + "," + FIELD_CREATEDATE + ")"
				+ " values(?,?,?,?,?,?)";
		return this.exeSql(sql, new Object[] { word.Word, word.audio, word.pron,
				word.def, word.userName, word.CreateDate });
	}

	/**
	 * 删除单词
	 * 
	 * @param Word
	 * @return
	 */
	public boolean deleteFavoriteWord(String Word) {
		// Removes every row with this word, whatever its userName, because the delete is not
		// filtered by user.
		String sql = "	delete from " + TABLE_FAVORITEWORD + " where "
				+ FIELD_WORD + "=?";
		return this.exeSql(sql, new Object[] { String.valueOf(Word) });
	}
	
	/**
	 * 查询是否有这个收藏单词
	 * @param Word
	 * @return
	 */
	public boolean selectFavoriteWord(String Word) {
		// Returns true when at least one favourite row holds this word, for any user. It returns
		// false when there is none or when the query fails. The full objects are built only to
		// test whether the list is empty.
		if (!mDB.isOpen()) {
			mDB = this.openDatabase();
		}

		ArrayList<FavoriteWord> words = new ArrayList<>();

		String sql = "select * from " + TABLE_FAVORITEWORD + " "
				+ "where "+FIELD_WORD+"=?";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, new String[] { String.valueOf(Word) });
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					FavoriteWord word = new FavoriteWord();
					word.audio=cursor.getString(cursor.getColumnIndex(FIELD_AUDIO));
					word.CreateDate=cursor.getString(cursor.getColumnIndex(FIELD_CREATEDATE));
					word.def=cursor.getString(cursor.getColumnIndex(FIELD_DEF));
					word.id=cursor.getInt(cursor.getColumnIndex(FIELD_ID));
					word.pron=cursor.getString(cursor.getColumnIndex(FIELD_PRON));
					word.Word=cursor.getString(cursor.getColumnIndex(FIELD_WORD));
					word.userName=cursor.getString(cursor.getColumnIndex(FIELD_USERNAME));

					words.add(i, word);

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
		boolean flag = false;
		if(words != null && words.size() > 0){
			flag = true;
		}
		return flag;
	}
	
	/**
	 * 删除所有轮播图数据
	 * @return
	 */
	public boolean deleteAllBanner(){
		// Empties the shared banner table, which removes plain banners and rows saved by
		// saveBannerClass alike.
		String deleteAllData = "delete from "+TABLE_BANNER;
		return this.exeSql(deleteAllData);
	}

	/**
	 * 执行sql语句
	 * 
	 * @param sql
	 * @return 是否执行成功
	 */
	public boolean exeSql(String sql) {
		// Returns true only when execSQL returned without an exception. A statement that changes
		// no rows still counts as success. mDB is closed on every path.
		if (!mDB.isOpen()) {
			mDB = this.openDatabase();
		}
		boolean isSuccess = false;
		try {
			mDB.execSQL(sql);
			mDB.close();
			isSuccess = true;
		} catch (Exception e) {
			if (mDB.isOpen()) {
				mDB.close();
			}
			isSuccess = false;
		} finally {
			if (mDB.isOpen()) {
				mDB.close();
			}
		}
		return isSuccess;
	}

	/**
	 * 执行sql语句
	 * 
	 * @param sql
	 *            sql语句
	 * @param params
	 *            sql语句的参数
	 * @return 是否执行成功
	 */
	public boolean exeSql(String sql, Object[] params) {
		if (!mDB.isOpen()) {
			mDB = this.openDatabase();
		}
		boolean isSuccess = false;
		try {
			// Each entry of params is bound, in order, to the next ? in the statement.
			mDB.execSQL(sql, params);
			mDB.close();
			isSuccess = true;
		} catch (Exception e) {
			if (mDB.isOpen()) {
				mDB.close();
			}
			isSuccess = false;
		} finally {
			if (mDB.isOpen()) {
				mDB.close();
			}
		}
		return isSuccess;
	}

	/**
	 * 获取当前登录用户收藏的单词
	 * 
	 * @param userName
	 *            用户名
	 * @return
	 */
	public ArrayList<FavoriteWord> getFavoriteWords(String userName) {
		if (!mDB.isOpen()) {
			mDB = this.openDatabase();
		}
		ArrayList<FavoriteWord> tempWords = new ArrayList<>();
		// Only the given user's words, in no stated order. A null userName becomes the text "null"
		// through String.valueOf.
		String sql = "select * from " + TABLE_FAVORITEWORD + " where "
				+ FIELD_USERNAME + "=?";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, new String[] { String.valueOf(userName) });
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					FavoriteWord favoriteWord = new FavoriteWord();
					favoriteWord.audio = cursor.getString(cursor
							.getColumnIndex(FIELD_AUDIO));
					favoriteWord.CreateDate = cursor.getString(cursor
							.getColumnIndex(FIELD_CREATEDATE));
					favoriteWord.def = cursor.getString(cursor
							.getColumnIndex(FIELD_DEF));
					favoriteWord.id = cursor.getInt(cursor
							.getColumnIndex(FIELD_ID));
					favoriteWord.pron = cursor.getString(cursor
							.getColumnIndex(FIELD_PRON));
					favoriteWord.Word = cursor.getString(cursor
							.getColumnIndex(FIELD_WORD));
					favoriteWord.userName = cursor.getString(cursor
							.getColumnIndex(FIELD_USERNAME));
					tempWords.add(i, favoriteWord);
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
		}finally{
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return tempWords;
	}

	/**
	 * 添加用户进数据库
	 * 
	 * @param user
	 */
	public void addUser(User user) {
		// The insert has no column list, so the four values fill the table's columns in declared
		// order: userName, isvip, createDate, deadline. The exeSql result is discarded, so the
		// caller cannot tell whether the row was written.
		String sql = " insert into " + TABLE_USER + " values(?,?,?,?)";
		this.exeSql(sql, new Object[] { String.valueOf(user.userName), user.isvip,
				String.valueOf(user.createDate), String.valueOf(user.deadline) });
	}
	
	/**
	 * 更新用户数据库信息
	 * @param user
	 */
	public void updateUser(User user) {
		// The bound values follow the ? order: isvip, createDate, deadline, then userName for the
		// where clause. If no row has that name, nothing is written and no user is created.
		String sql = "update " + TABLE_USER + " set " + FIELD_ISVIP_USER + "=?,"
				+ FIELD_CREATEDATE_USER + "=?," + FIELD_DEADLINE + "=? where "
				+ FIELD_USERNAME + "=?";
		this.exeSql(sql, new Object[] { user.isvip, String.valueOf(user.createDate),
				String.valueOf(user.deadline), String.valueOf(user.userName) });
	}

	/**
	 * 获取指定用户名的用户对象
	 * 
	 * @param userName
	 * @return
	 */
	public User getUser(String userName) {
		// Returns null when no row matches or when the query fails. Only the first matching row is
		// read, and userName is copied from the argument rather than from the row.
		if (!mDB.isOpen()) {
			mDB = this.openDatabase();
		}
		String sql = "select * from " + TABLE_USER + " " + " where "
				+ FIELD_USERNAME + "=?";
		User user = null;
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, new String[] { String.valueOf(userName) });
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				user = new User();
				user.createDate = cursor.getString(cursor
						.getColumnIndex(FIELD_CREATEDATE_USER));
				user.deadline = cursor.getString(cursor
						.getColumnIndex(FIELD_DEADLINE));
				// isvip is read as an int here, while pack flags elsewhere are text parsed as
				// booleans.
				user.isvip = cursor.getInt(cursor
						.getColumnIndex(FIELD_ISVIP_USER));
				user.userName = userName;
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
		}finally{
			if (cursor != null) {
				cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return user;
	}

	/**
	 * 保存学习记录
	 * 
	 * @param studyRecordInfo
	 * @return
	 */
	public boolean saveStudyRecord(StudyRecordInfo studyRecordInfo) {
		// Fourteen columns, fourteen placeholders and fourteen values. The values array must stay
		// in the same order as this column list.
		String insertSql = "insert into " + ZDBCet6Helper.TABLE_NAME_STUDYRECORD + "(" + ZDBCet6Helper.UID + ","// 0
				+ ZDBCet6Helper.APPID + "," // 1
				+ ZDBCet6Helper.APPNAME + "," // 2
				+ ZDBCet6Helper.BEGINTIME + "," // 3
				+ ZDBCet6Helper.ENDTIME + "," // 4
				+ ZDBCet6Helper.LESSON + "," // 5
				+ ZDBCet6Helper.LESSONID + ","// 6
				+ ZDBCet6Helper.TESTNUMBER + ","
				+ ZDBCet6Helper.ENDFLG + ","
				+ ZDBCet6Helper.DEVICE + "," + ZDBCet6Helper.IP + ","
				+ ZDBCet6Helper.UPDATETIME + "," + ZDBCet6Helper.DEVICEID
				+ "," + ZDBCet6Helper.ISUPLOAD + ")"
				+ " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		return this.exeSql(
				insertSql,
				new Object[] { studyRecordInfo.uid, studyRecordInfo.appId,
						studyRecordInfo.appName, studyRecordInfo.BeginTime,
						studyRecordInfo.EndTime, studyRecordInfo.Lesson,
						studyRecordInfo.LessonId, studyRecordInfo.TestNumber, 
						studyRecordInfo.EndFlg,
						studyRecordInfo.Device, studyRecordInfo.IP,
						studyRecordInfo.updateTime, studyRecordInfo.DeviceId,
						studyRecordInfo.IsUpload });
	}
	
	/**
	 * 获取未上传的学习记录
	 * @return
	 */
	public ArrayList<StudyRecordInfo> getWillUploadStudyRecord(){
		if (!mDB.isOpen()) {
			mDB = this.openDatabase();
		}
		ArrayList<StudyRecordInfo> studyRecordInfos = new ArrayList<>();
		// Picks rows whose IsUpload equals the text '0'. setIsUpload writes 'true', so rows marked
		// there no longer appear here.
		String querySql = "select * from " + ZDBCet6Helper.TABLE_NAME_STUDYRECORD + " where "
				+ ZDBCet6Helper.ISUPLOAD + "='0'";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(querySql, null);
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					StudyRecordInfo studyRecordInfo = new StudyRecordInfo();
					studyRecordInfo.uid = cursor.getString(cursor.getColumnIndex(ZDBCet6Helper.UID));
					studyRecordInfo.appId = cursor.getString(cursor.getColumnIndex(ZDBCet6Helper.APPID));
					studyRecordInfo.appName = cursor.getString(cursor.getColumnIndex(ZDBCet6Helper.APPNAME));
					studyRecordInfo.BeginTime = cursor.getString(cursor.getColumnIndex(ZDBCet6Helper.BEGINTIME));
					studyRecordInfo.EndTime = cursor.getString(cursor.getColumnIndex(ZDBCet6Helper.ENDTIME));
					studyRecordInfo.Lesson = cursor.getString(cursor.getColumnIndex(ZDBCet6Helper.LESSON));
					studyRecordInfo.LessonId = cursor.getString(cursor.getColumnIndex(ZDBCet6Helper.LESSONID));
					studyRecordInfo.TestNumber = cursor.getString(cursor.getColumnIndex(ZDBCet6Helper.TESTNUMBER));
					studyRecordInfo.EndFlg = cursor.getString(cursor.getColumnIndex(ZDBCet6Helper.ENDFLG));
					studyRecordInfo.Device = cursor.getString(cursor.getColumnIndex(ZDBCet6Helper.DEVICE));
					studyRecordInfo.IP = cursor.getString(cursor.getColumnIndex(ZDBCet6Helper.IP));
					studyRecordInfo.updateTime = cursor.getString(cursor.getColumnIndex(ZDBCet6Helper.UPDATETIME));
					studyRecordInfo.DeviceId = cursor.getString(cursor.getColumnIndex(ZDBCet6Helper.DEVICEID));
					// parseBoolean turns '0' into false, so every record this query returns has
					// IsUpload false.
					studyRecordInfo.IsUpload = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(ZDBCet6Helper.ISUPLOAD)));
					
					studyRecordInfos.add(i, studyRecordInfo);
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
		return studyRecordInfos;
	}

	/**
	 * 保存轮播图
	 * @param banner
	 * @return
	 */
	public boolean saveBanner(Banner banner){
		// Writes only the three banner columns. Course columns stay unset and read back as null
		// through getBannerClasses.
		String sql = "insert into "+TABLE_BANNER+"(name,url,image)"+" values(?,?,?)";
		return this.exeSql(sql, new Object[]{banner.name,banner.url,banner.imgUrl});
	}

	/**
	 * 保存课程
	 * @param banner
	 * @return
	 */
	public boolean saveBannerClass(Banner banner){
		// The class's number, teachers, url and is_buy share the banner's columns, which
		// getBannerClasses reads back into both.
		String sql = "insert into "+TABLE_BANNER+"(name,url,image,classid,time,price,number,teachers,is_buy,myclassid,class_id,jiancheng,title,des,org_price,iswebplay,object,imgurl,desurl,banner,fristbanner,tag,type,sales,\"like\",comment,is_free_vip,is_valid,is_outdated,end_time,free_vip_month,is_web_play,is_download,start_time,sales_limit,class_type,ydlesson_id,subtitle,qun,sale_type,is_prepay,fission_data,show)"+" values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		// banner.mc must not be null. Reading its fields to build the array would throw a
		// NullPointerException before exeSql runs, and exeSql would not catch it. The values must
		// follow the column order above; the column named like is double-quoted in the insert
		// because LIKE is an SQL keyword.
		return this.exeSql(sql, new Object[]{banner.name,
				banner.url,banner.imgUrl,
				banner.classid,
				banner.time,
				banner.price,
				banner.number,
				banner.teachers,
				banner.is_buy,
				banner.mc.id,
				banner.mc.class_id,
				banner.mc.jiancheng,
				banner.mc.title,
				banner.mc.des,
				banner.mc.org_price,
				banner.mc.iswebplay,
				banner.mc.object,
				banner.mc.imgurl,
				banner.mc.desurl,
				banner.mc.banner,
				banner.mc.fristbanner,
				banner.mc.tag,
				banner.mc.type,
				banner.mc.sales,
				banner.mc.like,
				banner.mc.comment,
				banner.mc.is_free_vip,
				banner.mc.is_valid,
				banner.mc.is_outdated,
				banner.mc.end_time,
				banner.mc.free_vip_month,
				banner.mc.is_web_play,
				banner.mc.is_download,
				banner.mc.start_time,
				banner.mc.sales_limit,
				banner.mc.class_type,
				banner.mc.ydlesson_id,
				banner.mc.subtitle,
				banner.mc.qun,
				banner.mc.sale_type,
				banner.mc.is_prepay,
				banner.mc.fission_data,
				banner.mc.show});
	}
	/**
	 * 获取轮播图和课程
	 * @return
	 */
	public ArrayList<Banner> getBannerClasses(){
		if(!mDB.isOpen()){
			mDB = this.openDatabase();
		}
		ArrayList<Banner> banners = new ArrayList<>();
		// Ascending id, the reverse of getBanners. Rows saved by saveBanner alone appear here with
		// null course fields.
		String sql = "select * from " + TABLE_BANNER + " order by id asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, null);
			if(cursor.getCount() > 0){
				cursor.moveToFirst();
				int num = cursor.getCount();
				for (int i = 0;i < num;i++){

					Banner bannerInfo = new Banner();
					bannerInfo.name = cursor.getString(cursor.getColumnIndex("name"));
					bannerInfo.url = cursor.getString(cursor.getColumnIndex("url"));
					bannerInfo.imgUrl = cursor.getString(cursor.getColumnIndex("image"));
					bannerInfo.classid = cursor.getInt(cursor.getColumnIndex("classid"));
					bannerInfo.time = cursor.getString(cursor.getColumnIndex("time"));
					bannerInfo.price = cursor.getString(cursor.getColumnIndex("price"));
					bannerInfo.number = cursor.getString(cursor.getColumnIndex("number"));
					bannerInfo.teachers = cursor.getString(cursor.getColumnIndex("teachers"));
					bannerInfo.is_buy = cursor.getString(cursor.getColumnIndex("is_buy"));
					// is_free_vip is read into both the banner and its course, though
					// saveBannerClass writes that column only from the course object.
					bannerInfo.is_free_vip = cursor.getString(cursor.getColumnIndex("is_free_vip"));

					MyClass mc = new MyClass();
					mc.id = cursor.getString(cursor.getColumnIndex("myclassid"));
					mc.class_id = cursor.getString(cursor.getColumnIndex("class_id"));
					mc.jiancheng = cursor.getString(cursor.getColumnIndex("jiancheng"));
					mc.title = cursor.getString(cursor.getColumnIndex("title"));
					mc.des = cursor.getString(cursor.getColumnIndex("des"));
					mc.org_price = cursor.getString(cursor.getColumnIndex("org_price"));
					mc.iswebplay = cursor.getString(cursor.getColumnIndex("iswebplay"));
					mc.object = cursor.getString(cursor.getColumnIndex("object"));
					mc.imgurl = cursor.getString(cursor.getColumnIndex("imgurl"));
					mc.desurl = cursor.getString(cursor.getColumnIndex("desurl"));
					mc.number = cursor.getString(cursor.getColumnIndex("number"));
					mc.banner = cursor.getString(cursor.getColumnIndex("banner"));
					mc.fristbanner = cursor.getString(cursor.getColumnIndex("fristbanner"));
					mc.tag = cursor.getString(cursor.getColumnIndex("tag"));
					mc.type = cursor.getString(cursor.getColumnIndex("type"));
					mc.sales = cursor.getString(cursor.getColumnIndex("sales"));
					mc.like = cursor.getString(cursor.getColumnIndex("like"));
					mc.comment = cursor.getString(cursor.getColumnIndex("comment"));
					mc.is_free_vip = cursor.getString(cursor.getColumnIndex("is_free_vip"));
					mc.is_valid = cursor.getString(cursor.getColumnIndex("is_valid"));
					mc.is_outdated = cursor.getString(cursor.getColumnIndex("is_outdated"));
					mc.end_time = cursor.getString(cursor.getColumnIndex("end_time"));
					mc.free_vip_month = cursor.getString(cursor.getColumnIndex("free_vip_month"));
					mc.is_web_play = cursor.getString(cursor.getColumnIndex("is_web_play"));
					mc.is_download = cursor.getString(cursor.getColumnIndex("is_download"));
					mc.teachers = cursor.getString(cursor.getColumnIndex("teachers"));
					mc.start_time = cursor.getString(cursor.getColumnIndex("start_time"));
					mc.sales_limit = cursor.getString(cursor.getColumnIndex("sales_limit"));
					mc.class_type = cursor.getString(cursor.getColumnIndex("class_type"));
					mc.ydlesson_id = cursor.getString(cursor.getColumnIndex("ydlesson_id"));
					mc.subtitle = cursor.getString(cursor.getColumnIndex("subtitle"));
					mc.url = cursor.getString(cursor.getColumnIndex("url"));
					mc.qun = cursor.getString(cursor.getColumnIndex("qun"));
					mc.sale_type = cursor.getString(cursor.getColumnIndex("sale_type"));
					mc.is_buy = cursor.getString(cursor.getColumnIndex("is_buy"));
					mc.is_prepay = cursor.getString(cursor.getColumnIndex("is_prepay"));
					// show is read as an int, unlike the other course columns, which are read as
					// strings.
					mc.show = cursor.getInt(cursor.getColumnIndex("show"));

					bannerInfo.mc = mc;

					banners.add(bannerInfo);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			// The stack trace is printed and the banners built so far are still returned.
			e.printStackTrace();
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
		return banners;
	}

	/**
	 * 保存老师信息
	 * @param evaluate
	 * @return
	 */
	public boolean saveTeachers(MyEvaluate evaluate){
		// The avatar512 field is stored in the avatar column, and getTeachers maps it back. The
		// eight values follow the column list order.
		String sql = "insert into "+"teachers"+"(id,phone,name,title,des,type,avatar,is_valid)"+" values(?,?,?,?,?,?,?,?)";
		return this.exeSql(sql, new Object[]{evaluate.id,evaluate.phone,evaluate.name,evaluate.title,evaluate.des,evaluate.type,evaluate.avatar512,evaluate.is_valid});
	}
	/**
	 * 删除老师信息
	 * @return
	 */
	public boolean deleteAllTeachers(){
		// Removes every teacher row unconditionally.
		String deleteAllData = "delete from teachers";
		return this.exeSql(deleteAllData);
	}

	/**
	 * 获取老师信息
	 * @return
	 */
	public ArrayList<MyEvaluate> getTeachers(){
		if(!mDB.isOpen()){
			mDB = this.openDatabase();
		}
		ArrayList<MyEvaluate> teachers = new ArrayList<>();
		// Ascending id, with every column, id included, read as a string.
		String sql = "select * from teachers order by id asc";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(sql, null);
			if(cursor.getCount() > 0){
				cursor.moveToFirst();
				int num = cursor.getCount();
				for (int i = 0;i < num;i++){

					MyEvaluate teacherinfo = new MyEvaluate();
					teacherinfo.id = cursor.getString(cursor.getColumnIndex("id"));
					teacherinfo.phone = cursor.getString(cursor.getColumnIndex("phone"));
					teacherinfo.name = cursor.getString(cursor.getColumnIndex("name"));
					teacherinfo.title = cursor.getString(cursor.getColumnIndex("title"));
					teacherinfo.des = cursor.getString(cursor.getColumnIndex("des"));
					teacherinfo.type = cursor.getString(cursor.getColumnIndex("type"));
					teacherinfo.avatar512 = cursor.getString(cursor.getColumnIndex("avatar"));
					teacherinfo.is_valid = cursor.getString(cursor.getColumnIndex("is_valid"));

					teachers.add(teacherinfo);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			e.printStackTrace();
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
		return teachers;
	}

	/**
	 * 设置学习记录是否已经上传
	 * @param appId
	 * @param beginTime
	 * @return
	 */
	public boolean setIsUpload(String appId,String beginTime){
		// A study record is identified by appId together with BeginTime, and every row matching
		// both is marked 'true'. This takes it out of getWillUploadStudyRecord's results.
		String sql = "update " + ZDBCet6Helper.TABLE_NAME_STUDYRECORD + " set " + ZDBCet6Helper.ISUPLOAD + " = 'true' where "
				+ ZDBCet6Helper.APPID + " = ? and " + ZDBCet6Helper.BEGINTIME + " = ?";
		return this.exeSql(sql, new Object[] { String.valueOf(appId), String.valueOf(beginTime) });
	}

	/**
	 * 存储测试记录
	 * @param testRecord
	 * @return
	 */
	public boolean saveTestRecord(TestRecord testRecord){
		// Deletes any earlier row with the same BeginTime and TestNumber before inserting, so each
		// pair keeps at most one row. Example: saving test 5 of a session twice leaves only the
		// second answer. The delete's result is ignored.
		String sql2 = "delete from " + ZDBCet6Helper.TABLE_NAME_TESTRECORD + " where "
				+ ZDBCet6Helper.BEGINTIME + " = ? and "
				+ ZDBCet6Helper.TESTNUMBER + " = '" + testRecord.TestNumber + "'";
		this.exeSql(sql2, new Object[] { String.valueOf(testRecord.BeginTime) }) ;
		// Nine columns, nine placeholders and nine values in the same order. The method's result
		// reflects only this insert.
		String insertSql = "insert into " + ZDBCet6Helper.TABLE_NAME_TESTRECORD + "(" + ZDBCet6Helper.UID + ","// 0
				+ ZDBCet6Helper.LESSONID + "," // 1
				+ ZDBCet6Helper.TESTNUMBER + "," // 2
				+ ZDBCet6Helper.USERANSWER + "," // 3
				+ ZDBCet6Helper.RIGHTANSWER + "," // 4
				+ ZDBCet6Helper.ANSWERRESULT + "," // 5
				+ ZDBCet6Helper.BEGINTIME + ","// 6
				+ ZDBCet6Helper.TESTTIME + ","
				+ ZDBCet6Helper.ISUPLOAD + ")"
				+ " values(?,?,?,?,?,?,?,?,?)";
		return this.exeSql(
				insertSql,
				new Object[] { testRecord.uid, testRecord.LessonId,
						testRecord.TestNumber, testRecord.UserAnswer,
						testRecord.RightAnswer, testRecord.AnswerResult,
						testRecord.BeginTime, testRecord.TestTime,
						testRecord.IsUpload });
	}

	/**
	 * 根据开始答题时间获取答题记录
	 * @param beginTime
	 * @return
	 */
	public ArrayList<TestRecord> getTestRecordByTestTime(String beginTime) {
		if (!mDB.isOpen()) {
			mDB = this.openDatabase();
		}
		ArrayList<TestRecord> testRecords = new ArrayList<>();
		// Grouping by TestNumber gives one row per test number in the session. Because
		// saveTestRecord replaces an earlier row for the same BeginTime and TestNumber, each group
		// normally holds a single row.
		String querySql = "select * from " + ZDBCet6Helper.TABLE_NAME_TESTRECORD + " where "
				+ ZDBCet6Helper.BEGINTIME + " = ? group by " + ZDBCet6Helper.TESTNUMBER;
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(querySql, new String[] { String.valueOf(beginTime) });
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					TestRecord testRecord = new TestRecord();
					testRecord.uid = cursor.getString(cursor
							.getColumnIndex(ZDBCet6Helper.UID));
					testRecord.LessonId = cursor.getString(cursor
							.getColumnIndex(ZDBCet6Helper.LESSONID));
					// TestNumber and AnswerResult are read as ints; the answers and times are read
					// as strings.
					testRecord.TestNumber = cursor.getInt(cursor
							.getColumnIndex(ZDBCet6Helper.TESTNUMBER));
					testRecord.BeginTime = cursor.getString(cursor
							.getColumnIndex(ZDBCet6Helper.BEGINTIME));
					testRecord.TestTime = cursor.getString(cursor
							.getColumnIndex(ZDBCet6Helper.TESTTIME));
					testRecord.UserAnswer = cursor.getString(cursor
							.getColumnIndex(ZDBCet6Helper.USERANSWER));
					testRecord.RightAnswer = cursor.getString(cursor
							.getColumnIndex(ZDBCet6Helper.RIGHTANSWER));
					testRecord.AnswerResult = cursor.getInt(cursor
							.getColumnIndex(ZDBCet6Helper.ANSWERRESULT));
					testRecord.IsUpload = Boolean.parseBoolean(cursor
							.getString(cursor
									.getColumnIndex(ZDBCet6Helper.ISUPLOAD)));

					testRecords.add(i, testRecord);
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
		return testRecords;
	}

	/**
	 * 获取未上传的做题记录
	 *
	 * @return
	 */
	public ArrayList<TestRecord> getWillUploadTestRecord() {
		if (!mDB.isOpen()) {
			mDB = this.openDatabase();
		}
		ArrayList<TestRecord> testRecords = new ArrayList<>();
		// Pending test records are those whose IsUpload is the text '0'. setTestRecordIsUpload
		// changes it to 'true'.
		String querySql = "select * from " + ZDBCet6Helper.TABLE_NAME_TESTRECORD + " where "
				+ ZDBCet6Helper.ISUPLOAD + " = '0'";
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery(querySql, null);
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					TestRecord testRecord = new TestRecord();
					testRecord.uid = cursor.getString(cursor
							.getColumnIndex(ZDBCet6Helper.UID));
					testRecord.LessonId = cursor.getString(cursor
							.getColumnIndex(ZDBCet6Helper.LESSONID));
					testRecord.TestNumber = cursor.getInt(cursor
							.getColumnIndex(ZDBCet6Helper.TESTNUMBER));
					testRecord.BeginTime = cursor.getString(cursor
							.getColumnIndex(ZDBCet6Helper.BEGINTIME));
					testRecord.TestTime = cursor.getString(cursor
							.getColumnIndex(ZDBCet6Helper.TESTTIME));
					testRecord.UserAnswer = cursor.getString(cursor
							.getColumnIndex(ZDBCet6Helper.USERANSWER));
					testRecord.RightAnswer = cursor.getString(cursor
							.getColumnIndex(ZDBCet6Helper.RIGHTANSWER));
					testRecord.AnswerResult = cursor.getInt(cursor
							.getColumnIndex(ZDBCet6Helper.ANSWERRESULT));
					testRecord.IsUpload = Boolean.parseBoolean(cursor
							.getString(cursor
									.getColumnIndex(ZDBCet6Helper.ISUPLOAD)));

					testRecords.add(i, testRecord);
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
		return testRecords;
	}

	/**
	 * 设置测试记录是否上传
	 * @param testNumber
	 * @param testTime
	 * @return
	 */
	public boolean setTestRecordIsUpload(String testNumber,String testTime) {
		// Matches on TestNumber together with TestTime, not BeginTime. Both are bound as text, and
		// every matching row is marked uploaded.
		String sql = "update " + ZDBCet6Helper.TABLE_NAME_TESTRECORD + " set "
				+ ZDBCet6Helper.ISUPLOAD + " = 'true' where "
				+ ZDBCet6Helper.TESTNUMBER + " = ? and "
				+ ZDBCet6Helper.TESTTIME + " = ?";
		return this.exeSql(sql, new Object[] { String.valueOf(testNumber), String.valueOf(testTime) });
	}
}
