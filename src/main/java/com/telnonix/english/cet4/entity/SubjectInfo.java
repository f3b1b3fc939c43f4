/*
 * A name string starting empty and a boolean bSelected starting false.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class SubjectInfo implements Serializable {

	public boolean bSelected;
	public String name = "";
}
