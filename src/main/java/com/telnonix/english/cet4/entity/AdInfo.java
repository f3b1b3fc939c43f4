/*
 * Holds eleven public string fields of one entry, each starting empty; start_time, end_time and
 * is_valid are also kept as text.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class AdInfo implements Serializable {

	public String app = "";
	public String date_recorded = "";
	public String end_time = "";
	public String id = "";
	public String imgurl = "";
	public String is_valid = "";
	public String order = "";
	public String start_time = "";
	public String title = "";
	public String type = "";
	public String url = "";
}
