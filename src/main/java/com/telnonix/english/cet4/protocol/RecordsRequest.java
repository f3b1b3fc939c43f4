/*
 * Request for a fixed URI with no query parameters. fillBody adds nothing, and createResponse
 * supplies an AppResponse to parse the reply.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

 public  class RecordsRequest  extends BaseJSONRequest {
     public RecordsRequest() {
        setAbsoluteURI("http://www.study-site.example/app/get");
    }

    @Override
    protected void fillBody(JSONObject jsonObject) throws JSONException {

    }

    @Override
    public BaseHttpResponse createResponse() {
        return new AppResponse();
    }

}
