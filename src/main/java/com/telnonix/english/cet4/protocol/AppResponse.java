/*
 * Parses the app-list reply into AppsInfo objects and also refills the shared banner list held by
 * DataManager. On result_code "200" it clears myFristBannerAppList, then for each info entry
 * copies every field as a string and adds it to listAppsInfo. For cet4 apps flagged as banners, it
 * also wraps the entry in a Banner. A JSONException is printed and stops the loop with whatever
 * was added so far; true is returned either way.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.entity.AppsInfo;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;
import com.telnonix.english.cet4.manager.DataManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用列表返回
 */
public class AppResponse extends BaseJSONResponse
{
	public String					result			= "";
	public ArrayList<AppsInfo>		listAppsInfo	= new ArrayList<AppsInfo>();
	@Override
	protected boolean extractBody(JSONObject head,final String bodyContent)
	{
		try
		{
			final JSONObject bodyObject = new JSONObject(bodyContent);

			result = bodyObject.getString("result_code");
			if (result.equals("200"))
			{
				JSONArray info = bodyObject.getJSONArray("info");
				// Cleared only on success, so a failed reply keeps the previous banner apps in the
				// shared list.
				DataManager.Instance().myFristBannerAppList.clear();
				for (int i = 0; i < info.length(); i++)
				{
					JSONObject obj = info.getJSONObject(i);
					AppsInfo ai = new AppsInfo();
					ai.id = obj.getString("id");
					ai.name = obj.getString("name");
					ai.des = obj.getString("des");
					ai.icon = obj.getString("icon");
					ai.code = obj.getString("code");
					ai.version = obj.getString("version");
					ai.banner = obj.getString("banner");
					ai.fristbanner = obj.getString("bannerimg");
					ai.img1 = obj.getString("img1");
					ai.img2 = obj.getString("img2");
					ai.img3 = obj.getString("img3");
					ai.img4 = obj.getString("img4");
					ai.img5 = obj.getString("img5");
					ai.url = obj.getString("url");
					ai.androidurl = obj.getString("androidurl");
					ai.iosurl = obj.getString("iosurl");
					ai.type = obj.getString("type");
					ai.order = obj.getString("order");
					ai.createdate = obj.getString("createdate");
					ai.updatedate = obj.getString("updatedate");
					// Example: type "cet4" with banner "1" is added here; banner "0" or another
					// type is only listed in listAppsInfo.
					if (ai.type.equals("cet4") && ai.banner.equals("1"))
					{
						Banner b = new Banner();
						b.name = ai.name;
						b.imgUrl = ai.fristbanner;
						b.url = ai.androidurl;
						b.ai = ai;
						DataManager.Instance().myFristBannerAppList.add(b);
					}
					listAppsInfo.add(ai);
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return true;
	}

}
