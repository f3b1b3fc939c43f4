/*
 * Parses a JSON body string holding result and message, and turns the result code into a
 * registration success flag.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

/*Response{"result":"**","message":"**"}
*/

public class ResponsePhoneNumRegister extends BaseJSONResponse{

	public String resultCode;
	public String message;
	public boolean isRegSuccess;
	
	@Override
	protected boolean extractBody(JSONObject headerElement, String bodyElement) {

		try {
			JSONObject object = new JSONObject(bodyElement);
			resultCode = object.getString("result");
			message = object.getString("message");
			
			// Only the exact string "111" counts as success; any other code, such as "110", gives
			// false.
			if(resultCode.equals("111"))
				isRegSuccess = true;
			else
				isRegSuccess = false;
		} catch (JSONException e) {
			// On malformed JSON or a missing key, the fields keep their earlier values and the
			// method still returns true.
			e.printStackTrace();
		}
		
		
		return true;
	}
	
}
