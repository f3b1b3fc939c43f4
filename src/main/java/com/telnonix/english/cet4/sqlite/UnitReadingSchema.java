package com.telnonix.english.cet4.sqlite;

import android.database.sqlite.SQLiteDatabase;

import com.telnonix.english.cet4.sqlite.SamplePassages.Passage;

/**
 * Tables of the unit reading files (extensive reading, basic and advanced intensive reading) read
 * by the ELDBHelper, PLDBHelper and RLDBHelper classes. A text is keyed by its unit ("Unit 1")
 * and its number within the unit ("Text 1"). TextList lists the texts of a unit; Text holds the
 * sentences with their translations; Answer the questions, whose options are joined by "++" and
 * marked ［A］ to ［D］; Explain the word notes (WordsPass, one "word pos. meaning" per line) and the
 * sentence notes (SentenceAnalyse, sentence and translation on alternate lines). Both notes start
 * with a heading line and end with a closing line.
 */
public class UnitReadingSchema {

	public static final String[] TABLES = {
			"create table if not exists TextList(ID integer primary key autoincrement, UnitNumber"
					+ " text default '', TextNum text default '', TextName text default '', WordCount text"
					+ " default '', Timing text default '')",
			"create table if not exists Text(UnitNumber text default '', TextNum text default '',"
					+ " SenIndex integer, Sentence text default '', Translate text default '')",
			"create table if not exists Answer(UnitNumber text default '', TextNum text default"
					+ " '', QuesIndex integer, QuesText text default '', AnswerNum integer, AnswerText text"
					+ " default '', Answer text default '', RinghtAnswer text default '')",
			"create table if not exists \"Explain\"(UnitNumber text default '', TextNum text"
					+ " default '', WordsPass text default '', SentenceAnalyse text default '')"
	};

	private static final String[] LETTERS = { "A", "B", "C", "D" };

	/**
	 * Makes the tables and writes Unit 1 with two texts, taken from the sample passages at the
	 * given indexes.
	 */
	public static void create(SQLiteDatabase db, int first, int second) {
		DatabaseManager.execAll(db, TABLES);
		insertText(db, "Unit 1", "Text 1", SamplePassages.PASSAGES[first]);
		insertText(db, "Unit 1", "Text 2", SamplePassages.PASSAGES[second]);
	}

	private static void insertText(SQLiteDatabase db, String unit, String textNum, Passage p) {
		int words = 0;
		for (String[] s : p.sentences) {
			words += s[0].split(" ").length;
		}
		DatabaseManager.insert(db, "TextList", "UnitNumber,TextNum,TextName,WordCount,Timing",
				new Object[][] { { unit, textNum, p.title, words + "词", "约" + (words / 60 + 1) + "分钟" } });
		Object[][] texts = new Object[p.sentences.length][];
		for (int i = 0; i < p.sentences.length; i++) {
			texts[i] = new Object[] { unit, textNum, i + 1, p.sentences[i][0], p.sentences[i][1] };
		}
		DatabaseManager.insert(db, "Text", "UnitNumber,TextNum,SenIndex,Sentence,Translate", texts);
		Object[][] answers = new Object[p.questions.length][];
		for (int i = 0; i < p.questions.length; i++) {
			String[] q = p.questions[i];
			StringBuilder options = new StringBuilder();
			for (int j = 0; j < 4; j++) {
				// "A. text" becomes "［A］text".
				options.append(j == 0 ? "" : "++").append("［").append(LETTERS[j]).append("］")
						.append(q[j + 1].substring(3));
			}
			String right = LETTERS[Integer.parseInt(q[5]) - 1];
			answers[i] = new Object[] { unit, textNum, i + 1, (i + 1) + ". " + q[0], 4,
					options.toString(), options.toString(), right };
		}
		DatabaseManager.insert(db, "Answer",
				"UnitNumber,TextNum,QuesIndex,QuesText,AnswerNum,AnswerText,Answer,RinghtAnswer", answers);
		StringBuilder wordsPass = new StringBuilder("【词汇过关】");
		for (String w : p.words) {
			wordsPass.append("\n").append(w);
		}
		wordsPass.append("\n——");
		String sentenceAnalyse = "【难句解析】\n" + p.sentences[2][0] + "\n" + p.sentences[2][1] + "\n——";
		DatabaseManager.insert(db, "Explain", "UnitNumber,TextNum,WordsPass,SentenceAnalyse",
				new Object[][] { { unit, textNum, wordsPass.toString(), sentenceAnalyse } });
	}
}
