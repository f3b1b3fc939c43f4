/*
 * Defines the home-page banner request: a fixed address with app and platform in the query and no
 * body, answered by BannerResponse.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页banner请求
 */
public class BannerRequest extends BaseJSONRequest
{

	public BannerRequest()
	{
		setAbsoluteURI("https://www.examprep.example/ad/get?app=1001&platiform=android");
	}

	/*
	 * 返回解析的数据
	 */
	@Override
	public BaseHttpResponse createResponse()
	{
		return new BannerResponse();
	}

	/**
	 * Body left empty; the parameters are in the query string.
	 */
	@Override
	protected void fillBody(JSONObject bodyObj) throws JSONException
	{
	}

}
