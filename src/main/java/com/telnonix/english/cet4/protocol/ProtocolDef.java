/*
 * Holds two fixed HTTP base URLs as public string constants.
 */
package com.telnonix.english.cet4.protocol;

public class ProtocolDef {

    public static final String REQUEST_URL = "http://api.learning-api.example/v2/api.learning";

    public static final String REQUEST_URL_WORD = "http://audio.learning-api.example/audio/UnicomApi";
}
