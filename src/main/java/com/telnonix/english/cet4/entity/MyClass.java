/*
 * Serializable record of forty public strings, each starting empty, one int show starting at 0,
 * and a nested Myisfission that stays null until set. The getter and setter touch only id and
 * show; every other field is read and written directly, and price, org_price, sales, number and
 * the time fields are all strings.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class MyClass implements Serializable {

	public String banner = "";
	public String cata = "";
	public String class_id = "";
	public String class_type = "";
	public String comment = "";
	public String des = "";
	public String desurl = "";
	public String end_time = "";
	/**
	 * Null until set, unlike the string fields, so code reading its members must check for null
	 * first.
	 */
	public Myisfission fission_data;
	public String free_vip_month = "";
	public String fristbanner = "";
	public String id = "";
	public String imgurl = "";
	public String is_buy = "";
	public String is_download = "";
	public String is_free_vip = "";
	public String is_outdated = "";
	public String is_prepay = "";
	public String is_valid = "";
	/**
	 * is_web_play and iswebplay are two separate fields; nothing here keeps them equal, so a
	 * caller reads whichever one the source filled.
	 */
	public String is_web_play = "";
	public String iswebplay = "";
	public String jiancheng = "";
	public String like = "";
	public String number = "";
	public String object = "";
	public String org_price = "";
	public String payurl = "";
	public String price = "";
	public String qun = "";
	public String sale_type = "";
	public String sales = "";
	public String sales_limit = "";
	public int show;
	public String start_time = "";
	public String subtitle = "";
	public String tag = "";
	public String teachers = "";
	public String title = "";
	public String type = "";
	public String url = "";
	public String ydlesson_id = "";
	public String share_subtitle = "";

	/**
	 * Returns the id field itself; the field is also public, so this getter and direct access see
	 * the same value.
	 */
	public String getId() {
		return id;
	}

	/**
	 * Stores the value as given with no range check; show is also public and may be written
	 * directly.
	 */
	public void setShow(int show) {
		this.show = show;
	}
}
