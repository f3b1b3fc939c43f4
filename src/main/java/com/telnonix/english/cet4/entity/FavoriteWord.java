/*
 * Serializable word record: the strings start empty, id starts at 0, and symbols is a list of
 * SymbolsData from the reading package.
 */
package com.telnonix.english.cet4.entity;

import com.telnonix.english.cet4.course_video.reading.SymbolsData;
import java.io.Serializable;
import java.util.ArrayList;

public class FavoriteWord implements Serializable {

	public String CreateDate = "";
	public String Word = "";
	public String audio = "";
	public String def = "";
	public String examples = "";
	public int id;
	public String lang = "";
	public String ph_am = "";
	public String ph_am_mp3 = "";
	public String ph_tts_mp3 = "";
	public String pron = "";
	/**
	 * Starts null, unlike the strings, so readers check it before iterating; its SymbolsData
	 * elements must be serializable too, or writing the object fails.
	 */
	public ArrayList<SymbolsData> symbols;
	public String userId = "";
	public String userName = "";
}
