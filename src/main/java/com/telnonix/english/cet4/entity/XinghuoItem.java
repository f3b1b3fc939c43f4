/*
 * Holds a title and a type string, both starting as empty rather than null.
 */
package com.telnonix.english.cet4.entity;

public class XinghuoItem {
	public String title="";
	public String type="";
}
