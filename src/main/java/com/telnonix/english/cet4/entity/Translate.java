/*
 * Serializable record of seventeen public strings, each starting empty. order, senindex, compnum
 * and is_valid are text, so sorting or flag checks on them compare characters, not numbers or
 * booleans.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class Translate implements Serializable {

	public String app = "";
	public String categoryid = "";
	public String categoryname = "";
	public String comment = "";
	public String compname = "";
	public String compnum = "";
	public String date_recorded = "";
	public String id = "";
	public String imagename = "";
	public String is_valid = "";
	public String order = "";
	public String question = "";
	public String senindex = "";
	public String text = "";
	public String text_cn = "";
	public String titlename = "";
	public String wechaturl = "";
}
