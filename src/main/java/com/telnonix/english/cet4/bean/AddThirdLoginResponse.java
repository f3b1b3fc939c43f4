/*
 * Pairs an integer result_code with a nested Info that holds the user's phone number, gender,
 * icon, name and id.
 */
package com.telnonix.english.cet4.bean;

import java.io.Serializable;

public class AddThirdLoginResponse implements Serializable {

    private int result_code;
    private Info info;

    public int getResult_code() {
        return result_code;
    }

    public Info getInfo() {
        return info;
    }

    public static class Info implements Serializable {
        /**
         * Each Info field starts as an empty string rather than null.
         */
        public String phone_number = "";
        public String UserGender = "";
        public String UserIcon = "";
        public String UserName = "";
        public String UserId = "";
    }
}
