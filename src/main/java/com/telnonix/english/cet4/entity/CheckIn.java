/*
 * Plain serializable record of eleven strings that start empty and three ints that start at 0;
 * latitude and longitude are held as text, so any arithmetic on them needs parsing first.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class CheckIn implements Serializable {

	public String app = "";
	public String create_time = "";
	public String date = "";
	public int days;
	public int id;
	public String infos = "";
	public String latitude = "";
	public String location = "";
	public String longitude = "";
	public String phone_number = "";
	public String platform = "";
	public int today;
	public String update_time = "";
	public String userfrom = "";
}
