/*
 * Sends one word-test result as a bodiless GET request; WordTestRecordResponse accepts the reply
 * without reading it.
 */
package com.telnonix.english.cet4.protocol;

import android.net.Uri;

import com.telnonix.english.cet4.entity.WordTestInfo;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;
import com.telnonix.english.cet4.manager.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

public class WordTestRecordRequest extends BaseJSONRequest{
	public WordTestRecordRequest(WordTestInfo wordTestInfo){
		// The text values go through String.valueOf before Uri.encode, so a null user_id,
		// phone_number or title is sent as the text "null" instead of failing. The counts and
		// isFinished are appended directly.
		setAbsoluteURI("https://api.examprep.example/word/record?app=cet4&user_id="
				+Uri.encode(String.valueOf(wordTestInfo.user_id))+"&cellphone="+Uri.encode(String.valueOf(wordTestInfo.phone_number))
				+"&title="+Uri.encode(String.valueOf(wordTestInfo.title))+"&wrongnumber="+wordTestInfo.wrongnumber
				+"&testnumber="+wordTestInfo.testNumber+"&testednumber="+wordTestInfo.testedNumber
				+"&allnumber="+wordTestInfo.allNumber+"&isfinished="+wordTestInfo.isFinished+
				"&userfrom=cet4_"+DataManager.Instance().channel+"_8.379.0418&platform=android");
	}
	@Override
	protected void fillBody(JSONObject e) throws JSONException {
		
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new WordTestRecordResponse();
	}

}
