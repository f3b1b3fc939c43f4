/*
 * Wraps an integer result_code and a list of MainBitmapInfoResponse entries; the list starts as
 * null, so a caller reading getInfo has to allow for that.
 */
package com.telnonix.english.cet4.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply with the banner and start-screen pictures.
 */
public class MainBitmapResponse implements Serializable {

    private int result_code;
    private ArrayList<MainBitmapInfoResponse> info;

    public int getResult_code() {
        return result_code;
    }

    public ArrayList<MainBitmapInfoResponse> getInfo() {
        return info;
    }
}
