/*
 * Builds a paged GET request for the prefix list, 25 entries per page, choosing the endpoint by
 * whether search is empty. createResponse returns the PrefixResponse that parses the reply.
 */
package com.telnonix.english.cet4.protocol;

import android.net.Uri;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 获取词缀列表，search 为空时获取全部
 */
public class PrefixRequest extends BaseJSONRequest
{
    public PrefixRequest(String search,int page) {
        // search must be non-null. An empty string selects the full list; otherwise the term is
        // URI-encoded into the prefix parameter. For example, page 2 with "un" gives
        // page=2&per_page=25&prefix=un.
        if(search.equals("")){
            this.setAbsoluteURI("https://www.exam-service.example/prefix/get?app=cet4&page="+page+"&per_page=25");
        }else{
            this.setAbsoluteURI("https://www.exam-service.example/prefix/getPrefix?app=cet4&page="+page+"&per_page=25&prefix="+Uri.encode(search));
        }
    }

    protected void fillBody(JSONObject json) throws JSONException {

    }

    public BaseHttpResponse createResponse() {
        return new PrefixResponse();
    }
}
