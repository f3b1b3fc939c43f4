// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// users of the RTC conference that an event concerns.
package com.aliyun.roompaas.rtc.exposable.event;

import com.alibaba.dingpaas.rtc.ConfUserModel;

import java.util.ArrayList;
import java.util.List;

public class ConfUserEvent {
    public List<ConfUserModel> userList = new ArrayList<>();
}
