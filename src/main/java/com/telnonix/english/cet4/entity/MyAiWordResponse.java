package com.telnonix.english.cet4.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply listing the word books. title is not part of the reply: the caller fills it with the first
 * book of each booktype.
 */
public class MyAiWordResponse implements Serializable {

	private int result_code;
	public ArrayList<MyBooks> info;
	public transient ArrayList<MyBooks> title;

	public int getResult_code() {
		return result_code;
	}
}
