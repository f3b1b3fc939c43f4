/*
 * Turns a hot-content reply into ClassContent objects. When result_code is 200, each element of
 * info becomes one ClassContent appended in array order, and each key is read through an isNull
 * guard, so a missing or null value becomes a default string instead of an exception. Other codes
 * leave the list as it was, and extractBody returns true on every path.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.entity.ClassContent;
import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

    /**
     * Collects hot items into its own listClassContent. The shared myFristBannerAppList is not
     * touched here.
     */
    public class HotClassResponse extends BaseJSONResponse {
    	public String result = "";
    	/**
    	 * The list is never cleared, so calling extractBody twice on the same instance appends the
    	 * second batch after the first.
    	 */
    	public ArrayList<ClassContent> listClassContent = new ArrayList<ClassContent>();
    	@Override
    	protected boolean extractBody(JSONObject headerEleemnt, String bodyElement) {
    		try {
    			JSONObject jsonObjectRoot = new JSONObject(bodyElement);
    			// A missing result_code throws here and jumps straight to the catch, leaving
    			// listClassContent unchanged.
    			result = jsonObjectRoot.getString("result_code");
    			if (result.equals("200")) {
    				
    				JSONArray JsonArrayData = jsonObjectRoot.getJSONArray("info");

    				for (int i = 0; i < JsonArrayData.length(); i++) {

    					JSONObject jsonObjectData = JsonArrayData.getJSONObject(i);
    					ClassContent b = new ClassContent();
                        b.title = jsonObjectData.isNull("title")?"":jsonObjectData.getString("title");
                        b.id =  jsonObjectData.isNull("id")?"":jsonObjectData.getString("id");
                        b.class_id = jsonObjectData.isNull("class_id")?"":jsonObjectData.getString("class_id");
                        b.class_title = jsonObjectData.isNull("class_title")?"":jsonObjectData.getString("class_title");
                        b.title =  jsonObjectData.isNull("title")?"":jsonObjectData.getString("title");
                        b.subtitle =  jsonObjectData.isNull("subtitle")?"":jsonObjectData.getString("subtitle");
                        // is_web_play is the only key with a non-empty default: a missing or null
                        // value gives 0. Its JSON name also differs from the field name iswebplay.
                        b.iswebplay =  jsonObjectData.isNull("is_web_play")?"0":jsonObjectData.getString("is_web_play");
                        b.url =  jsonObjectData.isNull("url")?"":jsonObjectData.getString("url");
                        b.imgurl =jsonObjectData.isNull("imgurl")?"":jsonObjectData.getString("imgurl");

                        b.start =jsonObjectData.isNull("start")?"": jsonObjectData.getString("start");
                        b.end =jsonObjectData.isNull("end")?"":jsonObjectData.getString("end");
                        b.view = jsonObjectData.isNull("view")?"":jsonObjectData.getString("view");
                        b.comment = jsonObjectData.isNull("comment")?"":jsonObjectData.getString("comment");

                        b.like = jsonObjectData.isNull("like")?"":jsonObjectData.getString("like");
                        b.is_free =jsonObjectData.isNull("is_free")?"": jsonObjectData.getString("is_free");
                        b.is_valid =jsonObjectData.isNull("is_valid")?"": jsonObjectData.getString("is_valid");
                        b.creat_time = jsonObjectData.isNull("creat_time")?"":jsonObjectData.getString("creat_time");
                        b.type =  jsonObjectData.isNull("type")?"":jsonObjectData.getString("type");
                        b.classimgurl = jsonObjectData.isNull("classimgurl")?"":jsonObjectData.getString("classimgurl");
                        b.start_time = jsonObjectData.isNull("start_time")?"": jsonObjectData.getString("start_time");
                        b.stop_time = jsonObjectData.isNull("stop_time")?"":jsonObjectData.getString("stop_time");
                        b.sort = jsonObjectData.isNull("sort")?"":jsonObjectData.getString("sort");

                        // If a later element fails, the items already appended stay in the list
                        // and the rest are skipped.
                        listClassContent.add(b);
    				}

    				return true;


    			}
    		} catch (JSONException e) {
    			// The exception is only printed, and the method still returns true below.
    			e.printStackTrace();
    		}
    		return true;
    	}
    }
