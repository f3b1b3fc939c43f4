/*
 * Fetches the media list for type cet4 with a fixed query URL and an empty JSON body. Because the
 * type is fixed, the constructor takes no arguments; MediaInfoResponse parses the reply.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaInfoRequest extends BaseJSONRequest {

	public MediaInfoRequest() {
		this.setAbsoluteURI("https://www.examsvc.example/media/get?type=" + "cet4");
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new MediaInfoResponse();
	}

	@Override
	protected void fillBody(JSONObject jsonObject) throws JSONException {

	}
}
