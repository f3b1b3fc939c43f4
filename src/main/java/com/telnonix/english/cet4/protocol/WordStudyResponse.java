/*
 * Holds a result string and a word list that start as "" and empty. extractBody accepts any reply
 * and fills neither, so both keep these initial values.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.entity.Word;
import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONObject;

public class WordStudyResponse extends BaseJSONResponse{

	public ArrayList<Word> listWordInfo;
	public String result;
	public WordStudyResponse() {
		result="";
		listWordInfo = new ArrayList<Word>();
	}

	@Override
	protected boolean extractBody(JSONObject e, String jsonStr) {
		return true;
	}
}
