/*
 * Parses the favourite-question listing into MyTiKuWrongInfo records in listWordInfo, one per
 * element of "info" when result_code is "200". The raw reply is logged before parsing.
 */
package com.telnonix.english.cet4.protocol;

import android.util.Log;

import com.telnonix.english.cet4.entity.MyTiKuWrongInfo;
import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTiKuFavListResponse extends BaseJSONResponse {
	public String result = "";
	public ArrayList<MyTiKuWrongInfo> listWordInfo;

	public MyTiKuFavListResponse() {
		listWordInfo = new ArrayList<MyTiKuWrongInfo>();
	}

	@Override
	protected boolean extractBody(JSONObject bodyObject, String bodyString) {
		// The whole reply text goes to the debug log before any parsing.
		Log.d("WordResponse JSON：", bodyString);
		try {
			JSONObject jsonObject = new JSONObject(bodyString);
			this.result = jsonObject.getString("result_code");
			if (this.result.equals("200")) {
				JSONArray array = jsonObject.getJSONArray("info");
				for (int i = 0; i < array.length(); i++) {
					jsonObject = array.getJSONObject(i);
					MyTiKuWrongInfo info = new MyTiKuWrongInfo();
					// Missing keys and JSON nulls both become "", so each string field of an added
					// record is non-null.
					info.id = jsonObject.isNull("id") ? "" : jsonObject.getString("id");
					info.phone = jsonObject.isNull("phone") ? "" : jsonObject.getString("phone");
					info.source_id = jsonObject.isNull("source_id") ? "" : jsonObject.getString("source_id");
					info.question_id = jsonObject.isNull("question_id") ? "" : jsonObject.getString("question_id");
					info.chapter_parent_id = jsonObject.isNull("chapter_parent_id") ? "" : jsonObject
							.getString("chapter_parent_id");
					info.chapter_parent_title = jsonObject.isNull("chapter_parent_title") ? "" : jsonObject
							.getString("chapter_parent_title");
					info.chapter_id = jsonObject.isNull("chapter_id") ? "" : jsonObject.getString("chapter_id");
					info.chapter_title = jsonObject.isNull("chapter_title") ? "" : jsonObject.getString("chapter_title");
					info.title = jsonObject.isNull("title") ? "" : jsonObject.getString("title");
					// For records from this list, is_wrong holds the is_fav value.
					info.is_wrong = jsonObject.isNull("is_fav") ? "" : jsonObject.getString("is_fav");
					info.appid = jsonObject.isNull("appid") ? "" : jsonObject.getString("appid");
					info.platiform = jsonObject.isNull("platiform") ? "" : jsonObject.getString("platiform");
					info.userfrom = jsonObject.isNull("userfrom") ? "" : jsonObject.getString("userfrom");
					info.is_valid = jsonObject.isNull("is_valid") ? "" : jsonObject.getString("is_valid");
					info.date_created = jsonObject.isNull("date_created") ? "" : jsonObject.getString("date_created");
					listWordInfo.add(info);
				}
			}

		} catch (JSONException e) {
			// Any parse error, such as an element that isn't an object, is only logged. Records
			// added before it stay in the list.
			e.printStackTrace();
		}
		// Returns true for every body, so callers should judge the outcome by result.
		return true;
	}

}
