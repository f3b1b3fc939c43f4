/*
 * Parses the class list and spreads it over shared DataManager state as well as its own
 * listBanner. Each info element becomes a MyClass with every field a string, and missing or null
 * keys become "". Every MyClass is added to DataManager's all-class list. It goes into listBanner
 * when is_valid is "1". A valid cet4 banner class is also wrapped in a Banner for the banner
 * lists. The two banner lists are cleared on each call, but the all-class list is not, so each
 * call appends to it.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.MyClass;
import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;
import com.telnonix.english.cet4.manager.DataManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassResponse extends BaseJSONResponse{
	public String result="";
	/**
	 * Holds every MyClass whose is_valid is "1", whether or not it qualifies as a banner.
	 */
	public ArrayList<MyClass> listBanner = new ArrayList<MyClass>();
	@Override
	protected boolean extractBody(JSONObject header, String body) {
		try {
			JSONObject jObject = new JSONObject(body);
			result = jObject.getString("result_code");
			// Clearing runs right after result_code is read and before the 200 check, so a non-200
			// reply empties both banner lists. If the body or result_code cannot be read, the
			// exception skips this and the old banners remain.
			DataManager.Instance().myBannerClassList.clear();
			DataManager.Instance().myFristBannerClassList.clear();
			if (result.equals("200")){
				JSONArray jArray = jObject.getJSONArray("info");
				for (int i = 0; i < jArray.length(); i++) {
					jObject = jArray.getJSONObject(i);
					MyClass mc = new MyClass();
					mc.id = jObject.isNull("id") ? "" : jObject.getString("id");
					mc.class_id = jObject.isNull("class_id") ? "" : jObject.getString("class_id");
					mc.title = jObject.isNull("title") ? "" : jObject.getString("title");
					mc.des = jObject.isNull("des") ? "" : jObject.getString("des");
					mc.price = jObject.isNull("price") ? "" : jObject.getString("price");
					mc.org_price = jObject.isNull("org_price") ? "" : jObject.getString("org_price");
					mc.object = jObject.isNull("object") ? "" : jObject.getString("object");
					mc.imgurl = jObject.isNull("imgurl") ? "" : jObject.getString("imgurl");
					mc.desurl = jObject.isNull("desurl") ? "" : jObject.getString("desurl");
					mc.number = jObject.isNull("number") ? "" : jObject.getString("number");
					mc.banner = jObject.isNull("banner") ? "" : jObject.getString("banner");
					mc.fristbanner = jObject.isNull("fristbanner") ? "" : jObject.getString("fristbanner");
					mc.type = jObject.isNull("type") ? "" : jObject.getString("type");
					mc.sales = jObject.isNull("sales") ? "" : jObject.getString("sales");
					mc.like = jObject.isNull("like") ? "" : jObject.getString("like");
					mc.comment = jObject.isNull("comment") ? "" : jObject.getString("comment");
					mc.iswebplay = jObject.isNull("iswebplay") ? "" : jObject.getString("iswebplay");
					mc.is_free_vip = jObject.isNull("is_free_vip") ? "" : jObject.getString("is_free_vip");
					mc.is_buy = jObject.isNull("is_buy") ? "" : jObject.getString("is_buy");
					mc.is_valid = jObject.isNull("is_valid") ? "" : jObject.getString("is_valid");
					mc.end_time = jObject.isNull("end_time") ? "" : jObject.getString("end_time");
					mc.is_web_play = jObject.isNull("is_web_play") ? "" : jObject.getString("is_web_play");
					mc.is_download = jObject.isNull("is_download") ? "" : jObject.getString("is_download");
					mc.free_vip_month = jObject.isNull("free_vip_month") ? "" : jObject.getString("free_vip_month");
					mc.teachers = jObject.isNull("teachers") ? "" : jObject.getString("teachers");

					mc.start_time = jObject.isNull("start_time") ? "" : jObject.getString("start_time");
					// A class becomes a banner only when type contains "cet4" anywhere and both
					// banner and is_valid equal "1". For example, type "cet4" with banner "1" and
					// is_valid "0" gives no Banner, but it still reaches myAllClassList.
					if (mc.type.contains("cet4") && mc.banner.equals("1")&&mc.is_valid.equals("1")) {
						Banner banner = new Banner();
						banner.name = mc.title;
						banner.imgUrl = mc.imgurl;
						banner.price = mc.price;
						banner.time = mc.start_time;
						banner.number = mc.number;
						banner.teachers = mc.teachers;
						banner.is_buy = mc.is_buy;
						// Banner keeps a reference to the same MyClass object that also goes into
						// myAllClassList.
						banner.mc = mc;
						// A first banner is added to both lists, so it shows in
						// myFristBannerClassList and in myBannerClassList.
						if (mc.fristbanner.equals("1")){
							DataManager.Instance().myFristBannerClassList.add(banner);
						}
						DataManager.Instance().myBannerClassList.add(banner);
					}
					// Added for each parsed element regardless of type or validity; entries added
					// before a mid-loop JSONException stay.
					DataManager.Instance().myAllClassList.add(mc);
					if (mc.is_valid.equals("1")){
						listBanner.add(mc);
					}

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}
}
