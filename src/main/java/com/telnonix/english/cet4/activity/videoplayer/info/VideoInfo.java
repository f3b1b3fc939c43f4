package com.telnonix.english.cet4.activity.videoplayer.info;

import java.io.Serializable;

/**
 * The lesson the detail screen plays in its own player.
 */
public class VideoInfo implements Serializable {

    public String title = "";
    public String url = "";

    public VideoInfo(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
