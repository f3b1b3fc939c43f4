/*
 * Reads a search-result reply into favourite words. From the response object it keeps numFound as
 * text in result, and turns each docs entry into a FavoriteWord carrying memberid and wordname,
 * appended to wordList. If a doc lacks either field, an exception is thrown and printed; words
 * added before it stay, and extractBody still returns true.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.entity.FavoriteWord;
import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncWordResponse extends BaseJSONResponse{
	private String result;
	public int total;
	private String user;
	/**
	 * Starts empty for each response object, so it holds exactly the docs parsed from one body.
	 */
	public ArrayList<FavoriteWord> wordList=new ArrayList<FavoriteWord>();
	@Override
	protected boolean extractBody(JSONObject headers, String body) {
		JSONObject ret;
		JSONArray temarr;
		JSONObject temobj;
		FavoriteWord tem;
		try {
			ret = new JSONObject(body);
			ret=ret.getJSONObject("response");
			result = ret.getString("numFound");
			temarr=ret.getJSONArray("docs");
			for (int i = 0; i < temarr.length(); i++) {
				temobj=temarr.getJSONObject(i);
				tem=new FavoriteWord();
				tem.userId=temobj.getString("memberid");
				tem.Word=temobj.getString("wordname");
				wordList.add(tem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

}
