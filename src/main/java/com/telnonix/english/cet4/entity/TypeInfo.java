/*
 * Seven public strings, each starting empty; nums is text, so counting needs parsing.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class TypeInfo implements Serializable {

	public String id = "";
	public String name = "";
	public String notdetail = "";
	public String nums = "";
	public String pid = "";
	public String vipid = "";
	public String weid = "";
}
