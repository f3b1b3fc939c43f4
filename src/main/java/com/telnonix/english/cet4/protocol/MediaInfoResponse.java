/*
 * Parses the media reply text into MediaInfo items in listBanner. When result_code is "200", it
 * adds one item per element of the "info" array.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.entity.MediaInfo;
import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaInfoResponse extends BaseJSONResponse {
	public ArrayList<MediaInfo> listBanner;
	public String result = "";

	public MediaInfoResponse() {
		listBanner = new ArrayList<MediaInfo>();
	}

	@Override
	protected boolean extractBody(JSONObject parent_node, String mysource) {
		try {
			JSONObject jsonObject = new JSONObject(mysource);
			result = jsonObject.getString("result_code");
			if (result.equals("200")) {
				JSONArray array = jsonObject.getJSONArray("info");
				for (int i = 0; i < array.length(); i++) {
					jsonObject = array.getJSONObject(i);
					MediaInfo info = new MediaInfo();
					// Every field uses getString with no null check, so one missing key throws and
					// stops the loop. Only the items added before that point remain.
					info.id = jsonObject.getString("id");
					info.Title = jsonObject.getString("title");
					info.subTitle = jsonObject.getString("subtitle");
					info.Des = jsonObject.getString("des");
					info.Img = jsonObject.getString("img");
					info.Type = jsonObject.getString("type");
					info.Url = jsonObject.getString("url");
					info.App = jsonObject.getString("app");
					info.Valid = jsonObject.getString("is_valid");
					info.Order = jsonObject.getString("order");
					listBanner.add(info);
				}
			}

		} catch (JSONException e) {
			// Parse errors are only logged, and listBanner keeps whatever was added, which may be
			// nothing.
			e.printStackTrace();
		}
		// Returns true for every body, so callers should check result and the list.
		return true;
	}

}
