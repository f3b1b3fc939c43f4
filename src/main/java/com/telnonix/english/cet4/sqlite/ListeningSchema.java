/*
 * Builds the tables of one listening database file and fills them with sample papers. create() is
 * the only public entry: it makes fourteen tables for the given level suffix, seven old-format and
 * seven with the newtype_ prefix, and then calls insertCet4 or insertCet6. Those two call
 * DatabaseManager.insert once per table, pairing a column-list constant with rows of values in
 * that list's order. All work goes through the SQLiteDatabase passed in. The only shared state is
 * the constant schema strings and the paper keys.
 */
package com.telnonix.english.cet4.sqlite;

import android.database.sqlite.SQLiteDatabase;

/**
 * Tables of a listening file: pre379 (CET-4, table suffix 4) and ring379 (CET-6, suffix 6), read
 * by TLDBCet4Helper, TLDBCet6Helper and the TLDBHelper classes. A paper is keyed by TestTime, a
 * number such as 2019121 (December 2019, set 1); the helpers put it into their SQL unquoted.
 * Old papers use texta/textb/textc, answera/answerb/answerc and explain; papers of the current
 * format use the newtype_ tables. Text rows of one question group share a Number and are ordered
 * by NumberIndex; Timing is the second at which the sentence starts in the recording.
 * Sound names the recording of a question group by its question numbers ("1-2.mp3", "26-27.mp3"),
 * the form the question screens read their start and end numbers from; compound-dictation
 * answers keep "Q36.mp3", from which the paper list strips the Q. The stand-in server
 * (stubs/server/data/listening.json) holds the same papers, texts and recording names.
 *
 * A new file gets two papers: one of the current format and one old paper with a compound
 * dictation. The CET-4 file, whose paper list shows only papers of the current format, gets a
 * second one of that format, without the Chinese of its sentences (the server holds it).
 */
public class ListeningSchema {

	/**
	 * Column definitions for every text table. Columns that an insert leaves out take their
	 * default rather than null. TEXT_COLUMNS omits Timing1, Timing2, Timing3 and QWords, so those
	 * read 0 in section texts. TEXTC_COLUMNS omits SentenceCn, Sound and Sex, so those read '' in
	 * dictation texts.
	 */
	private static final String TEXT = "(TestTime integer, Number integer, NumberIndex integer,"
			+ " Timing integer default 0, Timing1 integer default 0, Timing2 integer default 0,"
			+ " Timing3 integer default 0, Sentence text default '', SentenceCn text default '', Sound text default '', Sex text default '',"
			+ " QWords integer default 0)";
	/**
	 * Column definitions for every answer table. ANSWER_COLUMNS never names flg or KeyWord1-3, so
	 * choice questions get 0 and ''. ANSWERC_COLUMNS never names AnswerA-D, so dictation rows have
	 * empty choices.
	 */
	private static final String ANSWER = "(TestTime integer, Number integer, Question text default '',"
			+ " AnswerA text default '', AnswerB text default '', AnswerC text default '', AnswerD text default '', Answer text default '', Sound text default '',"
			+ " flg integer default 0, KeyWord1 text default '', KeyWord2 text default '', KeyWord3 text default '')";
	/**
	 * Column definitions for every explain table. No column list here names TestType, so each
	 * sample explanation stores 0 there.
	 */
	private static final String EXPLAIN = "(TestTime integer, Number integer, TestType integer default 0,"
			+ " Keyss text default '', Explains text default '', Knowledge text default '')";

	/**
	 * DatabaseManager.insert counts the comma-separated names to build its placeholders. These
	 * eight names give "?,?,?,?,?,?,?,?", so each row paired with this list must hold exactly
	 * eight values in this order.
	 */
	private static final String TEXT_COLUMNS = "TestTime,Number,NumberIndex,Timing,Sentence,SentenceCn,Sound,Sex";
	/**
	 * Compound-dictation text rows: three timing columns replace the single Timing, and QWords
	 * follows the sentence. Each row needs eight values, as in {t, 36, 1, 0, 0, 0, sentence, 0}.
	 */
	private static final String TEXTC_COLUMNS = "TestTime,Number,NumberIndex,Timing1,Timing2,Timing3,Sentence,QWords";
	/**
	 * Choice-question rows: nine values, the four choices and then the answer letter before Sound.
	 */
	private static final String ANSWER_COLUMNS = "TestTime,Number,Question,AnswerA,AnswerB,AnswerC,AnswerD,Answer,Sound";
	/**
	 * Dictation answer rows: the question holds the sentence with its numbered blank, Answer holds
	 * the missing word, and the three keywords follow Sound.
	 */
	private static final String ANSWERC_COLUMNS = "TestTime,Number,Question,Answer,Sound,KeyWord1,KeyWord2,KeyWord3";
	/**
	 * Explanation rows: five values, the key phrase (Keyss) first, then the Chinese explanation
	 * and the exam tip.
	 */
	private static final String EXPLAIN_COLUMNS = "TestTime,Number,Keyss,Explains,Knowledge";

	/** Current-format sample paper: 2019年12月第1套. */
	public static final int NEW_PAPER = 2019121;
	/** Second current-format CET-4 paper: 2019年12月第2套. */
	public static final int SECOND_PAPER = 2019122;
	/** Old-format sample paper: 2015年06月第1套. */
	public static final int OLD_PAPER = 2015061;

	/**
	 * Makes the tables for one level, suffix "4" or "6", and writes that level's sample papers.
	 */
	public static void create(SQLiteDatabase db, String suffix) {
		// The empty prefix yields the old-format names (texta4), and "newtype_" yields the
		// current-format ones (newtype_texta4). Both sets share the same column definitions.
		String[] prefixes = { "", "newtype_" };
		for (String p : prefixes) {
			// "if not exists" lets a second call on the same file pass the table step. The tables
			// have no key or unique constraint, though, so the inserts that follow would add a
			// second copy of every sample row.
			db.execSQL("create table if not exists " + p + "texta" + suffix + TEXT);
			db.execSQL("create table if not exists " + p + "textb" + suffix + TEXT);
			db.execSQL("create table if not exists " + p + "textc" + suffix + TEXT);
			db.execSQL("create table if not exists " + p + "answera" + suffix + ANSWER);
			db.execSQL("create table if not exists " + p + "answerb" + suffix + ANSWER);
			db.execSQL("create table if not exists " + p + "answerc" + suffix + ANSWER);
			db.execSQL("create table if not exists " + p + "explain" + suffix + EXPLAIN);
		}
		// Any suffix other than "4" takes the CET-6 branch. With "6" the tables just made are the
		// ones insertCet6 fills. With any other suffix the tables are created under that suffix,
		// while the inserts still target the *6 names.
		if ("4".equals(suffix)) {
			insertCet4(db);
		} else {
			insertCet6(db);
		}
	}

	/**
	 * Writes three CET-4 papers in turn: NEW_PAPER, SECOND_PAPER and OLD_PAPER. The single
	 * variable t is reassigned before each paper, and every row of that paper starts with it.
	 */
	private static void insertCet4(SQLiteDatabase db) {
		// Text rows of one group share a Number, the group's first question (1 for questions 1 and
		// 2). NumberIndex counts 1, 2, 3, 4, and Timing gives each sentence's start second in
		// 1-2.mp3: 0, 6, 12, 19.
		int t = NEW_PAPER;
		// Section A: one news report with questions 1 and 2.
		DatabaseManager.insert(db, "newtype_texta4", TEXT_COLUMNS, new Object[][] {
				{ t, 1, 1, 0, "A small town in the north of England has opened a library that never closes.", "英格兰北部的一个小镇开设了一家从不关门的图书馆。", "1-2.mp3", "male" },
				{ t, 1, 2, 6, "Readers use their bank cards to enter the building at any hour of the day or night.", "读者可以在白天或夜晚的任何时候用银行卡进入大楼。", "1-2.mp3", "male" },
				{ t, 1, 3, 12, "The town council says more than two thousand people signed up in the first week.", "镇议会说，第一周就有两千多人注册。", "1-2.mp3", "male" },
				{ t, 1, 4, 19, "Questions 1 and 2 are based on the news report you have just heard.", "第1题和第2题基于你刚听到的新闻报道。", "1-2.mp3", "male" } });
		// Answer rows carry the question's own Number, so question 2 gets a row here but has no
		// text rows. It is tied to its group through the shared Sound "1-2.mp3".
		DatabaseManager.insert(db, "newtype_answera4", ANSWER_COLUMNS, new Object[][] {
				{ t, 1, "What is special about the new library?", "It is run by volunteers.", "It never closes.", "It only lends e-books.", "It is free for students.", "B", "1-2.mp3" },
				{ t, 2, "How many people signed up in the first week?", "About two hundred.", "About one thousand.", "More than two thousand.", "Nearly five thousand.", "C", "1-2.mp3" } });
		// Section B: one conversation with questions 8 and 9.
		DatabaseManager.insert(db, "newtype_textb4", TEXT_COLUMNS, new Object[][] {
				{ t, 8, 1, 0, "Hi Tom, are you coming to the football match on Saturday?", "嗨，汤姆，你星期六来看足球比赛吗？", "8-9.mp3", "female" },
				{ t, 8, 2, 5, "I'd love to, but I have to finish my chemistry report first.", "我很想去，但我得先完成化学报告。", "8-9.mp3", "male" },
				{ t, 8, 3, 10, "When is it due?", "什么时候交？", "8-9.mp3", "female" },
				{ t, 8, 4, 13, "Monday morning, so I'll work on it all Saturday and join you on Sunday instead.", "星期一上午，所以我星期六整天写报告，星期天再和你们一起。", "8-9.mp3", "male" } });
		// Section B of this paper starts at question 8, so its text group and first answer share
		// Number 8, and question 9 is linked only by "8-9.mp3".
		DatabaseManager.insert(db, "newtype_answerb4", ANSWER_COLUMNS, new Object[][] {
				{ t, 8, "Why can't the man go to the match on Saturday?", "He has to work at a shop.", "He has a report to finish.", "He is not feeling well.", "He has no ticket.", "B", "8-9.mp3" },
				{ t, 9, "When will the man join the woman?", "On Friday evening.", "On Saturday morning.", "On Sunday.", "On Monday morning.", "C", "8-9.mp3" } });
		// Section C: one passage with questions 16 and 17.
		DatabaseManager.insert(db, "newtype_textc4", TEXT_COLUMNS, new Object[][] {
				{ t, 16, 1, 0, "Many people believe that drinking eight glasses of water a day is necessary for good health.", "许多人认为每天喝八杯水对健康是必要的。", "16-17.mp3", "female" },
				{ t, 16, 2, 7, "In fact, scientists say there is little evidence for this exact number.", "事实上，科学家说这个确切的数字几乎没有证据。", "16-17.mp3", "female" },
				{ t, 16, 3, 13, "Much of the water we need comes from food such as fruit and vegetables.", "我们需要的水很多来自水果和蔬菜等食物。", "16-17.mp3", "female" },
				{ t, 16, 4, 19, "The best advice is simply to drink when you feel thirsty.", "最好的建议就是口渴时喝水。", "16-17.mp3", "female" } });
		// The answer letter is one of A to D and names the choice column in the same row. Here "B"
		// points at AnswerB, "There is little evidence for it."
		DatabaseManager.insert(db, "newtype_answerc4", ANSWER_COLUMNS, new Object[][] {
				{ t, 16, "What do scientists say about the eight-glass rule?", "It is supported by many studies.", "There is little evidence for it.", "It applies only to children.", "It was made up by doctors.", "B", "16-17.mp3" },
				{ t, 17, "What is the speaker's advice?", "Drink before every meal.", "Avoid fruit juice.", "Drink when you feel thirsty.", "Drink eight glasses a day.", "C", "16-17.mp3" } });
		// One explanation per question of the paper, matched to its answer row by TestTime and
		// Number.
		DatabaseManager.insert(db, "newtype_explain4", EXPLAIN_COLUMNS, new Object[][] {
				{ t, 1, "never closes", "新闻开头即说明这家图书馆从不关门（never closes）。", "细节题：注意新闻首句。" },
				{ t, 2, "more than two thousand", "镇议会称第一周有两千多人注册。", "数字题：听清数字及修饰语。" },
				{ t, 8, "finish my chemistry report", "男士说他得先完成化学报告。", "原因题：注意but后的内容。" },
				{ t, 9, "join you on Sunday", "男士说周日再加入他们。", "时间题：注意instead。" },
				{ t, 16, "little evidence", "科学家说这个确切数字几乎没有证据。", "观点题：注意In fact后的转折。" },
				{ t, 17, "drink when you feel thirsty", "结尾给出建议：口渴时喝水。", "建议题：注意best advice。" } });

		// The second paper reuses the question numbers 1-2, 8-9 and 16-17 and the same recording
		// names. Its rows differ from the first paper's only through TestTime 2019122.
		t = SECOND_PAPER;
		// The Chinese of this paper's sentences is not in the file: the screen loads it from the server.
		DatabaseManager.insert(db, "newtype_texta4", TEXT_COLUMNS, new Object[][] {
				{ t, 1, 1, 0, "Heavy rain closed several roads in the north yesterday.", "", "1-2.mp3", "female" },
				{ t, 1, 2, 5, "Two villages were cut off for most of the day.", "", "1-2.mp3", "female" },
				{ t, 1, 3, 10, "The roads are expected to reopen this weekend.", "", "1-2.mp3", "female" } });
		// The recording name repeats the first paper's "1-2.mp3". Only TestTime tells the two
		// recordings apart.
		DatabaseManager.insert(db, "newtype_answera4", ANSWER_COLUMNS, new Object[][] {
				{ t, 1, "What closed several roads in the north?", "Heavy snow.", "Heavy rain.", "A traffic accident.", "Road repairs.", "B", "1-2.mp3" },
				{ t, 2, "When are the roads expected to reopen?", "Tomorrow morning.", "Next month.", "This weekend.", "In two weeks.", "C", "1-2.mp3" } });
		// Four sentences with Timing 0, 4, 9 and 13, spoken alternately by male and female voices
		// in recording 8-9.mp3.
		DatabaseManager.insert(db, "newtype_textb4", TEXT_COLUMNS, new Object[][] {
				{ t, 8, 1, 0, "How was your trip to the museum?", "", "8-9.mp3", "male" },
				{ t, 8, 2, 4, "Wonderful. I spent the whole afternoon there.", "", "8-9.mp3", "female" },
				{ t, 8, 3, 9, "Did you see the new exhibition on ancient China?", "", "8-9.mp3", "male" },
				{ t, 8, 4, 13, "Yes, and I'm going back next week with my sister.", "", "8-9.mp3", "female" } });
		// Question 9's answer is "A", the only first-choice answer in this paper.
		DatabaseManager.insert(db, "newtype_answerb4", ANSWER_COLUMNS, new Object[][] {
				{ t, 8, "How long did the woman stay at the museum?", "An hour.", "The whole morning.", "The whole afternoon.", "Two days.", "C", "8-9.mp3" },
				{ t, 9, "Who will go to the museum with the woman next week?", "Her sister.", "Her teacher.", "Her classmates.", "The man.", "A", "8-9.mp3" } });
		// Three sentences rather than four. NumberIndex runs 1 to 3, so a group's length varies by
		// paper.
		DatabaseManager.insert(db, "newtype_textc4", TEXT_COLUMNS, new Object[][] {
				{ t, 16, 1, 0, "Many students now take online courses in their free time.", "", "16-17.mp3", "male" },
				{ t, 16, 2, 6, "They can study at their own pace and replay the lessons they find difficult.", "", "16-17.mp3", "male" },
				{ t, 16, 3, 12, "However, some find it hard to stay motivated without a teacher.", "", "16-17.mp3", "male" } });
		// Answers B and C for questions 16 and 17, matching the explanations below.
		DatabaseManager.insert(db, "newtype_answerc4", ANSWER_COLUMNS, new Object[][] {
				{ t, 16, "What is one advantage of online courses?", "They are always free.", "Students can study at their own pace.", "They replace all exams.", "Teachers answer at once.", "B", "16-17.mp3" },
				{ t, 17, "What problem do some students have?", "A slow internet connection.", "High course fees.", "Staying motivated.", "Finding a course.", "C", "16-17.mp3" } });
		// Six explanations, one for each answer row of this paper.
		DatabaseManager.insert(db, "newtype_explain4", EXPLAIN_COLUMNS, new Object[][] {
				{ t, 1, "Heavy rain", "新闻首句说大雨导致道路封闭。", "原因题：注意首句。" },
				{ t, 2, "this weekend", "末句说道路预计本周末重新开放。", "时间题：注意expected to。" },
				{ t, 8, "the whole afternoon", "女士说她在那儿待了一下午。", "细节题。" },
				{ t, 9, "with my sister", "女士说下周和妹妹再去。", "人物题。" },
				{ t, 16, "at their own pace", "第二句说学生可以按自己的节奏学习。", "细节题。" },
				{ t, 17, "stay motivated", "However之后说有些人难以保持学习动力。", "转折：注意However。" } });

		// In old-format Section A each question has its own recording named by one number
		// ("1.mp3", "2.mp3") and its own Number group. The third sentence of each group is the
		// spoken question itself.
		t = OLD_PAPER;
		// Section A: two short conversations.
		DatabaseManager.insert(db, "texta4", TEXT_COLUMNS, new Object[][] {
				{ t, 1, 1, 0, "Could you help me carry these boxes upstairs?", "你能帮我把这些箱子搬到楼上吗？", "1.mp3", "male" },
				{ t, 1, 2, 4, "Sure, but let me put on my shoes first.", "当然，不过我先穿上鞋。", "1.mp3", "female" },
				{ t, 1, 3, 8, "What will the woman do first?", "女士首先要做什么？", "1.mp3", "male" },
				{ t, 2, 1, 0, "The library closes at six today, doesn't it?", "图书馆今天六点关门，对吧？", "2.mp3", "female" },
				{ t, 2, 2, 4, "No, it stays open until nine during the exam weeks.", "不，考试周期间开到九点。", "2.mp3", "male" },
				{ t, 2, 3, 9, "When does the library close during the exam weeks?", "考试周期间图书馆几点关门？", "2.mp3", "male" } });
		// Question is left empty in old Section A rows. The question text lives only as the last
		// text row of its Number group, such as "What will the woman do first?" at NumberIndex 3.
		DatabaseManager.insert(db, "answera4", ANSWER_COLUMNS, new Object[][] {
				{ t, 1, "", "Carry the boxes.", "Put on her shoes.", "Go upstairs.", "Buy some boxes.", "B", "1.mp3" },
				{ t, 2, "", "At six.", "At seven.", "At eight.", "At nine.", "D", "2.mp3" } });
		// Section B: one passage with questions 26 and 27.
		DatabaseManager.insert(db, "textb4", TEXT_COLUMNS, new Object[][] {
				{ t, 26, 1, 0, "Every spring, thousands of volunteers in our city plant trees along the river.", "每年春天，我们城市成千上万的志愿者沿河植树。", "26-27.mp3", "" },
				{ t, 26, 2, 6, "The project started ten years ago with only twenty people.", "这个项目十年前开始时只有二十个人。", "26-27.mp3", "" },
				{ t, 26, 3, 11, "Today the riverside is one of the most popular places for a weekend walk.", "如今河边是周末散步最受欢迎的地方之一。", "26-27.mp3", "" } });
		// Answers for 26 and 27 point to the passage group with Number 26 through the shared Sound
		// "26-27.mp3".
		DatabaseManager.insert(db, "answerb4", ANSWER_COLUMNS, new Object[][] {
				{ t, 26, "", "Two years ago.", "Five years ago.", "Ten years ago.", "Twenty years ago.", "C", "26-27.mp3" },
				{ t, 27, "", "A busy road.", "A popular place for walks.", "A shopping area.", "A new school.", "B", "26-27.mp3" } });
		// Section C: compound dictation, one blank per answer row.
		DatabaseManager.insert(db, "textc4", TEXTC_COLUMNS, new Object[][] {
				{ t, 36, 1, 0, 0, 0, "Learning a foreign language takes patience and practice.", 0 },
				{ t, 36, 2, 5, 5, 5, "Most learners make steady progress when they study a little every day.", 0 },
				{ t, 36, 3, 11, 11, 11, "Reading aloud can improve your pronunciation.", 0 } });
		// Each blank gets its own Number, 36 to 38, and its own recording "Q36.mp3" to "Q38.mp3".
		// Answer and KeyWord1 hold the same word, and KeyWord2 and KeyWord3 stay empty.
		DatabaseManager.insert(db, "answerc4", ANSWERC_COLUMNS, new Object[][] {
				{ t, 36, "Learning a foreign language takes (36) ______ and practice.", "patience", "Q36.mp3", "patience", "", "" },
				{ t, 37, "Most learners make steady (37) ______ when they study a little every day.", "progress", "Q37.mp3", "progress", "", "" },
				{ t, 38, "Reading aloud can (38) ______ your pronunciation.", "improve", "Q38.mp3", "improve", "", "" } });
		// Of the dictation blanks only 36 gets an explanation. Questions 37 and 38 have answer
		// rows but no explain row.
		DatabaseManager.insert(db, "explain4", EXPLAIN_COLUMNS, new Object[][] {
				{ t, 1, "let me put on my shoes first", "女士说先穿鞋，再帮忙搬箱子。", "顺序题：注意first。" },
				{ t, 2, "until nine", "男士纠正说考试周开到九点。", "否定纠正：注意No之后的内容。" },
				{ t, 26, "ten years ago", "项目十年前开始。", "时间细节。" },
				{ t, 27, "most popular places", "河边如今是周末散步最受欢迎的地方之一。", "现状描述。" },
				{ t, 36, "patience", "take patience and practice 需要耐心和练习。", "名词填空。" } });
	}

	/**
	 * Writes two CET-6 papers, NEW_PAPER and then OLD_PAPER. SECOND_PAPER is written only for
	 * CET-4, so the two files share paper keys for just these two papers.
	 */
	private static void insertCet6(SQLiteDatabase db) {
		// The layout matches the CET-4 current-format paper: grouped text rows keyed by the first
		// question number, one answer row per question, and one explanation per answer.
		int t = NEW_PAPER;
		// Section A: one long conversation with questions 1 and 2.
		DatabaseManager.insert(db, "newtype_texta6", TEXT_COLUMNS, new Object[][] {
				{ t, 1, 1, 0, "Thank you for coming in today. Could you tell me why you applied for this position?", "谢谢你今天过来。你能说说为什么申请这个职位吗？", "1-2.mp3", "female" },
				{ t, 1, 2, 7, "I have worked in customer service for three years, and I want to move into product design.", "我做了三年客户服务，想转到产品设计方面。", "1-2.mp3", "male" },
				{ t, 1, 3, 14, "Our team often travels to meet clients. Would that be a problem for you?", "我们团队经常出差见客户。这对你有问题吗？", "1-2.mp3", "female" },
				{ t, 1, 4, 20, "Not at all. In fact, I enjoy meeting people in different cities.", "完全没有。事实上，我喜欢在不同城市结识人。", "1-2.mp3", "male" } });
		// Question 2's correct choice is the first one, "A".
		DatabaseManager.insert(db, "newtype_answera6", ANSWER_COLUMNS, new Object[][] {
				{ t, 1, "Why did the man apply for the position?", "He wants to earn more money.", "He wants to move into product design.", "He is tired of travelling.", "He has just graduated.", "B", "1-2.mp3" },
				{ t, 2, "What does the man say about travelling?", "He enjoys meeting people in other cities.", "He would rather work from home.", "He can travel only at weekends.", "He has never travelled for work.", "A", "1-2.mp3" } });
		// Section B: one passage with questions 9 and 10.
		DatabaseManager.insert(db, "newtype_textb6", TEXT_COLUMNS, new Object[][] {
				{ t, 9, 1, 0, "Researchers have found that short naps can improve memory and concentration.", "研究人员发现，短暂的午睡可以改善记忆力和注意力。", "9-10.mp3", "male" },
				{ t, 9, 2, 6, "However, naps longer than thirty minutes may leave people feeling more tired.", "然而，超过三十分钟的午睡可能让人感觉更累。", "9-10.mp3", "male" },
				{ t, 9, 3, 12, "Some companies now provide quiet rooms where employees can rest after lunch.", "一些公司现在提供安静的房间供员工午饭后休息。", "9-10.mp3", "male" } });
		// Answers 9 and 10 share recording 9-10.mp3 with the passage above.
		DatabaseManager.insert(db, "newtype_answerb6", ANSWER_COLUMNS, new Object[][] {
				{ t, 9, "What may happen if a nap lasts more than thirty minutes?", "People remember more.", "People feel more tired.", "People sleep better at night.", "People work faster.", "B", "9-10.mp3" },
				{ t, 10, "What do some companies provide?", "Free lunches.", "Longer holidays.", "Quiet rooms for rest.", "Sports classes.", "C", "9-10.mp3" } });
		// Section C: one lecture with questions 16 and 17.
		DatabaseManager.insert(db, "newtype_textc6", TEXT_COLUMNS, new Object[][] {
				{ t, 16, 1, 0, "Today's lecture is about how cities can reduce traffic.", "今天的讲座是关于城市如何减少交通拥堵。", "16-17.mp3", "female" },
				{ t, 16, 2, 5, "One city in northern Europe made public transport free for all residents.", "北欧的一个城市让所有居民免费乘坐公共交通。", "16-17.mp3", "female" },
				{ t, 16, 3, 11, "Within two years, the number of cars in the city centre fell by a quarter.", "两年内，市中心的汽车数量减少了四分之一。", "16-17.mp3", "female" } });
		// Correct choices are B and C, matching the key phrases in the explanations below.
		DatabaseManager.insert(db, "newtype_answerc6", ANSWER_COLUMNS, new Object[][] {
				{ t, 16, "What is the lecture mainly about?", "The history of public transport.", "Ways to reduce traffic in cities.", "The cost of owning a car.", "Tourism in northern Europe.", "B", "16-17.mp3" },
				{ t, 17, "What happened after public transport became free?", "More people bought cars.", "Bus fares went up.", "Cars in the centre fell by a quarter.", "The city built new roads.", "C", "16-17.mp3" } });
		// Six explanations, keyed by question numbers 1, 2, 9, 10, 16 and 17.
		DatabaseManager.insert(db, "newtype_explain6", EXPLAIN_COLUMNS, new Object[][] {
				{ t, 1, "move into product design", "男士说想转到产品设计方面。", "动机题。" },
				{ t, 2, "enjoy meeting people", "男士说喜欢在不同城市结识人。", "态度题：注意In fact。" },
				{ t, 9, "more tired", "超过三十分钟的午睡可能让人更累。", "转折：注意However。" },
				{ t, 10, "quiet rooms", "一些公司提供安静的休息室。", "细节题。" },
				{ t, 16, "reduce traffic", "讲座开头点明主题。", "主旨题：注意开头句。" },
				{ t, 17, "fell by a quarter", "两年内市中心汽车减少四分之一。", "数字细节。" } });

		// The old CET-6 paper reuses TestTime 2015061 inside this level's own tables, so it does
		// not clash with the CET-4 paper of the same key.
		t = OLD_PAPER;
		// Two short conversations, each in its own Number group and recording, each ending with
		// the spoken question.
		DatabaseManager.insert(db, "texta6", TEXT_COLUMNS, new Object[][] {
				{ t, 1, 1, 0, "I heard the concert was cancelled because of the storm.", "我听说音乐会因为暴风雨取消了。", "1.mp3", "female" },
				{ t, 1, 2, 4, "It was only put off. They will hold it next Friday.", "只是推迟了，下周五举行。", "1.mp3", "male" },
				{ t, 1, 3, 9, "What do we learn about the concert?", "关于音乐会我们了解到什么？", "1.mp3", "male" },
				{ t, 2, 1, 0, "Shall we take a taxi to the airport?", "我们打车去机场好吗？", "2.mp3", "male" },
				{ t, 2, 2, 3, "The train is faster at this time of day, and much cheaper.", "这个时段坐火车更快，也便宜得多。", "2.mp3", "female" },
				{ t, 2, 3, 8, "What does the woman suggest?", "女士建议什么？", "2.mp3", "male" } });
		// Question is left empty, as in the old CET-4 rows, because the question is read from the
		// last text row of the group.
		DatabaseManager.insert(db, "answera6", ANSWER_COLUMNS, new Object[][] {
				{ t, 1, "", "It has been cancelled.", "It will be held next Friday.", "It was held during the storm.", "It has moved to another city.", "B", "1.mp3" },
				{ t, 2, "", "Taking a taxi.", "Driving there.", "Taking the train.", "Leaving the next day.", "C", "2.mp3" } });
		// Passage for questions 26 and 27, with Sex empty on every sentence.
		DatabaseManager.insert(db, "textb6", TEXT_COLUMNS, new Object[][] {
				{ t, 26, 1, 0, "When people move to a new country, learning the local language is often the biggest challenge.", "人们移居新国家时，学习当地语言往往是最大的挑战。", "26-27.mp3", "" },
				{ t, 26, 2, 7, "Studies show that those who join local clubs learn faster than those who study alone.", "研究表明，加入当地俱乐部的人比独自学习的人学得更快。", "26-27.mp3", "" },
				{ t, 26, 3, 14, "Regular conversation gives learners both practice and confidence.", "经常交谈给学习者练习，也给他们信心。", "26-27.mp3", "" } });
		// Answers B and C for questions 26 and 27, linked to the passage through "26-27.mp3".
		DatabaseManager.insert(db, "answerb6", ANSWER_COLUMNS, new Object[][] {
				{ t, 26, "", "Finding a job.", "Learning the local language.", "Making money.", "Finding a home.", "B", "26-27.mp3" },
				{ t, 27, "", "Those who study alone.", "Those who watch films.", "Those who join local clubs.", "Those who travel often.", "C", "26-27.mp3" } });
		// Three dictation sentences under Number 36, each with equal Timing1-3 values of 0, 5 and
		// 10.
		DatabaseManager.insert(db, "textc6", TEXTC_COLUMNS, new Object[][] {
				{ t, 36, 1, 0, 0, 0, "Climate change affects agriculture in many regions.", 0 },
				{ t, 36, 2, 5, 5, 5, "Farmers must adapt to longer dry seasons.", 0 },
				{ t, 36, 3, 10, 10, 10, "New crops may offer a practical solution.", 0 } });
		// One row per blank, Numbers 36 to 38, each with its own Q-prefixed recording and its
		// answer repeated as KeyWord1.
		DatabaseManager.insert(db, "answerc6", ANSWERC_COLUMNS, new Object[][] {
				{ t, 36, "Climate change affects (36) ______ in many regions.", "agriculture", "Q36.mp3", "agriculture", "", "" },
				{ t, 37, "Farmers must (37) ______ to longer dry seasons.", "adapt", "Q37.mp3", "adapt", "", "" },
				{ t, 38, "New crops may offer a (38) ______ solution.", "practical", "Q38.mp3", "practical", "", "" } });
		// Explanations cover questions 1, 2, 26, 27 and only the first dictation blank, 36.
		DatabaseManager.insert(db, "explain6", EXPLAIN_COLUMNS, new Object[][] {
				{ t, 1, "put off", "男士说音乐会只是推迟到下周五。", "put off 推迟。" },
				{ t, 2, "The train is faster", "女士建议坐火车。", "建议题。" },
				{ t, 26, "the biggest challenge", "学习当地语言往往是最大的挑战。", "细节题。" },
				{ t, 27, "join local clubs", "加入当地俱乐部的人学得更快。", "比较题。" },
				{ t, 36, "agriculture", "affects agriculture 影响农业。", "名词填空。" } });
	}
}
