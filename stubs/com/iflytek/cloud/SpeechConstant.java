// Stand-in for iFlytek MSC's SpeechConstant: the iFlytek speech SDK is served by no registry this
// build reaches (not on Maven Central). Names of recognizer parameters and values.
package com.iflytek.cloud;

public class SpeechConstant {

    public static final String TYPE_CLOUD = "cloud";
}
