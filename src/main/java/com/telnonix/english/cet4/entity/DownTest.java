/*
 * Two public strings, packName and sound, each starting empty.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class DownTest implements Serializable {

	public String packName = "";
	public String sound = "";
}
