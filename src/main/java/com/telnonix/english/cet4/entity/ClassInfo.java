/*
 * Plain serializable record of nine public strings that start empty; order_index is text, so
 * ordering by it compares characters, not values.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class ClassInfo implements Serializable {

	public String createTime = "";
	public String frist_class = "";
	public String id = "";
	public String order_index = "";
	public String qid = "";
	public String question_type = "";
	public String second_class = "";
	public String source = "";
	public String title = "";
}
