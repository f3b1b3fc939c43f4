/*
 * Four public strings, each starting empty; numberindex and timing hold text, not ints.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class TextListenInfo implements Serializable {

	public String numberindex = "";
	public String sentence = "";
	public String sentencecn = "";
	public String timing = "";
}
