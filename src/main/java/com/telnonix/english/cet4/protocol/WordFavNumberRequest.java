/*
 * Builds a bodiless GET request for the count of favourite words of one phone number, with paging
 * values in the query; WordFavNumberResponse parses the reply.
 */
package com.telnonix.english.cet4.protocol;

import android.net.Uri;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class WordFavNumberRequest extends BaseJSONRequest{
	public WordFavNumberRequest(int page,String phone,int per_page){
		// The phone goes through Uri.encode so characters such as '+' survive in the query, while
		// page and per_page are appended as plain ints.
		setAbsoluteURI("https://api.examprep.example/word/getfavconut?app=cet4&cellphone="+Uri.encode(phone)+"&page="+page+"&per_page="+per_page);
	}
	@Override
	protected void fillBody(JSONObject e) throws JSONException {
		
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new WordFavNumberResponse();
	}

}
