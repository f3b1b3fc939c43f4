/*
 * Builds a parameterless GET request to the writting endpoint for the cet4 app with an empty body;
 * WrittingResponse parses the reply.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class WrittingRequest extends BaseJSONRequest {

	public WrittingRequest() {
		setAbsoluteURI("https://api.examprep.example/writting/get?app=cet4");
	}

	@Override
	protected void fillBody(JSONObject e) throws JSONException {
		
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new WrittingResponse();
	}
}
