package com.telnonix.english.cet4.sqlite;

import android.database.sqlite.SQLiteDatabase;

import com.telnonix.english.cet4.sqlite.SamplePassages.Passage;

/**
 * Tables of a reading file, read by KaoYanTLDBHelper and ReadingDBHelper: TitleInfo lists the
 * passages of each pack (paper), and Text, Answer and Explain hold a passage's sentences,
 * questions and explanations under its TitleNum. FAnswer and NAnswer are the answers of the
 * fill-in and matching exercises, whose texts are in fillinblank and paragraphmatching under a
 * year key. TitleNum is text: CET and MBA passages use numbers, the postgraduate papers keys
 * such as "2019A01".
 */
public class ReadingSchema {

	public static final String[] TABLES = {
			"create table if not exists TitleInfo(ID integer primary key autoincrement, PackName"
					+ " text default '', TitleNum text default '', TitleName text default '', TestType"
					+ " integer default 0, PartType integer default 0, Handle integer default 0, RightNum"
					+ " integer default 0, StudyTime integer default 0, QuesNum integer default 0,"
					+ " SoundTime integer default 0, songPath text default '')",
			"create table if not exists Text(TitleNum text default '', SenIndex integer, Sentence"
					+ " text default '', SentenceCN text default '', TitleName text default '')",
			"create table if not exists Answer(TitleNum text default '', QuesIndex integer,"
					+ " QuesText text default '', QuesImage text default '', AnswerNum integer, AnswerText"
					+ " text default '', Answer text default '', IsSingle integer default 1, Sound text"
					+ " default '', AnswerExplain text default '')",
			"create table if not exists FAnswer(TitleNum text default '', QuesIndex integer,"
					+ " QuesText text default '', QuesImage text default '', AnswerNum integer, AnswerText"
					+ " text default '', Answer text default '', IsSingle integer default 1, Sound text"
					+ " default '', AnswerExplain text default '')",
			"create table if not exists NAnswer(TitleNum text default '', QuesIndex integer,"
					+ " QuesText text default '', QuesImage text default '', AnswerNum integer, AnswerText"
					+ " text default '', Answer text default '', IsSingle integer default 1, Sound text"
					+ " default '', AnswerExplain text default '')",
			"create table if not exists \"Explain\"(TitleNum text default '', QuesIndex text"
					+ " default '', \"Explain\" text default '', sound text default '')",
			"create table if not exists fillinblank(year text default '', title text default '',"
					+ " original text default '', translation text default '', word text default '',"
					+ " explanation text default '')",
			"create table if not exists paragraphmatching(year text default '', title text"
					+ " default '', original text default '', translation text default '', question text"
					+ " default '', answer text default '', explanation text default '')"
	};

	/** CET packs: name, key of the fill-in and matching texts, and the numbers of its two passages. */
	private static final String[][] CET_PACKS = {
			{ "2018年06月第1套", "2018061", "3", "4" },
			{ "2019年12月第1套", "2019121", "1", "2" } };
	private static final String[][] KAOYAN_PACKS = {
			{ "2018年", "2018A01", "2018A01", "2018A02" },
			{ "2019年", "2019A01", "2019A01", "2019A02" } };

	public static void createCet(SQLiteDatabase db) {
		DatabaseManager.execAll(db, TABLES);
		for (int i = 0; i < CET_PACKS.length; i++) {
			String[] pack = CET_PACKS[i];
			insertPassage(db, pack[0], pack[2], 1, SamplePassages.PASSAGES[2 * i]);
			insertPassage(db, pack[0], pack[3], 2, SamplePassages.PASSAGES[2 * i + 1]);
			insertFillInBlank(db, pack[1], pack[0] + "选词填空");
			insertParagraphMatching(db, pack[1], pack[0] + "段落匹配");
		}
	}

	public static void createKaoyan(SQLiteDatabase db) {
		DatabaseManager.execAll(db, TABLES);
		for (int i = 0; i < KAOYAN_PACKS.length; i++) {
			String[] pack = KAOYAN_PACKS[i];
			insertPassage(db, pack[0], pack[2], 1, SamplePassages.PASSAGES[2 * i]);
			insertPassage(db, pack[0], pack[3], 2, SamplePassages.PASSAGES[2 * i + 1]);
		}
		// The cloze answers sit in FAnswer under the same key as the text, as the letter of the
		// right option.
		insertFillInBlank(db, "2019A01", "2019年考研英语选词填空");
		DatabaseManager.insert(db, "FAnswer", "TitleNum,QuesIndex,QuesText,AnswerNum,AnswerText,Answer,AnswerExplain",
				new Object[][] {
						{ "2019A01", 1, "", 4, "A. reduce++B. common++C. healthy++D. simple", "A", "reduce the risk 降低风险。" },
						{ "2019A01", 2, "", 4, "A. reduce++B. common++C. healthy++D. simple", "B", "common 常见的，修饰 habit。" },
						{ "2019A01", 3, "", 4, "A. reduce++B. common++C. healthy++D. simple", "C", "healthy 健康的，与 choices 搭配。" } });
		// 新题型: a text with two gaps (41, 42) and the paragraphs A to D to fill them with; the
		// answers sit in NAnswer under the same key.
		DatabaseManager.insert(db, "paragraphmatching", "year,title,original,translation",
				new Object[][] { {
						"2019A01", "2019年考研英语新题型",
						"Cities around the world are looking for ways to stay cool. ___++"
								+ "Others are painting their roofs white. ___",
						"世界各地的城市都在寻找保持凉爽的办法。++另一些城市把屋顶刷成白色。" } });
		// The screen puts the letters in front of the paragraphs itself.
		String paragraphs = "Some are planting trees along their streets.++White surfaces send the sunlight back into the sky."
				+ "++Buses now run all night.++Rents have risen in many places.";
		DatabaseManager.insert(db, "NAnswer", "TitleNum,QuesIndex,QuesText,AnswerNum,AnswerText,Answer,AnswerExplain",
				new Object[][] {
						{ "2019A01", 41, "第一段之后", 4, paragraphs, "A", "空后的Others与A段的Some呼应，都讲城市降温的办法。" },
						{ "2019A01", 42, "第二段之后", 4, paragraphs, "B", "B段的White surfaces承接空前的painting their roofs white。" } });
	}

	public static void createMba(SQLiteDatabase db) {
		DatabaseManager.execAll(db, TABLES);
		insertPassage(db, "MBA英语精读", "1", 1, SamplePassages.PASSAGES[0]);
		insertPassage(db, "MBA英语精读", "2", 2, SamplePassages.PASSAGES[2]);
	}

	private static void insertPassage(SQLiteDatabase db, String packName, String titleNum, int part, Passage p) {
		DatabaseManager.insert(db, "TitleInfo", "PackName,TitleNum,TitleName,PartType,QuesNum",
				new Object[][] { { packName, titleNum, p.title, part, p.questions.length } });
		Object[][] texts = new Object[p.sentences.length][];
		for (int i = 0; i < p.sentences.length; i++) {
			texts[i] = new Object[] { titleNum, i + 1, p.sentences[i][0], p.sentences[i][1], p.title };
		}
		DatabaseManager.insert(db, "Text", "TitleNum,SenIndex,Sentence,SentenceCN,TitleName", texts);
		Object[][] answers = new Object[p.questions.length][];
		Object[][] explains = new Object[p.questions.length][];
		for (int i = 0; i < p.questions.length; i++) {
			String[] q = p.questions[i];
			answers[i] = new Object[] { titleNum, i + 1, q[0], 4, q[1] + "++" + q[2] + "++" + q[3] + "++" + q[4], q[5] };
			explains[i] = new Object[] { titleNum, String.valueOf(i + 1), p.explains[i] };
		}
		DatabaseManager.insert(db, "Answer", "TitleNum,QuesIndex,QuesText,AnswerNum,AnswerText,Answer", answers);
		DatabaseManager.insert(db, "Explain", "TitleNum,QuesIndex,Explain", explains);
	}

	/**
	 * One paragraph with three blanks ("___"); word lists the options, the i-th being the answer
	 * of blank i, and explanation holds one 【解题点拨】 part per blank.
	 */
	private static void insertFillInBlank(SQLiteDatabase db, String year, String title) {
		DatabaseManager.insert(db, "fillinblank", "year,title,original,translation,word,explanation",
				new Object[][] { {
						year, title,
						"Regular exercise can ___ the risk of many diseases. Walking to work is a ___ habit in some cities,"
								+ " and it also gives people time to make ___ choices about their day.",
						"有规律的锻炼可以降低许多疾病的风险。在一些城市，步行上班是一种常见的习惯，它也让人们有时间为这一天做出健康的选择。",
						"A.reduce,B.common,C.healthy",
						"【解题点拨】空前为情态动词can，需填动词原形，reduce the risk意为“降低风险”。"
								+ "【解题点拨】空前为不定冠词a，空后为名词habit，需填形容词，common意为“常见的”。"
								+ "【解题点拨】空后为名词choices，需填形容词，healthy choices意为“健康的选择”。" } });
	}

	/**
	 * Two paragraphs ("++") and two statements whose answers are the paragraph letters.
	 */
	private static void insertParagraphMatching(SQLiteDatabase db, String year, String title) {
		DatabaseManager.insert(db, "paragraphmatching", "year,title,original,translation,question,answer,explanation",
				new Object[][] { {
						year, title,
						"A) Many cities are planting trees to cool their streets in summer.++"
								+ "B) Trees also clean the air and give birds a place to live.",
						"A) 许多城市正在种树，让夏天的街道凉爽一些。++B) 树木还能净化空气，为鸟类提供栖息之所。",
						"Trees help to make streets cooler in hot weather.++Trees provide homes for wildlife.",
						"A,B",
						"【解题点拨】题干说树木让炎热天气里的街道更凉爽。对应A段种树为街道降温。++"
								+ "【解题点拨】题干说树木为野生动物提供家园。对应B段给鸟类提供栖息之所。" } });
	}
}
