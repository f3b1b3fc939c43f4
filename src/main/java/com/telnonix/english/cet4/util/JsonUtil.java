package com.telnonix.english.cet4.util;

/**
 * JSON helper held by the main screens. They only create it; no file of the app calls a member
 * of it, so it has none.
 */
public class JsonUtil {
}
