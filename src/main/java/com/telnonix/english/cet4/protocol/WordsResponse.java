/*
 * Builds a single FavoriteWord from a word-search XML body. It copies the headword, language,
 * audio, pronunciation and definition tags, and joins every sent child into one examples string.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.entity.FavoriteWord;
import com.telnonix.english.cet4.frame.protocol.BaseXMLResponse;
import com.telnonix.english.cet4.frame.util.Utility;
import com.telnonix.english.cet4.frame.util.kXMLElement;

import java.util.Vector;

/*<?xml version="1.0" encoding="UTF-8"?>
<response>
<Header>
<cmd_type>search_word</cmd_type>
</Header>
<Body>
<key></key>
<lang></lang>
<number></number>
<audio></audio>
<pron></pron>
<def></def>
<sent>
	<number></number>
	<orig></orig>
	<trans></trans>
</sent>
<count></count>
</Body>
</response>
*/
public class WordsResponse extends BaseXMLResponse{

	public FavoriteWord word;
	
	@Override
	protected boolean extractBody(kXMLElement headerElement, kXMLElement bodyElement) {

		word = new FavoriteWord();
		word.Word = Utility.getSubTagContent(bodyElement, "key");
		word.lang = Utility.getSubTagContent(bodyElement, "lang");
		word.audio = Utility.getSubTagContent(bodyElement, "audio");
		word.pron = Utility.getSubTagContent(bodyElement, "pron");
		word.def = Utility.getSubTagContent(bodyElement, "def");
		Vector children = bodyElement.getChildren();
		// Each sent adds number, a two-character separator and orig, then <br/>, trans and <br/>.
		// Two sentences therefore give "1··orig1<br/>trans1<br/>2··orig2<br/>trans2<br/>", where
		// ·· is that separator.
		StringBuffer examples = new StringBuffer();
		for (int i = 0; i < children.size(); ++i) {

			kXMLElement child = (kXMLElement) children.elementAt(i);
			// Top-level children such as number and count are skipped here and are not read
			// anywhere in this method.
			if(!(child.getTagName().equals("sent"))){
				continue;
			}
			examples.append(Utility.getSubTagContent(child, "number"));
			examples.append("\ufffd\ufffd");
			examples.append(Utility.getSubTagContent(child, "orig"));
			examples.append("<br/>");
			examples.append(Utility.getSubTagContent(child, "trans"));
			examples.append("<br/>");		
		}
		// This is an empty string when the body has no sent children.
		word.examples = examples.toString();
		
		return true;
	}
}
