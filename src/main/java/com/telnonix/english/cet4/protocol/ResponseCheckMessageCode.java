/*
 * Copies the result, checkResultCode and message sub-tags of an XML response body into public
 * fields, and reports success whenever the numeric code parses.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseXMLResponse;
import com.telnonix.english.cet4.frame.util.Utility;
import com.telnonix.english.cet4.frame.util.kXMLElement;

/*Response<?xml version="1.0" encoding="UTF-8"?>
<response>
<Header>
<cmd_type></cmd_type>
</Header>
<Body>
	<result></result>
	<checkResultCode></checkResultCode>
	<message></message>
</Body>
</response>
*/

public class ResponseCheckMessageCode extends BaseXMLResponse{

	public String result;
	public int checkResultCode;
	public String message;
	
	@Override
	protected boolean extractBody(kXMLElement headerElement, kXMLElement bodyElement) {

		result = Utility.getSubTagContent(bodyElement, "result");
		// Integer.parseInt throws NumberFormatException if the tag text is not a decimal integer,
		// for example an empty tag.
		checkResultCode = Integer.parseInt(Utility.getSubTagContent(bodyElement, "checkResultCode"));
		message= Utility.getSubTagContent(bodyElement, "message");
		
		// Always returns true.
		return true;
	}
	
}
