/*
 * Holds one integer result_code, which can be read through a getter but has no setter.
 */
package com.telnonix.english.cet4.bean;

import java.io.Serializable;

public class AddQuestionWrongResponse implements Serializable {

    private int result_code;

    public int getResult_code() {
        return result_code;
    }
}
