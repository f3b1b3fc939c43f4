/*
 * Plain serializable record of six public strings, each starting empty; year is text, not an int.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class RFillInBlank implements Serializable {

	public String explanation = "";
	public String original = "";
	public String title = "";
	public String translation = "";
	public String word = "";
	public String year = "";
}
