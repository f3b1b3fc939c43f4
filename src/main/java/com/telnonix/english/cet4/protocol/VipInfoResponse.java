/*
 * Parses the VIP reply according to result_code. "200" fills vi from the info object, turning null
 * or missing fields into "". "400" stores the errors text in StrMsg. Other codes leave vi and
 * StrMsg untouched. A JSONException, such as a missing info object, is printed and extractBody
 * still returns true.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.entity.VipInfo;
import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class VipInfoResponse extends BaseJSONResponse {

	// 服务器返回结果
	public String result = "";
	public String StrMsg = "";
	public VipInfo vi =new VipInfo();
	
	@Override
	protected boolean extractBody(JSONObject headers, String body) {
		JSONObject ret;
		try {
			ret = new JSONObject(body);
			result = ret.getString("result_code");
			if(result.equals("200")){
				JSONObject tem = ret.getJSONObject("info");
				vi.id =  tem.isNull("id") ? "" :tem.getString("id");
				vi.user_id =  tem.isNull("user_id") ? "" : tem.getString("user_id");
				vi.phone_number =  tem.isNull("phone_number") ? "" :tem.getString("phone_number");
				vi.app =  tem.isNull("app") ? "" :tem.getString("app");
				vi.start_time =  tem.isNull("start_time") ? "" :tem.getString("start_time");
				vi.end_time =  tem.isNull("end_time") ? "" : tem.getString("end_time");
			}else if(result.equals("400")){
				StrMsg=ret.getString("errors");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}
}
