/*
 * Reads a message-code XML reply into public fields. When result is "-1", only result is filled;
 * otherwise the numeric code, phone and identifier are read too.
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
	<res_code></res_code>
	<userphone></userphone>
	<identifier></identifier>
</Body>
</response>
*/

public class ResponseGetMessageCode extends BaseXMLResponse{
	public String result;
	public int res_code;
	public String userphone;
	public String identifier;
	
	@Override
	protected boolean extractBody(kXMLElement headerElement, kXMLElement bodyElement) {

		result = Utility.getSubTagContent(bodyElement, "result");
		// Here result must be non-null. For "-1", res_code stays 0 and userphone and identifier
		// stay null.
		if (result.equals("-1")){
			
		}else{
		// A non-numeric res_code, such as an empty tag, throws NumberFormatException.
		res_code = Integer.parseInt(Utility.getSubTagContent(bodyElement, "res_code"));
		userphone = Utility.getSubTagContent(bodyElement, "userphone");
		identifier = Utility.getSubTagContent(bodyElement, "identifier");
		}
		
		return true;
	}

}
