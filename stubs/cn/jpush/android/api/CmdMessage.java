// Stand-in for JPush's CmdMessage (see JPushInterface for why JPush is a stand-in): the result of
// an SDK command; the receiver only logs it.
package cn.jpush.android.api;

public class CmdMessage {

    public int cmd;
    public int errorCode;
    public String msg;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", errorCode=" + errorCode + ", msg='" + msg + "'}";
    }
}
