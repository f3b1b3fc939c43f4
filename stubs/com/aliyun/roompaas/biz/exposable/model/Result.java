// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// a value or the reason there is none.
package com.aliyun.roompaas.biz.exposable.model;

public class Result<T> {
    public final boolean success;
    public final T value;
    public final String errorMsg;

    private Result(boolean success, T value, String errorMsg) {
        this.success = success;
        this.value = value;
        this.errorMsg = errorMsg;
    }

    public static <T> Result<T> of(T value) {
        return new Result<>(true, value, null);
    }

    public static <T> Result<T> error(String errorMsg) {
        return new Result<>(false, null, errorMsg);
    }
}
