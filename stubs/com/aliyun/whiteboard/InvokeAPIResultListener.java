// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// answer of a board JS API call; null when the board gave no result.
package com.aliyun.whiteboard;

public interface InvokeAPIResultListener {
    void onAPIResult(String result);
}
