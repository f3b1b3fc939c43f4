package com.telnonix.english.cet4.sqlite;

import android.content.Context;
import android.database.Cursor;

import com.telnonix.english.cet4.entity.Answer;
import com.telnonix.english.cet4.entity.Explain;
import com.telnonix.english.cet4.entity.RFillInBlank;
import com.telnonix.english.cet4.entity.RParaMatch;
import com.telnonix.english.cet4.entity.Text;
import com.telnonix.english.cet4.entity.TitleInfo;

import java.util.ArrayList;

/**
 * Reads one reading file laid out as in ReadingSchema: the packs and their passages, a passage's
 * sentences, questions and explanations, and the fill-in and matching texts of a pack. Like the
 * other helpers it opens the file at construction, and every method closes it before returning
 * and reopens it when it finds it closed. A failed read returns what was read before the failure,
 * usually an empty list.
 */
public class ReadingDBHelper extends FileDBHelper {

	public String TABLE_TITLEINFO = "TitleInfo";
	public String FIELD_PACKNAME = "PackName";
	public String FIELD_TITLENUM = "TitleNum";

	/**
	 * @param path the file, as the manager's DB_PATH plus its file name
	 */
	public ReadingDBHelper(Context context, String path) {
		super(path);
	}

	/**
	 * 获取试卷列表：每个包名一项，最后写入的在前
	 */
	public ArrayList<TitleInfo> getYears() {
		return rows("select PackName from " + TABLE_TITLEINFO + " group by PackName order by max(ID) desc",
				new String[0], c -> {
			TitleInfo temp = new TitleInfo();
			temp.PackName = c.getString(0);
			temp.year = temp.PackName;
			// A pack is a paper ("test"), not yet downloaded and of the old question types.
			temp.type = "test";
			temp.isTest = false;
			temp.Progress = -1;
			temp.isDownloading = false;
			temp.isWaiting = false;
			return temp;
		});
	}

	/**
	 * 获取一个包内的各篇文章，按题号排序
	 */
	public ArrayList<TitleInfo> getTitleInfo(String packName) {
		return rows("select * from " + TABLE_TITLEINFO + " where " + FIELD_PACKNAME + " = ? order by "
				+ FIELD_TITLENUM + " asc",
				new String[] { String.valueOf(packName) }, c -> {
			TitleInfo temp = new TitleInfo();
			temp.TestType = c.getInt(c.getColumnIndex("TestType"));
			temp.PartType = c.getInt(c.getColumnIndex("PartType"));
			temp.TitleNum = c.getInt(c.getColumnIndex(FIELD_TITLENUM));
			temp.TitleName = c.getString(c.getColumnIndex("TitleName"));
			temp.QuesNum = c.getInt(c.getColumnIndex("QuesNum"));
			temp.PackName = c.getString(c.getColumnIndex(FIELD_PACKNAME));
			temp.year = temp.PackName;
			temp.type = "test";
			return temp;
		});
	}

	/**
	 * 获取一篇文章的题目，按题目索引排序
	 */
	public ArrayList<Answer> getAnswers(int titleNum) {
		return rows("select * from Answer where TitleNum = ? order by QuesIndex asc",
				new String[] { String.valueOf(titleNum) }, c -> {
			Answer temp = new Answer();
			temp.TitleNum = c.getInt(c.getColumnIndex("TitleNum"));
			temp.QuesIndex = c.getInt(c.getColumnIndex("QuesIndex"));
			temp.QuesText = c.getString(c.getColumnIndex("QuesText"));
			temp.QuesImage = c.getString(c.getColumnIndex("QuesImage"));
			temp.AnswerNum = c.getInt(c.getColumnIndex("AnswerNum"));
			temp.AnswerText = c.getString(c.getColumnIndex("AnswerText"));
			temp.Answer = c.getString(c.getColumnIndex("Answer"));
			temp.IsSingle = c.getInt(c.getColumnIndex("IsSingle"));
			temp.Sound = c.getString(c.getColumnIndex("Sound"));
			temp.AnswerExplain = c.getString(c.getColumnIndex("AnswerExplain"));
			return temp;
		});
	}

	/**
	 * 获取一篇文章的句子，按句子顺序排序
	 */
	public ArrayList<Text> geTexts(int titleNum) {
		return rows("select * from Text where TitleNum = ? order by SenIndex asc",
				new String[] { String.valueOf(titleNum) }, c -> {
			Text temp = new Text();
			temp.TitleNum = c.getInt(c.getColumnIndex("TitleNum"));
			temp.sTitleNum = String.valueOf(titleNum);
			temp.SenIndex = c.getInt(c.getColumnIndex("SenIndex"));
			temp.Sentence = c.getString(c.getColumnIndex("Sentence"));
			temp.SentenceCN = c.getString(c.getColumnIndex("SentenceCN"));
			temp.TitleName = c.getString(c.getColumnIndex("TitleName"));
			return temp;
		});
	}

	/**
	 * 获取一篇文章各题的解析，按题目索引排序
	 */
	public ArrayList<Explain> getExplains(int titleNum) {
		return rows("select * from Explain where TitleNum = ? order by QuesIndex asc",
				new String[] { String.valueOf(titleNum) }, c -> {
			Explain temp = new Explain();
			temp.QuesIndex = c.getString(c.getColumnIndex("QuesIndex"));
			temp.Explain = c.getString(c.getColumnIndex("Explain"));
			temp.sound = c.getString(c.getColumnIndex("sound"));
			return temp;
		});
	}

	/**
	 * 选词填空：year 为由包名得出的试卷键，如 "2019121"。没有该试卷时各字段保持初始值
	 */
	public RFillInBlank getfllinblank(String year) {
		RFillInBlank fill = new RFillInBlank();
		Cursor c = null;
		try {
			c = query("select * from fillinblank where year = ?", String.valueOf(year));
			if (c.moveToFirst()) {
				fill.year = c.getString(c.getColumnIndex("year"));
				fill.title = c.getString(c.getColumnIndex("title"));
				fill.original = c.getString(c.getColumnIndex("original"));
				fill.translation = c.getString(c.getColumnIndex("translation"));
				fill.word = c.getString(c.getColumnIndex("word"));
				fill.explanation = c.getString(c.getColumnIndex("explanation"));
			}
		} catch (Exception e) {
			// 出错时返回已读取的结果
		} finally {
			close(c);
		}
		return fill;
	}

	/**
	 * 段落匹配：year 同 getfllinblank
	 */
	public RParaMatch getparamatch(String year) {
		RParaMatch match = new RParaMatch();
		Cursor c = null;
		try {
			c = query("select * from paragraphmatching where year = ?", String.valueOf(year));
			if (c.moveToFirst()) {
				match.original = c.getString(c.getColumnIndex("original"));
				match.translation = c.getString(c.getColumnIndex("translation"));
				match.question = c.getString(c.getColumnIndex("question"));
				match.answer = c.getString(c.getColumnIndex("answer"));
				match.explanation = c.getString(c.getColumnIndex("explanation"));
			}
		} catch (Exception e) {
			// 出错时返回已读取的结果
		} finally {
			close(c);
		}
		return match;
	}
}
