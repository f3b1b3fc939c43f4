/*
 * Groups a flat info array into Prefix entries. Every item becomes a PrefixDetail appended to the
 * current Prefix. An item whose prefix field is non-empty also sets that Prefix's id, prefix and
 * useful fields, adds it to listWritting, and starts a new Prefix for the items that follow.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.entity.Prefix;
import com.telnonix.english.cet4.entity.PrefixDetail;
import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 词缀列表响应，details are collected until an item with a non-empty prefix closes the group
 */
public class PrefixResponse extends BaseJSONResponse
{

    public String result = "";
    public ArrayList<Prefix> listWritting = new ArrayList<Prefix>();

    protected boolean extractBody(JSONObject json, String content)
    {
        try
        {
            JSONObject root = new JSONObject(content);

            result = root.getString("result_code");
            // Created before the result check and replaced after each closing item. Details after
            // the last non-empty prefix form a group that is never added to the list.
            Prefix prefix = new Prefix();
            if(result.equals("200"))
            {
                JSONArray items = root.getJSONArray("info");
                for(int i=0;i<items.length();i++){
                    JSONObject j = items.getJSONObject(i);
                    PrefixDetail writingDetail =  new PrefixDetail();
                    String temp = j.isNull("words")?"":j.getString("words");
                    // Words are separated by "+++". For example, "able+++ible" becomes "able@ible"
                    // and splits into two words. Pieces that are blank after trim are skipped, and
                    // any "@" already in the text also splits.
                    String []temp1 = temp.replace("+++","@").split("@");
                    for(int k=0;k<temp1.length;k++){
                        if(!temp1[k].trim().equals("")){
                            writingDetail.words.add(temp1[k].replace("+++",""));
                        }
                    }
                    writingDetail.prefix = j.isNull("prefix")?"":j.getString("prefix");
                    writingDetail.indicate = j.isNull("indicate")?"":j.getString("indicate");
                    prefix.classContentList.add(writingDetail);
                    // The closing item's own detail is already in the group, so that item ends its
                    // group rather than starting the next one.
                    if(!(j.isNull("prefix")?"":j.getString("prefix")).equals("")){
                        prefix.id = j.isNull("id")?"":j.getString("id");
                        prefix.prefix = j.isNull("prefix")?"":j.getString("prefix");
                        prefix.useful = j.isNull("useful")?"":j.getString("useful");
                        listWritting.add(prefix);
                        prefix = new Prefix();
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }
}
