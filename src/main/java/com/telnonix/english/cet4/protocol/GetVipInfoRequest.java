/*
 * Builds a signed GET query for VIP status. The constructor sets every query parameter and the MD5
 * sign, so the XML body stays empty and GetVipInfoResponse parses the reply.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseXMLRequest;
import com.telnonix.english.cet4.frame.util.XmlSerializer;
import com.telnonix.english.cet4.util.MD5;

import java.io.IOException;

public class GetVipInfoRequest extends BaseXMLRequest {
	private String userId;
	private String appId;
	private String productId;
	private String sign;
	
	public GetVipInfoRequest(String userId,String productId)
	{
		this.userId = userId;
		this.appId = "APP_ID_PLACEHOLDER";
		this.productId = productId;
		// The sign is the MD5 of appId, userId, productId and a fixed key, joined in that order.
		// Changing the order or any one value changes the sign the server checks.
		String str = appId+userId+productId+"SIGN_KEY_PLACEHOLDER";
		sign = MD5.getMD5ofStr(str);
		this.setAbsoluteURI("http://app.paysvc.example/pay/apiGetVip.jsp?"+
				"userId="+userId+
				"&appId="+appId+
				"&productId="+productId+
				"&sign="+sign);
	}


	@Override
	protected void fillBody(XmlSerializer s) throws IOException {
		// nothing
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new GetVipInfoResponse();
	}
}
