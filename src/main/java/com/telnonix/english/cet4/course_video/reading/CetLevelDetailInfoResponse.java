/*
 * Holds three strings, is_web_play, subdec and subtitle, each starting empty; only subdec has a
 * setter, so it is the one field that can be replaced after the object is built.
 */
package com.telnonix.english.cet4.course_video.reading;

import java.io.Serializable;

public class CetLevelDetailInfoResponse implements Serializable {

    private String is_web_play = "";
    private String subdec = "";
    private String subtitle = "";

    public String getIs_web_play() {
        return is_web_play;
    }

    public String getSubdec() {
        return subdec;
    }

    public void setSubdec(String subdec) {
        this.subdec = subdec;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
