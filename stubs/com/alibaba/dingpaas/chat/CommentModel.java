// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// one chat comment of a room.
package com.alibaba.dingpaas.chat;

public class CommentModel {
    public String creatorId;
    public String creatorNick;
    public String content;

    @Override
    public String toString() {
        return "CommentModel{creatorId='" + creatorId + "', creatorNick='"
                + creatorNick + "', content='" + content + "'}";
    }
}
