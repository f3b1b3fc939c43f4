/*
 * Reads only result_code into result, and the "200" branch does nothing, so listClassDetail is
 * never filled here. On a JSON error the trace is printed, result keeps its previous value, and
 * extractBody returns true either way.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.entity.ClassDetail;
import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassContentViewRecordResponse extends BaseJSONResponse{
	public String result="";
	public ArrayList<ClassDetail> listClassDetail = new ArrayList<ClassDetail>();
	@Override
	protected boolean extractBody(JSONObject header, String body) {
		try {
			JSONObject jObject = new JSONObject(body);
			result = jObject.getString("result_code");
			if (result.equals("200")){
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}
}
