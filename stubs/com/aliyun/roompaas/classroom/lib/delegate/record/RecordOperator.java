// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// records the class's whiteboard from creation on: pauses while the screen is in the
// background and stops when the class ends or the screen closes.
package com.aliyun.roompaas.classroom.lib.delegate.record;

import android.support.annotation.Nullable;

import com.alibaba.dingpaas.wb.StartWhiteboardRecordingRsp;
import com.aliyun.roompaas.base.callback.Callbacks;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.log.Logger;
import com.aliyun.roompaas.classroom.lib.viewmodel.inter.IWhiteBoardOperate;
import com.aliyun.roompaas.rtc.exposable.RtcService;
import com.aliyun.roompaas.whiteboard.exposable.WhiteboardService;

public class RecordOperator implements IRecord {
    private static final String TAG = "RecordOperator";

    @Nullable
    private WhiteboardService whiteboardService;
    private boolean recording;

    /**
     * The conference records on its own, so rtcService and operate are not needed here.
     */
    public RecordOperator(String roomId, @Nullable WhiteboardService whiteboardService, RtcService rtcService,
                          IWhiteBoardOperate operate) {
        this.whiteboardService = whiteboardService;
        Logger.i(TAG, "record room " + roomId);
        startRecording();
    }

    private void startRecording() {
        if (whiteboardService == null) {
            return;
        }
        whiteboardService.startWhiteboardRecording(new Callback<StartWhiteboardRecordingRsp>() {
            @Override
            public void onSuccess(StartWhiteboardRecordingRsp rsp) {
                Logger.i(TAG, "startWhiteboardRecording onSuccess: " + rsp);
                recording = true;
            }

            @Override
            public void onError(String errorMsg) {
                Logger.e(TAG, "startWhiteboardRecording onError: " + errorMsg);
            }
        });
    }

    @Override
    public void onResume() {
        if (recording && whiteboardService != null) {
            whiteboardService.resumeWhiteboardRecording(new Callbacks.Log<Void>(TAG, "resumeWhiteboardRecording"));
        }
    }

    @Override
    public void onPause() {
        if (recording && whiteboardService != null) {
            whiteboardService.pauseWhiteboardRecording(new Callbacks.Log<Void>(TAG, "pauseWhiteboardRecording"));
        }
    }

    @Override
    public void onDestroy() {
        stopRecording();
    }

    @Override
    public void stopRecording() {
        if (recording && whiteboardService != null) {
            recording = false;
            whiteboardService.stopWhiteboardRecording(new Callbacks.Log<Void>(TAG, "stopWhiteboardRecording"));
        }
    }

    @Override
    public void destroy() {
        whiteboardService = null;
    }
}
