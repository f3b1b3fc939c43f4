/*
 * Plain serializable record of five public strings, each starting empty; is_buy is text, not a
 * boolean.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class ClassPaid implements Serializable {

	public String class_id = "";
	public String id = "";
	public String is_buy = "";
	public String phone_number = "";
	public String user_id = "";
}
