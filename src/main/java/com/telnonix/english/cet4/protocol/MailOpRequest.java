/*
 * Builds query-only requests against a mail endpoint. One constructor inserts a message addressed
 * to toUserId and the other deletes an entry by id; MailOpResponse parses the XML reply.
 */
package com.telnonix.english.cet4.protocol;

import android.net.Uri;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseXMLRequest;
import com.telnonix.english.cet4.frame.util.XmlSerializer;

import java.io.IOException;

public class MailOpRequest extends BaseXMLRequest {
	public MailOpRequest(String id, String name, String message, String imgSrc, String toUserId)// 进入发表说说页面
	{
		// mod=insert selects the insert action. Only the message text is URI-encoded; the other
		// values go in as given.
		this.setAbsoluteURI("http://apps.mailsvc.example/" + "voa/updateMail.jsp?" + "userId=" + id + "&groupName=Iyuba" + "&userName=" + name
				+ "&imgSrc=" + imgSrc + "&toGroupName=Iyuba" + "&toUserId=" + toUserId + "&comment=" + Uri.encode(message) + "&mod=insert");
	}

	public MailOpRequest(String id, String articleid)// 进入删除说说页面
	{
		// mod=delete, with id set to articleid, removes that one entry for the user.
		this.setAbsoluteURI("http://apps.mailsvc.example/" + "voa/updateMail.jsp?" + "userId=" + id + "&groupName=Iyuba" + "&mod=delete&id="
				+ articleid);
	}

	@Override
	protected void fillBody(XmlSerializer s) throws IOException {
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new MailOpResponse();
	}
}
