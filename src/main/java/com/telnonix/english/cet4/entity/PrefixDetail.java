/*
 * Two strings and a String list, words, which starts empty rather than null.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PrefixDetail implements Serializable {

	public String indicate = "";
	public String prefix = "";
	public ArrayList<String> words = new ArrayList<String>();
}
