/*
 * Adds a word to a user's favourites with one GET request. The phone, token and word are
 * URL-encoded into the query, with action fixed to Add and testpart fixed to listenning. The XML
 * body is empty and WordUpdateResponse reads nothing.
 */
package com.telnonix.english.cet4.protocol;

import android.net.Uri;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseXMLRequest;
import com.telnonix.english.cet4.frame.util.XmlSerializer;

import java.io.IOException;

public class WordUpdateRequest extends BaseXMLRequest{
	String userPhone;
	String word;
	String token;
	String groupname="DemoGroup";
	public final static String MODE_DELETE="delete";
	public final static String MODE_INSERT="insert";
	public WordUpdateRequest(String phone,String token,String word) {
		this.userPhone=phone;
		this.word=word;
		this.token=token;

		setAbsoluteURI("https://api.examprep.example/word/fav?cellphone="+Uri.encode(userPhone)+"&token="+Uri.encode(token)+"&userfrom=cet4&word="+Uri.encode(word)+"&action=Add&testpart=listenning&platform=android");
	}
	@Override
	protected void fillBody(XmlSerializer out) throws IOException {
		
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new WordUpdateResponse();
	}

}
