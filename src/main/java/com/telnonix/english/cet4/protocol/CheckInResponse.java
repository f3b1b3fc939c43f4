/*
 * Parses the check-in reply into the single CheckIn held in ci, which is filled only when
 * result_code is "200".
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.entity.CheckIn;
import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到返回
 */
public class CheckInResponse extends BaseJSONResponse
{
	/**
	 * Stays empty when the body cannot be parsed as JSON or lacks result_code.
	 */
	public String		result		= "";
	public CheckIn			ci			= new CheckIn();

	@Override
	protected boolean extractBody(JSONObject head,final String bodyContent)
	{
		try
		{
			final JSONObject bodyObject = new JSONObject(bodyContent);

			result = bodyObject.getString("result_code");
			if (result.equals("200"))
			{
				// info is one object, not an array; id, today and days must be integers, and any
				// missing key throws, leaving ci partly filled while extractBody still returns
				// true.
				JSONObject head_id = bodyObject.getJSONObject("info");
				ci.id = head_id.getInt("id");
				ci.phone_number = head_id.getString("phone_number");
				ci.today = head_id.getInt("today");
				ci.days = head_id.getInt("days");
				ci.date = head_id.getString("date");
				ci.infos = head_id.getString("infos");
				ci.latitude = head_id.getString("latitude");
				ci.longitude = head_id.getString("longitude");
				ci.location = head_id.getString("location");
				ci.app = head_id.getString("app");
				ci.userfrom = head_id.getString("userfrom");
				ci.platform = head_id.getString("platform");
				ci.create_time = head_id.getString("create_time");
				ci.update_time = head_id.getString("update_time");
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return true;
	}
}
