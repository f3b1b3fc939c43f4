package com.telnonix.english.cet4.frame.protocol;

import com.telnonix.english.cet4.frame.util.XmlSerializer;

import java.io.IOException;

/**
 * A request with an optional XML body: what fillBody writes is wrapped in
 * &lt;request&gt;&lt;Body&gt;...&lt;/Body&gt;&lt;/request&gt; and POSTed as text/xml. When fillBody
 * writes nothing, the request is a GET and its address carries everything.
 */
public abstract class BaseXMLRequest extends BaseHttpRequest {

	protected abstract void fillBody(XmlSerializer bodySerializer) throws IOException;

	@Override
	public byte[] getBody() throws IOException {
		XmlSerializer body = new XmlSerializer();
		fillBody(body);
		if (body.isEmpty()) {
			return null;
		}
		XmlSerializer doc = new XmlSerializer();
		doc.startDocument("UTF-8");
		doc.startTag("request");
		doc.startTag("Body");
		doc.raw(body.toString());
		doc.endTag("Body");
		doc.endTag("request");
		return doc.toString().getBytes("UTF-8");
	}

	@Override
	public String getContentType() {
		return "text/xml; charset=UTF-8";
	}
}
