/*
 * Sends a sentence, its translation and related labels for a word as query parameters of a GET
 * request with an empty body. The reply goes to a WordInsentenceUpdateResponse that reads nothing.
 * The constructor copies each argument into a field, then appends only the non-empty ones to the
 * URL after the token, in a fixed order.
 */
package com.telnonix.english.cet4.protocol;

import android.net.Uri;

import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WordInsentenceUpdateRequest extends BaseJSONRequest{
	String Token="";
    String Wordname="";
    String Sentence="";
    String Translation="";
    String Compnum="";
    String Compname="";
    String Testpart="";
    String Testnumber="";

	public WordInsentenceUpdateRequest(String token,String wordname, String sentence, String translation,String compnum,String compname,String testpart,String testnumber) {
		Token=token;
		Wordname=wordname;
		Sentence = sentence;
		Translation = translation;
		Compnum=compnum;
		Compname=compname;
		Testpart = testpart;
		Testnumber=testnumber;

		// The token parameter is always present, while each later parameter depends on its own
		// value.
		String url="http://203.0.113.10/wordsbook/solr_add_sentence.php?token="+Uri.encode(Token);
		// Null or empty values are skipped entirely. For example, wordname "take" with an empty
		// sentence yields ...?token=T&wordname=take with no sentence key.
		if(Wordname!=null && !Wordname.equals(""))
			url=url+"&wordname="+Uri.encode(Wordname, "utf-8");
		if(Sentence!=null && !Sentence.equals(""))
		 	url=url+"&sentence="+Uri.encode(Sentence, "utf-8");
		if(Translation!=null&& !Translation.equals(""))
			url=url+"&translation="+Uri.encode(Translation, "utf-8");
		if(Compnum!=null && !Compnum.equals(""))
			url=url+"&compnum="+Uri.encode(Compnum, "utf-8");
		if(Compname!=null && !Compname.equals(""))
			url=url+"&compname="+Uri.encode(Compname, "utf-8");
		if(Testpart!=null && !Testpart.equals(""))
			url=url+"&testpart="+Uri.encode(Testpart, "utf-8");
		if(Testnumber!=null && !Testnumber.equals(""))
			url=url+"&testnumber="+Uri.encode(Testnumber, "utf-8");
		setAbsoluteURI(url);
	}
	/**
	 * Returns "" for null or empty text and when encoding throws. Otherwise it applies URLEncoder
	 * form encoding with UTF-8, so a space becomes '+', e.g. "a b" gives "a+b".
	 */
	public static String toURLEncoded(String text) {
	    if (text == null||text.equals("")) {
	     return "";
	    }
	    try {
	     String str = new String(text.getBytes(), "UTF-8");
	     str = URLEncoder.encode(str, "UTF-8");
	     return str;
	    } catch (Exception e) {
	  }

	return "";
	}
	@Override
	protected void fillBody(JSONObject e) throws JSONException {
		
	}

	@Override
	public BaseHttpResponse createResponse() {
		return new WordInsentenceUpdateResponse();
	}

}
