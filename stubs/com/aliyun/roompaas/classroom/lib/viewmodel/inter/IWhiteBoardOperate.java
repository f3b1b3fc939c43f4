// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// whiteboard operations of the classroom.
package com.aliyun.roompaas.classroom.lib.viewmodel.inter;

import android.support.annotation.Nullable;
import android.view.View;

import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.whiteboard.exposable.ToolbarOrientation;

public interface IWhiteBoardOperate {
    String getRoomId();

    void openWhiteBoard(Callback<View> callback);

    void setToolbarOrientation(ToolbarOrientation toolbarOrientation);

    void setToolbarVisibility(int visibility);

    void getScale(Callback<Float> callback);

    void setScale(float scale, @Nullable Runnable action);

    void startWhiteboardRecording();
}
