/*
 * Holds an integer result_code and one UserSign object, read through getters; the object starts as
 * null.
 */
package com.telnonix.english.cet4.bean;

import com.telnonix.english.cet4.entity.UserSign;
import java.io.Serializable;

public class UserSignResponse implements Serializable {

    private int result_code;
    private UserSign info;

    public int getResult_code() {
        return result_code;
    }

    public UserSign getInfo() {
        return info;
    }
}
