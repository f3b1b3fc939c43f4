/*
 * Four public strings, analysis, mp3, translate and word, each starting empty.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class TextReadingTitleInfo implements Serializable {

	public String analysis = "";
	public String mp3 = "";
	public String translate = "";
	public String word = "";
}
