/*
 * Fetches the system information record for a fixed id. The constructor builds the whole address,
 * fillBody adds nothing to the JSON body, and SystemInfoResponse parses the reply.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemInfoRequest extends BaseJSONRequest{
	
	// 基本信息
	public SystemInfoRequest(){
		
		String newURI = "https://www.exam-server.example/systeminfo/get?id=1001";
		setAbsoluteURI(newURI);
		
	}
	
	public BaseHttpResponse createResponse() {
		return new SystemInfoResponse();
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
		
	}		
}
