package com.telnonix.english.cet4.sqlite;

import android.content.Context;

import com.telnonix.english.cet4.entity.AnswerTwo;
import com.telnonix.english.cet4.entity.ExplainTwo;
import com.telnonix.english.cet4.entity.TextItem;
import com.telnonix.english.cet4.entity.TextTwo;

import java.util.ArrayList;

/**
 * Reads one unit reading file laid out as in UnitReadingSchema. A text is found by its unit, such
 * as "Unit 1", and its number, such as "Text 1". Every method closes the file before returning and
 * reopens it when it finds it closed; a failed read returns what was read before the failure.
 */
public class UnitReadingDBHelper extends FileDBHelper {

	/**
	 * @param path the file, as the manager's DB_PATH plus its file name
	 */
	public UnitReadingDBHelper(Context context, String path) {
		super(path);
	}

	/**
	 * 获取一个单元的文章列表
	 */
	public ArrayList<TextItem> geTextList(String unit) {
		return rows("select * from TextList where UnitNumber = ? order by ID asc",
				new String[] { String.valueOf(unit) }, c -> {
			TextItem item = new TextItem();
			item.TextNum = c.getString(c.getColumnIndex("TextNum"));
			item.TextName = c.getString(c.getColumnIndex("TextName"));
			item.WordCount = c.getString(c.getColumnIndex("WordCount"));
			item.Timing = c.getString(c.getColumnIndex("Timing"));
			return item;
		});
	}

	/**
	 * 获取一篇文章的句子及译文，按句子顺序排序
	 */
	public ArrayList<TextTwo> geTexts(String unit, String textNum) {
		return rows("select * from Text where UnitNumber = ? and TextNum = ? order by SenIndex asc",
				new String[] { String.valueOf(unit), String.valueOf(textNum) }, c -> {
			TextTwo text = new TextTwo();
			text.UnitNumber = c.getString(c.getColumnIndex("UnitNumber"));
			text.TextNum = c.getString(c.getColumnIndex("TextNum"));
			text.SenIndex = c.getString(c.getColumnIndex("SenIndex"));
			text.Sentence = c.getString(c.getColumnIndex("Sentence"));
			text.Translate = c.getString(c.getColumnIndex("Translate"));
			return text;
		});
	}

	/**
	 * 获取一篇文章的题目，按题目索引排序
	 */
	public ArrayList<AnswerTwo> getAnswers(String unit, String textNum) {
		return rows("select * from Answer where UnitNumber = ? and TextNum = ? order by QuesIndex asc",
				new String[] { String.valueOf(unit), String.valueOf(textNum) }, c -> {
			AnswerTwo answer = new AnswerTwo();
			answer.QuesIndex = c.getInt(c.getColumnIndex("QuesIndex"));
			answer.QuesText = c.getString(c.getColumnIndex("QuesText"));
			answer.AnswerNum = c.getInt(c.getColumnIndex("AnswerNum"));
			answer.AnswerText = c.getString(c.getColumnIndex("AnswerText"));
			answer.Answer = c.getString(c.getColumnIndex("Answer"));
			answer.RinghtAnswer = c.getString(c.getColumnIndex("RinghtAnswer"));
			// Nothing chosen yet.
			answer.currAnswer = "";
			return answer;
		});
	}

	/**
	 * 获取一篇文章的词汇和难句解析
	 */
	public ArrayList<ExplainTwo> getExplains(String unit, String textNum) {
		return rows("select * from Explain where UnitNumber = ? and TextNum = ?",
				new String[] { String.valueOf(unit), String.valueOf(textNum) }, c -> {
			ExplainTwo explain = new ExplainTwo();
			explain.UnitNumber = c.getString(c.getColumnIndex("UnitNumber"));
			explain.TextNum = c.getString(c.getColumnIndex("TextNum"));
			explain.WordsPass = c.getString(c.getColumnIndex("WordsPass"));
			explain.SentenceAnalyse = c.getString(c.getColumnIndex("SentenceAnalyse"));
			return explain;
		});
	}
}
