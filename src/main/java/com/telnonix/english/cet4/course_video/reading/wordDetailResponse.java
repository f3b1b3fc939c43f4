/*
 * Holds a word_name and its list of SymbolsData, which starts as null.
 */
package com.telnonix.english.cet4.course_video.reading;

import java.io.Serializable;
import java.util.ArrayList;

public class wordDetailResponse implements Serializable {

    public ArrayList<SymbolsData> symbols;
    public String word_name = "";
}
