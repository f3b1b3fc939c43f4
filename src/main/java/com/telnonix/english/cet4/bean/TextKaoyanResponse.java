/*
 * Holds an integer result_code and a list of TestInfo entries, both exposed only through getters;
 * the list starts as null.
 */
package com.telnonix.english.cet4.bean;

import com.telnonix.english.cet4.entity.TestInfo;
import java.io.Serializable;
import java.util.ArrayList;

public class TextKaoyanResponse implements Serializable {

    private int result_code;
    private ArrayList<TestInfo> info;

    public int getResult_code() {
        return result_code;
    }

    public ArrayList<TestInfo> getInfo() {
        return info;
    }
}
