/*
 * Plain serializable record with no behaviour: six public strings that start empty and two public
 * ints that start at 0.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class AnswerTwo implements Serializable {

	public String Answer = "";
	public int AnswerNum;
	public String AnswerText = "";
	public String MyAnswer = "";
	public int QuesIndex;
	public String QuesText = "";
	public String RinghtAnswer = "";
	public String currAnswer = "";
}
