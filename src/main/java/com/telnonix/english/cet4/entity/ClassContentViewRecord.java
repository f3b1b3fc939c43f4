/*
 * Plain serializable record of eight public strings, each starting empty; times and time_record
 * are text, not numbers.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class ClassContentViewRecord implements Serializable {

	public String class_id = "";
	public String class_name = "";
	public String class_sub_name = "";
	public String id = "";
	public String phone_number = "";
	public String time_record = "";
	public String times = "";
	public String title = "";
}
