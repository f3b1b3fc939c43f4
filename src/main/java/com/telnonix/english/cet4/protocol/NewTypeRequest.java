/*
 * Builds a GET request with a fixed absolute URI and an empty JSON body; createResponse pairs it
 * with the NewTypeResponse that parses the reply.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 获取新题型数据
 */
public class NewTypeRequest extends BaseJSONRequest
{
    public NewTypeRequest() {
        this.setAbsoluteURI("https://www.exam-service.example/newtype/get?app=cet4");
    }

    /**
     * Adds no body fields, since every parameter is already in the URI.
     */
    protected void fillBody(JSONObject json)
            throws JSONException
    {
    }

    public BaseHttpResponse createResponse() {
        return new NewTypeResponse();
    }
}
