package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class FillInBlank implements Serializable {

	public String answer = "";
	public String explain = "";
	public String explain_answer = "";
	public String myanswer = "";
	public String[] option;
	public String question = "";
	public int questionId;
	public String myanswerword = "";
}
