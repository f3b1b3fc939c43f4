// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// scale bookkeeping of a board; holds nothing that needs releasing.
package com.aliyun.roompaas.whiteboard.js;

import com.aliyun.roompaas.base.IDestroyable;

public class ScaleArranger implements IDestroyable {
    @Override
    public void destroy() {
    }
}
