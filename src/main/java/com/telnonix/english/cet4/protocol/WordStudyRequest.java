/*
 * Reports one word's study state as a GET request with an empty body. The phone, the user id and
 * the Word's fields are URL-encoded into the query together with isget, level and a userfrom tag
 * built from DataManager's channel. WordStudyResponse reads nothing from the reply.
 */
package com.telnonix.english.cet4.protocol;

import android.net.Uri;

import com.telnonix.english.cet4.entity.Word;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;
import com.telnonix.english.cet4.manager.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

public class WordStudyRequest extends BaseJSONRequest{
	public WordStudyRequest(Word wordData,int isget,int level,String phone,String user_id){
		// wordData.id is sent as wid and body as word. guobiao and meibiao lose all spaces before
		// encoding, e.g. "a b" becomes "ab", so both must be non-null or replace throws.
		setAbsoluteURI("https://api.examprep.example/word/study?phone="+Uri.encode(phone)+"&user_id="+Uri.encode(user_id)+"&wid="+Uri.encode(wordData.id)+"&word="+Uri.encode(wordData.body)
				+"&body_zh="+Uri.encode(wordData.body_zh)
				+"&usage_zh="+Uri.encode(wordData.usage_zh)
				+"&usage_en="+Uri.encode(wordData.usage_en)
				+"&guobiao="+Uri.encode(wordData.guobiao.replace(" ", ""))
				+"&guobiaoaudio="+Uri.encode(wordData.guobiaoaudio)
				+"&meibiao="+Uri.encode(wordData.meibiao.replace(" ", ""))
				+"&meibiaoaudio="+Uri.encode(wordData.meibiaoaudio)
				+"&isget="+isget+"&level="+level+"&app=cet4&platform=android&userfrom=cet4_"+
				DataManager.Instance().channel+"_8.379.0418");
	}
	@Override
	protected void fillBody(JSONObject e) throws JSONException {
		
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new WordStudyResponse();
	}

}
