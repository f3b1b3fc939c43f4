/*
 * Serializable record of seven ints starting at 0 and seven strings starting empty; TitleNum is an
 * int while sTitleNum holds a string, and nothing keeps the two equal.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class Text implements Serializable {

	public int Number;
	public int NumberIndex;
	public int PartType;
	public int SenIndex;
	public String Sentence = "";
	public String SentenceCN = "";
	public String Sex = "";
	public String Sound = "";
	public int TestType;
	public int Timing;
	public String TitleName = "";
	public int TitleNum;
	public String TitleTime = "";
	public String sTitleNum = "";
}
