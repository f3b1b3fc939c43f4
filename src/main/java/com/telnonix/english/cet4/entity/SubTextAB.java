/*
 * Two ints, NumberIndex and Timing, start at 0; four strings start empty.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class SubTextAB implements Serializable {

	public int NumberIndex;
	public String Sentence = "";
	public String SentenceCN = "";
	public String Sex = "";
	public String Sound = "";
	public int Timing;
}
