/*
 * Four public strings, each starting empty; Timing and WordCount are text, not numbers.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class TextItem implements Serializable {

	public String TextName = "";
	public String TextNum = "";
	public String Timing = "";
	public String WordCount = "";
}
