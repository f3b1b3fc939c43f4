/*
 * Private result code and TextListenInfo list behind getters only; info stays null until
 * deserialization fills it.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class TextListenResponse implements Serializable {

	private int result_code;
	private ArrayList<TextListenInfo> info;

	public int getResult_code() {
		return result_code;
	}

	public ArrayList<TextListenInfo> getInfo() {
		return info;
	}
}
