// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// a chat comment arrived in the room.
package com.aliyun.roompaas.chat.exposable.event;

public class CommentEvent {
    public String creatorOpenId;
    public String creatorNick;
    public String content;
}
