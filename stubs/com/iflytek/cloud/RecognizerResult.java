// Stand-in for iFlytek MSC's RecognizerResult: the iFlytek speech SDK is served by no registry this
// build reaches (not on Maven Central). The recognised text in the format asked for (JSON).
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
