/*
 * Reply carrying the evaluation list in info and a result code readable only through its getter.
 */
package com.telnonix.english.cet4.activity.Courses;

import java.io.Serializable;
import java.util.ArrayList;

public class MyEvaluateResponse implements Serializable {

    private int result_code;
    public ArrayList<MyEvaluate> info;

    public int getResult_code() {
        return result_code;
    }
}
