/*
 * Holds a list of PartsData plus phonetic strings and their matching mp3 fields; the strings start
 * empty and parts starts as null.
 */
package com.telnonix.english.cet4.course_video.reading;

import java.io.Serializable;
import java.util.ArrayList;

public class SymbolsData implements Serializable {

    public ArrayList<PartsData> parts;
    public String ph_am = "";
    public String ph_am_mp3 = "";
    public String ph_en = "";
    public String ph_en_mp3 = "";
    public String ph_tts_mp3 = "";
}
