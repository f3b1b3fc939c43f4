/*
 * Builds a bodiless GET request for the study words of one phone number at the level held in
 * DataManager.curLevel; WordStudyDataResponse parses the reply.
 */
package com.telnonix.english.cet4.protocol;

import android.net.Uri;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;
import com.telnonix.english.cet4.manager.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

public class WordStudyDataRequest extends BaseJSONRequest{
	public WordStudyDataRequest(String phone,int page,int per_page,int rand){
		DataManager.Instance();
		// The query always sends page=0, and only per_page and phone come from the arguments.
		setAbsoluteURI("https://api.examprep.example/word/getstudy?app=cet4&page=0&per_page="+per_page+"&phone="+Uri.encode(phone)+"&level="+DataManager.curLevel);
	}
	@Override
	protected void fillBody(JSONObject e) throws JSONException {
		
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new WordStudyDataResponse();
	}
}
