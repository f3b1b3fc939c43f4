/*
 * Turns the word-list reply into Word objects. extractBody parses the raw text, keeps result_code
 * in result, and only for "200" maps each element of the info array onto a new Word by copying
 * every key into the field of the same name. Errors are printed, not thrown, and true is always
 * returned, so callers read result and the list to tell success from failure.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.entity.Word;
import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordResponse extends BaseJSONResponse{
	/**
	 * Grows during one extractBody call in the order of the info array.
	 */
	public ArrayList<Word> listWordInfo;
	public String result;
	public WordResponse() {
		result="";
		listWordInfo = new ArrayList<Word>();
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
					Word wt = new Word();
					// Missing or JSON-null keys become "", so every copied field of the Word is
					// non-null.
					wt.id= jsonObj.isNull("id") ? "" : jsonObj.getString("id");
					wt.wid= jsonObj.isNull("wid") ? "" : jsonObj
							.getString("wid");
					wt.body= jsonObj.isNull("body") ? "" : jsonObj
							.getString("body");
					wt.body_zh= jsonObj.isNull("body_zh") ? "" : jsonObj
							.getString("body_zh");
					wt.usage_zh= jsonObj.isNull("usage_zh") ? "" : jsonObj
							.getString("usage_zh");
					wt.usage_en= jsonObj.isNull("usage_en") ? "" : jsonObj
							.getString("usage_en");
					wt.guobiao= jsonObj.isNull("guobiao") ? "" : jsonObj
							.getString("guobiao");
					wt.guojiaudio= jsonObj.isNull("guojiaudio") ? "" : jsonObj
							.getString("guojiaudio");
					wt.meibiao= jsonObj.isNull("meibiao") ? "" : jsonObj
							.getString("meibiao");
					wt.meibiaoaudio= jsonObj.isNull("meibiaoaudio") ? "" : jsonObj
							.getString("meibiaoaudio");
					wt.chaijie= jsonObj.isNull("chaijie") ? "" : jsonObj
							.getString("chaijie");
					wt.ciyi= jsonObj.isNull("ciyi") ? "" : jsonObj
							.getString("ciyi");
					wt.cigen= jsonObj.isNull("cigen") ? "" : jsonObj
							.getString("cigen");
					wt.xiangguanci= jsonObj.isNull("xiangguanci") ? "" : jsonObj
							.getString("xiangguanci");
					wt.jinyici= jsonObj.isNull("jinyici") ? "" : jsonObj
							.getString("jinyici");
					wt.level= jsonObj.isNull("level") ? "" : jsonObj
							.getString("level");
					wt.app= jsonObj.isNull("app") ? "" : jsonObj
							.getString("app");
					// An element that is not an object makes getJSONObject throw and ends the
					// loop, and any words added before it stay in the list.
					listWordInfo.add(wt);
				}
			}
		} catch (JSONException e1) {
			// When the failure happens inside the loop, result already holds the parsed code, so
			// "200" can come with a partly filled list.
			e1.printStackTrace();
		}
		return true;
	}
}
