/*
 * Serializable record of public strings that start empty, an int count starting at 0, and a nested
 * KaoyanTestInfo that starts null.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class MyTiKuWrongInfo implements Serializable {

	public String appid = "";
	public String chapter_id = "";
	public String chapter_parent_id = "";
	public String chapter_parent_title = "";
	public String chapter_title = "";
	public int count;
	public String date_created = "";
	public String id = "";
	public String is_valid = "";
	/**
	 * Here is_wrong is a string, while KaoyanTestInfo has an int of the same name, so copying
	 * between them needs a conversion.
	 */
	public String is_wrong = "";
	/**
	 * Null until set; serializing this record writes the nested question and its option list along
	 * with it.
	 */
	public KaoyanTestInfo kaoyanTestInfo;
	public String phone = "";
	public String platiform = "";
	public String question_id = "";
	public String ranswer = "";
	public String source_id = "";
	public String title = "";
	public String userfrom = "";
	public String wanswer = "";
}
