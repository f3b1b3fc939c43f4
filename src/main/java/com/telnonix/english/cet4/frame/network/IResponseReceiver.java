package com.telnonix.english.cet4.frame.network;

import com.telnonix.english.cet4.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;

/**
 * Receives the parsed response of a request sent with ClientSession.asynGetResponse. Called on
 * the session's worker thread.
 */
public interface IResponseReceiver {

	void onResponse(BaseHttpResponse response, BaseHttpRequest request, int rspCookie);
}
