/*
 * Three strings starting empty and an int questionId starting at 0.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class ParaMatch implements Serializable {

	public String answer = "";
	public String explain = "";
	public String question = "";
	public int questionId;
}
