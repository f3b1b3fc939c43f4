// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// a class of the scene-class service: the class, its room and its live, conference and
// whiteboard ids. status: 0 not started, 1 going on, 2 ended.
package com.alibaba.dingpaas.sceneclass;

public class CreateClassRsp {
    public String classId;
    public String title;
    public String createUserId;
    public String createNickname;
    public int status;
    public long startTime;
    public long endTime;
    public String roomId;
    public String liveId;
    public String confId;
    public String whiteboardId;
    public String whiteboardRecordId;

    @Override
    public String toString() {
        return "CreateClassRsp{classId='" + classId + "', title='" + title + "', createUserId='" + createUserId
                + "', createNickname='" + createNickname + "', status=" + status + ", startTime=" + startTime
                + ", endTime=" + endTime + ", roomId='" + roomId + "', liveId='" + liveId + "', confId='"
                + confId + "', whiteboardId='" + whiteboardId + "', whiteboardRecordId='" + whiteboardRecordId + "'}";
    }
}
