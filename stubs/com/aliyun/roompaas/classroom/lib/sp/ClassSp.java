// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// the classroom's stored values (see SpHelper).
package com.aliyun.roompaas.classroom.lib.sp;

public interface ClassSp {
    void setClassID(String classId);

    String getClassID();
}
