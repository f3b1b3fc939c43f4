/*
 * Builds the request for a user's view records in one class, putting phone and class id into the
 * query string as given, with an empty body and ClassContentViewRecordListResponse as the parser.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassContentViewRecordListRequest extends BaseJSONRequest{

	public ClassContentViewRecordListRequest(String classid,String phone) {
		setAbsoluteURI("https://www.examprep.example/classcontent/getviews?phone="+phone+"&classid="+classid);
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new ClassContentViewRecordListResponse();
	}

	@Override
	protected void fillBody(JSONObject bodyObj) throws JSONException {
		
	}

}
