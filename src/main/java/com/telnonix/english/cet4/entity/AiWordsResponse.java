/*
 * Wraps a private result_code, a public total and a nested Info with a currentLevel and a
 * wordsInfo list that starts empty rather than null.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class AiWordsResponse implements Serializable {

	private int result_code;
	public Info info;
	public int total;

	public int getResult_code() {
		return result_code;
	}

	public static class Info implements Serializable {
		public int currentLevel;
		public ArrayList<AiWordwordsInfoResponse> wordsInfo = new ArrayList<AiWordwordsInfoResponse>();
	}
}
