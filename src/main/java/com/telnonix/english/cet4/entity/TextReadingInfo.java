/*
 * Five public strings starting empty; senindex and titlenum are text, so ordering by them compares
 * characters.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class TextReadingInfo implements Serializable {

	public String senindex = "";
	public String sentence = "";
	public String sentenceCN = "";
	public String titlename = "";
	public String titlenum = "";
}
