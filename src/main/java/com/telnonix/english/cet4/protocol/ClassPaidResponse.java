/*
 * Parses the pay-record reply. result holds result_code, and when it is "200" the single info
 * object fills classPaid, each field as a string with missing or JSON-null values turned into "".
 * Errors are printed rather than thrown, and extractBody returns true in every case.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.entity.ClassPaid;
import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassPaidResponse extends BaseJSONResponse{
	public String result="";
	/**
	 * Created up front so callers never get null; on a non-200 code or a parse error its fields
	 * keep their initial values.
	 */
	public ClassPaid classPaid = new ClassPaid();
	@Override
	protected boolean extractBody(JSONObject header, String body) {
		try {
			JSONObject jObject = new JSONObject(body);
			result = jObject.getString("result_code");
			if (result.equals("200")){
				// A missing info object throws here, before any field of classPaid is set.
				jObject = jObject.getJSONObject("info");
				classPaid.id = jObject.isNull("id") ? "" : jObject.getString("id");
				classPaid.user_id = jObject.isNull("user_id") ? "" : jObject.getString("user_id");
				classPaid.phone_number = jObject.isNull("phone_number") ? "" : jObject.getString("phone_number");
				classPaid.class_id = jObject.isNull("class_id") ? "" : jObject.getString("class_id");
				classPaid.is_buy = jObject.isNull("is_buy") ? "" : jObject.getString("is_buy");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}
}
