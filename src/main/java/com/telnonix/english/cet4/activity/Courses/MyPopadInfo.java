/*
 * One pop-up ad: picture, title, kind and target address, each empty unless set.
 */
package com.telnonix.english.cet4.activity.Courses;

import java.io.Serializable;

public class MyPopadInfo implements Serializable {

    public String img = "";
    public String title = "";
    public String type = "";
    public String url = "";
}
