/*
 * A plain holder for a list reply: the int result code and the SpokenLibInfo list sit behind
 * getters and setters, while total is public. The list starts as null.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.entity.SpokenLibInfo;

import java.util.ArrayList;

public class SpokenListLibResponse {

	int result_code = 0;

	ArrayList<SpokenLibInfo> info;
	public int total = 0;
	public int getResult_code() {
		return result_code;
	}

	public void setResult_code(int result_code) {
		this.result_code = result_code;
	}

	public ArrayList<SpokenLibInfo> getInfo() {
		return info;
	}

	public void setInfo(ArrayList<SpokenLibInfo> info) {
		this.info = info;
	}

}
