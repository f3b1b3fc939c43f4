// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// base of the board event listener; keeps the document data the board was opened with, which
// also tells whether the board replays a recording and whether the user may write on it.
package com.aliyun.roompaas.whiteboard.js;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.whiteboard.BoardEventListener;

public abstract class BoardEventListenerImpl implements BoardEventListener {
    private String docData;

    private boolean replay;
    private boolean readOnly = true;

    public void updateDocData(String docData) {
        this.docData = docData;
        JSONObject json = null;
        try {
            json = docData == null ? null : JSONObject.parseObject(docData);
        } catch (Throwable ignore) {
        }
        replay = json != null && json.getBooleanValue("replay");
        // Permission 2 is read and write; anything else reads only.
        readOnly = json == null || json.getIntValue("permission") != 2;
    }

    protected boolean isReplay() {
        return replay;
    }

    protected boolean isReadOnly() {
        return readOnly;
    }
}
