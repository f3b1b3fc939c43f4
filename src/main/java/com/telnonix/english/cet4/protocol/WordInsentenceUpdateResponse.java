/*
 * Accepts any reply: extractBody reads nothing and returns true, so word and result keep their
 * Java defaults, null and 0.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;

import org.json.JSONObject;

public class WordInsentenceUpdateResponse extends BaseJSONResponse{
	public String word;
	public int result;
	public WordInsentenceUpdateResponse(){
	}
	@Override
	protected boolean extractBody(JSONObject e, String jsonStr) {
		return true;
	}
}
