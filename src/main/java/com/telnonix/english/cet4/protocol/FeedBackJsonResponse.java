/*
 * Response type whose extractBody returns true without reading the body, so status and msg are
 * never set here and stay null.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;

import org.json.JSONObject;

public class FeedBackJsonResponse  extends BaseJSONResponse {
    public String	status ;
    public String msg;

    @Override
    protected boolean extractBody(JSONObject headerEleemnt, String bodyElement) {
        return true;
    }
}
