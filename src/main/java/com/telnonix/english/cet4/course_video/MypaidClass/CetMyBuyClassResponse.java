/*
 * Holds an integer result_code and a list of MyClass entries under the field books rather than
 * info; the list starts as null.
 */
package com.telnonix.english.cet4.course_video.MypaidClass;

import com.telnonix.english.cet4.entity.MyClass;
import java.io.Serializable;
import java.util.ArrayList;

public class CetMyBuyClassResponse implements Serializable {

    private int result_code;
    private ArrayList<MyClass> books;

    public int getResult_code() {
        return result_code;
    }

    public ArrayList<MyClass> getBooks() {
        return books;
    }
}
