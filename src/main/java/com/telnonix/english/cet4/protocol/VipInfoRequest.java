/*
 * Asks for a phone number's VIP record for the cet4 app in JSON. The cellphone goes into the query
 * as given, fillBody adds nothing, and VipInfoResponse parses the reply.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class VipInfoRequest extends BaseJSONRequest {

	public VipInfoRequest(String cellphone) {
		String newURI = "https://www.exam-server.example/user/getVipInfo?cellphone="+cellphone+"&app=cet4&format=json&platiform=android";
		setAbsoluteURI(newURI);
	}

	public BaseHttpResponse createResponse() {
		return new VipInfoResponse();
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
	
	}

}
