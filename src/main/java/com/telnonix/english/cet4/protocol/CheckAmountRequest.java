/*
 * Builds the balance-check request as an XML request whose only input is the user id in the
 * address; the body is left empty and CheckAmountResponse parses the reply.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseXMLRequest;
import com.telnonix.english.cet4.frame.util.XmlSerializer;

import java.io.IOException;

/**
 * 查余额
 */
public class CheckAmountRequest extends BaseXMLRequest
{
	public CheckAmountRequest(String userID)
	{
		setAbsoluteURI("http://app.langservice.example/pay/checkApi.jsp?userId=" + userID);
	}


	@Override
	protected void fillBody(XmlSerializer bodySerializer) throws IOException
	{
	}

	/** 创建返回类 */
	@Override
	public BaseHttpResponse createResponse()
	{
		return new CheckAmountResponse();
	}
}
