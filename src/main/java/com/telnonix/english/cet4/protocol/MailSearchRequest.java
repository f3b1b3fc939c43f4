/*
 * Requests a user's mail listing through the query string alone, with topic 0 and pageCounts fixed
 * at 100. MailSearchResponse parses the XML reply.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseXMLRequest;
import com.telnonix.english.cet4.frame.util.XmlSerializer;

import java.io.IOException;

public class MailSearchRequest extends BaseXMLRequest {
	public MailSearchRequest(String userId)// 进入说说首页
	{
		this.setAbsoluteURI("http://apps.mailsvc.example/" + "voa/updateMail.jsp?" + "userId=" + userId + "&groupName=Iyuba" + "&mod=select"
				+ "&topicId=0&pageCounts=" + 100);
	}

	@Override
	protected void fillBody(XmlSerializer s) throws IOException {
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new MailSearchResponse();
	}
}
