// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// the board web view, as the preview-url interceptors use it.
package com.aliyun.whiteboard.api;

import com.aliyun.whiteboard.InvokeAPIResultListener;

public interface IVideoSupporter {
    /**
     * Video in the page needs a hardware layer.
     */
    void switchLayerTypeToHardWareForVideoSupport();

    void executeNativeCallback(String data, InvokeAPIResultListener listener);
}
