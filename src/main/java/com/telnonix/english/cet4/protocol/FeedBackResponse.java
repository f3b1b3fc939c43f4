/*
 * Parses the feedback reply into result and ci. result takes result_code, and on "200" every field
 * of the info object is copied into the CheckIn. These reads use getInt and getString with no
 * isNull check, so a missing field throws JSONException and stops the copy.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.entity.CheckIn;
import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackResponse extends BaseJSONResponse{
	public String result="";
	public CheckIn ci = new CheckIn();
	@Override
	protected boolean extractBody(JSONObject header, String body) {
		try {
			JSONObject jObject = new JSONObject(body);
			result = jObject.getString("result_code");
			if (result.equals("200")){
				jObject = jObject.getJSONObject("info");
				// Fields are set in order, so a failure on a later key leaves ci partly filled
				// with the values read before it.
				ci.id = jObject.getInt("id");
				ci.phone_number=jObject.getString("phone_number");
				ci.today=jObject.getInt("today");
				ci.days=jObject.getInt("days");
				ci.date=jObject.getString("date");
				ci.infos=jObject.getString("infos");
				ci.latitude=jObject.getString("latitude");
				ci.longitude=jObject.getString("longitude");
				ci.location=jObject.getString("location");
				ci.app=jObject.getString("app");
				ci.userfrom=jObject.getString("userfrom");
				ci.platform=jObject.getString("platform");
				ci.create_time=jObject.getString("create_time");
				ci.update_time=jObject.getString("update_time");
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// Resetting result to "" means a reply that had code "200" but broke while reading
			// info still looks like a failure to callers.
			result = "";
		}
		// Returns true even after an error, so result is the field to check.
		return true;
	}
}
