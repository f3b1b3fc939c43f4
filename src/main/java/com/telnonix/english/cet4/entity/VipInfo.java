/*
 * Six public strings, each starting empty; start_time and end_time are text, not dates.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class VipInfo implements Serializable {

	public String app = "";
	public String end_time = "";
	public String id = "";
	public String phone_number = "";
	public String start_time = "";
	public String user_id = "";
}
