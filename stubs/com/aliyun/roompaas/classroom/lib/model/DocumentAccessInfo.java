// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// how the board reaches its document; serialised as JSON for the board.
package com.aliyun.roompaas.classroom.lib.model;

public class DocumentAccessInfo {
    public String accessToken;
    public String collabHost;
    /**
     * 1 read only, 2 read and write.
     */
    public int permission;
    public String docKey;
}
