// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// answer to starting a whiteboard recording.
package com.alibaba.dingpaas.wb;

public class StartWhiteboardRecordingRsp {
    public String recordId;

    @Override
    public String toString() {
        return "StartWhiteboardRecordingRsp{recordId='" + recordId + "'}";
    }
}
