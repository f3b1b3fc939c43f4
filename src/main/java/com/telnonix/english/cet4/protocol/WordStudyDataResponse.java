/*
 * Maps the study-word reply onto Word objects in listWordDataInfo. As in the other list replies,
 * the raw text is parsed again, result_code is stored, and info is read only when the code is
 * "200". JSON errors are printed and true is still returned. Some key names differ from the Word
 * fields, and two fields are integers with their own defaults.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.entity.Word;
import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordStudyDataResponse extends BaseJSONResponse{
	public ArrayList<Word> listWordDataInfo;
	public String result;
	public WordStudyDataResponse() {
		result="";
		listWordDataInfo=new ArrayList<Word>();
	}
	@Override
	protected boolean extractBody(JSONObject e, String jsonStr) {
		JSONObject jsonObj;
		try {
			JSONObject jsonRegObj = new JSONObject(jsonStr);
			result = jsonRegObj.getString("result_code");
			if (result.equals("200")) {
				JSONArray jsonArray = jsonRegObj.getJSONArray("info");
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObj = jsonArray.getJSONObject(i);
					Word wordData=new Word();
					wordData.id=jsonObj.isNull("id") ? "" : jsonObj.getString("id");
					wordData.wid=jsonObj.isNull("wid") ? "" : jsonObj.getString("wid");
					// The entry text arrives under the key "word" but is stored in body.
					wordData.body=jsonObj.isNull("word") ? "" : jsonObj.getString("word");
					wordData.body_zh=jsonObj.isNull("body_zh") ? "" : jsonObj.getString("body_zh");
					wordData.usage_zh=jsonObj.isNull("usage_zh") ? "" : jsonObj.getString("usage_zh");
					wordData.usage_en=jsonObj.isNull("usage_en") ? "" : jsonObj.getString("usage_en");
					wordData.guobiao=jsonObj.isNull("guobiao") ? "" : jsonObj.getString("guobiao");
					wordData.guobiaoaudio=jsonObj.isNull("guobiaoaudio") ? "" : jsonObj.getString("guobiaoaudio");
					wordData.meibiao=jsonObj.isNull("meibiao") ? "" : jsonObj.getString("meibiao");
					wordData.meibiaoaudio=jsonObj.isNull("meibiaoaudio") ? "" : jsonObj.getString("meibiaoaudio");
					// The "number" key fills falseNumber, and a missing or null value gives 0. A
					// non-numeric value makes getInt throw, which ends the loop.
					wordData.falseNumber=jsonObj.isNull("number") ? 0 : jsonObj.getInt("number");
					wordData.jinyici=jsonObj.isNull("jinyici") ? "" : jsonObj.getString("jinyici");
					wordData.level=jsonObj.isNull("level") ? "" : jsonObj.getString("level");
					wordData.app=jsonObj.isNull("app") ? "" : jsonObj.getString("app");
					// A missing or null isget defaults to 7, not 0.
					wordData.isGet=jsonObj.isNull("isget") ? 7 : jsonObj.getInt("isget");
					listWordDataInfo.add(wordData);
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return true;
	}
}
