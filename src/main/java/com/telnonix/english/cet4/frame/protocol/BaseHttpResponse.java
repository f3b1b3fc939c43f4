package com.telnonix.english.cet4.frame.protocol;

/**
 * The parsed answer to a BaseHttpRequest. ClientSession hands the answer's text to parse(); the
 * subclasses turn it into their public fields.
 */
public abstract class BaseHttpResponse {

	/** HTTP status of the answer. */
	public int statusCode;

	/** The answer as received. */
	public String rawContent;

	/**
	 * Parses the text of the answer. Returns false when it can not be read as this response;
	 * ClientSession then reports an ErrorResponse instead of this object.
	 */
	public boolean parse(String content) throws Exception {
		this.rawContent = content;
		return parseContent(content);
	}

	protected abstract boolean parseContent(String content) throws Exception;
}
