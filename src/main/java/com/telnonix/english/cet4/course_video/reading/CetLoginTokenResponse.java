/*
 * Wraps an integer result_code and a nested Info holding the login session and account profile: a
 * token, the user id, names, school, grade, major, phone number and several status strings. Every
 * Info field is private, starts as an empty string and has only a getter, so an Info cannot be
 * changed through its methods once it is built. The info field itself has no initializer, so
 * getInfo returns null until it is filled.
 */
package com.telnonix.english.cet4.course_video.reading;

import java.io.Serializable;

public class CetLoginTokenResponse implements Serializable {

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
         * Status values such as is_valid, is_vip and is_buy are kept as strings rather than
         * booleans, so any check on them compares text.
         */
        private String is_valid = "";
        private String token = "";
        private String user_id = "";
        private String username = "";
        private String school = "";
        private String grade = "";
        private String major = "";
        private String end_time = "";
        private String phone_number = "";
        private String is_vip = "";
        private String nickname = "";
        private String is_buy = "";
        private String class_name = "";

        public String getIs_valid() {
            return is_valid;
        }

        public String getToken() {
            return token;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUsername() {
            return username;
        }

        public String getSchool() {
            return school;
        }

        public String getGrade() {
            return grade;
        }

        public String getMajor() {
            return major;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getPhone_number() {
            return phone_number;
        }

        public String getIs_vip() {
            return is_vip;
        }

        public String getNickname() {
            return nickname;
        }

        public String getIs_buy() {
            return is_buy;
        }

        public String getClass_name() {
            return class_name;
        }
    }
}
