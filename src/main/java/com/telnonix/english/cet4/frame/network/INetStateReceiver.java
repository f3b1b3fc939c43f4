package com.telnonix.english.cet4.frame.network;

import com.telnonix.english.cet4.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet4.frame.protocol.ErrorResponse;

/**
 * Follows the transfer of a request sent with ClientSession.asynGetResponse, step by step.
 * onNetError reports that the server could not be reached or answered with an HTTP error.
 * Called on the session's worker thread.
 */
public interface INetStateReceiver {

	void onStartConnect(BaseHttpRequest request, int rspCookie);

	void onConnected(BaseHttpRequest request, int rspCookie);

	void onStartSend(BaseHttpRequest request, int rspCookie, int totalLen);

	void onSend(BaseHttpRequest request, int rspCookie, int len);

	void onSendFinish(BaseHttpRequest request, int rspCookie);

	void onStartRecv(BaseHttpRequest request, int rspCookie, int totalLen);

	void onRecv(BaseHttpRequest request, int rspCookie, int len);

	void onRecvFinish(BaseHttpRequest request, int rspCookie);

	void onNetError(BaseHttpRequest request, int rspCookie, ErrorResponse errorInfo);

	void onCancel(BaseHttpRequest request, int rspCookie);
}
