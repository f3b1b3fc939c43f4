package com.telnonix.english.cet4.protocol;

import android.net.Uri;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for the member's saved words, ten rows a page (page 0 is the first), as JSON; fillBody adds
 * nothing.
 */
public class SyncWordRequest extends BaseJSONRequest{

	public SyncWordRequest(String memberId, int page) {
		setAbsoluteURI("http://203.0.113.10:8983/solr/newwords/select?q=memberid%3A"+Uri.encode(memberId)+"%20AND%20appname%3Acet4%20AND%20testpart%3Alistenning&start="+(page*10)+"&rows=10&wt=json&indent=true");
	}
	public BaseHttpResponse createResponse() {
		return new SyncWordResponse();
	}
	@Override
	protected void fillBody(JSONObject body) throws JSONException {
		
	}
}
