// Stand-in for JPush's JPushMessage (see JPushInterface for why JPush is a stand-in): the result of
// a tag/alias/mobile-number operation, handed to the receiver's callbacks.
package cn.jpush.android.api;

public class JPushMessage {

    private int errorCode;
    private int sequence;

    public int getErrorCode() {
        return errorCode;
    }

    public int getSequence() {
        return sequence;
    }

    @Override
    public String toString() {
        return "JPushMessage{errorCode=" + errorCode + ", sequence=" + sequence + "}";
    }
}
