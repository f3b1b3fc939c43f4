/*
 * Mixes string fields starting empty with local state: int Progress and isread, long time, and the
 * booleans click, isDownloading, isTest and isWaiting. It links to a MyClass and a TypeSort list,
 * both null until set.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A paper, chapter or year entry of a question bank list.
 */
public class TestInfo implements Serializable {

	public int Progress;
	public String appid = "";
	public String chapter_id = "";
	public String chapter_parent_id = "";
	public String chapters = "";
	public boolean click;
	public String id = "";
	public boolean isDownloading;
	public boolean isTest;
	public boolean isWaiting;
	public String is_valid = "";
	public int isread;
	public String isxueshuo = "";
	public String iszhuanshuo = "";
	/**
	 * Null until set, so code reading course data through it checks for null first.
	 */
	public MyClass mc;
	public String ques_number = "";
	public String questionsubject_type = "";
	public String sort = "";
	public long time;
	public String title = "";
	public String type = "";
	/**
	 * Null until set; each TypeSort carries only a count string.
	 */
	public ArrayList<TypeSort> type_sort;
	public String year = "";
	public String year_title = "";

	/**
	 * Static nested, so it holds no link to an enclosing TestInfo and can be created and
	 * serialized on its own.
	 */
	public static class TypeSort implements Serializable {
		public String count = "";
	}
}
