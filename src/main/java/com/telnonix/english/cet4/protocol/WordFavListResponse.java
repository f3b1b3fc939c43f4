/*
 * Parses the favourite-word list reply into WordFavInfo entries. extractBody parses the raw JSON
 * text again instead of using the supplied object and stores result_code in result. Only when that
 * code is the string "200" does it walk the info array, building one WordFavInfo per element and
 * appending it to listWordInfo.
 */
package com.telnonix.english.cet4.protocol;

import android.util.Log;

import com.telnonix.english.cet4.entity.WordFavInfo;
import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordFavListResponse extends BaseJSONResponse{
	/**
	 * Filled in the order of the info array. It stays empty when the code is not "200" or when
	 * parsing fails before the loop.
	 */
	public ArrayList<WordFavInfo> listWordInfo;
	public String result;
	public WordFavListResponse() {
		result="";
		listWordInfo = new ArrayList<WordFavInfo>();
	}

	@Override
	protected boolean extractBody(JSONObject e, String jsonStr) {
		Log.d("WordResponse JSON：", jsonStr);
		JSONObject jsonObj;
		try {
			JSONObject jsonRegObj = new JSONObject(jsonStr);
			// getString throws when result_code is absent, which jumps to the catch and leaves the
			// list empty while result keeps the "" set by the constructor.
			result = jsonRegObj.getString("result_code");
			if (result.equals("200")) {
				JSONArray jsonArray = jsonRegObj.getJSONArray("info");
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObj = jsonArray.getJSONObject(i);
					WordFavInfo wt = new WordFavInfo();
					// Each field falls back to "" when its key is missing or JSON null, so no
					// assigned field of wt is left null.
					wt.id= jsonObj.isNull("id") ? "" : jsonObj.getString("id");
					wt.phone_number= jsonObj.isNull("phone_number") ? "" : jsonObj
							.getString("phone_number");
					wt.time_record= jsonObj.isNull("time_record") ? "" : jsonObj
							.getString("time_record");
					wt.word= jsonObj.isNull("word") ? "" : jsonObj
							.getString("word");
					wt.testpart= jsonObj.isNull("testpart") ? "" : jsonObj
							.getString("testpart");
					wt.platform= jsonObj.isNull("platform") ? "" : jsonObj
							.getString("platform");
					wt.userfrom= jsonObj.isNull("userfrom") ? "" : jsonObj
							.getString("userfrom");
					wt.is_fav= jsonObj.isNull("is_fav") ? "" : jsonObj
							.getString("is_fav");
					listWordInfo.add(wt);
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Returns true even after a JSONException, so callers must check result and the list
		// rather than the return value.
		return true;
	}
}
