// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// what a room screen is opened with.
package com.aliyun.roompaas.roombase;

public class BaseOpenParam {
    public String nick;
}
