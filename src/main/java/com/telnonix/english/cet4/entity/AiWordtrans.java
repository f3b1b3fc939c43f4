/*
 * Holds a pos string and its tranCn text, both starting empty.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class AiWordtrans implements Serializable {

	public String pos = "";
	public String tranCn = "";
}
