/*
 * Two strings starting empty and a SpokenBaseInfo list, sentences, that stays null until set.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SpokenLibInfo implements Serializable {

	public String id = "";
	public String media_src = "";
	public ArrayList<SpokenBaseInfo> sentences;
}
