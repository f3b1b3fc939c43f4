/*
 * Builds a paged blog-list GET request whose address carries the id, page number, page size and an
 * MD5 signature.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;
import com.telnonix.english.cet4.util.MD5;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 博客列表请求
 */
public class BlogListRequest extends BaseJSONRequest
{
	private String	id;
	private String	pageNumber;
	private String	pageCounts;

	public BlogListRequest(String id, String pageNumber, String pageCounts)
	{
		this.requestId = 0;
		this.id = id;
		this.pageNumber = pageNumber;
		this.pageCounts = pageCounts;
		MD5 md5 = new MD5();
		String protocol = "20006";
		String model = "YOUR_SIGN_SECRET";
		// The signature covers only the protocol number, the id and the model string, not the
		// paging values; for protocol 20006 and id 5 the hashed text is "200065" followed by the
		// model string.
		String key = protocol + id + model;
		String sign = md5.getMD5ofStr(key);
		setAbsoluteURI("http://api.langservice.example/v2/api.service" + "?platform=android" + "&format=json" + "&protocol="
				+ protocol + "&id=" + this.id + "&pageNumber=" + pageNumber + "&sign=" + sign + "&pageCounts="
				+ this.pageCounts);

	}

	/*
	 * 返回解析的数据
	 */
	@Override
	public BaseHttpResponse createResponse()
	{
		return new BlogListResponse();
	}

	@Override
	protected void fillBody(JSONObject bodyObj) throws JSONException
	{

	}

}
