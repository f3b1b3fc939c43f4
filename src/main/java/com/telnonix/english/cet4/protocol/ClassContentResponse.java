/*
 * Parses a topic's content list and groups consecutive entries with the same title into
 * ClassDetail objects. extractBody walks info in order, reading each field with a null fallback,
 * and keeps the previous title in a local variable. A title change closes the current group and
 * starts a new one. After the loop the last group is labelled and added, so a successful reply
 * always yields at least one ClassDetail, even when info is empty.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.entity.ClassContent;
import com.telnonix.english.cet4.entity.ClassDetail;
import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取专题详情
 */
public class ClassContentResponse extends BaseJSONResponse {

	public String	result		= "";

	public ArrayList<ClassDetail>	listClassDetail	= new ArrayList<ClassDetail>();
	
	@Override
	protected boolean extractBody(JSONObject head, final String bodyContent) {
		String title = "";
		try {
			final JSONObject bodyObject = new JSONObject(bodyContent);
			result = bodyObject.getString("result_code");
			if (result.equals("200")) {
				ClassDetail cd = new ClassDetail();
				JSONArray info = bodyObject.getJSONArray("info");
				for (int i = 0; i < info.length(); i++) {
					JSONObject obj = info.getJSONObject(i);
					ClassContent cc = new ClassContent();
					cc.title = obj.isNull("title")?"":obj.getString("title");
					cc.id = obj.isNull("id")?"":obj.getString("id");
					cc.class_id = obj.isNull("class_id")?"":obj.getString("class_id");
					cc.class_title = obj.isNull("class_title")?"":obj.getString("class_title");
					cc.title = obj.isNull("title")?"":obj.getString("title");
					cc.subtitle = obj.isNull("subtitle")?"":obj.getString("subtitle");
					// is_web_play defaults to "0" when null, unlike the other fields, which
					// default to an empty string.
					cc.iswebplay = obj.isNull("is_web_play")?"0":obj.getString("is_web_play");
					cc.url =   obj.isNull("url")?"":obj.getString("url");
					cc.imgurl =  obj.isNull("imgurl")?"":obj.getString("imgurl");
					cc.start = obj.isNull("start")?"":obj.getString("start");
					cc.end =  obj.isNull("end")?"":obj.getString("end");
					cc.view = obj.isNull("view")?"":obj.getString("view");
					cc.comment = obj.isNull("comment")?"":obj.getString("comment");
					cc.like = obj.isNull("like")?"":obj.getString("like");
					cc.is_free = obj.isNull("is_free")?"":obj.getString("is_free");
					cc.is_valid = obj.isNull("is_valid")?"":obj.getString("is_valid");
					cc.creat_time = obj.isNull("creat_time")?"":obj.getString("creat_time");
					cc.ydlesson_id = obj.isNull("ydlesson_id")?"":obj.getString("ydlesson_id");
					// 标题变化时结束当前分组
					if(!cc.title.equals(title) && !title.equals("")){
						if(cd!=null){
							cd.title = title;
							listClassDetail.add(cd);
							cd = new ClassDetail();
						}
						cd.classContentList.add(cc);
					}else{
						cd.classContentList.add(cc);
					}
					 title = cc.title;
				}
				cd.title = title;
				listClassDetail.add(cd);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

}
