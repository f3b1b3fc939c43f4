/*
 * Plain serializable record of ten public strings, each starting empty; Order is text, so sorting
 * by it compares characters.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class MediaInfo implements Serializable {

	public String App = "";
	public String Des = "";
	public String Img = "";
	public String Order = "";
	public String Title = "";
	public String Type = "";
	public String Url = "";
	public String Valid = "";
	public String id = "";
	public String subTitle = "";
}
