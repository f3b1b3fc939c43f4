/*
 * Plain serializable record of six strings that start empty and one int, Number, starting at 0;
 * QuesIndex is text.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class Explain implements Serializable {

	public String Explain = "";
	public String Keys = "";
	public String Knowledge = "";
	public int Number;
	public String QuesIndex = "";
	public String TestTime = "";
	public String sound = "";
}
