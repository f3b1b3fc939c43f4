// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// a user was removed from the room: kickUser and kickUserName name that user, userId is the one
// to drop from lists.
package com.aliyun.roompaas.biz.exposable.event;

public class KickUserEvent {
    public String kickUser;
    public String kickUserName;
    public String userId;
}
