// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// chat events of the room.
package com.aliyun.roompaas.chat.exposable;

import com.aliyun.roompaas.chat.exposable.event.CommentEvent;

public interface ChatEventHandler {
    void onCommentReceived(CommentEvent event);
}
