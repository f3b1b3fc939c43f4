package com.telnonix.english.cet4.frame.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A response read from JSON text. extractBody gets the answer parsed as a JSON object (null when
 * the text is not one) and the text itself, which most subclasses parse on their own.
 */
public abstract class BaseJSONResponse extends BaseHttpResponse {

	@Override
	protected boolean parseContent(String content) throws Exception {
		if (content == null) {
			return false;
		}
		JSONObject root = null;
		String text = content.trim();
		if (text.startsWith("{")) {
			try {
				root = new JSONObject(text);
			} catch (JSONException e) {
				root = null;
			}
		}
		return extractBody(root, content);
	}

	protected abstract boolean extractBody(JSONObject headerElement, String bodyElement);
}
