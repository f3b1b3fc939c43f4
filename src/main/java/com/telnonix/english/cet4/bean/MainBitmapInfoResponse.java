/*
 * Holds six string fields of one entry (classid, img, imgurl, title, type and url), each starting
 * as an empty string and exposed only through a getter; MainBitmapResponse keeps a list of these.
 */
package com.telnonix.english.cet4.bean;

import java.io.Serializable;

public class MainBitmapInfoResponse implements Serializable {

    private String classid = "";
    private String img = "";
    private String imgurl = "";
    private String title = "";
    private String type = "";
    private String url = "";

    public String getClassid() {
        return classid;
    }

    public String getImg() {
        return img;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
