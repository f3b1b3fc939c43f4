/*
 * Holds an integer result_code and a list of MyTiKuWrongInfo entries, read through getters only;
 * the list field has no initializer, so it starts as null.
 */
package com.telnonix.english.cet4.bean;

import com.telnonix.english.cet4.entity.MyTiKuWrongInfo;
import java.io.Serializable;
import java.util.ArrayList;

public class QuestionWrongInfoResponse implements Serializable {

    private int result_code;
    private ArrayList<MyTiKuWrongInfo> info;

    public int getResult_code() {
        return result_code;
    }

    public ArrayList<MyTiKuWrongInfo> getInfo() {
        return info;
    }
}
