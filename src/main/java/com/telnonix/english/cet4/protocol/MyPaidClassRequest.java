/*
 * Asks for the classes bought under a phone number. The phone is the only query parameter and the
 * JSON body is empty; MyPaidClassResponse handles the reply.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPaidClassRequest extends BaseJSONRequest {
	public MyPaidClassRequest(String phone) {
		this.setAbsoluteURI("https://www.examsvc.example/myclass/getmyclass?" + "phone=" + phone);
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new MyPaidClassResponse();
	}

	@Override
	protected void fillBody(JSONObject jsonObject) throws JSONException {

	}
}
