package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.network.ClientSession;
import com.telnonix.english.cet4.frame.network.IErrorReceiver;
import com.telnonix.english.cet4.frame.network.INetStateReceiver;
import com.telnonix.english.cet4.frame.network.IResponseReceiver;
import com.telnonix.english.cet4.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.ErrorResponse;

/**
 * Sends a request through ClientSession and reports the outcome to a ProtocolResponse: finish()
 * with the parsed response, or error() when the server can not be reached, answers with an HTTP
 * error or sends an answer the response class can not parse. Both run on the session's worker
 * thread.
 */
public class ExeProtocol {

	public static void exe(BaseHttpRequest request, final ProtocolResponse protocolResponse) {
		ClientSession.Instace().asynGetResponse(request, new IResponseReceiver() {
			@Override
			public void onResponse(BaseHttpResponse response, BaseHttpRequest request, int rspCookie) {
				protocolResponse.finish(response);
			}
		}, new IErrorReceiver() {
			@Override
			public void onError(ErrorResponse errorResponse, BaseHttpRequest request, int rspCookie) {
				protocolResponse.error();
			}
		}, new INetStateReceiver() {
			@Override
			public void onStartConnect(BaseHttpRequest request, int rspCookie) {
			}

			@Override
			public void onConnected(BaseHttpRequest request, int rspCookie) {
			}

			@Override
			public void onStartSend(BaseHttpRequest request, int rspCookie, int totalLen) {
			}

			@Override
			public void onSend(BaseHttpRequest request, int rspCookie, int len) {
			}

			@Override
			public void onSendFinish(BaseHttpRequest request, int rspCookie) {
			}

			@Override
			public void onStartRecv(BaseHttpRequest request, int rspCookie, int totalLen) {
			}

			@Override
			public void onRecv(BaseHttpRequest request, int rspCookie, int len) {
			}

			@Override
			public void onRecvFinish(BaseHttpRequest request, int rspCookie) {
			}

			@Override
			public void onNetError(BaseHttpRequest request, int rspCookie, ErrorResponse errorInfo) {
				protocolResponse.error();
			}

			@Override
			public void onCancel(BaseHttpRequest request, int rspCookie) {
				protocolResponse.error();
			}
		});
	}
}
