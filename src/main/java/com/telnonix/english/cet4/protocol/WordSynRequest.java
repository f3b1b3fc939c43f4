/*
 * Issues a GET search query keyed by startID that asks for a JSON reply, with an empty XML body.
 * userID is stored only so that createResponse can pass it to the WordSynRespose it builds.
 */
package com.telnonix.english.cet4.protocol;

import android.net.Uri;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseXMLRequest;
import com.telnonix.english.cet4.frame.util.XmlSerializer;

import java.io.IOException;

public class WordSynRequest extends BaseXMLRequest{
	String user;
	public WordSynRequest(String startID,String userID){
		user=userID;
		setAbsoluteURI("http://203.0.113.10:8983/solr/newwords_list/select?q=memberid:"+Uri.encode(startID)+"&wt=json&indent=true&start=0");
		
	}
	@Override
	protected void fillBody(XmlSerializer out) throws IOException {
		
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new WordSynRespose(user);
	}

}
