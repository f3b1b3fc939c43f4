/*
 * Private result code and TextReadingInfo list with getters only; without reflection or
 * deserialization they stay 0 and null.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class TextReadingResponse implements Serializable {

	private int result_code;
	private ArrayList<TextReadingInfo> info;

	public int getResult_code() {
		return result_code;
	}

	public ArrayList<TextReadingInfo> getInfo() {
		return info;
	}
}
