/*
 * Builds the URI that records a view of a class. phone and class_id are appended as given, and
 * class_name is passed through Uri.encode. The DataManager channel is added, and latitude,
 * longitude and encoded place description are added only when a location is known. fillBody writes
 * nothing, and ClassViewRecordResponse reads the reply.
 */
package com.telnonix.english.cet4.protocol;

import android.net.Uri;

import com.telnonix.english.cet4.entity.AMapLocalParam;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;
import com.telnonix.english.cet4.manager.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassViewRecordRequest extends BaseJSONRequest{

	public ClassViewRecordRequest(String phone_number, String class_id, String class_name) {
		
		// Both coordinates must be non-zero; if either is exactly 0 all location parameters are
		// left out.
		if (AMapLocalParam.mLocationLat != 0&& AMapLocalParam.mLocationlng != 0){
			setAbsoluteURI("https://www.exam-host.example/myclass/view?phone=" + phone_number + "&class_id=" + class_id + "&class_name=" + Uri.encode(class_name) + "&format=json&userfrom=cet4_" + DataManager.Instance().channel + "_8.379.0418"+"&latitude=" +AMapLocalParam.mLocationLat + "&longitude=" + AMapLocalParam.mLocationlng + "&location=" + Uri.encode(AMapLocalParam.mLocationDes)+"&platiform=android");
		}else{
			setAbsoluteURI("https://www.exam-host.example/myclass/view?phone=" + phone_number + "&class_id=" + class_id + "&class_name=" + Uri.encode(class_name) + "&format=json&userfrom=cet4_" + DataManager.Instance().channel + "_8.379.0418"+"&platiform=android");			
		}
	}

	@Override
	protected void fillBody(JSONObject bodyObj) throws JSONException {
			
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new ClassViewRecordResponse();
	}
}
