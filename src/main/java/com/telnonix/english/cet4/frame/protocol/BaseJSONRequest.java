package com.telnonix.english.cet4.frame.protocol;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * A request whose parameters are carried by its address; fillBody may add fields to a JSON body,
 * which is then POSTed as application/json. With no fields the request is a GET.
 */
public abstract class BaseJSONRequest extends BaseHttpRequest {

	protected abstract void fillBody(JSONObject bodyObj) throws JSONException;

	@Override
	public byte[] getBody() throws IOException {
		JSONObject body = new JSONObject();
		try {
			fillBody(body);
		} catch (JSONException e) {
			throw new IOException("request body: " + e.getMessage(), e);
		}
		if (body.length() == 0) {
			return null;
		}
		return body.toString().getBytes("UTF-8");
	}

	@Override
	public String getContentType() {
		return "application/json; charset=UTF-8";
	}
}
