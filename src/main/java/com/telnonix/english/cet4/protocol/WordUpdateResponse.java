/*
 * Accepts any XML reply: extractBody ignores root and body and returns true, so word stays null
 * and result stays 0.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.frame.protocol.BaseXMLResponse;
import com.telnonix.english.cet4.frame.util.kXMLElement;

public class WordUpdateResponse extends BaseXMLResponse{
	public String word;
	public int result;
	
	 public WordUpdateResponse()
     {
     }
	@Override
	protected boolean extractBody(kXMLElement root, kXMLElement body) {
		return true;
	}
	

}
