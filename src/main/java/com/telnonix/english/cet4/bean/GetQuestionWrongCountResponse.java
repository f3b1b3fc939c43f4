/*
 * Has the same two-integer shape: result_code plus an int info, both read-only with no setters.
 */
package com.telnonix.english.cet4.bean;

import java.io.Serializable;

public class GetQuestionWrongCountResponse implements Serializable {

    private int result_code;
    private int info;

    public int getResult_code() {
        return result_code;
    }

    public int getInfo() {
        return info;
    }
}
