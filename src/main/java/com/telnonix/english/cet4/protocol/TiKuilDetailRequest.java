package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 题目详情请求: the caller passes the whole address of a chapter's question list; the answer is
 * parsed by TikuDetailResponse.
 */
public class TiKuilDetailRequest extends BaseJSONRequest {

	public TiKuilDetailRequest(String url) {
		setAbsoluteURI(url);
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new TikuDetailResponse();
	}

	@Override
	protected void fillBody(JSONObject bodyObj) throws JSONException {
	}
}
