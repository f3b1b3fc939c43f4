/*
 * Serializable record of eight ints that start at 0 and three strings that start empty; nothing
 * here relates RightNum to QuesNum.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class ReadInfo implements Serializable {

	public int Handle;
	public String PackName = "";
	public int PartType;
	public int QuesNum;
	public int RightNum;
	public int SoundTime;
	public int StudyTime;
	public int TestType;
	public String TitleName = "";
	public int TitleNum;
	public String songPath = "";
}
