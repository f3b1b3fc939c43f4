/*
 * Two strings start empty; timing and end_timing start at 0, with no ordering check.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class SpokenBaseInfo implements Serializable {

	public int end_timing;
	public String text_cn = "";
	public String text_en = "";
	public int timing;
}
