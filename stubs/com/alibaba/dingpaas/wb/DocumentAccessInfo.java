// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// how to reach a whiteboard document.
package com.alibaba.dingpaas.wb;

public class DocumentAccessInfo {
    public String accessToken;
    public String collabHost;
    public int permission;
}
