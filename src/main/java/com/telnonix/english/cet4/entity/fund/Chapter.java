/*
 * Serializable record for one chapter as filled by ChapterResponse. Every field is a string
 * defaulting to empty, and the listChapterAry list receives the chapter's child Section records
 * during the same parse.
 */
package com.telnonix.english.cet4.entity.fund;

import java.util.ArrayList;

// 对应 章节请求接口
public class Chapter extends SuperBean {
	public String ID = "";
	public String classid = "";
	public String fatherclassid = "";
	public String title = "";
	public String num = "";
	public String haschild = "";
	public String bankid = "";
	public String appid = "";
	public String area = "";
	public String mode = "";
	public String sortid = "";

	// 动态成员变量
	public ArrayList<Section> listChapterAry = new ArrayList<Section>();         // 小节列表

}
