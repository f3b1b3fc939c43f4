/*
 * Plain serializable record of eighteen public strings, each starting empty. isfav and isright are
 * strings rather than booleans, so a check on them compares text, and a record whose fields were
 * never set reads as "" there, not as false.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class KaoyanQuestinInfo implements Serializable {

	public String appid = "";
	public String chapter_id = "";
	public String chapter_parent_id = "";
	public String chapter_parent_title = "";
	public String chapter_title = "";
	public String phone = "";
	public String platiform = "";
	public String question_id = "";
	public String ranswer = "";
	public String source_id = "";
	public String title = "";
	public String userfrom = "";
	public String wanswer = "";
	public String isfav = "";
	public String isright = "";
	public String test_type = "";
	public String uid = "";
	public String weid = "";
}
