/*
 * Parses a reply of Chinese sentence translations and writes each one into the shared sentence
 * entries held by the DataManager singleton. On result_code "200", each item in the info array is
 * matched against every subTexts entry of sectionAtext, sectionBtext and sectionCtext, using
 * titletime, number and numberindex. Any other code leaves the shared data unchanged. A
 * JSONException is printed and extractBody still returns true, so entries updated before the
 * failure keep their new SentenceCN.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;
import com.telnonix.english.cet4.manager.DataManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SentenceCNResponse extends BaseJSONResponse{
	/**
	 * Holds result_code as read from the reply, and stays "" if the body cannot be parsed.
	 */
	public String result = "";

	@Override
	protected boolean extractBody(JSONObject headers, String body)
	{
		JSONObject ret;
		try
		{
			ret = new JSONObject(body);
			result = ret.getString("result_code");
			if (result.equals("200"))
			{
				JSONArray temarr = ret.getJSONArray("info");
				for (int i = 0; i < temarr.length(); i++)
				{
					JSONObject temobj = temarr.getJSONObject(i);

					temobj.getString("sentence");
					String sentencecn = temobj.getString("sentencecn");
					String titletime = temobj.getString("titletime");
					String number = temobj.getString("number");
					String numberindex = temobj.getString("numberindex");
					
					// Number and NumberIndex become text through +"" so that they compare with the
					// JSON strings; for example, Number 3 matches "3" but not "03". The loops do
					// not stop at a match, so every entry with the same three keys gets the
					// translation.
					for (int j = 0; j < DataManager.Instance().sectionAtext.size(); j++){
						for (int k = 0; k < DataManager.Instance().sectionAtext.get(j).subTexts.size(); k++){
							if (titletime.equals(DataManager.Instance().sectionAtext.get(j).subTexts.get(k).TitleTime) &&
									number.equals(DataManager.Instance().sectionAtext.get(j).subTexts.get(k).Number+"")&&
									numberindex.equals(DataManager.Instance().sectionAtext.get(j).subTexts.get(k).NumberIndex+"")){
								DataManager.Instance().sectionAtext.get(j).subTexts.get(k).SentenceCN = sentencecn;
							}
						}
					}
					for (int j = 0; j < DataManager.Instance().sectionBtext.size(); j++){
						for (int k = 0; k < DataManager.Instance().sectionBtext.get(j).subTexts.size(); k++){
							if (titletime.equals(DataManager.Instance().sectionBtext.get(j).subTexts.get(k).TitleTime) &&
									number.equals(DataManager.Instance().sectionBtext.get(j).subTexts.get(k).Number+"")&&
									numberindex.equals(DataManager.Instance().sectionBtext.get(j).subTexts.get(k).NumberIndex+"")){
								DataManager.Instance().sectionBtext.get(j).subTexts.get(k).SentenceCN = sentencecn;
							}
						}
					}
					for (int j = 0; j < DataManager.Instance().sectionCtext.size(); j++){
						for (int k = 0; k < DataManager.Instance().sectionCtext.get(j).subTexts.size(); k++){
							if (titletime.equals(DataManager.Instance().sectionCtext.get(j).subTexts.get(k).TitleTime) &&
									number.equals(DataManager.Instance().sectionCtext.get(j).subTexts.get(k).Number+"")&&
									numberindex.equals(DataManager.Instance().sectionCtext.get(j).subTexts.get(k).NumberIndex+"")){
								DataManager.Instance().sectionCtext.get(j).subTexts.get(k).SentenceCN = sentencecn;
							}
						}
					}
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return true;
	}
}
