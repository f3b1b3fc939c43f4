/*
 * Serializable record of five string fields, each starting empty rather than null.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class WordWrongInfo implements Serializable {

	public String phone_number = "";
	public String title = "";
	public String user_id = "";
	public String word = "";
	public String wordcn = "";
}
