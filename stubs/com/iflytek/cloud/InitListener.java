// Stand-in for iFlytek MSC's InitListener: the iFlytek speech SDK is served by no registry this
// build reaches (not on Maven Central). Told the result code of creating a recognizer (0 = ready).
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
