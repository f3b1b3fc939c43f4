package com.telnonix.english.cet4.frame.network;

import com.telnonix.english.cet4.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.ErrorResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends requests over HTTP on worker threads and hands back their parsed responses.
 *
 * For each request: the address is passed through ServerAddress (which may point it at this
 * machine), the body built by the request decides GET or POST, the steps of the transfer are
 * reported to the INetStateReceiver, and the answer is parsed by the request's createResponse()
 * object. A parsed answer goes to the IResponseReceiver; an answer that can not be parsed goes to
 * the IErrorReceiver; an unreachable server, a missing address or an HTTP error status goes to
 * INetStateReceiver.onNetError. Every receiver may be null. All callbacks run on the worker
 * thread, so callers post to a Handler before touching views.
 */
public class ClientSession {

	private static final int BUFFER_SIZE = 4096;
	private static ClientSession instance;

	private final AtomicInteger nextId = new AtomicInteger(0);
	private final ExecutorService executor;

	private ClientSession() {
		executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
			private final AtomicInteger count = new AtomicInteger(0);

			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "ClientSession-" + count.incrementAndGet());
				t.setDaemon(true);
				return t;
			}
		});
	}

	public static synchronized ClientSession Instace() {
		if (instance == null) {
			instance = new ClientSession();
		}
		return instance;
	}

	/**
	 * Queues the request and returns its id, which is passed to every callback as rspCookie.
	 */
	public int asynGetResponse(final BaseHttpRequest request, final IResponseReceiver responseReceiver,
			final IErrorReceiver errorReceiver, final INetStateReceiver netStateReceiver) {
		final int id = nextId.incrementAndGet();
		request.setRequestId(id);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				execute(request, id, responseReceiver, errorReceiver, netStateReceiver);
			}
		});
		return id;
	}

	private void execute(BaseHttpRequest request, int id, IResponseReceiver responseReceiver,
			IErrorReceiver errorReceiver, INetStateReceiver state) {
		String uri = request.getAbsoluteURI();
		if (uri == null || uri.trim().length() == 0) {
			netError(state, request, id, new ErrorResponse(ErrorResponse.ERROR_NO_ADDRESS, "request has no address"));
			return;
		}
		String text;
		int status;
		HttpURLConnection conn = null;
		try {
			byte[] body = request.getBody();
			String target = ServerAddress.escape(ServerAddress.map(uri.trim()));
			if (state != null) {
				state.onStartConnect(request, id);
			}
			conn = (HttpURLConnection) new URL(target).openConnection();
			conn.setConnectTimeout(request.getTimeout());
			conn.setReadTimeout(request.getTimeout());
			conn.setUseCaches(false);
			conn.setRequestProperty("Accept-Charset", "UTF-8");
			if (body != null) {
				conn.setRequestMethod(BaseHttpRequest.METHOD_POST);
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", request.getContentType());
				conn.setFixedLengthStreamingMode(body.length);
			} else {
				conn.setRequestMethod(BaseHttpRequest.METHOD_GET);
			}
			conn.connect();
			if (state != null) {
				state.onConnected(request, id);
			}
			if (body != null) {
				if (state != null) {
					state.onStartSend(request, id, body.length);
				}
				OutputStream out = conn.getOutputStream();
				for (int off = 0; off < body.length; off += BUFFER_SIZE) {
					int len = Math.min(BUFFER_SIZE, body.length - off);
					out.write(body, off, len);
					if (state != null) {
						state.onSend(request, id, len);
					}
				}
				out.flush();
				out.close();
				if (state != null) {
					state.onSendFinish(request, id);
				}
			}
			status = conn.getResponseCode();
			if (status >= 400) {
				ErrorResponse error = new ErrorResponse(ErrorResponse.ERROR_HTTP_STATUS,
						"HTTP " + status + " " + conn.getResponseMessage());
				error.httpStatus = status;
				netError(state, request, id, error);
				return;
			}
			InputStream in = conn.getInputStream();
			if (state != null) {
				state.onStartRecv(request, id, conn.getContentLength());
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[BUFFER_SIZE];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
				if (state != null) {
					state.onRecv(request, id, n);
				}
			}
			in.close();
			if (state != null) {
				state.onRecvFinish(request, id);
			}
			text = new String(bytes.toByteArray(), charsetOf(conn.getContentType()));
		} catch (IOException | RuntimeException e) {
			// RuntimeException: an address the connection classes reject
			netError(state, request, id, new ErrorResponse(ErrorResponse.ERROR_NETWORK, String.valueOf(e), e));
			return;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		BaseHttpResponse response = request.createResponse();
		boolean parsed;
		Throwable cause = null;
		try {
			response.statusCode = status;
			parsed = response.parse(text);
		} catch (Exception e) {
			parsed = false;
			cause = e;
		}
		if (parsed) {
			if (responseReceiver != null) {
				responseReceiver.onResponse(response, request, id);
			}
		} else if (errorReceiver != null) {
			errorReceiver.onError(new ErrorResponse(ErrorResponse.ERROR_PARSE,
					"answer could not be parsed by " + response.getClass().getSimpleName()
							+ (cause != null ? ": " + cause : ""), cause), request, id);
		}
	}

	private static void netError(INetStateReceiver state, BaseHttpRequest request, int id, ErrorResponse error) {
		if (state != null) {
			state.onNetError(request, id, error);
		}
	}

	private static String charsetOf(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				String p = part.trim();
				if (p.toLowerCase().startsWith("charset=")) {
					String cs = p.substring(8).trim().replace("\"", "");
					if (cs.length() > 0 && java.nio.charset.Charset.isSupported(cs)) {
						return cs;
					}
				}
			}
		}
		return "UTF-8";
	}
}
