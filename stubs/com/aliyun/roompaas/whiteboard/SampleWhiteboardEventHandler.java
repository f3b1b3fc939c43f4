// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// a WhiteboardEventHandler that ignores every event, to override only the ones wanted.
package com.aliyun.roompaas.whiteboard;

import com.aliyun.roompaas.whiteboard.exposable.WhiteboardEventHandler;

public class SampleWhiteboardEventHandler implements WhiteboardEventHandler {
    @Override
    public void onWhiteboardReady(String whiteboardId) {
    }

    @Override
    public void onWhiteboardError(String msg) {
    }

    @Override
    public void onWhiteboardNetworkChanged(String status) {
    }
}
