/*
 * Builds the translation fetch for one exam app. The constructor puts the app name straight into
 * the query, and the no-argument form passes "cet4". fillBody adds nothing, and TranslateResponse
 * parses the reply.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class TranslateRequest extends BaseJSONRequest
{
	
	/**
	 * The translations of this app's own exam, CET-4.
	 */
	public TranslateRequest(){
		this("cet4");
	}

	public TranslateRequest(String app){
		setAbsoluteURI("https://www.exam-server.example/translate/get?app="+app);
	}
	@Override
	public BaseHttpResponse createResponse()
	{
		return new TranslateResponse();
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException
	{
		
	}

}
