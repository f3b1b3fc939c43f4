/*
 * Parses a list reply. When result_code is "200", each element of the info array becomes a
 * NewTypeInfo appended to listBanner. extractBody returns true even after a caught exception, so
 * callers judge success from result.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.entity.NewTypeInfo;
import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 获取新题型列表响应
 */
public class NewTypeResponse extends BaseJSONResponse
{

    public String result = "";
    public ArrayList<NewTypeInfo> listBanner = new ArrayList<NewTypeInfo>();

    /**
     * The json argument is ignored and content is parsed again. A result_code other than "200"
     * leaves listBanner empty.
     */
    protected boolean extractBody(JSONObject json, String content)
    {
        try
        {
            JSONObject root = new JSONObject(content);

            result = root.getString("result_code");
            if(result.equals("200"))
            {
                JSONArray items = root.getJSONArray("info");
                for(int i=0;i<items.length();i++){
                    JSONObject j = items.getJSONObject(i);
                    NewTypeInfo newTypeInfo = new NewTypeInfo();
                    // Unlike the parsers that check isNull, each getString here throws on a
                    // missing key. That ends the loop: items already added stay in listBanner and
                    // the rest are lost.
                    newTypeInfo.id = j.getString("id");
                    newTypeInfo.Date = j.getString("date");
                    newTypeInfo.Type = j.getString("type");
                    newTypeInfo.Title = j.getString("title");
                    newTypeInfo.Img = j.getString("img");
                    newTypeInfo.Imgurl = j.getString("imgurl");
                    newTypeInfo.Des = j.getString("des");
                    newTypeInfo.Url = j.getString("url");
                    listBanner.add(newTypeInfo);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }
}
