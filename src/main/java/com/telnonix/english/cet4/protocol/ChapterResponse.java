/*
 * Parses the chapter list reply into the shared DataManager myChapterList. When result_code is
 * 200, the list is cleared and rebuilt: each element of info becomes a Chapter, and each element
 * of that entry's children array becomes a Section appended to the chapter's listChapterAry. Any
 * other code leaves the shared list untouched.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.entity.fund.Chapter;
import com.telnonix.english.cet4.entity.fund.Section;
import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;
import com.telnonix.english.cet4.manager.DataManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChapterResponse extends BaseJSONResponse {
	public String result = "";

	/**
	 * Returns true in every case, because a JSONException is only printed. Chapters appended
	 * before a failure stay in the shared list, and the remaining chapters are dropped.
	 */
	@Override
	protected boolean extractBody(JSONObject headerEleemnt, String bodyElement) {
		try {
			JSONObject jsonObjectRoot = new JSONObject(bodyElement);
			result = jsonObjectRoot.getString("result_code");
			if (result.equals("200")) {
	   
				// The list is cleared only after a 200 code, so a non-200 reply keeps the previous
				// chapters.
				DataManager.Instance().myChapterList.clear();

				JSONArray JsonArrayData = jsonObjectRoot.getJSONArray("info");
 				for (int i = 0; i < JsonArrayData.length(); i++) {
					JSONObject jsonObjectData = JsonArrayData.getJSONObject(i);
					Chapter c= new Chapter();
					c.ID = jsonObjectData.getString("id");
					c.classid =jsonObjectData.getString("classid");
					c.fatherclassid =jsonObjectData.getString("fatherclassid");
					c.title =jsonObjectData.getString("title");
					c.num =jsonObjectData.getString("num");
					c.haschild = jsonObjectData.getString("haschild");
					c.bankid = jsonObjectData.getString("bankid");
					c.appid = jsonObjectData.getString("appid");
					// Only area uses optString, so a missing area becomes an empty string instead
					// of ending the parse; every other key here is required.
					c.area = jsonObjectData.optString("area");
					c.mode = jsonObjectData.getString("mode");
					c.sortid = jsonObjectData.getString("sortid");
					//获得子节点数组
					JSONArray childrenJsonArrayData = jsonObjectData.getJSONArray("children");
					// A chapter without a children key throws before this loop and ends the parse.
					// An empty children array gives a chapter with no sections.
					for (int j = 0; j < childrenJsonArrayData.length(); j++) {
						JSONObject childrenJsonObjectData = childrenJsonArrayData.getJSONObject(j);
						Section cc= new Section();
						cc.ID = childrenJsonObjectData.getString("id");
						cc.classid =childrenJsonObjectData.getString("classid");
						cc.fatherclassid = childrenJsonObjectData.getString("fatherclassid");
						cc.title =childrenJsonObjectData.getString("title");
						cc.num =childrenJsonObjectData.getString("num");
						cc.haschild = childrenJsonObjectData.getString("haschild");
						cc.bankid = childrenJsonObjectData.getString("bankid");
						cc.appid = childrenJsonObjectData.getString("appid");
						cc.area = childrenJsonObjectData.optString("area");
						cc.mode = childrenJsonObjectData.getString("mode");
						cc.sortid = childrenJsonObjectData.getString("sortid");
						c.listChapterAry.add(cc);
					}
 					// A chapter is added only after all its sections have parsed, so a failure
 					// inside children leaves that chapter out entirely.
 					DataManager.Instance().myChapterList.add(c);
				}
 			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}
}
