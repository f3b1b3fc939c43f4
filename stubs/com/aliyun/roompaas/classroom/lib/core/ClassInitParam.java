// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// what the classroom is initialised with (see BaseInitParam: the user id to sign in with).
package com.aliyun.roompaas.classroom.lib.core;

import com.aliyun.roompaas.roombase.BaseInitParam;

public class ClassInitParam extends BaseInitParam {
}
