/*
 * Four public strings, each starting empty; UnitNumber and TextNum hold text, not ints.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class ExplainTwo implements Serializable {

	public String UnitNumber = "";
	public String TextNum = "";
	public String WordsPass = "";
	public String SentenceAnalyse = "";
}
