/*
 * Request with a fixed URI that calls getHot with limit=3 and type=cet4. fillBody adds nothing,
 * and createResponse hands the reply to HotClassResponse.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

 public  class HotClassRequest  extends BaseJSONRequest {
    public HotClassRequest() {
        setAbsoluteURI("http://www.study-site.example/classcontent/getHot?limit=3&type=cet4");
    }

    @Override
    protected void fillBody(JSONObject jsonObject) throws JSONException {

    }

    @Override
    public BaseHttpResponse createResponse() {
        return new HotClassResponse();
    }


}
