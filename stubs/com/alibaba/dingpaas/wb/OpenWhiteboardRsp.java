// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// answer to opening a whiteboard.
package com.alibaba.dingpaas.wb;

public class OpenWhiteboardRsp {
    public DocumentAccessInfo documentAccessInfo = new DocumentAccessInfo();
}
