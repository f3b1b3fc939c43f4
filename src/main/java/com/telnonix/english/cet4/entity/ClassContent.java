/*
 * Serializable record of string fields, all starting empty, plus an int Progress and three
 * booleans, isDownloaded, isDownloading and isWaiting, which start at 0 and false.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class ClassContent implements Serializable {

	public int Progress;
	public String class_id = "";
	public String class_title = "";
	public String classimgurl = "";
	public String comment = "";
	public String creat_time = "";
	public String downloadedFile = "";
	public String end = "";
	public String id = "";
	public String imgurl = "";
	/**
	 * The three flags are independent booleans and nothing here stops two of them being true
	 * together, so code that sets one must clear the others itself.
	 */
	public boolean isDownloaded;
	public boolean isDownloading;
	public boolean isWaiting;
	/**
	 * is_free, is_valid and iswebplay are strings rather than booleans, so tests on them compare
	 * text.
	 */
	public String is_free = "";
	public String is_valid = "";
	public String iswebplay = "";
	public String like = "";
	public String sort = "";
	public String start = "";
	public String start_time = "";
	public String stop_time = "";
	public String subtitle = "";
	public String title = "";
	public String type = "";
	public String url = "";
	public String view = "";
	public String ydlesson_id = "";
}
