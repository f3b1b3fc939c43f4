/*
 * Builds the feedback URI from phone, support text, the DataManager channel and a version, adding
 * coordinates and encoded place description when a location is known. The two-argument constructor
 * supplies a fixed version string. No body is written, and FeedBackResponse parses the reply.
 */
package com.telnonix.english.cet4.protocol;

import android.net.Uri;

import com.telnonix.english.cet4.entity.AMapLocalParam;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;
import com.telnonix.english.cet4.manager.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackRequest extends BaseJSONRequest{

	public FeedBackRequest(String phone_number, String support) {
		// Delegates with a fixed version so both constructors build the URI in one place.
		this(phone_number, support, "8.379.0418");
	}

	public FeedBackRequest(String phone_number, String support, String version) {
		// Location is sent only when both coordinates are non-zero; if either is exactly 0 the
		// location parameters are left out.
		if (AMapLocalParam.mLocationLat != 0&& AMapLocalParam.mLocationlng != 0){
			// phone and support are passed through Uri.encode here, while version is appended as
			// given.
			setAbsoluteURI("https://www.exam-host.example/feedback/add?"+"phone=" + Uri.encode(phone_number)+"&support=" +Uri.encode(support)+"&latitude="+AMapLocalParam.mLocationLat+"&longitude="+AMapLocalParam.mLocationlng+"&location=" + Uri.encode(AMapLocalParam.mLocationDes)+"&format=json&userfrom=cet4_" + DataManager.Instance().channel + "_" + version + "&platform=android");
		}else{
			setAbsoluteURI("https://www.exam-host.example/feedback/add?" + "&phone=" + Uri.encode(phone_number) +"&support=" +Uri.encode(support)+"&format=json&userfrom=cet4_" + DataManager.Instance().channel + "_" + version + "&platform=android");			
		}
	}

	@Override
	protected void fillBody(JSONObject bodyObj) throws JSONException {
			
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new FeedBackResponse();
	}
}
