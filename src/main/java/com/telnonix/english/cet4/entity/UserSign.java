/*
 * Wraps one static nested UserArray, null until set, which holds two strings starting empty.
 */
package com.telnonix.english.cet4.entity;

import java.io.Serializable;

public class UserSign implements Serializable {

	public UserArray userArray;

	public static class UserArray implements Serializable {
		public String success_login = "";
		public String last_sign_time_data = "";
	}
}
