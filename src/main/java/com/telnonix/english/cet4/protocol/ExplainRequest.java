/*
 * Builds the URI that posts a comment to a remote update page. It carries user id, topic id,
 * comment text, image source and user name, each URL-encoded with spaces as %20. The second
 * constructor also appends toId. There is no body, and createResponse returns an
 * ExpressionResponse.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseXMLRequest;
import com.telnonix.english.cet4.frame.util.XmlSerializer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ExplainRequest extends BaseXMLRequest {

	String bbcid = "0";

	public ExplainRequest(String userid, String voaid, String cmt,
			String imgSrc, String userName) {
		bbcid = voaid;
		// This constructor encodes cmt directly, so whitespace-only text is sent encoded rather
		// than emptied as makeComment does.
		this.setAbsoluteURI("http://apps.comment-host.example/voa/updateShuoShuo.jsp?userId="
				+ encode(userid)
				+ "&groupName=iyuba&mod=insert&topicId="
				+ encode(voaid)
				+ "&comment=" + encode(cmt) + "&imgSrc=" + encode(imgSrc) + "&userName=" + encode(userName));
	}

	public ExplainRequest(String userid, String voaid, String cmt,
			String imgSrc, String userName, int toId) {
		bbcid = voaid;
		this.setAbsoluteURI("http://apps.comment-host.example/voa/updateShuoShuo.jsp?userId="
				+ encode(userid)
				+ "&groupName=iyuba&mod=insert&topicId="
				+ encode(voaid)
				+ "&comment=" + makeComment(cmt) + "&imgSrc=" + encode(imgSrc) + "&userName=" + encode(userName) + "&toId=" + toId);
	}

	// Encodes the comment, with spaces as %20
	private String makeComment(String comment1) {
		// Trim is used only for the blank test; non-blank text keeps its own leading and trailing
		// spaces. A null comment throws NullPointerException at trim.
		if (comment1.trim().equals(""))
			comment1 = "";
		return encode(comment1);
	}

	private static String encode(String value) {
		// String.valueOf turns null into the text "null", which is then encoded and sent.
		String text = String.valueOf(value);
		try {
			// URLEncoder produces form encoding, where a space becomes '+'; the replace turns it
			// into %20, so "a b" becomes "a%20b". A literal plus in the input is already %2B and
			// is left as is.
			return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// UTF-8 is a required charset on every Java platform, so this raw-text fallback is not
			// expected to run.
			return text;
		}
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new ExpressionResponse();
	}

	@Override
	protected void fillBody(XmlSerializer arg0) throws IOException {
	}
}
