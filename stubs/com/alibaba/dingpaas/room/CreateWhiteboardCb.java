// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// result of creating a room's whiteboard.
package com.alibaba.dingpaas.room;

import com.alibaba.dingpaas.base.DPSError;

public abstract class CreateWhiteboardCb {
    public abstract void onSuccess(CreateWhiteboardRsp rsp);

    public abstract void onFailure(DPSError error);
}
