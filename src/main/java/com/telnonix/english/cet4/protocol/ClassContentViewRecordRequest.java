/*
 * Builds the absolute URI that reports a view of class content. It carries phone, class
 * identifiers, names, title, the DataManager channel and, when a location is known, coordinates
 * and place description. No body is written, and ClassContentViewRecordResponse reads the reply.
 */
package com.telnonix.english.cet4.protocol;

import android.net.Uri;

import com.telnonix.english.cet4.entity.AMapLocalParam;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;
import com.telnonix.english.cet4.manager.DataManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassContentViewRecordRequest extends BaseJSONRequest{

	public ClassContentViewRecordRequest(String phone_number, String class_id, String class_name, String class_sub_name, String title) {
		// class_sub_name goes through URLEncoder, so spaces become '+', while class_name and title
		// go through Uri.encode. If encoding throws, s stays "" and the parameter is sent blank.
		String s="";
		try {
			s = URLEncoder.encode(class_sub_name, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Location is added only when both coordinates are non-zero, so a fix with latitude or
		// longitude exactly 0 is sent without location parameters. phone_number and class_id are
		// concatenated as given in both branches.
		if (AMapLocalParam.mLocationLat != 0&& AMapLocalParam.mLocationlng != 0){
			setAbsoluteURI("https://www.exam-host.example/classcontent/view?phone=" + phone_number + "&class_id=" + class_id + "&class_name=" + Uri.encode(class_name) + "&class_sub_name="+s+"&title="+Uri.encode(title)+"&format=json&userfrom=cet4_" + DataManager.Instance().channel + "_8.379.0418"+"&latitude=" +AMapLocalParam.mLocationLat + "&longitude=" + AMapLocalParam.mLocationlng + "&location=" + Uri.encode(AMapLocalParam.mLocationDes)+"&platiform=android");
		}else{
			setAbsoluteURI("https://www.exam-host.example/classcontent/view?phone=" + phone_number + "&class_id=" + class_id + "&class_name=" + Uri.encode(class_name) + "&class_sub_name="+s+"&title="+Uri.encode(title)+"&format=json&userfrom=cet4_" + DataManager.Instance().channel + "_8.379.0418"+"&platiform=android");			
		}
	}

	/**
	 * Left empty because all request data travels in the query string built by the constructor.
	 */
	@Override
	protected void fillBody(JSONObject bodyObj) throws JSONException {
			
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new ClassContentViewRecordResponse();
	}
}
