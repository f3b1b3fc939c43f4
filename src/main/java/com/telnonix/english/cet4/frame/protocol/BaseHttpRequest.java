package com.telnonix.english.cet4.frame.protocol;

import java.io.IOException;

/**
 * A request sent by ClientSession: the address set with setAbsoluteURI, an optional body built by
 * the subclass (no body means GET, a body means POST) and the response object that parses the
 * answer.
 */
public abstract class BaseHttpRequest {

	public static final String METHOD_GET = "GET";
	public static final String METHOD_POST = "POST";

	/** Id of the request in its session; ClientSession sets it when the request is queued. */
	protected int requestId;

	private String absoluteURI;

	/** Connect and read timeout in milliseconds. */
	protected int timeout = 20000;

	public void setAbsoluteURI(String uri) {
		this.absoluteURI = uri;
	}

	public String getAbsoluteURI() {
		return absoluteURI;
	}

	public int getRequestId() {
		return requestId;
	}

	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	public int getTimeout() {
		return timeout;
	}

	/** GET when there is no body, POST otherwise. */
	public String getMethod() throws IOException {
		return getBody() == null ? METHOD_GET : METHOD_POST;
	}

	/** The body to send, or null when the request is a plain GET. */
	public abstract byte[] getBody() throws IOException;

	/** Content type of the body. */
	public abstract String getContentType();

	/** A new response object that will parse the server's answer. */
	public abstract BaseHttpResponse createResponse();
}
