/*
 * Builds a paged query for the user's favourite questions, filtered by parent chapter and chapter.
 * All values go into the URL as given, and the body is empty.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTiKuFavListRequest extends BaseJSONRequest {

	public MyTiKuFavListRequest(String phone, String chapter_parent_id, String chapter_id, String appid, int page, int per_page) {
		// page and per_page are written as decimal ints. For example, page 2 with per_page 20 ends
		// the query with "&page=2&per_page=20".
		this.setAbsoluteURI("http://www.examsvc-cn.example/app/kaoyan/" + "getQeFav.json?" + "appid=" + appid + "&phone=" + phone + "&chapter_parent_id="
				+ chapter_parent_id + "&chapter_id=" + chapter_id + "&page=" + page + "&per_page=" + per_page);
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new MyTiKuFavListResponse();
	}

	@Override
	protected void fillBody(JSONObject jsonObject) throws JSONException {

	}
}
