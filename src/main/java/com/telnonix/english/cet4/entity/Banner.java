package com.telnonix.english.cet4.entity;

import java.io.Serializable;

/**
 * Banner的信息
 */
public  class Banner  implements Serializable {
	 /**
	  * Defaults are empty strings and 0, so a banner that is never filled has no null fields.
	  */
	 public String name = "";
	  public String url = "";
	  public String imgUrl ="";
	 public int classid  = 0;
	 /**
	  * "class" marks a course banner; the callers compare it with "class".
	  */
	 public String type = "";
	 /**
	  * The course, book or app the banner was made from; the others stay null.
	  */
	 public MyClass mc;
	 public MyBooks mb;
	 public AppsInfo ai;
	 /**
	  * Course banners keep these copies of the course's fields for the cached banner table.
	  */
	 public String time = "";
	 public String price = "";
	 public String number = "";
	 public String teachers = "";
	 public String is_buy = "";
	 public String is_free_vip = "";
}
