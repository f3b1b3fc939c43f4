/*
 * Reads the result and total tags from a mail update reply. If reading total throws, total stays
 * null, and the method reports success in every case.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseXMLResponse;
import com.telnonix.english.cet4.frame.util.Utility;
import com.telnonix.english.cet4.frame.util.kXMLElement;

public class MailOpResponse extends BaseXMLResponse {
	public String result;
	public String total;

	@Override
	protected boolean extractBody(kXMLElement aRootNode, kXMLElement aBodyNode) {
		this.result = Utility.getSubTagContent(aBodyNode, "result");
		try {
			this.total = Utility.getSubTagContent(aBodyNode, "total");
		} catch (Exception e) {

		}

		return true;
	}
}
