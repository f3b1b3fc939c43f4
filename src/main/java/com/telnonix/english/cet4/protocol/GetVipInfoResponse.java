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
	<VipFlag></VipFlag>
	<VipEndTime></VipEndTime>
</Body>
</response>
*/
/**
 * 查询会员返回: the server's result, message, VIP flag and end date, as sent. A membership counts
 * only when result is "1" and VipFlag is "1".
 */
public class GetVipInfoResponse extends BaseXMLResponse {

	public String result = "";
	public String msg = "";
	public String vipFlag = "0";
	public String vipEndTime = "";

	@Override
	protected boolean extractBody(kXMLElement headerElement, kXMLElement bodyElement) {
		result = Utility.getSubTagContent(bodyElement, "result");
		msg = Utility.getSubTagContent(bodyElement, "msg");
		String flag = Utility.getSubTagContent(bodyElement, "VipFlag");
		vipFlag = flag.equals("") ? "0" : flag;
		vipEndTime = Utility.getSubTagContent(bodyElement, "VipEndTime");
		return true;
	}

	public boolean isVip() {
		return "1".equals(result) && "1".equals(vipFlag);
	}
}
