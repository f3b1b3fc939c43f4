/*
 * Serializable record of one message: ids, type, display title, url and a show flag.
 */
package com.telnonix.english.cet4.activity.usercenter;

import java.io.Serializable;

public class MyMessage implements Serializable{
	private static final long serialVersionUID = 1L;
	public int id=0;
	public int maxid=0;
	public String type;//通知类型
	public String title;//显示标题
	public String url;
	public boolean show;
}
