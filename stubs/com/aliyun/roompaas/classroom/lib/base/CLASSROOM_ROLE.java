// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// role of the user in a class: "Student" or "Teacher".
package com.aliyun.roompaas.classroom.lib.base;

public @interface CLASSROOM_ROLE {
    String STUDENT = "Student";
    String TEACHER = "Teacher";
}
