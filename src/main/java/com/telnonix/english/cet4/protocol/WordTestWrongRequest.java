/*
 * Records one wrongly answered word. The user id, phone, test title, word and wordcn are
 * URL-encoded into a GET query with fixed type, userfrom and platform values. The body is empty
 * and WordTestWrongResponse does not read the reply.
 */
package com.telnonix.english.cet4.protocol;

import android.net.Uri;
import android.util.Log;

import com.telnonix.english.cet4.entity.WordWrongInfo;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;
import com.telnonix.english.cet4.manager.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

public class  WordTestWrongRequest extends BaseJSONRequest{
	public WordTestWrongRequest(WordWrongInfo wordWrongInfo){
		// String.valueOf turns null values into the text "null" before encoding.
		setAbsoluteURI("https://api.examprep.example/word/wrong?user_id="+Uri.encode(String.valueOf(wordWrongInfo.user_id))+"&cellphone="+Uri.encode(String.valueOf(wordWrongInfo.phone_number))
				+"&title="+Uri.encode(String.valueOf(wordWrongInfo.title))+"&word="+Uri.encode(String.valueOf(wordWrongInfo.word))+"&wordcn="+Uri.encode(String.valueOf(wordWrongInfo.wordcn))
				+"&type=cet4&userfrom=cet4_"+DataManager.Instance().channel+"_8.379.0418&platform=android");
		// The logged URL is built separately, with no encoding and no wordcn, so it is not the
		// exact address sent. A change to the query must be made in both strings to keep the log
		// matching.
		Log.d("WordTestWrongRequest","https://api.examprep.example/word/wrong?user_id="+wordWrongInfo.user_id+"&cellphone="+wordWrongInfo.phone_number
				+"&title="+wordWrongInfo.title+"&word="+wordWrongInfo.word
				+"&type=cet4&userfrom=cet4_"+DataManager.Instance().channel+"_8.379.0418&platform=android");
	}
	@Override
	protected void fillBody(JSONObject e) throws JSONException {
		
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new WordTestWrongResponse();
	}
}
