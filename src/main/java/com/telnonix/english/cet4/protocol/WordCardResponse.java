/*
 * Maps the whole reply body with Gson into a wordDetailResponse, replacing the one created with
 * the field, and returns true. result and StrMsg are left as "". A malformed body makes Gson
 * throw, and this method does not catch it.
 */
package com.telnonix.english.cet4.protocol;

import com.google.gson.Gson;
import com.telnonix.english.cet4.course_video.reading.wordDetailResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;

import org.json.JSONObject;

public class WordCardResponse extends BaseJSONResponse {

	public String result = "";
	public String StrMsg = "";
	public wordDetailResponse mwordDetailResponse = new wordDetailResponse();

	@Override
	protected boolean extractBody(JSONObject headers, String body) {
		mwordDetailResponse = new Gson().fromJson(body, wordDetailResponse.class);
		return true;
	}
}
