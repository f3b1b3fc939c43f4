/*
 * Turns a writing list reply into Writting entries. The body is parsed as one JSON object, and its
 * info array is copied field by field, with the text helper mapping absent or null values to empty
 * strings.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.entity.Writting;
import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 写作列表返回: one Writting per info item, in response order. The list is filled only when
 * result_code is "200"; null fields become "".
 */
public class WrittingResponse extends BaseJSONResponse {

	public String result = "";
	public ArrayList<Writting> listWritting = new ArrayList<Writting>();

	@Override
	protected boolean extractBody(JSONObject headers, String body) {
		try {
			JSONObject ret = new JSONObject(body);
			// A missing result_code throws here and is caught below, so the response still returns
			// true, with result "" and an empty list.
			result = ret.getString("result_code");
			if (result.equals("200")) {
				JSONArray info = ret.getJSONArray("info");
				for (int i = 0; i < info.length(); i++) {
					// If item i is not an object, the exception stops the loop but keeps the
					// entries already added; with a bad third item, listWritting holds two.
					JSONObject obj = info.getJSONObject(i);
					Writting w = new Writting();
					w.id = text(obj, "id");
					w.compnum = text(obj, "compnum");
					w.senindex = text(obj, "senindex");
					w.compname = text(obj, "compname");
					w.text = text(obj, "text");
					w.text_cn = text(obj, "text_cn");
					w.comment = text(obj, "comment");
					w.question = text(obj, "question");
					w.titlename = text(obj, "titlename");
					w.categoryid = text(obj, "categoryid");
					w.categoryname = text(obj, "categoryname");
					w.imagename = text(obj, "imagename");
					w.is_valid = text(obj, "is_valid");
					w.date_recorded = text(obj, "date_recorded");
					w.app = text(obj, "app");
					w.order = text(obj, "order");
					listWritting.add(w);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

	private static String text(JSONObject obj, String key) throws JSONException {
		return obj.isNull(key) ? "" : obj.getString(key);
	}
}
