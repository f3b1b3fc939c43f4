/*
 * Parses a server reply listing saved question records. extractBody reads result_code, and only
 * when it equals "200" walks the info array, copying each entry's fields into a MyTiKuWrongInfo
 * appended to listWordInfo. Callers read result and listWordInfo after parsing. A JSON failure
 * part way through keeps whatever was already added.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.entity.MyTiKuWrongInfo;
import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 错题本列表
 */
public class MyTiKuWrongListResponse extends BaseJSONResponse
{

    /**
     * Stays "" until result_code is read, so a reply that fails to parse before that point leaves
     * it empty.
     */
    public String result = "";
    /**
     * Never cleared, so calling extractBody twice on the same object appends the second reply's
     * records after the first.
     */
    public ArrayList<MyTiKuWrongInfo> listWordInfo = new ArrayList<MyTiKuWrongInfo>();

    /**
     * The json argument is not used; content is parsed again from the start. Returns true in every
     * case, even after a caught JSONException, so callers must check result rather than the return
     * value.
     */
    protected boolean extractBody(JSONObject json, String content)
    {
        try
        {
            JSONObject root = new JSONObject(content);

            result = root.getString("result_code");
            if(result.equals("200"))
            {
                // A missing info array throws here and leaves the list empty.
                JSONArray items = root.getJSONArray("info");
                for(int i=0;i<items.length();i++){
                    JSONObject j = items.getJSONObject(i);
                    MyTiKuWrongInfo wordInfo = new MyTiKuWrongInfo();
                    // Each field checks isNull first, so absent or JSON-null keys become ""
                    // instead of throwing.
                    wordInfo.id = j.isNull("id")?"":j.getString("id");
                    wordInfo.phone = j.isNull("phone")?"":j.getString("phone");
                    wordInfo.source_id = j.isNull("source_id")?"":j.getString("source_id");
                    wordInfo.question_id = j.isNull("question_id")?"":j.getString("question_id");
                    wordInfo.chapter_parent_id= j.isNull("chapter_parent_id")?"":j.getString("chapter_parent_id");
                    wordInfo.chapter_parent_title = j.isNull("chapter_parent_title")?"":j.getString("chapter_parent_title");
                    wordInfo.chapter_id = j.isNull("chapter_id")?"":j.getString("chapter_id");
                    wordInfo.chapter_title = j.isNull("chapter_title")?"":j.getString("chapter_title");
                    wordInfo.title = j.isNull("title")?"":j.getString("title");
                    wordInfo.ranswer = j.isNull("ranswer")?"":j.getString("ranswer");
                    wordInfo.wanswer = j.isNull("wanswer")?"":j.getString("wanswer");
                    wordInfo.is_wrong = j.isNull("is_wrong")?"":j.getString("is_wrong");
                    wordInfo.appid = j.isNull("appid")?"":j.getString("appid");
                    wordInfo.platiform = j.isNull("platiform")?"":j.getString("platiform");
                    wordInfo.userfrom = j.isNull("userfrom")?"":j.getString("userfrom");
                    wordInfo.is_valid = j.isNull("is_valid")?"":j.getString("is_valid");
                    wordInfo.date_created = j.isNull("date_created")?"":j.getString("date_created");
                    listWordInfo.add(wordInfo);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }
}
