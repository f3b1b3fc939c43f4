/*
 * Parses the splash-screen ad reply into AdInfo entries and also pulls out the fields of the ad
 * and base entries for direct use. extractBody reads result_code and, only when it is "200", walks
 * the info array in order, adding every entry to listAdInfo. A missing key throws JSONException,
 * which is printed and ends parsing, leaving entries already added in place; the method still
 * returns true.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.entity.AdInfo;
import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开屏广告返回
 */
public class AdScreenResponse extends BaseJSONResponse
{
	public ArrayList<AdInfo>	listAdInfo	= new ArrayList<AdInfo>();
	public String				result		= "";
	public String				adPicUrl	= "";
	public String				adPicTime	= "";
	public String				basePicUrl	= "";
	public String				basePicTime	= "";
	public String adChickPicUrl = "";
	public String					adTitle = "";

	@Override
	protected boolean extractBody(JSONObject head,final String bodyContent)
	{
		try
		{
			final JSONObject bodyObject = new JSONObject(bodyContent);

			result = bodyObject.getString("result_code");
			// Any other code leaves the list empty and the ad fields as empty strings.
			if (result.equals("200"))
			{
				JSONArray info = bodyObject.getJSONArray("info");
				for (int i = 0; i < info.length(); i++)
				{
					JSONObject obj = info.getJSONObject(i);
					AdInfo ai = new AdInfo();
					ai.id = obj.getString("id");
					ai.title = obj.getString("title");
					ai.imgurl = obj.getString("imgurl");
					ai.url = obj.getString("url");
					ai.start_time = obj.getString("start_time");
					ai.end_time = obj.getString("end_time");
					ai.type = obj.getString("type");
					// When several entries share type ad or base, later ones overwrite the earlier
					// values, so the last such entry in the array wins.
					if (ai.type.equals("ad"))
					{
						adTitle = obj.getString("title");
						adPicUrl = obj.getString("imgurl");
						adPicTime = obj.getString("start_time");
						adChickPicUrl = obj.getString("url");
					}
					if (ai.type.equals("base"))
					{
						basePicUrl = obj.getString("imgurl");
						basePicTime = obj.getString("start_time");
					}
					ai.is_valid= obj.getString("is_valid");
					ai.date_recorded = obj.getString("date_recorded");
					ai.app = obj.getString("app");
					ai.order = obj.getString("order");
					listAdInfo.add(ai);
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return true;
	}

}
