// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// error of a service call.
package com.alibaba.dingpaas.base;

public class DPSError {
    public int code;
    public String reason;

    public DPSError(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }

    public int getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return "DPSError{code=" + code + ", reason='" + reason + "'}";
    }
}
