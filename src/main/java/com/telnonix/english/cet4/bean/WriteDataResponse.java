/*
 * Holds an integer result_code and a list of Writting entries, exposed read-only; the list field
 * starts as null.
 */
package com.telnonix.english.cet4.bean;

import com.telnonix.english.cet4.entity.Writting;
import java.io.Serializable;
import java.util.ArrayList;

public class WriteDataResponse implements Serializable {

    private int result_code;
    private ArrayList<Writting> info;

    public int getResult_code() {
        return result_code;
    }

    public ArrayList<Writting> getInfo() {
        return info;
    }
}
