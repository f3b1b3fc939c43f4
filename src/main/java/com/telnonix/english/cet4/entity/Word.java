/*
 * Serializable record of eighteen strings starting empty and three ints, falseNumber, index and
 * isGet, starting at 0. id and wid are separate fields and level is text, so nothing here ties
 * them together or orders by level numerically.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class Word implements Serializable {

	public String app = "";
	public String body = "";
	public String body_zh = "";
	public String chaijie = "";
	public String cigen = "";
	public String ciyi = "";
	public int falseNumber;
	public String guobiao = "";
	public String guobiaoaudio = "";
	public String guojiaudio = "";
	public String id = "";
	public int index;
	public int isGet;
	public String jinyici = "";
	public String level = "";
	public String meibiao = "";
	public String meibiaoaudio = "";
	public String usage_en = "";
	public String usage_zh = "";
	public String wid = "";
	public String xiangguanci = "";
}
