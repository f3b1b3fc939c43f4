/*
 * Holds the parsed pop-up reply as plain serializable objects: the result code is private and read
 * through its getter, while Info and its two lists are public fields.
 */
package com.telnonix.english.cet4.activity.Courses;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the pop-up request: info.popad holds the pop-up ads, info.screen the start-screen
 * pictures.
 */
public class MyAllPopadResponse implements Serializable {

    private int result_code;
    public Info info;

    public int getResult_code() {
        return result_code;
    }

    public static class Info implements Serializable {
        /**
         * Both lists start empty, so a reply that leaves one out still gives callers a list to
         * loop over.
         */
        public ArrayList<MyPopadInfo> popad = new ArrayList<MyPopadInfo>();
        public ArrayList<ScreenInfo> screen = new ArrayList<ScreenInfo>();
    }

    public static class ScreenInfo implements Serializable {
        /**
         * Each field starts as an empty string, so a getter returns "" rather than null for a
         * field the reply does not set.
         */
        private String imgurl = "";
        private String url = "";
        private String title = "";
        private String classdes = "";
        private String classimageurl = "";

        public String getImgurl() {
            return imgurl;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getClassdes() {
            return classdes;
        }

        public String getClassimageurl() {
            return classimageurl;
        }
    }
}
