/*
 * Serializable record of fourteen public strings starting empty plus a SymbolsData list; is_fav is
 * a string, not a boolean.
 */
package com.telnonix.english.cet4.entity;

import com.telnonix.english.cet4.course_video.reading.SymbolsData;
import java.io.Serializable;
import java.util.ArrayList;

public class WordFavInfo implements Serializable {

	public String audio = "";
	public String def = "";
	public String id = "";
	public String is_fav = "";
	public String ph_am = "";
	public String ph_am_mp3 = "";
	public String ph_tts_mp3 = "";
	public String phone_number = "";
	public String platform = "";
	public String pron = "";
	/**
	 * Null until set, unlike the strings; its elements must be serializable too for an instance to
	 * be written.
	 */
	public ArrayList<SymbolsData> symbols;
	public String testpart = "";
	public String time_record = "";
	public String userfrom = "";
	public String word = "";
}
