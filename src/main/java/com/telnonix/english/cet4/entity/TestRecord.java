/*
 * Serializable record of six strings starting empty, two ints starting at 0 and a boolean IsUpload
 * starting false.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class TestRecord implements Serializable {

	public int AnswerResult;
	public String BeginTime = "";
	public boolean IsUpload;
	public String LessonId = "";
	public String RightAnswer = "";
	public int TestNumber;
	public String TestTime = "";
	public String UserAnswer = "";
	public String uid = "";
}
