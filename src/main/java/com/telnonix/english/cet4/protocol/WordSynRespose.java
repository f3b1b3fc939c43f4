/*
 * Turns a favourite-word XML body into FavoriteWord objects tagged with the user given at
 * construction. It also records the count the server reports.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.entity.FavoriteWord;
import com.telnonix.english.cet4.frame.protocol.BaseXMLResponse;
import com.telnonix.english.cet4.frame.util.Utility;
import com.telnonix.english.cet4.frame.util.kXMLElement;

import java.util.ArrayList;
import java.util.Vector;

/*Response
 <?xml version='1.0' encoding='utf-8'?>
<response>
<Header>
<cmd_type>FavoriteWordClient</cmd_type>
</Header>
<Body> 
<counts>xxx</counts>
<row>
<Word>xxx</Word>
<Audio>xxx</Audio>
<Pron>xxx</Pron>
<Def>xxx</Def>
</row>
... 
</Body>
</response>

 */
public class WordSynRespose extends BaseXMLResponse {

	/**
	 * This list is never cleared, so each extractBody call appends to it.
	 */
	public ArrayList<FavoriteWord> wordList = new ArrayList<FavoriteWord>();

	/**
	 * Taken from the counts tag; it is not checked against the number of rows parsed.
	 */
	public int total;
	private String user;

	public WordSynRespose(String username) {

		this.user = username;
	}

	@Override
	protected boolean extractBody(kXMLElement headerElement,
			kXMLElement bodyElement) {

		// Only children tagged "row" become words, so counts and any other tags are passed over.
		Vector children = bodyElement.getChildren();
		// A missing or non-numeric counts tag throws NumberFormatException before any row is read.
		total = Integer.parseInt((Utility.getSubTagContent(bodyElement, "counts")));

		for (int i = 0; i < children.size(); ++i) {

			kXMLElement child = (kXMLElement) children.elementAt(i);
			if (!(child.getTagName().equals("row")))
				continue;

			FavoriteWord word = new FavoriteWord();
			// Each sub-tag is read in its own try, so one failing field leaves only that field
			// unset and the row is still added. Failures on Word and Pron are silent; those on
			// Audio and Def print a stack trace.
			try {
				word.Word = Utility.getSubTagContent(child, "Word");
			} catch (Exception e) {

			}
			try {
				word.audio = Utility.getSubTagContent(child, "Audio");
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				word.pron = Utility.getSubTagContent(child, "Pron");
			} catch (Exception e) {

			}

			try {
				word.def = Utility.getSubTagContent(child, "Def");
			} catch (Exception e) {

				e.printStackTrace();
			}

			// Stamps every row with the constructor's username, since rows carry no user.
			word.userName = user;
			wordList.add(word);
		}

		return true;
	}

}
