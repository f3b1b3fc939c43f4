/*
 * Plain serializable record of public fields whose strings start empty; KeyWordsCount is a
 * separate int that nothing here keeps in step with KeyWord1 to KeyWord3.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class AnswerC implements Serializable {

	public String Answer = "";
	public String KeyWord1 = "";
	public String KeyWord2 = "";
	public String KeyWord3 = "";
	public int KeyWordsCount;
	public int Number;
	public String Question = "";
	public String Sound = "";
	public String TestTime = "";
	public String localSound = "";
}
