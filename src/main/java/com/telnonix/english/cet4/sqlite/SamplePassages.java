/*
 * Sample reading content that ReadingSchema copies into a new file, looked up by position in
 * PASSAGES. For each passage, ReadingSchema.insertPassage writes a TitleInfo row, then one Text
 * row per sentence pair and one Answer and one Explain row per question. Sentence and question
 * numbers count from 1 by array position. The four options are joined with "++", and the
 * right-option digit goes into Answer as it stands. Because rows are tied to passages by index,
 * the order of PASSAGES and the lengths of each passage's arrays decide what every created file
 * contains.
 */
package com.telnonix.english.cet4.sqlite;

/**
 * Four short reading passages that the reading schemas write as sample content into new files,
 * each with its sentences and their translations, two questions with four options, and a few
 * words with their part of speech and meaning.
 */
public class SamplePassages {

	/**
	 * The constructor keeps the arrays it is given rather than copies, so final fixes only the
	 * references; changing an element of a passage changes it for every later reader of PASSAGES.
	 */
	public static class Passage {
		/**
		 * Written both to TitleInfo.TitleName and to the TitleName column of every Text row of the
		 * passage.
		 */
		public final String title;
		/** Pairs of sentence and translation. */
		public final String[][] sentences;
		/** Per question: the question, options A to D, and the right option as "1" to "4". */
		public final String[][] questions;
		/** One explanation per question. */
		public final String[] explains;
		/** Lines "word pos. meaning". */
		public final String[] words;

		/**
		 * Package-private, so only code in this package builds passages. insertPassage reads
		 * explains[i] for each question i, so explains must be at least as long as questions. Each
		 * question array needs six entries, since index 5 is the answer. For example, a question
		 * {"Q", "A. a", "B. b", "C. c", "D. d", "2"} becomes AnswerText "A. a++B. b++C. c++D. d"
		 * with Answer "2".
		 */
		Passage(String title, String[][] sentences, String[][] questions, String[] explains, String[] words) {
			this.title = title;
			this.sentences = sentences;
			this.questions = questions;
			this.explains = explains;
			this.words = words;
		}
	}

	/**
	 * Order matters: ReadingSchema gives pack i the entries 2i and 2i+1 as its first and second
	 * passage. With two CET packs and two postgraduate packs, all four are used. The second CET
	 * pack (i = 1) gets "Plastic in the Ocean" (index 2) as passage 1 and "Learning by Teaching"
	 * (index 3) as passage 2. The MBA file uses indexes 0 and 2. A third pack would read index 4
	 * and fail unless more passages are added.
	 */
	public static final Passage[] PASSAGES = {
			new Passage("Working from Home",
					new String[][] {
							{ "More and more companies allow their staff to work from home for part of the week.", "越来越多的公司允许员工每周部分时间在家办公。" },
							{ "Supporters say that employees save time and money because they no longer travel to the office every day.", "支持者说，员工不必每天通勤，因而节省了时间和金钱。" },
							{ "Critics, however, worry that people who never meet their colleagues may feel lonely and find it harder to share ideas.", "然而，批评者担心从不与同事见面的人可能会感到孤独，也更难交流想法。" },
							{ "Many firms therefore choose a mixed model, with two or three days in the office.", "因此许多公司选择混合模式，每周在办公室工作两三天。" } },
					new String[][] {
							{ "What is one advantage of working from home mentioned in the passage?", "A. It saves time and money.", "B. It makes meetings longer.", "C. It improves office design.", "D. It reduces taxes.", "1" },
							{ "Why do many firms choose a mixed model?", "A. Because offices are too expensive.", "B. Because staff refuse to travel.", "C. Because it balances saving time and meeting colleagues.", "D. Because the law requires it.", "3" } },
					new String[] { "第二句指出员工因不必每天通勤而节省时间和金钱，故选A。", "第三句说明在家办公的缺点，末句的therefore表明混合模式兼顾两方面，故选C。" },
					new String[] { "staff n. 全体员工", "critic n. 批评者", "colleague n. 同事" }),
			new Passage("The Value of Sleep",
					new String[][] {
							{ "Scientists have long known that sleep is essential for learning.", "科学家早就知道睡眠对学习至关重要。" },
							{ "During deep sleep, the brain stores the information it received during the day.", "在深度睡眠中，大脑会储存白天接收到的信息。" },
							{ "Students who stay up all night before an exam often remember less than those who rest.", "考试前通宵熬夜的学生往往比休息的学生记得少。" },
							{ "A regular bedtime is therefore one of the simplest ways to improve results.", "因此，规律的就寝时间是提高成绩最简单的方法之一。" } },
					new String[][] {
							{ "What happens to information during deep sleep?", "A. It is forgotten.", "B. It is stored by the brain.", "C. It becomes confused.", "D. It is shared with others.", "2" },
							{ "What does the passage suggest students do?", "A. Study all night before exams.", "B. Sleep less and read more.", "C. Keep a regular bedtime.", "D. Take exams in the evening.", "3" } },
					new String[] { "第二句说大脑在深度睡眠中储存白天的信息，故选B。", "末句指出规律的就寝时间是提高成绩的简单方法，故选C。" },
					new String[] { "essential adj. 必不可少的", "regular adj. 有规律的", "improve v. 提高" }),
			new Passage("Plastic in the Ocean",
					new String[][] {
							{ "Every year millions of tons of plastic end up in the world's oceans.", "每年有数百万吨塑料最终进入世界的海洋。" },
							{ "Sea animals often mistake small pieces of plastic for food.", "海洋动物常常把小块塑料误当成食物。" },
							{ "Some countries have banned single-use plastic bags, and the amount of waste on their beaches has dropped.", "一些国家禁止了一次性塑料袋，其海滩上的垃圾数量随之下降。" },
							{ "Experts believe that such rules work best when people also change their daily habits.", "专家认为，人们同时改变日常习惯时，这类规定效果最好。" } },
					new String[][] {
							{ "Why is plastic dangerous to sea animals?", "A. It makes the water warmer.", "B. They mistake it for food.", "C. It blocks the sunlight.", "D. It attracts fishermen.", "2" },
							{ "What happened in countries that banned plastic bags?", "A. Beach waste dropped.", "B. Prices rose sharply.", "C. Tourism declined.", "D. More bags were produced.", "1" } },
					new String[] { "第二句说明海洋动物把小块塑料当成食物，故选B。", "第三句说禁用塑料袋的国家海滩垃圾减少，故选A。" },
					new String[] { "ban v. 禁止", "single-use adj. 一次性的", "habit n. 习惯" }),
			new Passage("Learning by Teaching",
					new String[][] {
							{ "One of the best ways to understand a subject is to explain it to someone else.", "理解一门学科最好的方法之一是把它讲给别人听。" },
							{ "When we teach, we have to organize our thoughts and find clear examples.", "教别人时，我们必须理清思路并找到清楚的例子。" },
							{ "Teachers often notice gaps in their own knowledge while preparing a lesson.", "教师在备课时常常发现自己知识上的欠缺。" },
							{ "For this reason, some schools ask older pupils to help younger ones with their studies.", "因此，一些学校让高年级学生帮助低年级学生学习。" } },
					new String[][] {
							{ "According to the passage, what must we do when we teach?", "A. Speak as fast as possible.", "B. Organize our thoughts.", "C. Avoid examples.", "D. Read from a book.", "2" },
							{ "Why do some schools ask older pupils to help younger ones?", "A. To save money on teachers.", "B. To shorten the school day.", "C. Because teaching helps the older pupils learn too.", "D. Because younger pupils prefer it.", "3" } },
					new String[] { "第二句说教别人时必须理清思路，故选B。", "全文说明教别人有助于自己理解，末句的For this reason承接上文，故选C。" },
					new String[] { "organize v. 组织", "gap n. 欠缺", "pupil n. 小学生" })
	};
}
