// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// builds a board.
package com.aliyun.roompaas.whiteboard.js;

import android.content.Context;

import com.aliyun.whiteboard.AliyunWhiteBoard;
import com.aliyun.whiteboard.BoardEventListener;
import com.aliyun.whiteboard.DocInfo;
import com.aliyun.whiteboard.webview.IWebViewClientListener;

public class WhiteBoardSDKHelper {
    public static AliyunWhiteBoard asWhiteBoard(Context context, DocInfo docInfo, BoardEventListener listener,
                                                IWebViewClientListener webViewClientListener) {
        return new AliyunWhiteBoard(context, docInfo, listener, webViewClientListener);
    }
}
