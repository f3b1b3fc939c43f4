/*
 * Serializable record whose strings start empty, level starts at 0, and the booleans isread and
 * showitem start false. is_buy and is_valid are strings while isread and showitem are booleans, so
 * the two kinds are tested differently; price and org_price are text and need parsing before
 * arithmetic, and a field left at "" does not parse as a number.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class MyBooks implements Serializable {

	public String banner = "";
	public String bookId = "";
	public String booktype = "";
	public String booktypetitle = "";
	public String comment = "";
	public String des = "";
	public String desurl = "";
	public String end_time = "";
	public String fristbanner = "";
	public String id = "";
	public String imgurl = "";
	public String is_buy = "";
	public String is_valid = "";
	public boolean isread;
	public int level;
	public String like = "";
	public String name = "";
	public String number = "";
	public String order = "";
	public String org_price = "";
	public String payurl = "";
	public String price = "";
	public String sales = "";
	public boolean showitem;
	public String subtitle = "";
	public String title = "";
	public String type = "";
}
