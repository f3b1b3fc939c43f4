/*
 * Holds one part string and a list of means; means starts as null.
 */
package com.telnonix.english.cet4.course_video.reading;

import java.io.Serializable;
import java.util.ArrayList;

public class PartsData implements Serializable {

    public ArrayList<String> means;
    public String part = "";
}
