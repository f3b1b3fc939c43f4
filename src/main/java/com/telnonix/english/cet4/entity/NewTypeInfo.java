/*
 * Plain serializable record of eight public strings, each starting empty, including Img and Imgurl
 * as separate fields.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class NewTypeInfo implements Serializable {

	public String Date = "";
	public String Des = "";
	public String Img = "";
	public String Imgurl = "";
	public String Title = "";
	public String Type = "";
	public String Url = "";
	public String id = "";
}
