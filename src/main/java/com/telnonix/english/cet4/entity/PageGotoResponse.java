/*
 * Holds only a private result code, filled by reflection or deserialization and read through its
 * getter.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class PageGotoResponse implements Serializable {

	private int result_code;

	public int getResult_code() {
		return result_code;
	}
}
