/*
 * One evaluation of a course: author details, text, a star score held as a double, and the time;
 * every text field defaults to an empty string rather than null.
 */
package com.telnonix.english.cet4.activity.Courses;

import java.io.Serializable;

public class MyEvaluate implements Serializable {

    public String avatar512 = "";
    public String comment = "";
    public String des = "";
    public String id = "";
    public String is_valid = "";
    public String name = "";
    public String phone = "";
    public double star;
    public String time_record = "";
    public String title = "";
    public String type = "";
    public String username = "";
}
