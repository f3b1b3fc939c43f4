// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// how a whiteboard is opened; serialised as JSON into the board's configuration.
package com.aliyun.roompaas.whiteboard.exposable.event;

public class WhiteBoardOption {
    /**
     * Replay a recording instead of the live board.
     */
    public boolean replay = false;
    public String recordId;
    public boolean forceSync = false;
    public int syncMode = 1;
    public String replayEnv;
}
