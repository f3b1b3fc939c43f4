/*
 * Parses the login reply text into a UserInfo. A result_code of "200" fills the user fields from
 * the "info" object, and any other code stores the "errors" text. Callers read result, userInfo
 * and errorInfo afterwards.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.entity.UserInfo;
import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponse extends BaseJSONResponse {
	public String result = "";
	public UserInfo userInfo;
	public String errorInfo = "";

	@Override
	protected boolean extractBody(JSONObject bodyObject, String bodyString) {
		// userInfo is created before parsing, so callers get a non-null object even when the code
		// isn't "200" or parsing fails. In those cases its fields stay at their defaults.
		userInfo = new UserInfo();
		try {
			JSONObject jsonObject = new JSONObject(bodyString);
			this.result = jsonObject.getString("result_code");
			// result keeps "" until result_code is read, so a body without that key leaves result
			// as "" and sets no user field.
			if (this.result.equals("200")) {
				jsonObject = jsonObject.getJSONObject("info");
				// isNull is true for both a missing key and a JSON null. Either case stores "", so
				// each field read here ends up non-null.
				userInfo.user_id = jsonObject.isNull("user_id") ? "" : jsonObject.getString("user_id");
				userInfo.phone_number = jsonObject.isNull("phone_number") ? "" : jsonObject.getString("phone_number");
				userInfo.email = jsonObject.isNull("email") ? "" : jsonObject.getString("email");

				userInfo.passwd = jsonObject.isNull("passwd") ? "" : jsonObject.getString("passwd");
				userInfo.username = jsonObject.isNull("username") ? "" : jsonObject.getString("username");
				userInfo.token = jsonObject.isNull("token") ? "" : jsonObject.getString("token");

				userInfo.nickname = jsonObject.isNull("nickname") ? "" : jsonObject.getString("nickname");
				userInfo.avatar = jsonObject.isNull("avatar") ? "" : jsonObject.getString("avatar");
				userInfo.ctime = jsonObject.isNull("ctime") ? "" : jsonObject.getString("ctime");
				userInfo.lastlogin = jsonObject.isNull("lastlogin") ? "" : jsonObject.getString("lastlogin");
				userInfo.check_code = jsonObject.isNull("check_code") ? "" : jsonObject.getString("check_code");
				userInfo.major = jsonObject.isNull("major") ? "" : jsonObject.getString("major");
				userInfo.grade = jsonObject.isNull("grade") ? "" : jsonObject.getString("grade");
				userInfo.school = jsonObject.isNull("school") ? "" : jsonObject.getString("school");

				userInfo.email = jsonObject.isNull("email") ? "" : jsonObject.getString("email");
				userInfo.mac_address = jsonObject.isNull("mac_address") ? "" : jsonObject.getString("mac_address");
				userInfo.user_agent = jsonObject.isNull("user_agent") ? "" : jsonObject.getString("user_agent");
				userInfo.score = jsonObject.isNull("score") ? "" : jsonObject.getString("score");
				userInfo.type = jsonObject.isNull("type") ? "" : jsonObject.getString("type");
				userInfo.source = jsonObject.isNull("source") ? "" : jsonObject.getString("source");
				userInfo.userfrom = jsonObject.isNull("userfrom") ? "" : jsonObject.getString("userfrom");
				userInfo.is_vip = jsonObject.isNull("is_vip") ? "" : jsonObject.getString("is_vip");
				userInfo.is_valid = jsonObject.isNull("is_valid") ? "" : jsonObject.getString("is_valid");
				userInfo.end_time = jsonObject.isNull("end_time") ? "" : jsonObject.getString("end_time");
			} else {
				// A failed login with no "errors" key throws, and the catch below absorbs it,
				// leaving errorInfo as "".
				this.errorInfo = jsonObject.getString("errors");
			}
		} catch (JSONException e) {
			// A parse error is only logged. Fields read before it keep their values, and the rest
			// stay unset.
			e.printStackTrace();
		}
		// Returns true for every body, so success has to be judged by result, not by this return
		// value.
		return true;
	}
}
