/*
 * Asks for the class list using only fixed query values: app, type cet4, the android platform and
 * a web-play flag, with no per-user parameters. The body is empty and ClassResponse parses the
 * reply.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassRequest extends BaseJSONRequest{

	public ClassRequest() {
		setAbsoluteURI("https://www.exam-host.example/myclass/get3?app=1001&type=cet4&platiform=android&iswebplay=1");
	}

	@Override
	protected void fillBody(JSONObject bodyObj) throws JSONException {
			
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new ClassResponse();
	}
}
