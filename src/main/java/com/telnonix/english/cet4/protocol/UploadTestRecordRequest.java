/*
 * Builds the upload address for test records. The constructor places the JSON array text and the
 * device id, as given, into the query along with the format, a fixed app name and a fixed app id.
 * createResponse pairs the request with UploadTestRecordResponse.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传纪录请求类
 */
public class UploadTestRecordRequest extends BaseJSONRequest {
	/**
	 * Sent as the format query parameter; it is read when the constructor builds the address.
	 */
	String format="json";
	public UploadTestRecordRequest(String jsonArray,String deviceId,String testName) {
			String newURI="http://college.example/ecollege/updateTestRecord.jsp?jsonStr="+jsonArray+"&format="+format+"&appName=ToeicListening&appId=1001&DeviceId="+deviceId;
			setAbsoluteURI(newURI);

	}
	public BaseHttpResponse createResponse(){
		return new UploadTestRecordResponse();
	}
	@Override
	protected void fillBody(JSONObject body) throws JSONException {
		
	}

}
