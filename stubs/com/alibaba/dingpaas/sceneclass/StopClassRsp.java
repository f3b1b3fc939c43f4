// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// answer to a class status change.
package com.alibaba.dingpaas.sceneclass;

public class StopClassRsp {
    public String classId;
    public int status;

    @Override
    public String toString() {
        return "StopClassRsp{classId='" + classId + "', status=" + status + '}';
    }
}
