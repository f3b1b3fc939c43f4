/*
 * Serializable record of twelve booleans starting false, eight ints starting at 0, five strings
 * starting empty and a MyClass link that stays null. isDownloading, isWaiting and isTest are
 * independent booleans, as in TestInfo, and nothing here keeps them exclusive.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class TitleInfo implements Serializable {

	public boolean CnExplain;
	public boolean CnText;
	public boolean EnExplain;
	public boolean Favorite;
	public int Handle;
	public boolean JpExplain;
	public boolean JpText;
	public String KaoyanTitleNum = "";
	public String PackName = "";
	public int PartType;
	public int Progress;
	public int QuesNum;
	public int RightNum;
	public int SoundTime;
	public int TestType;
	public String TitleName = "";
	public int TitleNum;
	public boolean Vip;
	public boolean click;
	public boolean isDownloading;
	public boolean isTest;
	public boolean isWaiting;
	public MyClass mc;
	public boolean show;
	public String type = "";
	public String year = "";
}
