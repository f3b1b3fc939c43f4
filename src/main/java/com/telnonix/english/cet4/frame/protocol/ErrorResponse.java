package com.telnonix.english.cet4.frame.protocol;

/**
 * Describes a failed request: the network could not be reached, the server answered with an
 * HTTP error, or the answer could not be parsed.
 */
public class ErrorResponse {

	public static final int ERROR_NO_ADDRESS = -1;
	public static final int ERROR_NETWORK = -2;
	public static final int ERROR_HTTP_STATUS = -3;
	public static final int ERROR_PARSE = -4;

	public int errorCode;
	/** HTTP status when errorCode is ERROR_HTTP_STATUS, 0 otherwise. */
	public int httpStatus;
	public String errorMsg;
	public Throwable cause;

	public ErrorResponse(int errorCode, String errorMsg) {
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}

	public ErrorResponse(int errorCode, String errorMsg, Throwable cause) {
		this(errorCode, errorMsg);
		this.cause = cause;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	@Override
	public String toString() {
		return "ErrorResponse[" + errorCode + (httpStatus != 0 ? ", HTTP " + httpStatus : "") + "] " + errorMsg;
	}
}
