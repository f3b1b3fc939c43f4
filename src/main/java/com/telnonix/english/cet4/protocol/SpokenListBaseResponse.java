/*
 * A plain holder for a reply: an int result code behind a getter and setter, one SpokenLibInfo,
 * and a total count.
 */
package com.telnonix.english.cet4.protocol;

import com.telnonix.english.cet4.entity.SpokenLibInfo;

public class SpokenListBaseResponse {

	int result_code = 0;

	public SpokenLibInfo info;
	public int total = 0;
	
	public int getResult_code() {
		return result_code;
	}

	public void setResult_code(int result_code) {
		this.result_code = result_code;
	}

}
