/*
 * Builds the topic-detail request for one class id, passed straight into the query string, with an
 * empty body and ClassContentResponse as the parser.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取专题详情
 */
public class ClassContentRequest extends BaseJSONRequest{

	public ClassContentRequest(String class_id){
		setAbsoluteURI("https://www.examprep.example/classcontent/get?class_id="+class_id);
	}
	
	@Override
	public BaseHttpResponse createResponse() {

		return new ClassContentResponse();
	}

	@Override
	protected void fillBody(JSONObject bodyObj) throws JSONException {
	}

}
