/*
 * Pairs a title with a ClassContent list that starts empty rather than null, until a caller
 * replaces it.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ClassDetail implements Serializable {

	public ArrayList<ClassContent> classContentList = new ArrayList<ClassContent>();
	public String title = "";
}
