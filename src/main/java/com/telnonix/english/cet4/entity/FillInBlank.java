package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class FillInBlank implements Serializable {

	public String answer = "";
	public String explain = "";
	public String explain_answer = "";
	// "无" marks a blank not yet answered, as the fill-in-blank screens read it.
	public String myanswer = "无";
	public String[] option;
	public String question = "";
	public int questionId;
	public String myanswerword = "";
}
