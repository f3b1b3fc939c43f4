package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The query is fixed and fillBody adds nothing, so every call asks for the same first ten rows as
 * JSON.
 */
public class SyncWordRequest extends BaseJSONRequest{

	public SyncWordRequest() {
		setAbsoluteURI("http://203.0.113.10:8983/solr/newwords/select?q=memberid%3A51001%20AND%20appname%3Acet4%20AND%20testpart%3Alistenning&start=0&rows=10&wt=json&indent=true");
	}
	public BaseHttpResponse createResponse() {
		return new SyncWordResponse();
	}
	@Override
	protected void fillBody(JSONObject body) throws JSONException {
		
	}
}
