// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// warnings of the room calls.
package com.aliyun.roompaas.base.error;

public enum Warnings {
    PROCESSING("正在处理中, 请稍候");

    private final String message;

    Warnings(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
