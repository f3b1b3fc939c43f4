/*
 * Parses the home-page banner reply, filling both its own listBanner and the shared
 * DataManager.myBannerList with the same Banner objects, in array order.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;
import com.telnonix.english.cet4.manager.DataManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页banner返回
 */
public class BannerResponse extends BaseJSONResponse
{
	public String	result	= "";
	public ArrayList<Banner>	listBanner	= new ArrayList<Banner>();
	
	@Override
	protected boolean extractBody(JSONObject head,final String bodyContent)
	{
		// Cleared before parsing, so any failure, whether a non-200 code or a JSON error, leaves
		// the shared list empty or partly filled rather than holding the previous banners.
		DataManager.Instance().myBannerList.clear();
		try
		{
			final JSONObject bodyObject = new JSONObject(bodyContent);

			result = bodyObject.getString("result_code");
			if (result.equals("200"))
			{
				JSONArray info = bodyObject.getJSONArray("info");
				for (int i = 0; i < info.length(); i++)
				{
					JSONObject obj = info.getJSONObject(i);
					Banner b = new Banner();
					b.name = obj.getString("title");
					b.url = obj.getString("url");
					b.imgUrl = obj.getString("img");
					// classid is read as an int; a non-numeric value throws and ends the loop.
					b.classid = obj.getInt("classid");
					DataManager.Instance().myBannerList.add(b);
					listBanner.add(b);
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return true;
	}

}
