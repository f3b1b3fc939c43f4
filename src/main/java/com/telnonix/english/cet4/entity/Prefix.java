/*
 * Holds three strings and a PrefixDetail list that starts empty rather than null, though the field
 * stays reassignable.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class Prefix implements Serializable {

	public ArrayList<PrefixDetail> classContentList = new ArrayList<PrefixDetail>();
	public String id = "";
	public String prefix = "";
	public String useful = "";
}
