/*
 * Maps one SQLite file, opened from ZDBManager.DB_PATH, to typed reads and writes for its tables:
 * packs and titles, favourite words, the user row, banners, teachers, chapter lists, questions,
 * wrong and collected answers, and study and test records that wait for upload. Every public
 * method shares the one mDB handle: it reopens the handle if it is closed, runs one statement or
 * query, and closes it again, so no connection stays open between calls. Reads walk a Cursor row
 * by row into entity objects and, on any exception, return whatever they had built so far. Writes
 * go through exeSql, which turns success or an exception into a boolean. Many save methods first
 * delete the row with the same key and then insert it, so saving again replaces the row instead of
 * adding a second one.
 */
package com.telnonix.english.cet4.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnonix.english.cet4.activity.Courses.MyEvaluate;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.ClassInfo;
import com.telnonix.english.cet4.entity.FavoriteWord;
import com.telnonix.english.cet4.entity.KaoyanTestInfo;
import com.telnonix.english.cet4.entity.MyClass;
import com.telnonix.english.cet4.entity.PackInfo;
import com.telnonix.english.cet4.entity.QuestionInfo;
import com.telnonix.english.cet4.entity.StudyRecordInfo;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.entity.TestRecord;
import com.telnonix.english.cet4.entity.TitleInfo;
import com.telnonix.english.cet4.entity.User;
import com.telnonix.english.cet4.manager.ConfigManager;

import java.util.ArrayList;

/**
 * Each instance opens the database file in its constructor and keeps that handle in mDB. The
 * handle is closed after every call and reopened by the next one, so one instance can serve any
 * number of calls made one after another.
 */
public class ZDBHelper {
	/**
	 * Used only to reach ConfigManager, which supplies the stored "phone" value that the
	 * WrongTestInfo methods write and match on.
	 */
	private Context mContext;
	/**
	 * Public and not final, so a caller may change it between calls. Its value is spliced as a
	 * number into every TitleInfo and PackInfo query and update below, so it decides which rows
	 * those methods can see or change.
	 */
	public int TESTTPYEVALUE = 102;// 查询题目时使用的试题类型
	/**
	 * These are instance fields, and most SQL below writes its table names literally. Of these
	 * table names, only TABLE_BANNER is concatenated into a query, so renaming the others here
	 * does not change any statement.
	 */
	public String TABLE_PACKINFO = "PackInfo";
	public String TABLE_TITLEINFO = "TitleInfo";
	public String TABLE_FAVORITEWORD = "FavoriteWord";

	/**
	 * Column names looked up with getColumnIndex when a cursor is read. A name that is not in the
	 * result makes getColumnIndex return -1, the read on that row fails, and the method's catch
	 * returns the rows gathered before it.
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

	/**
	 * The user table uses its own lower-case column names, which are kept apart from FIELD_ISVIP
	 * and FIELD_CREATEDATE, the names used for the pack and favourite-word tables.
	 */
	public String TABLE_USER = "user";
	public String FIELD_DEADLINE = "deadline";
	public String FIELD_ISVIP_USER = "isvip";
	public String FIELD_CREATEDATE_USER = "createDate";

	public String TABLE_BANNER = "banner";

	/**
	 * The single connection shared by all methods. Each method checks isOpen before use because
	 * the previous call always leaves it closed.
	 */
	private SQLiteDatabase mDB = null;

	/**
	 * Opens the file at once, so creating a helper touches the disk even if no method is called
	 * afterwards.
	 */
	public ZDBHelper(Context context) {
		mContext = context;
		mDB = this.openDatabase();
	}

	/**
	 * openOrCreateDatabase creates an empty file if none exists at the path. In that case the
	 * tables are missing and every query below fails into its catch branch.
	 */
	private SQLiteDatabase openDatabase() {
		return SQLiteDatabase.openOrCreateDatabase(ZDBManager.DB_PATH + "/data379", null);
	}

	/**
	 * Reads all banner rows into Banner objects, filling only name, url and imgUrl. Use
	 * getBannerClasses when the course fields are needed as well.
	 */
	public ArrayList<Banner> getBanners(){
		if(!mDB.isOpen()){
			mDB = this.openDatabase();
		}
		ArrayList<Banner> banners = new ArrayList<Banner>();
		// Sorted by id from highest to lowest, so with auto-increment ids the banner inserted last
		// comes first.
		String sql = "select * from " + TABLE_BANNER + " order by id desc";
		Cursor c = null;
		try {
			c = mDB.rawQuery(sql,null);
			// An empty table skips the loop and returns an empty list, never null.
			if(c.getCount()>0){
				c.moveToFirst();
				int count = c.getCount();
				for(int i=0;i< count;i++){
					Banner banner = new Banner();
					banner.name = c.getString(c.getColumnIndex("name"));
					banner.url = c.getString(c.getColumnIndex("url"));
					banner.imgUrl = c.getString(c.getColumnIndex("image"));
					banners.add(banner);
					c.moveToNext();
				}
			}
			// The cursor and database are closed here and again in finally. The second close does
			// nothing harmful on a closed cursor or database, and finally still covers a throw
			// that escapes the try.
			c.close();
			mDB.close();
		} catch (Exception e) {
			if (c != null) {
				c.close();
			}
			if(mDB != null){
				mDB.close();
			}
		}finally {
			if (c != null) {
				c.close();
			}
			if(mDB != null){
				mDB.close();
			}
		}
		return banners;
	}

	/**
	 * Builds one PackInfo per pack that has titles of type TESTTPYEVALUE. Flags and progress come
	 * from the PackInfo row, and the totals are summed over that pack's TitleInfo rows.
	 */
	public ArrayList<PackInfo> getPackInfos() {
		if (!mDB.isOpen())
			mDB = this.openDatabase();
		ArrayList<PackInfo> packInfos = new ArrayList<PackInfo>();
		// Worked example: a pack with three matching titles whose QuesNum values are 5, 5 and 10
		// and whose RightNum values are 2, 4 and 7 yields TitleSum 3, QuesSum 20 and RightSum 13.
		String connact_sql = "select count(*) as TitleSum,sum(RightNum) as RightSum,sum(QuesNum) as QuesSum from PackInfo,TitleInfo where PackInfo.PackName=TitleInfo.PackName and TitleInfo.TestType="
				+ TESTTPYEVALUE + " group by TitleInfo.PackName order by id";
		
		// Selects the same set of packs as the aggregate query, because both keep only packs with
		// a title of this test type, and orders them by id so the rows can be paired with it.
		String packinfo_sql = "select * from PackInfo where PackInfo.PackName in (select PackName from TitleInfo where TestType="
				+ TESTTPYEVALUE + ") order by id asc";
		Cursor conn_cursor = null;
		Cursor pack_cursor = null;
		try {
			conn_cursor = mDB.rawQuery(connact_sql, null);
			pack_cursor = mDB.rawQuery(packinfo_sql, null);
			// The two cursors are walked in lockstep, so the i-th aggregate row is attached to the
			// i-th pack row. The pairing holds only while both queries list the same packs in the
			// same order.
			if (conn_cursor.getCount() > 0) {
				conn_cursor.moveToFirst();
				pack_cursor.moveToFirst();
				// The loop count comes from the aggregate cursor. If the pack cursor runs out
				// first, the read on it throws and the catch returns the packs built up to that
				// point.
				for (int i = 0; i < conn_cursor.getCount(); i++) {
					PackInfo packinfo = new PackInfo();
					packinfo.id = pack_cursor.getInt(pack_cursor.getColumnIndex(FIELD_ID));
					// The flag columns hold text. Boolean.parseBoolean gives true only for "true"
					// in any letter case, and gives false for anything else, including null.
					packinfo.IsDownload=Boolean.parseBoolean(pack_cursor.getString(pack_cursor
							.getColumnIndex(FIELD_ISDOWNLOAD)));
					packinfo.IsFree = Boolean.parseBoolean(pack_cursor.getString(pack_cursor
							.getColumnIndex(FIELD_ISFREE)));
					packinfo.IsVip = Boolean.parseBoolean(pack_cursor.getString(pack_cursor
							.getColumnIndex(FIELD_ISVIP)));
					packinfo.PackName = pack_cursor.getString(pack_cursor
							.getColumnIndex(FIELD_PACKNAME));
					packinfo.ProductId = pack_cursor.getString(pack_cursor
							.getColumnIndex(FIELD_PRODUCTID));
					packinfo.Progress = pack_cursor.getFloat(pack_cursor
							.getColumnIndex(FIELD_PROGRESS));
					packinfo.RightSum = conn_cursor.getInt(conn_cursor.getColumnIndex("RightSum"));
					packinfo.TitleSum = conn_cursor.getInt(conn_cursor.getColumnIndex("TitleSum"));
					packinfo.QuestionSum = conn_cursor.getInt(conn_cursor .getColumnIndex("QuesSum"));
					// Adding at index i on a list that already holds i items just appends, so the
					// list keeps the cursor's order.
					packInfos.add(i, packinfo);
					conn_cursor.moveToNext();
					pack_cursor.moveToNext();
				}
			}
			conn_cursor.close();
			pack_cursor.close();
			mDB.close();
		} catch (Exception e) {
			if (conn_cursor != null)
				conn_cursor.close();
			if (pack_cursor != null&&mDB!=null)
				mDB.close();

		}finally {
			if (conn_cursor != null)
				conn_cursor.close();
			if (pack_cursor != null)
				pack_cursor.close();
			if (mDB != null)
				mDB.close();
		}
		return packInfos;
	}

	/**
	 * Returns the titles of one pack for the current test type, in ascending TitleNum order. An
	 * unknown pack name gives an empty list.
	 */
	public ArrayList<TitleInfo> getTitleInfos(String packName) {
		if (!mDB.isOpen())
			mDB = this.openDatabase();
		ArrayList<TitleInfo> titleInfos = new ArrayList<TitleInfo>();

		// The pack name is bound as a parameter, while the test type is spliced in as a number.
		String connact_sql = "select * from TitleInfo where PackName=? and TestType=" + TESTTPYEVALUE
				+ " order by TitleNum asc";

		Cursor conn_cursor = null;
		try {
			conn_cursor = mDB.rawQuery(connact_sql, new String[] { packName });
			// On an empty result moveToFirst just returns false. The count check that follows then
			// skips the loop.
			conn_cursor.moveToFirst();
			if (conn_cursor.getCount() > 0) {
				for (int i = 0; i < conn_cursor.getCount(); i++) {
					TitleInfo titleInfo = new TitleInfo();
					// The text flags are parsed as in getPackInfos: only the text "true" becomes
					// true. Handle, PartType, SoundTime, TestType, QuesNum, RightNum and TitleNum
					// are read as ints.
					titleInfo.CnExplain = Boolean.parseBoolean(conn_cursor
							.getString(conn_cursor.getColumnIndex(FIELD_CNEXPLAIN)));
					titleInfo.CnText = Boolean.parseBoolean(conn_cursor
							.getString(conn_cursor.getColumnIndex(FIELD_CNTEXT)));
					titleInfo.EnExplain = Boolean.parseBoolean(conn_cursor
							.getString(conn_cursor .getColumnIndex(FIELD_ENEXPLAIN)));
					titleInfo.Favorite = Boolean.parseBoolean(conn_cursor
							.getString(conn_cursor .getColumnIndex(FIELD_FAVORITE)));
					titleInfo.Handle = conn_cursor.getInt(conn_cursor .getColumnIndex(FIELD_HANDLE));
					titleInfo.JpExplain = Boolean.parseBoolean(conn_cursor
							.getString(conn_cursor.getColumnIndex(FIELD_JPEXPLAIN)));
					titleInfo.JpText = Boolean.parseBoolean(conn_cursor
							.getString(conn_cursor .getColumnIndex(FIELD_JPTEXT)));
					titleInfo.PackName = conn_cursor.getString(conn_cursor	.getColumnIndex(FIELD_PACKNAME));
					titleInfo.PartType = conn_cursor.getInt(conn_cursor.getColumnIndex(FIELD_PARTTYPE));
					titleInfo.SoundTime = conn_cursor.getInt(conn_cursor.getColumnIndex(FIELD_SOUNDTIME));
					titleInfo.TestType = conn_cursor.getInt(conn_cursor .getColumnIndex(FIELD_TESTTYPE));
					titleInfo.QuesNum = conn_cursor.getInt(conn_cursor .getColumnIndex(FIELD_QUESNUM));
					titleInfo.RightNum = conn_cursor.getInt(conn_cursor .getColumnIndex(FIELD_RIGHTNUM));
					titleInfo.TitleName = conn_cursor.getString(conn_cursor	.getColumnIndex(FIELD_TITLENAME));
					titleInfo.TitleNum = conn_cursor.getInt(conn_cursor	.getColumnIndex(FIELD_TITLENUM));
					titleInfo.Vip = Boolean.parseBoolean(conn_cursor.getString(conn_cursor .getColumnIndex(FIELD_VIP)));

					titleInfos.add(i, titleInfo);
					conn_cursor.moveToNext();
				}
			}
			conn_cursor.close();
			mDB.close();
		} catch (Exception e) {
			if (conn_cursor != null)
				conn_cursor.close();
			if (mDB != null)
				mDB.close();
		}finally{
			if (conn_cursor != null)
				conn_cursor.close();
			if (mDB != null)
				mDB.close();
		}
		return titleInfos;
	}

	/**
	 * Reads every row of the class table, in the order the table returns them, and copies every
	 * column as a string, including id and order_index.
	 */
	public ArrayList<ClassInfo> getClassInfos(){
		if (!mDB.isOpen()) {
			mDB = this.openDatabase();
		}
		Cursor cursor = null;
		ArrayList<ClassInfo> classInfos = new ArrayList<ClassInfo>();
		try {
			String sql = "select * from class";
			cursor = mDB.rawQuery(sql,null);
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					ClassInfo classInfo = new ClassInfo();
					classInfo.title = cursor.getString(cursor.getColumnIndex(FIELD_TITLE));
					classInfo.source = cursor.getString(cursor.getColumnIndex(FIELD_SOURCE));
					classInfo.second_class = cursor.getString(cursor.getColumnIndex(FIELD_SECOND_CLASS));
					classInfo.question_type = cursor.getString(cursor.getColumnIndex(FIELD_QUESTION_TYPE));
					classInfo.qid = cursor.getString(cursor.getColumnIndex(FIELD_QID));
					classInfo.id = cursor.getString(cursor.getColumnIndex(FIELD_ID));
					classInfo.order_index = cursor.getString(cursor.getColumnIndex(FIELD_ORDER_INDEX));
					classInfo.frist_class = cursor.getString(cursor.getColumnIndex(FIELD_FRIST_CLASS));
					classInfo.createTime = cursor.getString(cursor.getColumnIndex(FIELD_CREATETIME));

					classInfos.add(classInfo);
					cursor.moveToNext();
				}
			}
			cursor.close();
			mDB.close();
		} catch (Exception e) {
			if (cursor != null)
				cursor.close();
			if (mDB != null)
				mDB.close();
		} finally {
			if (cursor != null)
				cursor.close();
			if (mDB != null)
				mDB.close();
		}
		return classInfos;
	}

	/**
	 * Returns every title of the current test type that is marked favourite, across all packs.
	 * Rows match only when Favorite holds the exact text 'true', which is what setFavoriteTitle
	 * writes.
	 */
	public ArrayList<TitleInfo> getFavTitleInfos() {
		if (!mDB.isOpen())
			mDB = this.openDatabase();

		ArrayList<TitleInfo> titleInfos = new ArrayList<TitleInfo>();

		String connact_sql = "select * from TitleInfo where Favorite='true' and TestType=" + TESTTPYEVALUE
				+ " order by TitleNum asc";

		Cursor conn_cursor = null;
		try {
			conn_cursor = mDB.rawQuery(connact_sql, null);
			conn_cursor.moveToFirst();
			if (conn_cursor.getCount() > 0) {
				for (int i = 0; i < conn_cursor.getCount(); i++) {
					TitleInfo titleInfo = new TitleInfo();
					titleInfo.CnExplain = Boolean.parseBoolean(conn_cursor
							.getString(conn_cursor.getColumnIndex(FIELD_CNEXPLAIN)));
					titleInfo.CnText = Boolean.parseBoolean(conn_cursor
							.getString(conn_cursor.getColumnIndex(FIELD_CNTEXT)));
					titleInfo.EnExplain = Boolean.parseBoolean(conn_cursor
							.getString(conn_cursor .getColumnIndex(FIELD_ENEXPLAIN)));
					titleInfo.Favorite = Boolean.parseBoolean(conn_cursor
							.getString(conn_cursor .getColumnIndex(FIELD_FAVORITE)));
					titleInfo.Handle = conn_cursor.getInt(conn_cursor .getColumnIndex(FIELD_HANDLE));
					titleInfo.JpExplain = Boolean.parseBoolean(conn_cursor
							.getString(conn_cursor.getColumnIndex(FIELD_JPEXPLAIN)));
					titleInfo.JpText = Boolean.parseBoolean(conn_cursor
							.getString(conn_cursor .getColumnIndex(FIELD_JPTEXT)));
					titleInfo.PackName = conn_cursor.getString(conn_cursor	.getColumnIndex(FIELD_PACKNAME));
					titleInfo.PartType = conn_cursor.getInt(conn_cursor.getColumnIndex(FIELD_PARTTYPE));
					titleInfo.SoundTime = conn_cursor.getInt(conn_cursor.getColumnIndex(FIELD_SOUNDTIME));
					titleInfo.TestType = conn_cursor.getInt(conn_cursor .getColumnIndex(FIELD_TESTTYPE));
					titleInfo.QuesNum = conn_cursor.getInt(conn_cursor .getColumnIndex(FIELD_QUESNUM));
					titleInfo.RightNum = conn_cursor.getInt(conn_cursor .getColumnIndex(FIELD_RIGHTNUM));
					titleInfo.TitleName = conn_cursor.getString(conn_cursor	.getColumnIndex(FIELD_TITLENAME));
					titleInfo.TitleNum = conn_cursor.getInt(conn_cursor	.getColumnIndex(FIELD_TITLENUM));
					titleInfo.Vip = Boolean.parseBoolean(conn_cursor.getString(conn_cursor .getColumnIndex(FIELD_VIP)));

					titleInfos.add(i, titleInfo);
					conn_cursor.moveToNext();
				}
			}

			conn_cursor.close();

			mDB.close();
		} catch (Exception e) {
			if (conn_cursor != null)
				conn_cursor.close();
			if (mDB != null)
				mDB.close();
		}finally {
			if (conn_cursor != null)
				conn_cursor.close();
			if (mDB != null)
				mDB.close();
		}
		return titleInfos;
	}

	/**
	 * The boolean is concatenated as the text 'true' or 'false'. The WHERE clause does not name a
	 * pack, so every title of this test type with that TitleNum is updated. Example: TitleNum 7
	 * with Favorite true sets Favorite='true' on each TestType=102 row whose TitleNum is 7.
	 */
	public boolean setFavoriteTitle(int TitleNum, boolean Favorite) {
		String sql = "update TitleInfo set Favorite='" + Favorite + "' where TestType="
				+ TESTTPYEVALUE + " and TitleNum=" + TitleNum;
		return this.exeSql(sql);
	}

	/**
	 * Marks the pack as downloaded and records its progress. SQLite column names ignore case, so
	 * IsDownLoad here is the same column as FIELD_ISDOWNLOAD. The float is concatenated, so 0.5f
	 * becomes Progress=0.5.
	 */
	public boolean setProgress(String PackName, float Progress) {
		String sql = "update PackInfo set IsDownLoad='true', Progress=" + Progress + " where PackName=?";
		return this.exeSql(sql, new Object[] { PackName });
	}
	/**
	 * Same update as above, except the download flag is written from the argument as 'true' or
	 * 'false' text instead of always 'true'.
	 */
	public boolean setProgress(String PackName, float Progress,boolean IsDownload) {
		String sql = "update PackInfo set IsDownLoad='" + IsDownload + "', Progress=" + Progress + " where PackName=?";
		return this.exeSql(sql, new Object[] { PackName });
	}

	public boolean setRightNum(int TitleNum, int RightNum) {
		// Like setFavoriteTitle, only the TitleInfo row of this test type with this TitleNum is
		// updated.
		String sql = "update TitleInfo set RightNum=" + RightNum + " where TestType=" + TESTTPYEVALUE + " and TitleNum=" + TitleNum;
		return this.exeSql(sql);
	}

	/**
	 * A plain insert with no check for duplicates. Saving the same word twice stores two rows, and
	 * selectFavoriteWord can be used beforehand to test whether the word is already present.
	 */
	public boolean saveFavoriteWord(FavoriteWord favorite) {
		String sql = "insert into FavoriteWord(word,audio,pron,def,userName,CreateDate) values(?,?,?,?,?,?)";
		return this.exeSql(sql,new Object[] { favorite.Word, favorite.audio, favorite.pron,
				favorite.def, favorite.userName, favorite.CreateDate });
	}

	/**
	 * Deletes every row with this word, whatever its userName, so the word is removed for all
	 * users stored in the table.
	 */
	public boolean deleteFavoriteWord(String word) {
		String sql = "delete from FavoriteWord where Word=?";
		return this.exeSql(sql, new Object[] { word });
	}

	/**
	 * Reports whether any row holds this word, ignoring userName. The rows are fully mapped into
	 * objects, but only their count decides the result.
	 */
	public boolean selectFavoriteWord(String word){
		if (!mDB.isOpen())
			mDB = this.openDatabase();

		ArrayList<FavoriteWord> favoriteWords = new ArrayList<FavoriteWord>();

		String connact_sql = "select * from FavoriteWord where Word=?";

		Cursor conn_cursor = null;
		try {
			conn_cursor = mDB.rawQuery(connact_sql, new String[] { word });
			conn_cursor.moveToFirst();
			if (conn_cursor.getCount() > 0) {
				for (int i = 0; i < conn_cursor.getCount(); i++) {
					FavoriteWord favoriteWord = new FavoriteWord();
					favoriteWord.audio = conn_cursor.getString(conn_cursor
							.getColumnIndex(FIELD_AUDIO));
					favoriteWord.CreateDate = conn_cursor
							.getString(conn_cursor
									.getColumnIndex(FIELD_CREATEDATE));
					favoriteWord.def = conn_cursor.getString(conn_cursor
							.getColumnIndex(FIELD_DEF));
					favoriteWord.id = conn_cursor.getInt(conn_cursor
							.getColumnIndex(FIELD_ID));
					favoriteWord.pron = conn_cursor.getString(conn_cursor
							.getColumnIndex(FIELD_PRON));
					favoriteWord.Word = conn_cursor.getString(conn_cursor
							.getColumnIndex(FIELD_WORD));
					favoriteWord.userName = conn_cursor.getString(conn_cursor
							.getColumnIndex(FIELD_USERNAME));
					favoriteWords.add(i, favoriteWord);
					conn_cursor.moveToNext();
				}
				}
			conn_cursor.close();
			mDB.close();
		} catch (Exception e) {
			if (conn_cursor != null)
				conn_cursor.close();
			if (mDB != null)
				mDB.close();
		}finally {
			if (conn_cursor != null)
				conn_cursor.close();
			if (mDB != null)
				mDB.close();
		}
		// The list is never null here, so the result is true exactly when at least one row was
		// read before any failure.
		if(favoriteWords!=null&&favoriteWords.size()>0){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Clears the whole banner table. It is typically paired with saveBanner or saveBannerClass so
	 * a fresh set can replace the old one.
	 */
	public boolean deleteAllBanner(){
		String sql = "delete from banner";
		return this.exeSql(sql);
	}

	
	/**
	 * Runs one statement with no bound arguments and returns true only if execSQL did not throw.
	 * The database is closed on every path.
	 */
	public boolean exeSql(String sql) {
		if (!mDB.isOpen()){
			mDB = this.openDatabase();}
		try {
			mDB.execSQL(sql);
			// The handle is closed right after a successful statement, and finally checks isOpen
			// so it does not close it twice.
			mDB.close();
			return true;
		} catch (Exception e) {
			// The failure is swallowed and reported only as false, so callers that ignore the
			// result cannot tell that the write was lost.
			if(mDB.isOpen()){
				mDB.close();
			}
			return false;
		}finally{
			if(mDB.isOpen()){
				mDB.close();
			}
		}
	}
	
	/**
	 * Same contract as exeSql(String), but binds objs to the ? placeholders in order. The number
	 * of array elements must equal the number of placeholders, or execSQL throws and the method
	 * returns false.
	 */
	public boolean exeSql(String sql,Object[] objs) {
		if (!mDB.isOpen()){
			mDB = this.openDatabase();}
		try {
			// Binding passes each value as a parameter instead of splicing it into the SQL text,
			// so quotes inside names or words do not break the statement.
			mDB.execSQL(sql,objs);
			return true;
		} catch (Exception e) {
			if(mDB.isOpen()){
				mDB.close();
			}
			return false;
		}finally{
			if(mDB.isOpen()){
				mDB.close();
			}
		}
	}
	
	/**
	 * Returns all favourite words stored under the given user name, in the order the table returns
	 * them. An unknown name gives an empty list.
	 */
	public ArrayList<FavoriteWord> getFavoriteWords(String userName){
		if (!mDB.isOpen())
			mDB = this.openDatabase();

		ArrayList<FavoriteWord> favoriteWords = new ArrayList<FavoriteWord>();

		String connact_sql = "select * from FavoriteWord where userName=?";

		Cursor conn_cursor = null;
		try {
			conn_cursor = mDB.rawQuery(connact_sql, new String[] { userName });
			conn_cursor.moveToFirst();
			if (conn_cursor.getCount() > 0) {
				for (int i = 0; i < conn_cursor.getCount(); i++) {
					FavoriteWord favoriteWord = new FavoriteWord();
					favoriteWord.audio = conn_cursor.getString(conn_cursor
							.getColumnIndex(FIELD_AUDIO));
					favoriteWord.CreateDate = conn_cursor
							.getString(conn_cursor
									.getColumnIndex(FIELD_CREATEDATE));
					favoriteWord.def = conn_cursor.getString(conn_cursor
							.getColumnIndex(FIELD_DEF));
					favoriteWord.id = conn_cursor.getInt(conn_cursor
							.getColumnIndex(FIELD_ID));
					favoriteWord.pron = conn_cursor.getString(conn_cursor
							.getColumnIndex(FIELD_PRON));
					favoriteWord.Word = conn_cursor.getString(conn_cursor
							.getColumnIndex(FIELD_WORD));
					favoriteWord.userName = conn_cursor.getString(conn_cursor
							.getColumnIndex(FIELD_USERNAME));
					favoriteWords.add(i, favoriteWord);
					conn_cursor.moveToNext();
				}
				}
			conn_cursor.close();
			mDB.close();
		} catch (Exception e) {
			if (conn_cursor != null)
				conn_cursor.close();
			if (mDB != null)
				mDB.close();
		}finally {
			if (conn_cursor != null)
				conn_cursor.close();
			if (mDB != null)
				mDB.close();
		}
		return favoriteWords;
	}

	/**
	 * Inserts without a column list, so the values go to the table's columns by position:
	 * userName, isvip, createDate, deadline. isvip is spliced as a number and the other three are
	 * bound.
	 */
	public void addUser(User user){
		String sql = " insert into user values(?," + user.isvip + ",?,?)";
		exeSql(sql, new Object[] { user.userName, user.createDate, user.deadline });
	}

	/**
	 * Rewrites isvip and the two dates of the row with this user name. If no row matches, nothing
	 * changes and no error is raised, and the exeSql result is discarded.
	 */
	public void updateUser(User user){
		String sql = "update user set isvip=" + user.isvip + ",createDate=?,deadline=? where userName=?";
		exeSql(sql, new Object[] { user.createDate, user.deadline, user.userName });
	}

	/**
	 * Returns null when no row has this name. When several rows do, only the first is used.
	 * userName is copied from the argument rather than read back from the row.
	 */
	public User getUser(String userName){
		if (!mDB.isOpen()) {
			mDB = this.openDatabase();
		}
		String sql = "select * from user  where userName=?";
		User user = null;
		Cursor conn_cursor = null;
		try {
			conn_cursor = mDB.rawQuery(sql, new String[] { userName });
			conn_cursor.moveToFirst();
			if (conn_cursor.getCount() > 0) {
					user = new User();
					user.createDate = conn_cursor.getString(conn_cursor.getColumnIndex(FIELD_CREATEDATE_USER));
					user.deadline = conn_cursor.getString(conn_cursor.getColumnIndex(FIELD_DEADLINE));
					user.isvip = conn_cursor.getInt(conn_cursor.getColumnIndex(FIELD_ISVIP_USER));
					user.userName = userName;
				}
			conn_cursor.close();
			mDB.close();
		} catch (Exception e) {
			if (conn_cursor != null)
				conn_cursor.close();
			if (mDB != null)
				mDB.close();
		} finally {
			if (conn_cursor != null) {
				conn_cursor.close();
			}
			if (mDB != null) {
				mDB.close();
			}
		}
		return user;
	}

	/**
	 * Inserts one study record with all fourteen columns bound in the order of the column list.
	 * The list and the value array must stay aligned when a field is added.
	 */
	public boolean saveStudyRecord(StudyRecordInfo studyRecordInfo){
		String sql = "insert into "+TABLE_NAME_STUDYRECORD+"("+UID+","+APPID+","+APPNAME+","+BEGINTIME+","+ENDTIME+","+LESSON+","+LESSONID+","+TESTNUMBER+","+ENDFLG+","+DEVICE+","+IP+","+UPDATETIME+","+DEVICEID+","+ISUPLOAD+")"+" values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		return this.exeSql(sql, new Object[]{studyRecordInfo.uid,studyRecordInfo.appId,studyRecordInfo.appName,studyRecordInfo.BeginTime,studyRecordInfo.EndTime,studyRecordInfo.Lesson,studyRecordInfo.LessonId,studyRecordInfo.TestNumber,studyRecordInfo.EndFlg,studyRecordInfo.Device,studyRecordInfo.IP,studyRecordInfo.updateTime,studyRecordInfo.DeviceId,studyRecordInfo.IsUpload});
	}

	/**
	 * Collects the study records still waiting for upload. setIsUpload later marks them so they
	 * drop out of this result.
	 */
	public ArrayList<StudyRecordInfo> getWillUploadStudyRecord(){
		if (!mDB.isOpen()) {
			mDB = this.openDatabase();
		}
		ArrayList<StudyRecordInfo> studyRecordInfos = new ArrayList<StudyRecordInfo>();
		Cursor conn_cursor = null;
		try {
			// A row counts as pending only when IsUpload compares equal to '0'. Once setIsUpload
			// writes 'true', the row no longer matches.
			String sql = "select * from "+TABLE_NAME_STUDYRECORD+" where "+ISUPLOAD+"='0'";
			conn_cursor = mDB.rawQuery(sql, null);
			conn_cursor.moveToFirst();
			if (conn_cursor.getCount() > 0) {
				for (int i = 0; i < conn_cursor.getCount(); i++) {
					StudyRecordInfo studyRecordInfo = new StudyRecordInfo();
					studyRecordInfo.uid = conn_cursor.getString(conn_cursor.getColumnIndex(UID));
					studyRecordInfo.appId = conn_cursor.getString(conn_cursor.getColumnIndex(APPID));
					studyRecordInfo.appName = conn_cursor.getString(conn_cursor.getColumnIndex(APPNAME));
					studyRecordInfo.BeginTime = conn_cursor.getString(conn_cursor.getColumnIndex(BEGINTIME));
					studyRecordInfo.EndTime = conn_cursor.getString(conn_cursor.getColumnIndex(ENDTIME));
					studyRecordInfo.Lesson = conn_cursor.getString(conn_cursor.getColumnIndex(LESSON));
					studyRecordInfo.LessonId = conn_cursor.getString(conn_cursor.getColumnIndex(LESSONID));
					studyRecordInfo.TestNumber = conn_cursor.getString(conn_cursor.getColumnIndex(TESTNUMBER));
					studyRecordInfo.EndFlg = conn_cursor.getString(conn_cursor.getColumnIndex(ENDFLG));
					studyRecordInfo.Device = conn_cursor.getString(conn_cursor.getColumnIndex(DEVICE));
					studyRecordInfo.IP = conn_cursor.getString(conn_cursor.getColumnIndex(IP));
					studyRecordInfo.updateTime = conn_cursor.getString(conn_cursor.getColumnIndex(UPDATETIME));
					studyRecordInfo.DeviceId = conn_cursor.getString(conn_cursor.getColumnIndex(DEVICEID));
					// Parsed as text, so a stored '0' becomes false and only 'true' becomes true.
					studyRecordInfo.IsUpload = Boolean.parseBoolean(conn_cursor.getString(conn_cursor.getColumnIndex(ISUPLOAD)));

					studyRecordInfos.add(i,studyRecordInfo);
					conn_cursor.moveToNext();

				}
			}
			conn_cursor.close();
			mDB.close();
		} catch (Exception e) {
			if (conn_cursor != null)
				conn_cursor.close();
			if (mDB != null)
				mDB.close();
		}finally {
			if (conn_cursor != null)
				conn_cursor.close();
			if (mDB != null)
				mDB.close();
		}
		return studyRecordInfos;
	}

	/**
	 * Writes only the three basic banner columns, which are the columns getBanners reads back.
	 */
	public boolean saveBanner(Banner banner){
		String sql = "insert into banner(name,url,image) values(?,?,?)";
		return this.exeSql(sql,new Object[]{banner.name,banner.url,banner.imgUrl});
	}

	/**
	 * Writes the banner together with its course fields taken from banner.mc. banner.mc must not
	 * be null, or building the argument array throws before any SQL runs.
	 */
	public boolean saveBannerClass(Banner banner){
		String sql = "insert into banner(name,url,image,classid,time,price,number,teachers,is_buy,myclassid,class_id,jiancheng,title,des,banner,is_valid,fristbanner,is_free_vip) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		return this.exeSql(sql,new Object[]{banner.name,banner.url,banner.imgUrl,banner.classid, banner.time,banner.price,banner.number,banner.teachers,banner.is_buy,banner.mc.id,banner.mc.class_id,banner.mc.jiancheng,banner.mc.title,banner.mc.des,banner.mc.banner,banner.mc.is_valid,banner.mc.fristbanner,banner.mc.is_free_vip});
	}
    /**
     * Reads banners with their course fields in ascending id order, the reverse of getBanners.
     */
    public ArrayList<Banner> getBannerClasses(){
		if(!mDB.isOpen()){
			mDB = this.openDatabase();
		}
		ArrayList<Banner> banners = new ArrayList<Banner>();
		String sql = "select * from " + TABLE_BANNER + " order by id asc";
		Cursor c = null;
		try {
			c = mDB.rawQuery(sql,null);
			if(c.getCount()>0){
				c.moveToFirst();
				int count = c.getCount();
				for(int i=0;i< count;i++){
					Banner banner = new Banner();
					banner.name = c.getString(c.getColumnIndex("name"));
					banner.url = c.getString(c.getColumnIndex("url"));
					banner.imgUrl = c.getString(c.getColumnIndex("image"));
					banner.classid = c.getInt(c.getColumnIndex("classid"));
					banner.time = c.getString(c.getColumnIndex("time"));
					banner.price = c.getString(c.getColumnIndex("price"));
					banner.number = c.getString(c.getColumnIndex("number"));
					banner.teachers = c.getString(c.getColumnIndex("teachers"));
					banner.is_buy = c.getString(c.getColumnIndex("is_buy"));
					// is_free_vip is read into banner.is_free_vip, while saveBannerClass writes
					// that column from banner.mc.is_free_vip.
					banner.is_free_vip = c.getString(c.getColumnIndex("is_free_vip"));
					// Only banner, is_valid and fristbanner are restored into the new MyClass. Its
					// other fields, such as id, class_id and title, keep their defaults even
					// though saveBannerClass stored them.
					MyClass mc = new MyClass();
					mc.banner = c.getString(c.getColumnIndex("banner"));
					mc.is_valid = c.getString(c.getColumnIndex("is_valid"));
					mc.fristbanner = c.getString(c.getColumnIndex("fristbanner"));
					banner.mc = mc;
					banners.add(banner);
					c.moveToNext();
				}
			}
			c.close();
			mDB.close();
		} catch (Exception e) {
			if (c != null) {
				c.close();
			}
			if(mDB != null){
				mDB.close();
			}
		}finally {
			if (c != null) {
				c.close();
			}
			if(mDB != null){
				mDB.close();
			}
		}
		return banners;
	}

	/**
	 * The avatar512 field is stored in the avatar column, and getTeachers maps it back the same
	 * way.
	 */
	public boolean saveTeachers(MyEvaluate banner){
		String sql = "insert into teachers(id,phone,name,title,des,type,avatar,is_valid) values(?,?,?,?,?,?,?,?)";
		return this.exeSql(sql,new Object[]{banner.id,banner.phone,banner.name,banner.title,banner.des,banner.type,banner.avatar512,banner.is_valid});
	}

	/**
	 * Clears the teachers table, typically before a fresh list is saved row by row with
	 * saveTeachers.
	 */
	public boolean deleteAllTeachers(){
		String sql = "delete from teachers";
		return this.exeSql(sql);
	}
	/**
	 * Returns every teacher row in ascending id order, with each column read as a string.
	 */
	public ArrayList<MyEvaluate> getTeachers(){
		if(!mDB.isOpen()){
			mDB = this.openDatabase();
		}
		ArrayList<MyEvaluate> banners = new ArrayList<MyEvaluate>();
		String sql = "select * from teachers order by id asc";
		Cursor c = null;
		try {
			c = mDB.rawQuery(sql,null);
			if(c.getCount()>0){
				c.moveToFirst();
				int count = c.getCount();
				for(int i=0;i< count;i++){
					MyEvaluate banner = new MyEvaluate();

					banner.id= c.getString(c.getColumnIndex("id"));
					banner.phone= c.getString(c.getColumnIndex("phone"));
					banner.name = c.getString(c.getColumnIndex("name"));
					banner.title = c.getString(c.getColumnIndex("title"));
					banner.des = c.getString(c.getColumnIndex("des"));
					banner.type = c.getString(c.getColumnIndex("type"));
					banner.avatar512 = c.getString(c.getColumnIndex("avatar"));
					banner.is_valid = c.getString(c.getColumnIndex("is_valid"));
					banners.add(banner);
					c.moveToNext();
				}
			}
			c.close();
			mDB.close();
		} catch (Exception e) {
			// The early return inside catch still runs finally before the method returns, so the
			// cursor and database are closed on this path too.
			e.printStackTrace();
			if (c != null) {
				c.close();
			}
			if(mDB != null){
				mDB.close();
				return banners;
			}
		}finally {
			if (c != null) {
				c.close();
			}
			if(mDB != null){
				mDB.close();
			}
		}
		return banners;
	}

	/**
	 * A plain insert that does not write the time column, unlike updateListTestInfo. Calling it
	 * again for the same chapter entry adds another row unless the schema rejects it.
	 */
	public boolean saveListTestInfo(TestInfo listTestInfo){
		String sql = "insert into ListTestInfo(id,chapter_id,chapter_parent_id,title,sort,isxueshuo,iszhuanshuo,questionsubject_type,appid,is_valid,ques_number,isread) values(?,?,?,?,?,?,?,?,?,?,?,?)";
		return this.exeSql(sql,new Object[]{listTestInfo.id,listTestInfo.chapter_id,listTestInfo.chapter_parent_id,listTestInfo.title,
				listTestInfo.sort,listTestInfo.isxueshuo,listTestInfo.iszhuanshuo,listTestInfo.questionsubject_type,listTestInfo.appid,
				listTestInfo.is_valid,listTestInfo.ques_number,listTestInfo.isread});
	}
	/**
	 * Replaces one list entry: it deletes the row that matches id, chapter_id and
	 * chapter_parent_id, then inserts the entry again with its time column.
	 */
	public boolean updateListTestInfo(TestInfo listTestInfo){
		String sql = "delete from ListTestInfo where id = ? and chapter_id = ? and chapter_parent_id = ?";
		// The result of the delete is ignored. Only the insert decides the returned value, and
		// each step opens and closes the database on its own.
		exeSql(sql, new Object[]{listTestInfo.id,listTestInfo.chapter_id,listTestInfo.chapter_parent_id});
		sql = "insert into ListTestInfo(id,chapter_id,chapter_parent_id,title,sort,isxueshuo,iszhuanshuo,questionsubject_type,appid,is_valid,ques_number,isread,time) values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
		return this.exeSql(sql,new Object[]{listTestInfo.id,listTestInfo.chapter_id,listTestInfo.chapter_parent_id,listTestInfo.title,
				listTestInfo.sort,listTestInfo.isxueshuo,listTestInfo.iszhuanshuo,listTestInfo.questionsubject_type,listTestInfo.appid,
				listTestInfo.is_valid,listTestInfo.ques_number,listTestInfo.isread,listTestInfo.time});
	}

	/**
	 * Clears the whole ListTestInfo table.
	 */
	public boolean deleteAllListTestInfo(){
		String sql = "delete from ListTestInfo";
		return this.exeSql(sql);
	}
	/**
	 * Returns every list entry in ascending id order. isread is read as an int and time as a long,
	 * and all other columns are read as strings.
	 */
	public ArrayList<TestInfo> getListTestInfo(){
		if(!mDB.isOpen()){
			mDB = this.openDatabase();
		}
		ArrayList<TestInfo>testInfos = new ArrayList<TestInfo>();
		String sql = "select * from ListTestInfo order by id asc";
		Cursor c = null;
		try {
			c = mDB.rawQuery(sql,null);
			if(c.getCount()>0){
				c.moveToFirst();
				int count = c.getCount();
				for(int i=0;i< count;i++){
					TestInfo testInfo = new TestInfo();
					testInfo.id = c.getString(c.getColumnIndex("id"));
					testInfo.chapter_id = c.getString(c.getColumnIndex("chapter_id"));
					testInfo.chapter_parent_id = c.getString(c.getColumnIndex("chapter_parent_id"));
					testInfo.title = c.getString(c.getColumnIndex("title"));
					testInfo.sort = c.getString(c.getColumnIndex("sort"));
					testInfo.isxueshuo = c.getString(c.getColumnIndex("isxueshuo"));
					testInfo.iszhuanshuo = c.getString(c.getColumnIndex("iszhuanshuo"));
					testInfo.questionsubject_type = c.getString(c.getColumnIndex("questionsubject_type"));
					testInfo.appid = c.getString(c.getColumnIndex("appid"));
					testInfo.is_valid = c.getString(c.getColumnIndex("is_valid"));
					testInfo.ques_number = c.getString(c.getColumnIndex("ques_number"));
					testInfo.isread = c.getInt(c.getColumnIndex("isread"));
					testInfo.time = c.getLong(c.getColumnIndex("time"));
					testInfos.add(testInfo);
					c.moveToNext();
				}
			}
			c.close();
			mDB.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (c != null) {
				c.close();
			}
			if(mDB != null){
				mDB.close();
			}
		}finally {
			if (c != null) {
				c.close();
			}
			if(mDB != null){
				mDB.close();
			}
		}
		return testInfos;
	}

	//保存数据库
	public boolean saveBaseTestInfo(KaoyanTestInfo baseTestInfo){
		// Deletes any row with the same chapter_id, appid and id before the insert, so saving a
		// question again replaces it instead of duplicating it.
		String sql = "delete from BaseTestInfo where chapter_id = ? and appid = ? and id = ?";
		exeSql(sql, new Object[]{baseTestInfo.chapter_id,baseTestInfo.appid,baseTestInfo.id});
		// The column list and the argument array below must stay in the same order and have the
		// same length as the placeholders, or the insert fails and false is returned.
		sql = "insert into BaseTestInfo(id,question_id,chapter_parent_id,chapter_id,title,title_img,s_num,s_num_xue,unit,number,year,number_number,number_type,restore,explain,type,answer,media_url,media_img,media_id,subject_name,questionsubject_type,unit_type,unit_leixing,unit_main,xuehsuodagang,zhuanshuodagang,isxueshuo,iszhuanshuo,isgaopinkaodian,appid,is_valid,isread,MyAnswer) values(?" +
				",?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		return this.exeSql(sql,new Object[]{baseTestInfo.id,baseTestInfo.question_id,baseTestInfo.chapter_parent_id,baseTestInfo.chapter_id,baseTestInfo.title,
				baseTestInfo.title_img,baseTestInfo.s_num,baseTestInfo.s_num_xue,baseTestInfo.unit,baseTestInfo.number,baseTestInfo.year,
				baseTestInfo.number_number,baseTestInfo.number_type,baseTestInfo.restore,baseTestInfo.explain,baseTestInfo.type,baseTestInfo.answer,
				baseTestInfo.media_url,baseTestInfo.media_img,baseTestInfo.media_id,baseTestInfo.subject_name,baseTestInfo.questionsubject_type,baseTestInfo.unit_type,
				baseTestInfo.unit_leixing,baseTestInfo.unit_main,baseTestInfo.xuehsuodagang,baseTestInfo.zhuanshuodagang,baseTestInfo.isxueshuo,baseTestInfo.iszhuanshuo,
				baseTestInfo.isgaopinkaodian,baseTestInfo.appid,baseTestInfo.is_valid,baseTestInfo.isread,baseTestInfo.MyAnswer});
	}

	/**
	 * Takes a TestInfo rather than a question and deletes every question stored for that chapter,
	 * appid and parent chapter in one statement.
	 */
	public boolean deleteAllBaseTestInfo(TestInfo baseTestInfo){
		String sql = "delete from BaseTestInfo where chapter_id=? and appid = ? and chapter_parent_id = ?";
		return this.exeSql(sql, new Object[]{baseTestInfo.chapter_id,baseTestInfo.appid,baseTestInfo.chapter_parent_id});
	}
	/**
	 * Records the user's answer and sets isread to the text 'true' on the row that matches both id
	 * and question_id.
	 */
	public boolean updateBaseTestInfo(KaoyanTestInfo baseTestInfo){
		String sql = "update BaseTestInfo set isread = 'true', MyAnswer = ? where id = ? and question_id = ?";
		return this.exeSql(sql, new Object[]{baseTestInfo.MyAnswer,baseTestInfo.id,baseTestInfo.question_id});
	}
	/**
	 * Only the id of the argument is used. The method returns every row with that id as a new
	 * list, which is empty when none matches.
	 */
	public ArrayList<KaoyanTestInfo> getupdateBaseTestInfo(KaoyanTestInfo baseTestInfo) {
		if (!mDB.isOpen()) {
			mDB = this.openDatabase();
		}
		ArrayList<KaoyanTestInfo> baseTestInfos = new ArrayList<KaoyanTestInfo>();
		String sql = "select * from BaseTestInfo  where id=? order by id asc";
		Cursor c = null;
		try {
			c = mDB.rawQuery(sql,new String[]{baseTestInfo.id});
			if(c.getCount()>0){
				c.moveToFirst();
				int count = c.getCount();
				for(int i=0;i< count;i++){
					KaoyanTestInfo banner = new KaoyanTestInfo();

					banner.id = c.getString(c.getColumnIndex("id"));
					banner.question_id = c.getString(c.getColumnIndex("question_id"));
					banner.chapter_id = c.getString(c.getColumnIndex("chapter_id"));
					banner.chapter_parent_id = c.getString(c.getColumnIndex("chapter_parent_id"));
					banner.title = c.getString(c.getColumnIndex("title"));
					banner.title_img = c.getString(c.getColumnIndex("title_img"));
					banner.s_num = c.getString(c.getColumnIndex("s_num"));
					banner.s_num_xue = c.getString(c.getColumnIndex("s_num_xue"));
					banner.unit = c.getString(c.getColumnIndex("unit"));
					banner.number = c.getString(c.getColumnIndex("number"));
					banner.year= c.getString(c.getColumnIndex("year"));
					banner.number_number = c.getString(c.getColumnIndex("number_number"));
					banner.number_type = c.getString(c.getColumnIndex("number_type"));
					banner.restore = c.getString(c.getColumnIndex("restore"));
					banner.explain = c.getString(c.getColumnIndex("explain"));
					banner.type = c.getString(c.getColumnIndex("type"));
					banner.answer = c.getString(c.getColumnIndex("answer"));
					banner.media_url = c.getString(c.getColumnIndex("media_url"));
					banner.media_img = c.getString(c.getColumnIndex("media_img"));
					banner.media_id = c.getString(c.getColumnIndex("media_id"));
					banner.subject_name = c.getString(c.getColumnIndex("subject_name"));
					banner.questionsubject_type = c.getString(c.getColumnIndex("questionsubject_type"));
					banner.unit_type = c.getString(c.getColumnIndex("unit_type"));
					banner.unit_leixing = c.getString(c.getColumnIndex("unit_leixing"));
					banner.unit_main= c.getString(c.getColumnIndex("unit_main"));
					banner.xuehsuodagang = c.getString(c.getColumnIndex("xuehsuodagang"));
					banner.zhuanshuodagang = c.getString(c.getColumnIndex("zhuanshuodagang"));
					banner.isxueshuo = c.getString(c.getColumnIndex("isxueshuo"));
					banner.iszhuanshuo= c.getString(c.getColumnIndex("iszhuanshuo"));
					banner.isgaopinkaodian= c.getString(c.getColumnIndex("isgaopinkaodian"));
					banner.appid = c.getString(c.getColumnIndex("appid"));
					banner.is_valid = c.getString(c.getColumnIndex("is_valid"));
					banner.MyAnswer = c.getString(c.getColumnIndex("MyAnswer"));
					banner.isread = c.getInt(c.getColumnIndex("isread"));
					baseTestInfos.add(banner);
					c.moveToNext();
				}
			}
			c.close();
			mDB.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (c != null) {
				c.close();
			}
			if(mDB != null){
				mDB.close();
				return baseTestInfos;
			}
		}finally {
			if (c != null) {
				c.close();
			}
			if(mDB != null){
				mDB.close();
			}
		}
		return baseTestInfos;
	}
	//数据库获取
	public ArrayList<KaoyanTestInfo> getBaseTestInfo(){
		if(!mDB.isOpen()){
			mDB = this.openDatabase();
		}
		ArrayList<KaoyanTestInfo> baseTestInfos = new ArrayList<KaoyanTestInfo>();
		// Reads the whole BaseTestInfo table with no chapter filter, ordered by s_num.
		String sql = "select * from BaseTestInfo order by s_num asc";
		Cursor c = null;
		try {
			c = mDB.rawQuery(sql,null);
			if(c.getCount()>0){
				c.moveToFirst();
				int count = c.getCount();
				for(int i=0;i< count;i++){
					KaoyanTestInfo banner = new KaoyanTestInfo();

					banner.id = c.getString(c.getColumnIndex("id"));
					banner.question_id = c.getString(c.getColumnIndex("question_id"));
					banner.chapter_id = c.getString(c.getColumnIndex("chapter_id"));
					banner.chapter_parent_id = c.getString(c.getColumnIndex("chapter_parent_id"));
					banner.title = c.getString(c.getColumnIndex("title"));
					banner.title_img = c.getString(c.getColumnIndex("title_img"));
					banner.s_num = c.getString(c.getColumnIndex("s_num"));
					banner.s_num_xue = c.getString(c.getColumnIndex("s_num_xue"));
					banner.unit = c.getString(c.getColumnIndex("unit"));
					banner.number = c.getString(c.getColumnIndex("number"));
					banner.year= c.getString(c.getColumnIndex("year"));
					banner.number_number = c.getString(c.getColumnIndex("number_number"));
					banner.number_type = c.getString(c.getColumnIndex("number_type"));
					banner.restore = c.getString(c.getColumnIndex("restore"));
					banner.explain = c.getString(c.getColumnIndex("explain"));
					banner.type = c.getString(c.getColumnIndex("type"));
					banner.answer = c.getString(c.getColumnIndex("answer"));
					banner.media_url = c.getString(c.getColumnIndex("media_url"));
					banner.media_img = c.getString(c.getColumnIndex("media_img"));
					banner.media_id = c.getString(c.getColumnIndex("media_id"));
					banner.subject_name = c.getString(c.getColumnIndex("subject_name"));
					banner.questionsubject_type = c.getString(c.getColumnIndex("questionsubject_type"));
					banner.unit_type = c.getString(c.getColumnIndex("unit_type"));
					banner.unit_leixing = c.getString(c.getColumnIndex("unit_leixing"));
					banner.unit_main= c.getString(c.getColumnIndex("unit_main"));
					banner.xuehsuodagang = c.getString(c.getColumnIndex("xuehsuodagang"));
					banner.zhuanshuodagang = c.getString(c.getColumnIndex("zhuanshuodagang"));
					banner.isxueshuo = c.getString(c.getColumnIndex("isxueshuo"));
					banner.iszhuanshuo= c.getString(c.getColumnIndex("iszhuanshuo"));
					banner.isgaopinkaodian= c.getString(c.getColumnIndex("isgaopinkaodian"));
					banner.appid = c.getString(c.getColumnIndex("appid"));
					banner.is_valid = c.getString(c.getColumnIndex("is_valid"));
					banner.MyAnswer = c.getString(c.getColumnIndex("MyAnswer"));
					banner.isread = c.getInt(c.getColumnIndex("isread"));
					baseTestInfos.add(banner);
					c.moveToNext();
				}
			}
			c.close();
			mDB.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (c != null) {
				c.close();
			}
			if(mDB != null){
				mDB.close();
				return baseTestInfos;
			}
		}finally {
			if (c != null) {
				c.close();
			}
			if(mDB != null){
				mDB.close();
			}
		}
		return baseTestInfos;
	}
	//根据试题id获取针对试题信息

	public KaoyanTestInfo getBaseTestDetail(String questionId){
		if(!mDB.isOpen()){
			mDB = this.openDatabase();
		}
		// The result is created before the query, so the method never returns null. When no row
		// matches, the caller gets an object whose fields all hold their defaults.
		KaoyanTestInfo baseTestInfos = new KaoyanTestInfo();
		String sql = "select * from BaseTestInfo where question_id=?";
		Cursor c = null;
		try {
			c = mDB.rawQuery(sql,new String[]{questionId});
			if(c.getCount()>0){
				c.moveToFirst();
				int count = c.getCount();
				// Every matching row writes into the same object, so when several rows share the
				// question_id, the values of the last row read are kept.
				for(int i=0;i< count;i++){
					baseTestInfos.id = c.getString(c.getColumnIndex("id"));
					baseTestInfos.question_id = c.getString(c.getColumnIndex("question_id"));
					baseTestInfos.chapter_id = c.getString(c.getColumnIndex("chapter_id"));
					baseTestInfos.chapter_parent_id = c.getString(c.getColumnIndex("chapter_parent_id"));
					baseTestInfos.title = c.getString(c.getColumnIndex("title"));
					baseTestInfos.title_img = c.getString(c.getColumnIndex("title_img"));
					baseTestInfos.s_num = c.getString(c.getColumnIndex("s_num"));
					baseTestInfos.s_num_xue = c.getString(c.getColumnIndex("s_num_xue"));
					baseTestInfos.unit = c.getString(c.getColumnIndex("unit"));
					baseTestInfos.number = c.getString(c.getColumnIndex("number"));
					baseTestInfos.year= c.getString(c.getColumnIndex("year"));
					baseTestInfos.number_number = c.getString(c.getColumnIndex("number_number"));
					baseTestInfos.number_type = c.getString(c.getColumnIndex("number_type"));
					baseTestInfos.restore = c.getString(c.getColumnIndex("restore"));
					baseTestInfos.explain = c.getString(c.getColumnIndex("explain"));
					baseTestInfos.type = c.getString(c.getColumnIndex("type"));
					baseTestInfos.answer = c.getString(c.getColumnIndex("answer"));
					baseTestInfos.media_url = c.getString(c.getColumnIndex("media_url"));
					baseTestInfos.media_img = c.getString(c.getColumnIndex("media_img"));
					baseTestInfos.media_id = c.getString(c.getColumnIndex("media_id"));
					baseTestInfos.subject_name = c.getString(c.getColumnIndex("subject_name"));
					baseTestInfos.questionsubject_type = c.getString(c.getColumnIndex("questionsubject_type"));
					baseTestInfos.unit_type = c.getString(c.getColumnIndex("unit_type"));
					baseTestInfos.unit_leixing = c.getString(c.getColumnIndex("unit_leixing"));
					baseTestInfos.unit_main= c.getString(c.getColumnIndex("unit_main"));
					baseTestInfos.xuehsuodagang = c.getString(c.getColumnIndex("xuehsuodagang"));
					baseTestInfos.zhuanshuodagang = c.getString(c.getColumnIndex("zhuanshuodagang"));
					baseTestInfos.isxueshuo = c.getString(c.getColumnIndex("isxueshuo"));
					baseTestInfos.iszhuanshuo= c.getString(c.getColumnIndex("iszhuanshuo"));
					baseTestInfos.isgaopinkaodian= c.getString(c.getColumnIndex("isgaopinkaodian"));
					baseTestInfos.appid = c.getString(c.getColumnIndex("appid"));
					baseTestInfos.is_valid = c.getString(c.getColumnIndex("is_valid"));
					baseTestInfos.MyAnswer = c.getString(c.getColumnIndex("MyAnswer"));
					baseTestInfos.isread = c.getInt(c.getColumnIndex("isread"));
					c.moveToNext();
				}
			}
			c.close();
			mDB.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (c != null) {
				c.close();
			}
			if(mDB != null){
				mDB.close();
				return baseTestInfos;
			}
		}finally {
			if (c != null) {
				c.close();
			}
			if(mDB != null){
				mDB.close();
			}
		}
		return baseTestInfos;
	}
	/**
	 * Saves a wrong-answer entry under the phone number stored in ConfigManager. Any earlier entry
	 * with the same question, phone and time is deleted first, so each (question, phone, time)
	 * combination has at most one row.
	 */
	public boolean saveWrongTestInfo(KaoyanTestInfo baseTestInfo,TestInfo testInfo){
		// testInfo.time is spliced into the SQL as a quoted literal, while question_id and phone
		// are bound.
		String sql = "delete from WrongTestInfo where question_id = ? and Phone = ? and time = '"+testInfo.time+"'";
		// The phone is loaded again for the insert below. If the stored value changed in between,
		// the delete and the insert would use different phones.
		exeSql(sql, new Object[]{baseTestInfo.question_id,ConfigManager.Instance(mContext).loadString("phone")});
		sql = "insert into WrongTestInfo(question_id,Phone,chapter_parent_id,chapter_id,time,MyAnswer,is_collection,is_wrong) values(?,?,?,?,?,?,?,?)";
		return this.exeSql(sql,new Object[]{baseTestInfo.question_id,ConfigManager.Instance(mContext).loadString("phone")
				,baseTestInfo.chapter_parent_id,baseTestInfo.chapter_id,
				testInfo.time,baseTestInfo.MyAnswer,baseTestInfo.is_collection,baseTestInfo.is_wrong});
	}
	/**
	 * Returns all wrong-answer rows, largest time value first. distinct only drops rows that are
	 * identical in every column.
	 */
	public ArrayList<KaoyanTestInfo> getWrongTestInfo(){
		if(!mDB.isOpen()){
			mDB = this.openDatabase();
		}
		ArrayList<KaoyanTestInfo> baseTestInfos = new ArrayList<KaoyanTestInfo>();
		String sql = "select distinct * from WrongTestInfo order by time desc";
		Cursor c = null;
		try {
			c = mDB.rawQuery(sql,null);
			if(c.getCount()>0){
				c.moveToFirst();
				int count = c.getCount();
				for(int i=0;i< count;i++){
					KaoyanTestInfo banner = new KaoyanTestInfo();
					banner.question_id = c.getString(c.getColumnIndex("question_id"));
					banner.chapter_id = c.getString(c.getColumnIndex("chapter_id"));
					banner.chapter_parent_id = c.getString(c.getColumnIndex("chapter_parent_id"));
					banner.MyAnswer = c.getString(c.getColumnIndex("MyAnswer"));
					banner.is_wrong = c.getInt(c.getColumnIndex("is_wrong"));
					banner.is_collection = c.getInt(c.getColumnIndex("is_collection"));
					banner.Phone = c.getString(c.getColumnIndex("Phone"));
					banner.time = c.getLong(c.getColumnIndex("time"));
					baseTestInfos.add(banner);
					c.moveToNext();
				}
			}
			c.close();
			mDB.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (c != null) {
				c.close();
			}
			if(mDB != null){
				mDB.close();
				return baseTestInfos;
			}
		}finally {
			if (c != null) {
				c.close();
			}
			if(mDB != null){
				mDB.close();
			}
		}
		return baseTestInfos;
	}
	/**
	 * Returns one row per question_id found in WrongTestInfo, whatever the value of is_collection.
	 */
	public ArrayList<KaoyanTestInfo> getCollectionTestInfo(){
		if(!mDB.isOpen()){
			mDB = this.openDatabase();
		}
		ArrayList<KaoyanTestInfo> baseTestInfos = new ArrayList<KaoyanTestInfo>();
		// In a grouped query SQLite takes each column that is not aggregated from one row of the
		// group. So when a question has several entries, the MyAnswer, time and flags returned
		// belong to whichever row SQLite picks.
		String sql = "select *, count(distinct question_id) from WrongTestInfo group by question_id";
		Cursor c = null;
		try {
			c = mDB.rawQuery(sql,null);
			if(c.getCount()>0){
				c.moveToFirst();
				int count = c.getCount();
				for(int i=0;i< count;i++){
					KaoyanTestInfo banner = new KaoyanTestInfo();
					banner.question_id = c.getString(c.getColumnIndex("question_id"));
					banner.chapter_id = c.getString(c.getColumnIndex("chapter_id"));
					banner.chapter_parent_id = c.getString(c.getColumnIndex("chapter_parent_id"));
					banner.MyAnswer = c.getString(c.getColumnIndex("MyAnswer"));
					banner.is_wrong = c.getInt(c.getColumnIndex("is_wrong"));
					banner.is_collection = c.getInt(c.getColumnIndex("is_collection"));
					banner.Phone = c.getString(c.getColumnIndex("Phone"));
					banner.time = c.getLong(c.getColumnIndex("time"));
					baseTestInfos.add(banner);
					c.moveToNext();
				}
			}
			c.close();
			mDB.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (c != null) {
				c.close();
			}
			if(mDB != null){
				mDB.close();
				return baseTestInfos;
			}
		}finally {
			if (c != null) {
				c.close();
			}
			if(mDB != null){
				mDB.close();
			}
		}
		return baseTestInfos;
	}
	/**
	 * Same replace-by-delete-then-insert as saveWrongTestInfo, except the time for both the delete
	 * and the insert comes from the entry itself.
	 */
	public boolean updateWrongTestInfo(KaoyanTestInfo baseTestInfo){
		String sql = "delete from WrongTestInfo where question_id = ? and Phone = ? and time = '"+baseTestInfo.time+"'";
		exeSql(sql, new Object[]{baseTestInfo.question_id,ConfigManager.Instance(mContext).loadString("phone")});
		sql = "insert into WrongTestInfo(question_id,Phone,chapter_parent_id,chapter_id,time,MyAnswer,is_collection,is_wrong) values(?,?,?,?,?,?,?,?)";
		return this.exeSql(sql,new Object[]{baseTestInfo.question_id, ConfigManager.Instance(mContext).loadString("phone")
				,baseTestInfo.chapter_parent_id,baseTestInfo.chapter_id,baseTestInfo.time,baseTestInfo.MyAnswer,
				baseTestInfo.is_collection,baseTestInfo.is_wrong});
	}
	//question
	public boolean saveQuestionTestInfo(QuestionInfo questionInfo){
		// Deletes the option with the same question_id, appid and id first, so saving it again
		// replaces the stored option.
		String sql = "delete from QuestionTestInfo where question_id = ? and appid = ? and id = ?";
		exeSql(sql, new Object[]{questionInfo.question_id,questionInfo.appid,questionInfo.id});
		sql = "insert into QuestionTestInfo(id,question_id,img,value,key,type,isanswer,appid,keystate) values(?,?,?,?,?,?,?,?,?)";
		return this.exeSql(sql,new Object[]{questionInfo.id,questionInfo.question_id,questionInfo.img,
				questionInfo.value,questionInfo.key,questionInfo.type,questionInfo.isanswer,
				questionInfo.appid,questionInfo.keystate});
	}
	/**
	 * Clears every stored option for every question.
	 */
	public boolean deleteAllQuestionTestInfo(){
		String sql = "delete from QuestionTestInfo";
		return this.exeSql(sql);
	}

	/**
	 * Returns every stored option in ascending id order, across all questions.
	 */
	public ArrayList<QuestionInfo> getQuestionTestInfo(){
		if(!mDB.isOpen()){
			mDB = this.openDatabase();
		}
		ArrayList<QuestionInfo> questionInfos = new ArrayList<QuestionInfo>();
		String sql = "select * from QuestionTestInfo order by id asc";
		Cursor c = null;
		try {
			c = mDB.rawQuery(sql,null);
			if(c.getCount()>0){
				c.moveToFirst();
				int count = c.getCount();
				for(int i=0;i< count;i++){
					QuestionInfo questionInfo = new QuestionInfo();
					questionInfo.id = c.getString(c.getColumnIndex("id"));
					questionInfo.question_id = c.getString(c.getColumnIndex("question_id"));
					questionInfo.img = c.getString(c.getColumnIndex("img"));
					questionInfo.value = c.getString(c.getColumnIndex("value"));
					questionInfo.key = c.getString(c.getColumnIndex("key"));
					questionInfo.type = c.getString(c.getColumnIndex("type"));
					questionInfo.isanswer = c.getString(c.getColumnIndex("isanswer"));
					questionInfo.appid = c.getString(c.getColumnIndex("appid"));
					// keystate is stored as text and parsed, so only 'true' in any letter case
					// gives true.
					questionInfo.keystate = Boolean.parseBoolean(c.getString(c.getColumnIndex("keystate")));
					questionInfos.add(questionInfo);
					c.moveToNext();
				}
			}
			c.close();
			mDB.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (c != null) {
				c.close();
			}
			if(mDB != null){
				mDB.close();
				return questionInfos;
			}
		}finally {
			if (c != null) {
				c.close();
			}
			if(mDB != null){
				mDB.close();
			}
		}
		return questionInfos;
	}

	//标记学习记录已上传
		public boolean setIsUpload(String appId, String BeginTime) {
			// Marks every study record with this appId and BeginTime as uploaded by writing the
			// text 'true', which removes them from getWillUploadStudyRecord.
			String sql = "update " + TABLE_NAME_STUDYRECORD + " set "+ISUPLOAD+" = 'true' where "+APPID+" = ? and "+BEGINTIME+" = ?";
			return this.exeSql(sql, new Object[]{appId, BeginTime});
		}

	/**
	 * Saves one answer in a test session. An existing row with the same BeginTime and TestNumber
	 * is deleted first, so answering a question again replaces its record.
	 */
	public boolean saveTestRecord(TestRecord testRecord){
		// TestNumber is spliced as a quoted literal, while BeginTime is bound.
		String sql = "delete from TestRecord where "+BEGINTIME+" = ? and "+TESTNUMBER+" = '"+testRecord.TestNumber+"'";
		exeSql(sql, new Object[]{testRecord.BeginTime});
		sql = "insert into "+TABLE_NAME_TESTRECORD+"("+UID+","+LESSONID+","+TESTNUMBER+","+USERANSWER+","+RIGHTANSWER+","+ANSWERRESULT+","+BEGINTIME+","+TESTTIME+","+ISUPLOAD+") values(?,?,?,?,?,?,?,?,?)";
		return this.exeSql(sql, new Object[]{testRecord.uid,testRecord.LessonId,testRecord.TestNumber,testRecord.UserAnswer,testRecord.RightAnswer,testRecord.AnswerResult,testRecord.BeginTime,testRecord.TestTime,testRecord.IsUpload});
	}

	/**
	 * Returns the records of one session, selected by the BeginTime column even though the method
	 * name mentions test time.
	 */
	public ArrayList<TestRecord> getTestRecordByTestTime(String BeginTime){
		if (!mDB.isOpen()){
			mDB = this.openDatabase();
		}
		ArrayList<TestRecord> testRecords = new ArrayList<TestRecord>();
		// Grouping by TestNumber keeps one row per question number. Because saveTestRecord already
		// removes duplicates, each group normally holds a single row.
		String sql = "select * from "+TABLE_NAME_TESTRECORD+" where "+ BEGINTIME+" = ? group by "+TESTNUMBER;
		Cursor conn_cursor = null;
		try {
			conn_cursor = mDB.rawQuery(sql, new String[]{BeginTime});
			conn_cursor.moveToFirst();
			if (conn_cursor.getCount() > 0) {
				for (int i = 0; i < conn_cursor.getCount(); i++) {
					TestRecord testRecord = new TestRecord();
					testRecord.uid = conn_cursor.getString(conn_cursor.getColumnIndex(UID));
					testRecord.LessonId = conn_cursor.getString(conn_cursor.getColumnIndex(LESSONID));
					testRecord.TestNumber = conn_cursor.getInt(conn_cursor.getColumnIndex(TESTNUMBER));
					testRecord.BeginTime = conn_cursor.getString(conn_cursor.getColumnIndex(BEGINTIME));
					testRecord.TestTime = conn_cursor.getString(conn_cursor.getColumnIndex(TESTTIME));
					testRecord.UserAnswer = conn_cursor.getString(conn_cursor.getColumnIndex(USERANSWER));
					testRecord.RightAnswer = conn_cursor.getString(conn_cursor.getColumnIndex(RIGHTANSWER));
					testRecord.AnswerResult = conn_cursor.getInt(conn_cursor.getColumnIndex(ANSWERRESULT));
					testRecord.IsUpload = Boolean.parseBoolean(conn_cursor.getString(conn_cursor.getColumnIndex(ISUPLOAD)));
					testRecords.add(i, testRecord);
					conn_cursor.moveToNext();
				}
			}
			conn_cursor.close();
			mDB.close();
		}
		catch (Exception e) {
			if (conn_cursor != null)
				conn_cursor.close();
			if(mDB!=null){
				mDB.close();
				return testRecords;
			}
		}finally {
			if (conn_cursor != null)
				conn_cursor.close();
			if (mDB != null)
				mDB.close();
		}
		return testRecords;
	}

	/**
	 * Collects test records still pending upload, using the same '0' rule as
	 * getWillUploadStudyRecord.
	 */
	public ArrayList<TestRecord> getWillUploadTestRecord(){
		if (!mDB.isOpen()) {
			mDB = this.openDatabase();
		}
		ArrayList<TestRecord> testRecords = new ArrayList<TestRecord>();
		Cursor conn_cursor = null;
		try {
			String sql = "select * from "+TABLE_NAME_TESTRECORD+" where "+ISUPLOAD+" = '0'";
			conn_cursor = mDB.rawQuery(sql, null);
			conn_cursor.moveToFirst();
			if (conn_cursor.getCount() > 0) {
				for (int i = 0; i < conn_cursor.getCount(); i++) {
					TestRecord testRecord = new TestRecord();
					testRecord.uid = conn_cursor.getString(conn_cursor.getColumnIndex(UID));
					testRecord.LessonId = conn_cursor.getString(conn_cursor.getColumnIndex(LESSONID));
					testRecord.TestNumber = conn_cursor.getInt(conn_cursor.getColumnIndex(TESTNUMBER));
					testRecord.BeginTime = conn_cursor.getString(conn_cursor.getColumnIndex(BEGINTIME));
					testRecord.TestTime = conn_cursor.getString(conn_cursor.getColumnIndex(TESTTIME));
					testRecord.UserAnswer = conn_cursor.getString(conn_cursor.getColumnIndex(USERANSWER));
					testRecord.RightAnswer = conn_cursor.getString(conn_cursor.getColumnIndex(RIGHTANSWER));
					testRecord.AnswerResult = conn_cursor.getInt(conn_cursor.getColumnIndex(ANSWERRESULT));
					testRecord.IsUpload = Boolean.parseBoolean(conn_cursor.getString(conn_cursor.getColumnIndex(ISUPLOAD)));
					testRecords.add(i, testRecord);
					conn_cursor.moveToNext();
				}
			}
			conn_cursor.close();
			mDB.close();
		}catch (Exception e) {
			if (conn_cursor != null)
				conn_cursor.close();
			if(mDB!=null){
				mDB.close();
				return testRecords;
			}
		}finally {
			if (conn_cursor != null)
				conn_cursor.close();
			if (mDB != null)
				mDB.close();
		}
		return testRecords;
	}
	
	/**
	 * Marks the records with this test number and test time as uploaded. Both arguments are bound
	 * as strings.
	 */
	public boolean setTestRecordIsUpload(String testNumber, String testTime){
		String sql = "update " + TABLE_NAME_TESTRECORD + " set "+ISUPLOAD+" = 'true' where "+TESTNUMBER+" = ? and "+TESTTIME+" = ?";
		return this.exeSql(sql, new Object[]{testNumber, testTime});
	}
	
	
	/**
	 * Static column and table names for the StudyRecord and TestRecord tables, shared by the
	 * insert, select and update statements above so each name is spelled in one place. They are
	 * declared below their uses, which Java allows for static fields referenced from methods.
	 */
	public static final String DEVICE = "Device";
	public static final String IP = "IP";
	public static final String TABLE_NAME_STUDYRECORD = "StudyRecord";
	public static final String UID = "uid";
	public static final String APPID = "appId";
	public static final String APPNAME = "appName";
	public static final String BEGINTIME = "BeginTime";
	public static final String ENDTIME = "EndTime";
	public static final String LESSON = "Lesson";
	public static final String LESSONID = "LessonId";
	public static final String TESTNUMBER = "TestNumber";
	public static final String ENDFLG = "EndFlg";
	public static final String UPDATETIME = "updateTime";
	public static final String ISUPLOAD = "IsUpload";
	public static final String DEVICEID = "DeviceId";
	public static final String TABLE_NAME_TESTRECORD = "TestRecord";
	public static final String USERANSWER = "UserAnswer";
	public static final String RIGHTANSWER = "RightAnswer";
	public static final String ANSWERRESULT = "AnswerResult";
	public static final String TESTTIME = "TestTime";





	public static final String TABLE_NAME_BLOG = "blog";
	public static final String FRIEND = "friend";


	public static final String _ID = "_id";

	public static final String BLOGID = "blogid";
	public static final String DATELINE = "dateline";
	public static final String MESSAGE = "message";
	public static final String REPLYNUM = "replynum";
	public static final String VIEWNUM = "viewnum";
	public static final String FAVTIMES = "favtimes";
	public static final String SHARETIMES = "sharetimes";
	public static final String NOREPLY = "noreply";
	public static final String IDS = "ids";

	public static final String USERNAME = "username";
	public static final String PASSWORD = "password";
	public static final String SUBJECT = "subject";


}
