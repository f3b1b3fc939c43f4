/*
 * An int Number, two strings and a list of Text, subTexts, which stays null until set.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class TextAB implements Serializable {

	public int Number;
	public String Sound = "";
	public String TestTime = "";
	public ArrayList<Text> subTexts;
}
