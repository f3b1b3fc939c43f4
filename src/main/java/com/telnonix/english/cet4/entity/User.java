/*
 * Three strings starting empty and an int isvip starting at 0.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class User implements Serializable {

	public String createDate = "";
	public String deadline = "";
	public int isvip;
	public String userName = "";
}
