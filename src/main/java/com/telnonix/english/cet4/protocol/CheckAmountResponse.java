package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseXMLResponse;
import com.telnonix.english.cet4.frame.util.Utility;
import com.telnonix.english.cet4.frame.util.kXMLElement;

/*Response
<response>
<Header>
<cmd_type></cmd_type>
</Header>
<Body>
	<result></result>
	<msg></msg>
	<amount></amount>
</Body>
</response>
*/
/**
 * 查余额返回: result and message as sent, and the balance ("0" when the server gives none).
 */
public class CheckAmountResponse extends BaseXMLResponse {

	public String result = "";
	public String msg = "";
	public String amount = "0";

	@Override
	protected boolean extractBody(kXMLElement headerElement, kXMLElement bodyElement) {
		result = Utility.getSubTagContent(bodyElement, "result");
		msg = Utility.getSubTagContent(bodyElement, "msg");
		String value = Utility.getSubTagContent(bodyElement, "amount");
		amount = value.equals("") ? "0" : value;
		return true;
	}
}
