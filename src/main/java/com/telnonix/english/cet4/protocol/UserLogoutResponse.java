/*
 * Reads only result_code from the logout reply into result, which stays "" if the body fails to
 * parse. extractBody prints any JSONException and still returns true. listAppsInfo starts empty.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.entity.AppsInfo;
import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLogoutResponse extends BaseJSONResponse {

	// 服务器返回结果
	public String result = "";
	public ArrayList<AppsInfo> listAppsInfo = new ArrayList<AppsInfo>();

	@Override
	protected boolean extractBody(JSONObject headers, String body) {
		JSONObject ret;

		try {
			ret = new JSONObject(body);
			result = ret.getString("result_code");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

}
