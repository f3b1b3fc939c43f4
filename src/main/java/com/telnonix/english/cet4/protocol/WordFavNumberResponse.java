/*
 * Reads result_code and the integer under info from the reply text. A JSON error is printed, and
 * the defaults ("" and 0), or whatever was set before the failure, remain.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class WordFavNumberResponse extends BaseJSONResponse{
	public String result;
	public int wordFavNumber;
	public WordFavNumberResponse(){
		result="";
		wordFavNumber=0;
	}
	@Override
	protected boolean extractBody(JSONObject e, String jsonStr) {
		try {
			JSONObject jsonRegObj = new JSONObject(jsonStr);
			result = jsonRegObj.getString("result_code");
			// If result_code parses but info is missing or not numeric, result is set and
			// wordFavNumber stays 0.
			wordFavNumber=jsonRegObj.getInt("info");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return true;
	}
}
