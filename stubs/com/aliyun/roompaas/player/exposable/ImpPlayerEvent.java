// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// events of a player core.
package com.aliyun.roompaas.player.exposable;

public enum ImpPlayerEvent {
    PLAYER_PREPARED,
    RENDER_START,
    PLAYER_LOADING_BEGIN,
    PLAYER_LOADING_PROGRESS,
    PLAYER_LOADING_END,
    PLAYER_ERROR_RAW,
    PLAYER_ERROR,
    RTS_PLAYER_ERROR,
    PLAYER_HTTP_RANGE_ERROR,
    BUFFERED_POSITION,
    CURRENT_POSITION,
    PLAYER_END,
    PLAYER_VIDEO_SIZE,
    PLAYER_VIDEO_RENDERED,
    PLAYER_STATUS_CHANGE
}
