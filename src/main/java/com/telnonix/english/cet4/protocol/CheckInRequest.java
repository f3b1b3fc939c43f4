/*
 * Builds the check-in request, choosing its address from the location held in AMapLocalParam's
 * static fields. When both latitude and longitude are non-zero, the address includes them plus the
 * encoded location text. Otherwise only phone, format, userfrom and platform are sent.
 */
package com.telnonix.english.cet4.protocol;

import android.net.Uri;

import com.telnonix.english.cet4.entity.AMapLocalParam;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;
import com.telnonix.english.cet4.manager.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到请求
 */
public class CheckInRequest extends BaseJSONRequest
{
	public CheckInRequest(String phone)
	{
		// A coordinate of exactly 0.0 in either field counts as no location, so a position with
		// one zero coordinate is sent without any location at all.
		if(AMapLocalParam.mLocationLat!=0.0f&&AMapLocalParam.mLocationlng!=0.0f){
		setAbsoluteURI("https://www.examprep.example/user/checkin?app=cet4" +
				"&latitude="+AMapLocalParam.mLocationLat+
				"&longitude="+AMapLocalParam.mLocationlng+
				"&location="+Uri.encode(AMapLocalParam.mLocationDes)+
				"&phone="+Uri.encode(phone)+
				"&format=json&userfrom=cet4_"+DataManager.Instance().channel+"_8.379.0418"+
				"&platform=android");
		}else{
			setAbsoluteURI("https://www.examprep.example/user/checkin?app=cet4" +	
					"&phone="+phone+
					"&format=json&userfrom=cet4_"+DataManager.Instance().channel+"_8.379.0418"+
					"&platform=android");
		}
	}

	/*
	 * 返回解析的数据
	 */
	@Override
	public BaseHttpResponse createResponse()
	{
		return new CheckInResponse();
	}

	@Override
	protected void fillBody(JSONObject bodyObj) throws JSONException
	{

	}
}
