/*
 * Plain serializable record of twenty public string fields, each starting empty, so a reader sees
 * "" rather than null for any field a source never set. order and version are strings, so any
 * comparison of them is by text unless a caller parses them first.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class AppsInfo implements Serializable {

	public String androidurl = "";
	public String banner = "";
	public String code = "";
	public String createdate = "";
	public String des = "";
	public String fristbanner = "";
	public String icon = "";
	public String id = "";
	public String img1 = "";
	public String img2 = "";
	public String img3 = "";
	public String img4 = "";
	public String img5 = "";
	public String iosurl = "";
	public String name = "";
	public String order = "";
	public String type = "";
	public String updatedate = "";
	public String url = "";
	public String version = "";
}
