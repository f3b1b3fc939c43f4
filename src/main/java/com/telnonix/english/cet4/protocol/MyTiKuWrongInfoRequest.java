/*
 * Requests the detail of one question for a phone and app id through the query string, with an
 * empty JSON body. MyTiKuWrongInfoResponse handles the reply.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTiKuWrongInfoRequest extends BaseJSONRequest {

	public MyTiKuWrongInfoRequest(String phone, String question_id, String appid) {
		// As with any String concatenation, a null phone or question_id is written as the text
		// null.
		this.setAbsoluteURI("http://www.examsvc-cn.example/app/kaoyan/" + "getChapterQuestionDetails.json?" + "appid=" + appid + "&phone=" + "" + phone
				+ "&question_id=" + question_id);
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new MyTiKuWrongInfoResponse();
	}

	@Override
	protected void fillBody(JSONObject jsonObject) throws JSONException {

	}
}
