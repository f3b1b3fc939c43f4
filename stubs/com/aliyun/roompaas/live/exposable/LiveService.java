// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// the room's live stream: its player and its pusher.
package com.aliyun.roompaas.live.exposable;

import com.aliyun.roompaas.base.exposable.PluginService;

public interface LiveService extends PluginService<LiveEventHandler> {
    LivePlayerService getPlayerService();

    LivePusherService getPusherService();
}
