/*
 * Five public strings starting empty; SenIndex, TextNum and UnitNumber hold text, not ints.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class TextTwo implements Serializable {

	public String SenIndex = "";
	public String Sentence = "";
	public String TextNum = "";
	public String Translate = "";
	public String UnitNumber = "";
}
