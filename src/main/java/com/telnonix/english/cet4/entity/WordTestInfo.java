/*
 * Four ints starting at 0, a boolean isFinished starting false and three strings; nothing here
 * derives isFinished from the counts.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class WordTestInfo implements Serializable {

	public int allNumber;
	public boolean isFinished;
	public String phone_number = "";
	public int testNumber;
	public int testedNumber;
	public String title = "";
	public String user_id = "";
	public int wrongnumber;
}
