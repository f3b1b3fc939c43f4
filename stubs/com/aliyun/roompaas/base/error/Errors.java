// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// error messages of the room calls.
package com.aliyun.roompaas.base.error;

public enum Errors {
    PARAM_ERROR("参数错误"),
    NETWORK_DOWN("网络不可用"),
    INNER_STATE_ERROR("内部状态错误"),
    NOT_LOGIN("未登录"),
    CLASS_NOT_EXIST("课堂不存在"),
    CLASS_CREATOR_UID_NOT_MATCH("当前用户不是该课堂的创建者");

    private final String message;

    Errors(String message) {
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
