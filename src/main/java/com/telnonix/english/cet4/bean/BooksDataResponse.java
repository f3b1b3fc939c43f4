/*
 * Holds an integer result_code and a list of MyBooks entries, both read-only; the list field
 * starts as null.
 */
package com.telnonix.english.cet4.bean;

import com.telnonix.english.cet4.entity.MyBooks;
import java.io.Serializable;
import java.util.ArrayList;

public class BooksDataResponse implements Serializable {

    private int result_code;
    private ArrayList<MyBooks> info;

    public int getResult_code() {
        return result_code;
    }

    public ArrayList<MyBooks> getInfo() {
        return info;
    }
}
