package com.telnonix.english.cet4.frame.util;

/**
 * Small string checks.
 */
public class Utils {

	/** True for null, "" and text of blanks only. */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
