/*
 * Holds an integer result_code and a list of KaoyanTestInfo entries, the list form of
 * TextKaoyanInfoResponse's single object; the list starts as null.
 */
package com.telnonix.english.cet4.bean;

import com.telnonix.english.cet4.entity.KaoyanTestInfo;
import java.io.Serializable;
import java.util.ArrayList;

public class TextKaoyanListResponse implements Serializable {

    private int result_code;
    private ArrayList<KaoyanTestInfo> info;

    public int getResult_code() {
        return result_code;
    }

    public ArrayList<KaoyanTestInfo> getInfo() {
        return info;
    }
}
