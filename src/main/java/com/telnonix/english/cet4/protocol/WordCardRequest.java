package com.telnonix.english.cet4.protocol;

import android.net.Uri;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class WordCardRequest extends BaseJSONRequest {
	String word="";
	public WordCardRequest(String word) {
		this.word=word;
		// The word is URL-encoded into the query; type=json requests a JSON body, which
		// WordCardResponse maps with Gson.
		String newURI = "http://dict-co.iciba.com/api/dictionary.php?w="+Uri.encode(word)+"&key=YOUR_ICIBA_API_KEY&type=json";
		setAbsoluteURI(newURI);
	}

	public BaseHttpResponse createResponse() {
		return new WordCardResponse();
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
	
	}

}
