/*
 * Builds a GET request with titletime and type inserted into the URI as given. The JSON body stays
 * empty, and createResponse returns a SentenceCNResponse to parse the reply.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 听力中文翻译接口
 */
public class SentenceCNRequest extends BaseJSONRequest
{
    public SentenceCNRequest(String titletime,String type) {
        setAbsoluteURI("https://www.exam-service.example/listening_text/get?app=cet4&titletime="+titletime+"&type="+type);
    }

    protected void fillBody(JSONObject json)
            throws JSONException
    {

    }

    public BaseHttpResponse createResponse() {
        return new SentenceCNResponse();
    }
}
