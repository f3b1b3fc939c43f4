/*
 * Reads result_code from a question-detail reply. When it is "200", it steps into the "info"
 * object, and a reply without that object throws an exception that is only logged.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.entity.KaoyanTestInfo;
import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTiKuWrongInfoResponse extends BaseJSONResponse {
	public String result = "";
	public KaoyanTestInfo kaoyanTestInfo;

	/**
	 * kaoyanTestInfo is created up front, so callers never see it as null.
	 */
	public MyTiKuWrongInfoResponse() {
		kaoyanTestInfo = new KaoyanTestInfo();
	}

	@Override
	protected boolean extractBody(JSONObject bodyObject, String bodyString) {
		try {
			JSONObject jsonObject = new JSONObject(bodyString);
			this.result = jsonObject.getString("result_code");
			if (this.result.equals("200")) {
				jsonObject = jsonObject.getJSONObject("info");

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returns true for every body, so callers should check result.
		return true;
	}

}
