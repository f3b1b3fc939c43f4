/*
 * Parses a class-by-id reply into the single MyClass held in myClass. Once the root object and
 * result_code have been read, it clears DataManager's myBannerClassList and myFristBannerClassList
 * before checking the code, and it does not refill them. When result_code is 200, each element of
 * info is copied field by field into the same myClass object, and null or missing keys become
 * empty strings.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.entity.MyClass;
import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;
import com.telnonix.english.cet4.manager.DataManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassByIdResponse extends BaseJSONResponse {
	public String result = "";
	/**
	 * Created once per response object, so its fields stay at their defaults if no info element is
	 * read.
	 */
	public MyClass myClass = new MyClass();

	@Override
	protected boolean extractBody(JSONObject headerEleemnt, String bodyElement) {
		try {
			JSONObject jsonObjectRoot = new JSONObject(bodyElement);
			result = jsonObjectRoot.getString("result_code");

			   // These clears run for every reply with a readable result_code, including non-200
			   // ones, so both shared banner lists are empty afterwards.
			   DataManager.Instance().myBannerClassList.clear();
				 

				   DataManager.Instance().myFristBannerClassList.clear();
			if (result.equals("200")) {
	   
 
				JSONArray JsonArrayData = jsonObjectRoot.getJSONArray("info");
				// Every element writes into the same myClass, so with three elements only the
				// third one's values remain. An empty info array leaves myClass unchanged.
				for (int i = 0; i < JsonArrayData.length(); i++) {

					JSONObject jsonObjectData = JsonArrayData.getJSONObject(i);

 					// isNull is true both for a missing key and for an explicit JSON null, so
 					// either case yields an empty string instead of a JSONException.
 					myClass.id=jsonObjectData.isNull("id")?"":jsonObjectData.getString("id");
					myClass.class_id=jsonObjectData.isNull("class_id")?"":jsonObjectData.getString("class_id");
					myClass.title=jsonObjectData.isNull("title")?"":jsonObjectData.getString("title");
					myClass.des=jsonObjectData.isNull("des")?"":jsonObjectData.getString("des");
					myClass.price=jsonObjectData.isNull("price")?"":jsonObjectData.getString("price");
					myClass.org_price=jsonObjectData.isNull("org_price")?"":jsonObjectData.getString("org_price");
					myClass.object=jsonObjectData.isNull("object")?"":jsonObjectData.getString("object");
					myClass.imgurl=jsonObjectData.isNull("imgurl")?"":jsonObjectData.getString("imgurl");
					myClass.desurl=jsonObjectData.isNull("desurl")?"":jsonObjectData.getString("desurl");
					myClass.payurl=jsonObjectData.isNull("payurl")?"":jsonObjectData.getString("payurl");
					myClass.number=jsonObjectData.isNull("number")?"":jsonObjectData.getString("number");
					myClass.banner=jsonObjectData.isNull("banner")?"":jsonObjectData.getString("banner");
					myClass.fristbanner=jsonObjectData.isNull("fristbanner")?"":jsonObjectData.getString("fristbanner");
					myClass.type=jsonObjectData.isNull("type")?"":jsonObjectData.getString("type");
					myClass.sales=jsonObjectData.isNull("sales")?"":jsonObjectData.getString("sales");
					myClass.like=jsonObjectData.isNull("like")?"":jsonObjectData.getString("like");
					myClass.comment=jsonObjectData.isNull("comment")?"":jsonObjectData.getString("comment");
					myClass.iswebplay=jsonObjectData.isNull("iswebplay")?"":jsonObjectData.getString("iswebplay");
					myClass.is_outdated=jsonObjectData.isNull("is_outdated")?"":jsonObjectData.getString("is_outdated");
					myClass.is_free_vip=jsonObjectData.isNull("is_free_vip")?"":jsonObjectData.getString("is_free_vip");
					myClass.is_download=jsonObjectData.isNull("is_download")?"":jsonObjectData.getString("is_download");
					myClass.is_buy=jsonObjectData.isNull("is_buy")?"":jsonObjectData.getString("is_buy");
					myClass.is_valid=jsonObjectData.isNull("is_valid")?"":jsonObjectData.getString("is_valid");
					myClass.end_time=jsonObjectData.isNull("end_time")?"":jsonObjectData.getString("end_time");
				}

				// This return and the final one both give true, so the result is the same whatever
				// the code or the parse outcome.
				return true;


			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}
}
