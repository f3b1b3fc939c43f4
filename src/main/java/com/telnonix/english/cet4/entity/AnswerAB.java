/*
 * Holds one question with four options, AnswerA to AnswerD, along with the Answer, MyAnswer and
 * currAnswer strings, the sound paths and the int fields Number and flg.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class AnswerAB implements Serializable {

	public String Answer = "";
	public String AnswerA = "";
	public String AnswerB = "";
	public String AnswerC = "";
	public String AnswerD = "";
	public String MyAnswer = "";
	public int Number;
	public String Question = "";
	public String Sound = "";
	public String TestTime = "";
	public String currAnswer = "";
	public int flg;
	public String localSound = "";
}
