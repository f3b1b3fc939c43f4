/*
 * Describes the splash-screen ad request: a fixed GET address with no body fields, paired with
 * AdScreenResponse to parse what comes back.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开屏广告请求
 */
public class AdScreenRequest extends BaseJSONRequest
{

	public AdScreenRequest()
	{

		// All parameters travel in the query string; fillBody leaves the body object empty.
		setAbsoluteURI("https://www.examprep.example/ad/getscreen?app=cet4&platiform=android");

	}

	/*
	 * 返回解析的数据
	 */
	@Override
	public BaseHttpResponse createResponse()
	{
		return new AdScreenResponse();
	}

	@Override
	protected void fillBody(JSONObject bodyObj) throws JSONException
	{
	}

}
