/*
 * Builds a fixed GET search query with no caller parameters, asking for up to ten rows of XML from
 * the first result. The body is empty and WordsResponse parses the reply.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseXMLRequest;
import com.telnonix.english.cet4.frame.util.XmlSerializer;

import java.io.IOException;

public class WordsRequest extends BaseXMLRequest{

	String word="";
	public  WordsRequest() {
		word=word;
		setAbsoluteURI("http://203.0.113.10:8983/solr/newwords/select?q=memberid%3A51001%20AND%20appname%3Acet4%20AND%20testpart%3Alistenning&start=0&rows=10&wt=xml&indent=true");
	
	}
	@Override
	protected void fillBody(XmlSerializer out) throws IOException {
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new WordsResponse();
	}

}
