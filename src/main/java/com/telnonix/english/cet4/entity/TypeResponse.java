/*
 * Private result code and TypeInfo list behind getters only; both keep their defaults, 0 and null,
 * until deserialization sets them.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class TypeResponse implements Serializable {

	private int result_code;
	private ArrayList<TypeInfo> info;

	public int getResult_code() {
		return result_code;
	}

	public ArrayList<TypeInfo> getInfo() {
		return info;
	}
}
