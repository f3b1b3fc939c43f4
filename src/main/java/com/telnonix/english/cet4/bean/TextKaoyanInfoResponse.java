/*
 * Holds an integer result_code and a single KaoyanTestInfo object rather than a list; the object
 * is null until it is filled.
 */
package com.telnonix.english.cet4.bean;

import com.telnonix.english.cet4.entity.KaoyanTestInfo;
import java.io.Serializable;

public class TextKaoyanInfoResponse implements Serializable {

    private int result_code;
    private KaoyanTestInfo info;

    public int getResult_code() {
        return result_code;
    }

    public KaoyanTestInfo getInfo() {
        return info;
    }
}
