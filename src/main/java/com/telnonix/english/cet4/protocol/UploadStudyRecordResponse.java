/*
 * Pulls a JSON object out of the raw body text for its message, and takes result as a single
 * character read at a fixed offset in that text.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadStudyRecordResponse extends BaseJSONResponse{
	public String result;
	public String message;
	private String responseString;
	
	@Override
	protected boolean extractBody(JSONObject headerElement, String bodyElement) {

		try {
			responseString = bodyElement.toString().trim();
			
			// 截取正确的 JSON 格式的字符串 
			int startStirng = responseString.indexOf("{",2);
			// The search for '{' starts at index 2, skipping any brace in the first two
			// characters. The slice runs from there through the last '}' inclusive.
			int endString = responseString.lastIndexOf("}") + 1;
			String jsonString = responseString.substring(startStirng, endString);
			JSONObject jsonObject = new JSONObject(jsonString);
			// Reads the untrimmed body, so for {"result":1,... index 10 is '1'. Only one character
			// is kept, so a code "12" would yield "1".
			result = bodyElement.charAt(10) + "";

			message = jsonObject.getString("message");

			// 校验是否成功
			if(result.equals("1")){
			
			}else{
			
			}
		} catch (JSONException e) {
			// Only JSONException is caught here; the method returns true either way.
			e.printStackTrace();
		}
		
		return true;
	}

}
