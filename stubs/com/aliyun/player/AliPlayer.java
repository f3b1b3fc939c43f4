// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// a player of url sources.
package com.aliyun.player;

import com.aliyun.player.source.UrlSource;

public interface AliPlayer extends IPlayer {
    void setDataSource(UrlSource urlSource);
}
