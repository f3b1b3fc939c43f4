package com.telnonix.english.cet4.frame.network;

import com.telnonix.english.cet4.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet4.frame.protocol.ErrorResponse;

/**
 * Receives the failure of a request whose answer arrived but could not be parsed. Called on the
 * session's worker thread.
 */
public interface IErrorReceiver {

	void onError(ErrorResponse errorResponse, BaseHttpRequest request, int rspCookie);
}
