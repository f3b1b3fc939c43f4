/*
 * Plain serializable record of five public strings, each starting empty, with no behaviour.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class RParaMatch implements Serializable {

	public String answer = "";
	public String explanation = "";
	public String original = "";
	public String question = "";
	public String translation = "";
}
