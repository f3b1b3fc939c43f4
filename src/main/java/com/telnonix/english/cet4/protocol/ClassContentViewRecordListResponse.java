/*
 * Parses a JSON reply whose result_code is read as a string. When it is "200", each element of the
 * info array becomes one ClassContentViewRecord and is appended to listClassDetail in array order.
 * Every field is read as a string, and a missing or JSON-null key becomes "". A parse failure is
 * printed and swallowed, and extractBody still returns true, so callers must check result and the
 * list rather than the return value.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.entity.ClassContentViewRecord;
import com.telnonix.english.cet4.entity.ClassDetail;
import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassContentViewRecordListResponse extends BaseJSONResponse {
	
	String result = "";
	public ArrayList<ClassContentViewRecord> listClassDetail = new ArrayList<ClassContentViewRecord>();
	
	@Override
	protected boolean extractBody(JSONObject header, String body) {
		try {
			JSONObject jObject = new JSONObject(body);
			result = jObject.getString("result_code");
			if (result.equals("200")) {
				ClassDetail mcd = new ClassDetail();
				JSONArray jArray = jObject.getJSONArray("info");
				for (int i = 0; i < jArray.length(); i++) {
					// jObject is reused for each element; the top-level object is no longer needed
					// once the info array has been fetched.
					jObject = jArray.getJSONObject(i);
					ClassContentViewRecord ci = new ClassContentViewRecord();
					ci.id = jObject.isNull("id") ? "" : jObject.getString("id");
					ci.class_id = jObject.isNull("class_id") ? "" : jObject.getString("class_id");
					ci.phone_number = jObject.isNull("phone_number") ? "" : jObject.getString("phone_number");
					ci.class_name = jObject.isNull("class_name") ? "" : jObject.getString("class_name");
					ci.class_sub_name = jObject.isNull("class_sub_name") ? "" : jObject.getString("class_sub_name");
					ci.title = jObject.isNull("title") ? "" : jObject.getString("title");
					ci.times = jObject.isNull("times") ? "" : jObject.getString("times");
					ci.time_record = jObject.isNull("time_record") ? "" : jObject.getString("time_record");
					// If a JSONException is thrown partway through the array, records added before
					// it stay in the list and later ones are dropped.
					listClassDetail.add(ci);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}
}
