/*
 * Private result code and TextReadingTitleInfo list, read through getters; getInfo returns null
 * when no list was filled, so callers check it.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class TextReadingTitleResponse implements Serializable {

	private int result_code;
	private ArrayList<TextReadingTitleInfo> info;

	public int getResult_code() {
		return result_code;
	}

	public ArrayList<TextReadingTitleInfo> getInfo() {
		return info;
	}
}
