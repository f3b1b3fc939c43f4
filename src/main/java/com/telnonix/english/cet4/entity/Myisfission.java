/*
 * Plain serializable record of seven public strings, each starting empty; need_user_amount is
 * text, not a number.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class Myisfission implements Serializable {

	public String display_title = "";
	public String fission_name = "";
	public String fission_type = "";
	public String id = "";
	public String link_url = "";
	public String need_user_amount = "";
	public String object_id = "";
}
