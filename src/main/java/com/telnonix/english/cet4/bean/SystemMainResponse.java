/*
 * Holds an integer result_code and a list of SystemInfo entries, exposed read-only; the list is
 * null until it is filled.
 */
package com.telnonix.english.cet4.bean;

import com.telnonix.english.cet4.entity.SystemInfo;
import java.io.Serializable;
import java.util.ArrayList;

public class SystemMainResponse implements Serializable {

    private int result_code;
    private ArrayList<SystemInfo> info;

    public int getResult_code() {
        return result_code;
    }

    public ArrayList<SystemInfo> getInfo() {
        return info;
    }
}
