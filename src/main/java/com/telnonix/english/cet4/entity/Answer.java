/*
 * Holds one question's texts, answers and indices; the string fields start empty and the int
 * fields start at zero, as Java defaults them.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class Answer implements Serializable {

	public String Answer = "";
	public String AnswerExplain = "";
	public int AnswerNum;
	public String AnswerText = "";
	public int IsSingle;
	public String MyAnswer = "";
	public String QuesImage = "";
	public int QuesIndex;
	public String QuesText = "";
	public String Sound = "";
	public int TitleNum;
	public String currAnswer = "";
}
