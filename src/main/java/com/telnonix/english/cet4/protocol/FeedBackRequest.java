package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.entity.AMapLocalParam;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;
import com.telnonix.english.cet4.manager.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FeedBackRequest extends BaseJSONRequest{

	public FeedBackRequest(String phone_number, String support) {
		this(phone_number, support, "8.379.0418");
	}

	public FeedBackRequest(String phone_number, String support, String version) {
		if (AMapLocalParam.mLocationLat != 0&& AMapLocalParam.mLocationlng != 0){
			setAbsoluteURI("https://www.exam-host.example/feedback/add?"+"phone=" + encode(phone_number)+"&support=" +encode(support)+"&latitude="+AMapLocalParam.mLocationLat+"&longitude="+AMapLocalParam.mLocationlng+"&location=" + encode(AMapLocalParam.mLocationDes)+"&format=json&userfrom=cet4_" + DataManager.Instance().channel + "_" + version + "&platform=android");
		}else{
			setAbsoluteURI("https://www.exam-host.example/feedback/add?" + "&phone=" + encode(phone_number) +"&support=" +encode(support)+"&format=json&userfrom=cet4_" + DataManager.Instance().channel + "_" + version + "&platform=android");			
		}
	}

	private static String encode(Object s) {
		try {
			return URLEncoder.encode(String.valueOf(s), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(s);
		}
	}

	@Override
	protected void fillBody(JSONObject paramJSONObject) throws JSONException {
			
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new FeedBackResponse();
	}
}
