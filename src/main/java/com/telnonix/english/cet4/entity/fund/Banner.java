package com.telnonix.english.cet4.entity.fund;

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
}
