/*
 * Requests the pay record for one phone number and class id, with both values appended to the
 * query string without encoding. No body is written, and ClassPaidResponse parses the reply.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassPaidRequest extends BaseJSONRequest{

	public ClassPaidRequest(String phone_number, String classid) {
		setAbsoluteURI("https://www.exam-host.example/classpayrecord/get?phone_number=" + phone_number + "&classid=" + classid);
	}

	@Override
	protected void fillBody(JSONObject bodyObj) throws JSONException {
			
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new ClassPaidResponse();
	}
}
