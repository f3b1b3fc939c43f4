package com.telnonix.english.cet4.sqlite;

import android.database.sqlite.SQLiteDatabase;

/**
 * Tables of the user data files (data379, tap379, click379, webview2) that ZDBHelper, ZDBRHelper,
 * ZDBCet4Helper, ZDBRCet4Helper, ZDBCet6Helper and ZDBKYHelper read and write: packs and titles,
 * favourite words, the user, banners and courses, study and test records, and the cached question
 * bank. These hold the user's own data, so a new file starts with empty tables.
 *
 * Flags are kept as the text 'true'/'false', the form the helpers write and parse. TitleInfo has
 * no id column: the helpers join it with PackInfo and sort on a bare "id".
 */
public class UserDataSchema {

	public static final String[] TABLES = {
			"create table if not exists PackInfo(id integer primary key autoincrement, PackName text,"
					+ " IsVip text, IsDownload text, Progress real default 0, IsFree text, ProductID text)",
			"create table if not exists TitleInfo(PackName text, TestType integer, PartType integer,"
					+ " TitleNum integer, QuesNum integer default 0, SoundTime integer default 0, Vip text,"
					+ " EnText text, CnText text, JpText text, EnExplain text, CnExplain text, JpExplain text,"
					+ " TitleName text, Handle integer default 0, Favorite text default 'false',"
					+ " RightNum integer default 0, StudyTime integer default 0)",
			"create table if not exists FavoriteWord(id integer primary key autoincrement, Word text,"
					+ " audio text, pron text, def text, isCloud text, CreateDate text, userName text)",
			// Column order matters: the helpers insert users by position.
			"create table if not exists user(userName text, isvip integer, createDate text, deadline text)",
			"create table if not exists banner(id integer primary key autoincrement, name text, url text,"
					+ " image text, classid integer, time text, price text, number text, teachers text,"
					+ " is_buy text, myclassid text, class_id text, jiancheng text, title text, des text,"
					+ " org_price text, iswebplay text, object text, imgurl text, desurl text, banner text,"
					+ " fristbanner text, tag text, type text, sales text, \"like\" text, comment text,"
					+ " is_free_vip text, is_valid text, is_outdated text, end_time text, free_vip_month text,"
					+ " is_web_play text, is_download text, start_time text, sales_limit text, class_type text,"
					+ " ydlesson_id text, subtitle text, qun text, sale_type text, is_prepay text,"
					+ " fission_data text, show integer)",
			"create table if not exists class(id text, title text, source text, second_class text,"
					+ " question_type text, qid text, order_index text, first_class text, createTime text)",
			"create table if not exists teachers(id text, phone text, name text, title text, des text,"
					+ " type text, avatar text, is_valid text)",
			"create table if not exists StudyRecord(_id integer primary key autoincrement, uid text,"
					+ " appId text, appName text, BeginTime text, EndTime text, Lesson text, LessonId text,"
					+ " TestNumber text, EndFlg text, Device text, IP text, updateTime text, DeviceId text,"
					+ " IsUpload text)",
			"create table if not exists TestRecord(_id integer primary key autoincrement, uid text,"
					+ " LessonId text, TestNumber integer, UserAnswer text, RightAnswer text,"
					+ " AnswerResult integer, BeginTime text, TestTime text, IsUpload text)",
			"create table if not exists ListTestInfo(id text, chapter_id text, chapter_parent_id text,"
					+ " title text, sort text, isxueshuo text, iszhuanshuo text, questionsubject_type text,"
					+ " appid text, is_valid text, ques_number text, isread integer default 0,"
					+ " time integer default 0)",
			"create table if not exists BaseTestInfo(id text, question_id text, chapter_parent_id text,"
					+ " chapter_id text, title text, title_img text, s_num text, s_num_xue text, unit text,"
					+ " number text, year text, number_number text, number_type text, restore text,"
					+ " \"explain\" text, type text, answer text, media_url text, media_img text, media_id text,"
					+ " subject_name text, questionsubject_type text, unit_type text, unit_leixing text,"
					+ " unit_main text, xuehsuodagang text, zhuanshuodagang text, isxueshuo text,"
					+ " iszhuanshuo text, isgaopinkaodian text, appid text, is_valid text, isread text,"
					+ " MyAnswer text)",
			"create table if not exists WrongTestInfo(question_id text, Phone text, chapter_parent_id text,"
					+ " chapter_id text, time integer, MyAnswer text, is_collection integer, is_wrong integer)",
			"create table if not exists QuestionTestInfo(id text, question_id text, img text, value text,"
					+ " \"key\" text, type text, isanswer text, appid text, keystate text)"
	};

	public static void create(SQLiteDatabase db) {
		DatabaseManager.execAll(db, TABLES);
	}
}
