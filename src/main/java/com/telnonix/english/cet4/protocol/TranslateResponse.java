/*
 * Parses translation items and folds runs of consecutive entries that share a compname into one
 * Translate each, collected in listWritting. Only result_code "200" is parsed. Within a group,
 * text, text_cn and question gain a blank-line-separated "senindex、" segment per entry. Metadata
 * is overwritten entry by entry, so a group ends with the values of its last entry. A
 * JSONException is printed and extractBody still returns true; groups already pushed stay, but the
 * group in progress is lost because the final add is skipped.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.entity.Translate;
import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TranslateResponse extends BaseJSONResponse{

	// 服务器返回结果
	public String result = "";
	/**
	 * Gets one Translate per group. For example, compnames A, A, B with senindex 1, 2, 1 give two
	 * items: A's text gains segments "1、" and "2、", and B's text gains "1、".
	 */
	public ArrayList<Translate> listWritting =new ArrayList<Translate>();

	@Override
	protected boolean extractBody(JSONObject headers, String body) {
		JSONObject ret;
		JSONArray temarr;
		JSONObject temobj;
		
		try
		{
			ret = new JSONObject(body);
			result = ret.getString("result_code");
			

			// temorder is the group being built. oldCompname "" marks that no named group has been
			// seen yet, so the first named entry extends temorder instead of pushing it.
			Translate temorder=new Translate();
			String oldCompname="";
			if (result.equals("200"))
			{
				temarr = ret.getJSONArray("info");

				for (int i = 0; i < temarr.length(); i++)
				{
					temobj = temarr.getJSONObject(i);
					// isNull is also true for an absent key, so missing fields become "". In the
					// four text fields, "@@@" becomes a blank of seven underscores.
					String text =  temobj.isNull("text") ? "" :temobj.getString("text").replace("@@@", "_______");
					String text_cn =  temobj.isNull("text_cn") ? "" :temobj.getString("text_cn").replace("@@@", "_______");
					String comment =  temobj.isNull("comment") ? "" :temobj.getString("comment").replace("@@@", "_______");
					String question =  temobj.isNull("question") ? "" :temobj.getString("question").replace("@@@", "_______");
					String compname =  temobj.isNull("compname") ? "" :temobj.getString("compname");
					String wechaturl =  temobj.isNull("wechaturl") ? "" :temobj.getString("wechaturl");
					String senindex =  temobj.isNull("senindex") ? "" :temobj.getString("senindex");

					// Only the incoming name is trimmed. An entry with an empty compname at the
					// start equals the initial "" and joins the first group through the else
					// branch.
					if(!compname.trim().equals(oldCompname)){
						if(!oldCompname.equals("")){
							listWritting.add(temorder);
							temorder=new Translate();
						}
						temorder.text =  temorder.text+"\r\n\r\n"+senindex+"、"+text;
						temorder.text_cn =  temorder.text_cn+"\r\n\r\n"+senindex+"、"+ text_cn;
						// The literal 暂无 replaces the comment gathered so far instead of being
						// appended; later comments in the group are appended after it.
						if(comment.equals("暂无")){
							temorder.comment="暂无";
						}else{
							temorder.comment =  temorder.comment+"\r\n\r\n"+comment;
						}
						temorder.question =  temorder.question+"\r\n\r\n"+senindex+"、"+ question;
					}else{//同组
						// When compname contains 第, each entry of the group overwrites text,
						// text_cn, comment and question. The group therefore keeps only its last
						// entry's texts, with no senindex prefix.
						if (compname.contains("第")){ 
							temorder.text =  temobj.isNull("text") ? "" :temobj.getString("text").replace("@@@", "_______");
							temorder.text_cn =  temobj.isNull("text_cn") ? "" :temobj.getString("text_cn").replace("@@@", "_______");
							temorder.comment =  temobj.isNull("comment") ? "" :temobj.getString("comment").replace("@@@", "_______");
							temorder.question =  temobj.isNull("question") ? "" :temobj.getString("question").replace("@@@", "_______");
							temorder.compname =  temobj.isNull("compname") ? "" :temobj.getString("compname");
							temorder.wechaturl =  temobj.isNull("wechaturl") ? "" :temobj.getString("wechaturl");
						}else{
							temorder.text =  temorder.text+"\r\n\r\n"+senindex+"、"+ text;
							temorder.text_cn =  temorder.text_cn+"\r\n\r\n"+senindex+"、"+ text_cn;
							if(comment.equals("暂无")){
								temorder.comment="暂无";
							}else{
								temorder.comment =  temorder.comment+"\r\n\r\n"+comment;
							}
							temorder.question =  temorder.question+"\r\n\r\n"+senindex+"、"+ question;
						}
					}
					oldCompname=compname;
										
					// These are set from every entry, so a pushed group carries the id, order and
					// other metadata of its last entry.
					temorder.id =  temobj.isNull("id") ? "" :temobj.getString("id");
					temorder.compnum =  temobj.isNull("compnum") ? "" :temobj.getString("compnum");
					temorder.senindex =  temobj.isNull("senindex") ? "" :temobj.getString("senindex");
					temorder.compname =  temobj.isNull("compname") ? "" :temobj.getString("compname");
					temorder.wechaturl =  temobj.isNull("wechaturl") ? "" :temobj.getString("wechaturl");
					temorder.titlename =  temobj.isNull("titlename") ? "" :temobj.getString("titlename");
					temorder.categoryid =  temobj.isNull("categoryid") ? "" :temobj.getString("categoryid");
					temorder.categoryname =  temobj.isNull("categoryname") ? "" :temobj.getString("categoryname");
					temorder.imagename =  temobj.isNull("imagename") ? "" :temobj.getString("imagename");
					temorder.is_valid =  temobj.isNull("is_valid") ? "" :temobj.getString("is_valid");
					temorder.date_recorded =  temobj.isNull("date_recorded") ? "" :temobj.getString("date_recorded");
					temorder.app =  temobj.isNull("app") ? "" :temobj.getString("app");
					temorder.order =  temobj.isNull("order") ? "" :temobj.getString("order");
					
				}
				// the last group is only complete after the loop
				if (temarr.length() > 0) {
					listWritting.add(temorder);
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
