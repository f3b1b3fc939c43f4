/*
 * Parses a paged blog list reply into public fields that the caller reads, keeping each entry as
 * raw JSON.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 博客列表返回: the result code, the page figures and the blog entries as the server sends them
 * (each entry's JSON object, in order).
 */
public class BlogListResponse extends BaseJSONResponse {

	public String result = "";
	public String message = "";
	public int pageNumber;
	public int totalPage;
	public ArrayList<JSONObject> blogs = new ArrayList<JSONObject>();

	@Override
	protected boolean extractBody(JSONObject head, String bodyContent) {
		try {
			// Only the body string is parsed and the head is ignored. A body that is not a JSON
			// object throws here, which returns false with every field still at its default.
			JSONObject root = new JSONObject(bodyContent);
			result = root.optString("result", "");
			message = root.optString("message", "");
			pageNumber = root.optInt("pageNumber", 0);
			totalPage = root.optInt("totalPage", 0);
			JSONArray data = root.optJSONArray("data");
			if (data != null) {
				for (int i = 0; i < data.length(); i++) {
					JSONObject entry = data.optJSONObject(i);
					// Items that are not objects, such as strings or nulls, are skipped, so blogs
					// can be shorter than data.
					if (entry != null) {
						blogs.add(entry);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
