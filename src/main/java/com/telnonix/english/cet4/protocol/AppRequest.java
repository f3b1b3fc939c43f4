/*
 * Builds the app-list request: a fixed address with an empty body, answered by an AppResponse that
 * parses the list.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用列表请求
 */
public class AppRequest extends BaseJSONRequest
{

	public AppRequest()
	{

		setAbsoluteURI("https://www.examprep.example/app/get");

	}

	/*
	 * 返回解析的数据
	 */
	@Override
	public BaseHttpResponse createResponse()
	{
		return new AppResponse();
	}

	/**
	 * Nothing is added to the body; the request is defined by its address alone.
	 */
	@Override
	protected void fillBody(JSONObject bodyObj) throws JSONException
	{
	}

}
