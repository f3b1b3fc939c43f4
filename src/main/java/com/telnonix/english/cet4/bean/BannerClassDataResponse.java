/*
 * Holds an integer result_code and a list of MyClass entries; the list has no initializer, so it
 * is null until it is set.
 */
package com.telnonix.english.cet4.bean;

import com.telnonix.english.cet4.entity.MyClass;
import java.io.Serializable;
import java.util.ArrayList;

public class BannerClassDataResponse implements Serializable {

    private int result_code;
    private ArrayList<MyClass> info;

    public int getResult_code() {
        return result_code;
    }

    public ArrayList<MyClass> getInfo() {
        return info;
    }
}
