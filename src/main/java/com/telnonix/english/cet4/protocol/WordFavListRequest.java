/*
 * Requests one page of a phone number's favourite words for the cet4 app. The page number,
 * cellphone and per-page count go into the query as given. fillBody adds nothing to the JSON body,
 * and WordFavListResponse parses the reply.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取收藏单词列表
 */
public class WordFavListRequest extends BaseJSONRequest {

	public WordFavListRequest(int page,String cellphone,int perPage) {
		String newURI = "https://www.exam-server.example/word/getfav?app=cet4&cellphone="+cellphone+"&page="+page+"&per_page="+perPage;
		setAbsoluteURI(newURI);
	}

	/* 
	 * @return 返回json解析的response对象
	 * */
	public BaseHttpResponse createResponse() {
		return new WordFavListResponse();
	}

	@Override
	protected void fillBody(JSONObject body) throws JSONException {
	
	}

}
