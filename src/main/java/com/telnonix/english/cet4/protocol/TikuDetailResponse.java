/*
 * Parses a reply listing question items into the TestItem objects held in mList. When result_code
 * is 200, mList is cleared and each element of info becomes one TestItem appended in array order;
 * other codes keep the previous contents. Any JSONException is printed and swallowed, and
 * extractBody returns true in every case.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.entity.fund.TestItem;
import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TikuDetailResponse extends BaseJSONResponse {
	public String result = "";

	// 成员变量
	public List<TestItem> mList = new ArrayList<TestItem>();

	@Override
	protected boolean extractBody(JSONObject headerEleemnt, String bodyElement) {
		try {
			JSONObject jsonObjectRoot = new JSONObject(bodyElement);
			result = jsonObjectRoot.getString("result_code");
			if (result.equals("200")) {
				// The list is cleared only after a 200 code, so a non-200 reply leaves the items
				// from an earlier call intact.
				mList.clear();
				JSONArray JsonArrayData = jsonObjectRoot.getJSONArray("info");
				for (int i = 0; i < JsonArrayData.length(); i++) {
					JSONObject jsonObjectData = JsonArrayData.getJSONObject(i);
					TestItem c= new TestItem();
					// Every key but mode is required. getString throws on a missing key and ends the
					// parse, unlike the isNull guards used elsewhere.
					c.id = jsonObjectData.getString("id");
					c.zhangjie =jsonObjectData.getString("zhangjie");
					c.quesid =jsonObjectData.getString("quesid");
					c.bankid =jsonObjectData.getString("bankid");
					c.linkid = jsonObjectData.getString("linkid");
					c.fatherid = jsonObjectData.getString("fatherid");
					// optString returns an empty string for a missing mode, which matches
					// TestItem's default.
					c.mode = jsonObjectData.optString("mode");
					c.modename = jsonObjectData.getString("modename");
					c.topquestion = jsonObjectData.getString("topquestion");
					c.question = jsonObjectData.getString("question");

					c.qa = jsonObjectData.getString("qa");
					c.qb = jsonObjectData.getString("qb");
					c.qc = jsonObjectData.getString("qc");
					c.qd = jsonObjectData.getString("qd");
					c.qe = jsonObjectData.getString("qe");

					c.explan = jsonObjectData.getString("explan");
					c.answer = jsonObjectData.getString("answer");
					c.myanswer = jsonObjectData.getString("myanswer");

					c.fav = jsonObjectData.getString("fav");
					c.version = jsonObjectData.getString("version");
					c.appid = jsonObjectData.getString("appid");
					c.exe = jsonObjectData.getString("exe");
					c.tablename = jsonObjectData.getString("tablename");

					// An item is appended only after all of its keys are read. So a failure at
					// element 3 of 10 keeps elements 0 to 2 and drops the rest.
					mList.add(c); 

				}
			}
		} catch (JSONException e) {
			// The exception is swallowed here, so the true below is returned even for a malformed
			// body.
			e.printStackTrace();
		}
		return true;
	}
}
