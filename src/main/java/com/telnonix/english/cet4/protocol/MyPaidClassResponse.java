/*
 * Matches the class ids in a purchased-classes reply against DataManager's full class list. It
 * rebuilds DataManager's shared paid-class list from the matches.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.entity.MyClass;
import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;
import com.telnonix.english.cet4.manager.DataManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPaidClassResponse extends BaseJSONResponse {
	public ArrayList<MyClass> listBanner;
	public String result = "";

	public MyPaidClassResponse() {
		listBanner = new ArrayList<MyClass>();
	}

	@Override
	protected boolean extractBody(JSONObject parent_node, String mysource) {
		try {
			JSONObject jsonObject = new JSONObject(mysource);
			result = jsonObject.getString("result_code");
			if (result.equals("200")) {
				// The shared list is cleared only after a "200" code, so a failed request keeps
				// the previous paid list. Ids with no match in the full class list are skipped, so
				// that list needs to be loaded first.
				DataManager.Instance().myPaidClassList.clear();
				JSONArray array = jsonObject.getJSONArray("info");
				for (int i = 0; i < array.length(); i++) {
					jsonObject = array.getJSONObject(i);
					MyClass info = new MyClass();
					info.id = jsonObject.isNull("class_id") ? "" : jsonObject.getString("class_id");
					// Every full-list entry with an equal id is added. An id that appears twice in
					// the reply therefore adds its class twice.
					for (int j = 0; j < DataManager.Instance().myAllClassList.size(); j++) {
						if (DataManager.Instance().myAllClassList.get(j).id.equals(info.id)) {
							DataManager.Instance().myPaidClassList.add(DataManager.Instance().myAllClassList.get(j));
						}
					}
				}
			}

		} catch (JSONException e) {
			// Parse errors are only logged, and the paid list keeps the entries added so far.
			e.printStackTrace();
		}
		return true;
	}

}
