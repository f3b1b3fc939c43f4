/*
 * An int, a string and a SubTextC list, subTextCs, that stays null until set.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class TextC implements Serializable {

	public int Number;
	public String TestTime = "";
	public ArrayList<SubTextC> subTextCs;
}
