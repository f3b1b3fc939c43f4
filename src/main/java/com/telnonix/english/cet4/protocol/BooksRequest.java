/*
 * Builds the purchased-books request; the address embeds the channel from DataManager, read once
 * when the request is constructed.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;
import com.telnonix.english.cet4.manager.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已购书籍请求
 */
public class BooksRequest extends BaseJSONRequest
{

	public BooksRequest()
	{
		// userfrom is built as cet4_, then the channel, then a fixed suffix; a channel set after
		// construction is not picked up.
		setAbsoluteURI("https://www.examprep.example/mybooks/get?app=1001&&platiform=android&" +
				"userfrom=cet4_"+DataManager.Instance().channel+"_8.379.0418");
	}

	/*
	 * 返回解析的数据
	 */
	@Override
	public BaseHttpResponse createResponse()
	{
		return new BooksResponse();
	}

	@Override
	protected void fillBody(JSONObject bodyObj) throws JSONException
	{
	}

}
