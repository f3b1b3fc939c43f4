/*
 * Plain serializable record of five strings that start empty and three ints that start at 0.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class Comment implements Serializable {

	public String body = "";
	public String date = "";
	public int flag;
	public int id;
	public String imgsrc = "";
	public int totalPage;
	public String userid = "";
	public String username = "";
}
