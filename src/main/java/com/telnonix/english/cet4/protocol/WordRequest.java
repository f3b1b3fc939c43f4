/*
 * Builds a bodiless GET request for one page of cet4 word entries with a fixed page size of 30;
 * WordResponse parses the reply.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class WordRequest extends BaseJSONRequest {

	public WordRequest(int page) {
		setAbsoluteURI("https://api.examprep.example/word/get?app=cet4&page="+page+"&per_page=30");
	}

	@Override
	protected void fillBody(JSONObject e) throws JSONException {
		
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new WordResponse();
	}
}
