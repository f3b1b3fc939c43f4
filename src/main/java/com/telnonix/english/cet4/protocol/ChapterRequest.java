package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 章节列表请求: the caller passes the whole list address; ChapterResponse fills
 * DataManager's myChapterList.
 */
public class ChapterRequest extends BaseJSONRequest {

	public ChapterRequest(String url) {
		setAbsoluteURI(url);
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new ChapterResponse();
	}

	@Override
	protected void fillBody(JSONObject bodyObj) throws JSONException {
	}
}
