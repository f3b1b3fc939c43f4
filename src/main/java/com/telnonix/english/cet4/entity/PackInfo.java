/*
 * Serializable record: two strings start empty, three booleans start false, Progress is a float,
 * and four ints start at 0.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class PackInfo implements Serializable {

	public boolean IsDownload;
	public boolean IsFree;
	public boolean IsVip;
	public String PackName = "";
	public String ProductId = "";
	public float Progress;
	public int QuestionSum;
	public int RightSum;
	public int TitleSum;
	public int id;
}
