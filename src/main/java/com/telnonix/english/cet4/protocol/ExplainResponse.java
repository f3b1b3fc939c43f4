/*
 * Accepts any JSON reply without reading it; extractBody returns true and keeps no fields.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;

import org.json.JSONObject;

public class ExplainResponse extends BaseJSONResponse {
	@Override
	protected boolean extractBody(JSONObject header, String body) {
		return true;
	}
}
