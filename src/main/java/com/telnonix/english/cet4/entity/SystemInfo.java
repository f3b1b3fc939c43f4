/*
 * Serializable record of twenty-eight public strings, each starting empty, with no behaviour.
 * isReview and is_miReview are strings, so checks on them compare text, and a record never filled
 * reads "" there. Any URL field left at "" is not a usable address, so code opening one checks for
 * empty first.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class SystemInfo implements Serializable {

	public String ADDes = "";
	public String DownloadUrl = "";
	public String MiRealmUrl = "";
	public String MiTranslateUrl = "";
	public String appid = "";
	public String appname = "";
	public String groupUin = "";
	public String id = "";
	public String isReview = "";
	public String key = "";
	public String payBookUrl = "";
	public String payClassUrl = "";
	public String qun = "";
	public String qundes = "";
	public String qunpsw = "";
	public String sharecontent = "";
	public String shareurl = "";
	public String vipUrl = "";
	public String voaUrl = "";
	public String qq = "";
	public String buluo = "";
	public String buluoUrl = "";
	public String classcata = "";
	public String is_miReview = "";
	public String shareimg = "";
	public String vipqun = "";
	public String wechat = "";
	public String wechatimg = "";
}
