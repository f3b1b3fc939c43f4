/*
 * Models one word as a chain of nested objects: Content, then WordEntry, then WordContent, which
 * holds the translations, a sentence group, the UK and US phonetics and the speech strings.
 * Reaching the translations means walking content.word.content, and each of those three links
 * starts as null, while the trans and sentences lists start empty.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class AiWordwordsInfoResponse implements Serializable {

	public String _id = "";
	public Content content;
	public String headWord = "";

	public static class Content implements Serializable {
		public WordEntry word;
	}

	public static class WordEntry implements Serializable {
		public WordContent content;
	}

	public static class WordContent implements Serializable {
		public ArrayList<AiWordtrans> trans = new ArrayList<AiWordtrans>();
		public SentenceGroup sentence;
		public String ukphone = "";
		public String ukspeech = "";
		public String usphone = "";
		public String usspeech = "";
		public String speech = "";
	}

	public static class SentenceGroup implements Serializable {
		public ArrayList<Sentence> sentences = new ArrayList<Sentence>();
	}

	public static class Sentence implements Serializable {
		public String sContent = "";
		public String sCn = "";
	}
}
