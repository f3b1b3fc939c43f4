package com.telnonix.english.cet4.frame.protocol;

import com.telnonix.english.cet4.frame.util.Utility;
import com.telnonix.english.cet4.frame.util.kXMLElement;

/**
 * A response read from XML of the form
 * &lt;response&gt;&lt;Header&gt;...&lt;/Header&gt;&lt;Body&gt;...&lt;/Body&gt;&lt;/response&gt;.
 * extractBody gets the Header and Body elements; an answer without a Body element passes its root
 * element as the body, and a missing Header is passed as an empty element.
 */
public abstract class BaseXMLResponse extends BaseHttpResponse {

	@Override
	protected boolean parseContent(String content) throws Exception {
		kXMLElement root = kXMLElement.parseString(content);
		kXMLElement header = Utility.getSubTag(root, "Header");
		kXMLElement body = Utility.getSubTag(root, "Body");
		if (header == null) {
			header = new kXMLElement("Header");
		}
		if (body == null) {
			body = root;
		}
		return extractBody(header, body);
	}

	protected abstract boolean extractBody(kXMLElement headerElement, kXMLElement bodyElement);
}
