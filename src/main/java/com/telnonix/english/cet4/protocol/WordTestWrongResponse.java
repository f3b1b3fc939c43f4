/*
 * Accepts any reply without reading it: extractBody returns true and result stays "" as set in the
 * constructor.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;

import org.json.JSONObject;

public class WordTestWrongResponse extends BaseJSONResponse{
	public String result;
	public WordTestWrongResponse(){
		result="";
	}
	@Override
	protected boolean extractBody(JSONObject e, String jsonStr) {
		return true;
	}
}
