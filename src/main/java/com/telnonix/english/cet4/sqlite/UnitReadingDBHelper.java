package com.telnonix.english.cet4.sqlite;

import android.content.Context;
import android.database.Cursor;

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
		ArrayList<TextItem> list = new ArrayList<TextItem>();
		Cursor c = null;
		try {
			c = query("select * from TextList where UnitNumber = ? order by ID asc", String.valueOf(unit));
			while (c.moveToNext()) {
				TextItem item = new TextItem();
				item.TextNum = c.getString(c.getColumnIndex("TextNum"));
				item.TextName = c.getString(c.getColumnIndex("TextName"));
				item.WordCount = c.getString(c.getColumnIndex("WordCount"));
				item.Timing = c.getString(c.getColumnIndex("Timing"));
				list.add(item);
			}
		} catch (Exception e) {
			// 出错时返回已读取的结果
		} finally {
			close(c);
		}
		return list;
	}

	/**
	 * 获取一篇文章的句子及译文，按句子顺序排序
	 */
	public ArrayList<TextTwo> geTexts(String unit, String textNum) {
		ArrayList<TextTwo> list = new ArrayList<TextTwo>();
		Cursor c = null;
		try {
			c = query("select * from Text where UnitNumber = ? and TextNum = ? order by SenIndex asc",
					String.valueOf(unit), String.valueOf(textNum));
			while (c.moveToNext()) {
				TextTwo text = new TextTwo();
				text.UnitNumber = c.getString(c.getColumnIndex("UnitNumber"));
				text.TextNum = c.getString(c.getColumnIndex("TextNum"));
				text.SenIndex = c.getString(c.getColumnIndex("SenIndex"));
				text.Sentence = c.getString(c.getColumnIndex("Sentence"));
				text.Translate = c.getString(c.getColumnIndex("Translate"));
				list.add(text);
			}
		} catch (Exception e) {
			// 出错时返回已读取的结果
		} finally {
			close(c);
		}
		return list;
	}

	/**
	 * 获取一篇文章的题目，按题目索引排序
	 */
	public ArrayList<AnswerTwo> getAnswers(String unit, String textNum) {
		ArrayList<AnswerTwo> list = new ArrayList<AnswerTwo>();
		Cursor c = null;
		try {
			c = query("select * from Answer where UnitNumber = ? and TextNum = ? order by QuesIndex asc",
					String.valueOf(unit), String.valueOf(textNum));
			while (c.moveToNext()) {
				AnswerTwo answer = new AnswerTwo();
				answer.QuesIndex = c.getInt(c.getColumnIndex("QuesIndex"));
				answer.QuesText = c.getString(c.getColumnIndex("QuesText"));
				answer.AnswerNum = c.getInt(c.getColumnIndex("AnswerNum"));
				answer.AnswerText = c.getString(c.getColumnIndex("AnswerText"));
				answer.Answer = c.getString(c.getColumnIndex("Answer"));
				answer.RinghtAnswer = c.getString(c.getColumnIndex("RinghtAnswer"));
				// Nothing chosen yet.
				answer.currAnswer = "";
				list.add(answer);
			}
		} catch (Exception e) {
			// 出错时返回已读取的结果
		} finally {
			close(c);
		}
		return list;
	}

	/**
	 * 获取一篇文章的词汇和难句解析
	 */
	public ArrayList<ExplainTwo> getExplains(String unit, String textNum) {
		ArrayList<ExplainTwo> list = new ArrayList<ExplainTwo>();
		Cursor c = null;
		try {
			c = query("select * from Explain where UnitNumber = ? and TextNum = ?",
					String.valueOf(unit), String.valueOf(textNum));
			while (c.moveToNext()) {
				ExplainTwo explain = new ExplainTwo();
				explain.UnitNumber = c.getString(c.getColumnIndex("UnitNumber"));
				explain.TextNum = c.getString(c.getColumnIndex("TextNum"));
				explain.WordsPass = c.getString(c.getColumnIndex("WordsPass"));
				explain.SentenceAnalyse = c.getString(c.getColumnIndex("SentenceAnalyse"));
				list.add(explain);
			}
		} catch (Exception e) {
			// 出错时返回已读取的结果
		} finally {
			close(c);
		}
		return list;
	}
}
