// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// adds a system line to the classroom chat.
package com.aliyun.roompaas.classroom.lib.delegate.chat;

public interface ISystemMessage {
    void addSystemMessage(String content);
}
