/*
 * Holds an id, an image URL, a title and a share subtitle, all strings that start empty; title is
 * the only private field with a setter.
 */
package com.telnonix.english.cet4.course_video.reading;

import java.io.Serializable;

public class CetLevelInfoResponse implements Serializable {

    private String id = "";
    private String imgurl = "";
    private String title = "";
    /**
     * share_subtitle is public while the other fields are private, and its getter is spelled
     * getshare_subtitle.
     */
    public String share_subtitle = "";

    public String getId() {
        return id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getshare_subtitle() {
        return share_subtitle;
    }
}
