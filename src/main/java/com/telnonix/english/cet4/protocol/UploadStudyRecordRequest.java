/*
 * createResponse supplies UploadStudyRecordResponse to parse this request's reply. The constructor
 * takes a StudyRecordInfo, and fillBody adds nothing to the JSON body.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.entity.StudyRecordInfo;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadStudyRecordRequest extends BaseJSONRequest {

	public UploadStudyRecordRequest(StudyRecordInfo sri) {
	}
	public BaseHttpResponse createResponse(){
		return new UploadStudyRecordResponse();
	}
	@Override
	protected void fillBody(JSONObject body) throws JSONException {
		
	}

}
