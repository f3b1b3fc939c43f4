/*
 * Eight strings that start empty plus a boolean keystate; KaoyanTestInfo.clone copies each field
 * by name, so new fields need adding there.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class QuestionInfo implements Serializable {

	public String appid = "";
	public String id = "";
	public String img = "";
	public String isanswer = "";
	public String key = "";
	public boolean keystate;
	public String question_id = "";
	public String type = "";
	public String value = "";
}
