/*
 * Parses a JSON body string into its result and message strings.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadTestRecordResponse extends BaseJSONResponse{
	public String result;
	public String message;

	@Override
	protected boolean extractBody(JSONObject headerElement, String bodyElement) {

		try {
			JSONObject object = new JSONObject(bodyElement);
			result = object.getString("result");
			message = object.getString("message");
		} catch (JSONException e) {
			// A parse failure or missing key leaves earlier values and still returns true.
			e.printStackTrace();
		}
		
		return true;
	}

}
