/*
 * Builds a login URL for one of two styles: password login, or cellphone login with a code. Every
 * parameter goes into the query string, coordinates are added only when a location is known, and
 * LoginResponse parses the reply.
 */
package com.telnonix.english.cet4.protocol;

import android.net.Uri;

import com.telnonix.english.cet4.entity.AMapLocalParam;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.util.Constant;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends BaseJSONRequest {
	private String userName;
	private String password;

	/**
	 * Password login against a caller-given base URL. This constructor adds no "?", so the base
	 * must already end where "login&username=..." can follow. Username and password are
	 * URI-encoded; the userfrom tag joins a prefix, the DataManager channel and a fixed version
	 * string.
	 */
	public LoginRequest(String url, String userName, String password) {
		this.userName = userName;
		this.password = password;
		// A zero latitude or a zero longitude counts as no location, so both are left out. For
		// example, latitude 30.5 with longitude 0 sends neither.
		if (Constant.LATITUDE == 0 || Constant.LONGITUDE == 0) {
			this.setAbsoluteURI(url + "login&username=" + Uri.encode(this.userName) + "&passwd=" + Uri.encode(password) + "&format=json" + "&userfrom="
					+ "cet4_" + DataManager.Instance().channel + "_" + "8.379.0418" + "&format=json&platiform=android");
		} else {
			this.setAbsoluteURI(url + "login&username=" + Uri.encode(this.userName) + "&passwd=" + Uri.encode(password) + "&format=json" + "&userfrom="
					+ "cet4_" + DataManager.Instance().channel + "_" + "8.379.0418" + "&latitude=" + Constant.LATITUDE
					+ "&longitude=" + Constant.LONGITUDE + "&format=json&platiform=android");
		}
	}

	/**
	 * Cellphone login against a fixed host. The cellphone, MAC address and code are appended as
	 * given, and block picks the parameter name the code is sent under.
	 */
	public LoginRequest(String url, String cellphone, String macAddress, String check_code, String user_agent, String source,
			boolean block) {
		// a token login sends the code as "token", otherwise as "check_code"
		String codeParam;
		if (block) {
			codeParam = "&token=";
		} else {
			codeParam = "&check_code=";
		}

		userName = userName;
		password = password;
		// Applies the same zero rule to the map location fields. When a location is present, its
		// description is URI-encoded and sent along with the coordinates.
		if (AMapLocalParam.mLocationLat == 0 || AMapLocalParam.mLocationlng == 0) {
			this.setAbsoluteURI("https://www.examsvc.example/user/login?" + "cellphone=" + cellphone + "&mac_address=" + macAddress + codeParam
					+ check_code + "&format=json" + "&userfrom=" + "cet4_" + DataManager.Instance().channel + "_"
					+ "8.379.0418" + "&platiform=android");
		} else {
			this.setAbsoluteURI("https://www.examsvc.example/user/login?" + "cellphone=" + cellphone + "&mac_address=" + macAddress + codeParam
					+ check_code + "&format=json" + "&userfrom=" + "cet4_" + DataManager.Instance().channel + "_"
					+ "8.379.0418" + "&latitude=" + AMapLocalParam.mLocationLat + "&longitude="
					+ AMapLocalParam.mLocationlng + "&location=" + Uri.encode(AMapLocalParam.mLocationDes) + "&platiform=android");
		}
	}

	@Override
	protected void fillBody(JSONObject jsonObject) throws JSONException {
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new LoginResponse();
	}
}
