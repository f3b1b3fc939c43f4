package com.telnonix.english.cet4.sqlite.kaoyan;

import android.content.Context;

import com.telnonix.english.cet4.entity.Answer;
import com.telnonix.english.cet4.entity.Explain;
import com.telnonix.english.cet4.entity.Text;
import com.telnonix.english.cet4.entity.TitleInfo;

import java.util.ArrayList;

/**
 * KaoYanTLDBHelper over the same file, for the paper screens that list packs as papers and look
 * passages up by their number as an int.
 */
public class TLDBHelper extends KaoYanTLDBHelper {

	public TLDBHelper(Context context) {
		super(context);
	}

	/**
	 * The packs, each marked as a paper ("test").
	 */
	@Override
	public ArrayList<TitleInfo> getYears() {
		ArrayList<TitleInfo> list = super.getYears();
		for (TitleInfo t : list) {
			t.type = "test";
			t.isWaiting = false;
		}
		return list;
	}

	public ArrayList<Answer> getAnswers(int titleNum) {
		return getAnswers(String.valueOf(titleNum));
	}

	public ArrayList<Text> geTexts(int titleNum) {
		return geTexts(String.valueOf(titleNum));
	}

	public ArrayList<Explain> getExplains(int titleNum) {
		return getExplains(String.valueOf(titleNum));
	}
}
