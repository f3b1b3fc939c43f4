// Stand-in for JPush's CustomMessage (see JPushInterface for why JPush is a stand-in): a custom
// (pass-through) message; message is its text.
package cn.jpush.android.api;

public class CustomMessage {

    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{message='" + message + "', extra='" + extra + "'}";
    }
}
