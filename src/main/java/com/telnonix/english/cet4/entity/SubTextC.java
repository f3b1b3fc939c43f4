/*
 * Five ints start at 0 and one string, Sentence, starts empty; the three Timing fields are
 * independent.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class SubTextC implements Serializable {

	public int NumberIndex;
	public int Qwords;
	public String Sentence = "";
	public int Timing1;
	public int Timing2;
	public int Timing3;
}
