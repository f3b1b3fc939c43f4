/*
 * Calls the logout address with nothing added to the address or the JSON body. The constructor
 * sets the whole URI, and UserLogoutResponse reads the reply.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLogoutRequest extends BaseJSONRequest {
	
	public UserLogoutRequest() {
		String newURI = "https://www.exam-server.example/user/logout";
		setAbsoluteURI(newURI);
	}
	
	public BaseHttpResponse createResponse() {
		return new UserLogoutResponse();
	}
	
	@Override
	protected void fillBody(JSONObject body) throws JSONException {
	
	}

}
