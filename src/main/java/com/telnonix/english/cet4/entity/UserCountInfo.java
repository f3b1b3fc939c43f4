package com.telnonix.english.cet4.entity;

import java.io.Serializable;

/**
 * One statistics event: page, position and the ext1..ext8 values. It travels in an Intent extra
 * under TYPE_USER.
 */
public class UserCountInfo implements Serializable {

	public static final String TYPE_USER = "user_count_info";
	public String content_type = "";
	public String ext1 = "";
	public String ext2 = "";
	public String ext3 = "";
	public String ext4 = "";
	public String ext5 = "";
	public String ext6 = "";
	public String ext7 = "";
	public String ext8 = "";
	public String from_page_code = "";
	public String from_page_name = "";
	public String from_position_code = "";
	public String from_position_name = "";
	public String page_code = "";
	public String page_name = "";
	public String vendor = "";
}
