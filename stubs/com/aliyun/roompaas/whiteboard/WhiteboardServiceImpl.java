// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// the room has no whiteboard and none can be created or opened here: each request reports
// "白板服务不可用" through its callback, and display calls change nothing.
package com.aliyun.roompaas.whiteboard;

import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.dingpaas.base.DPSError;
import com.alibaba.dingpaas.room.CreateWhiteboardCb;
import com.alibaba.dingpaas.wb.GetWhiteboardPageInfoRsp;
import com.alibaba.dingpaas.wb.OpenWhiteboardRsp;
import com.alibaba.dingpaas.wb.StartWhiteboardRecordingRsp;
import com.aliyun.roompaas.base.EventHandlerManager;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.log.Logger;
import com.aliyun.roompaas.base.util.Utils;
import com.aliyun.roompaas.whiteboard.exposable.ToolbarOrientation;
import com.aliyun.roompaas.whiteboard.exposable.WhiteboardEventHandler;
import com.aliyun.roompaas.whiteboard.exposable.WhiteboardService;
import com.aliyun.roompaas.whiteboard.exposable.event.WhiteBoardOption;

import java.util.List;

public class WhiteboardServiceImpl extends EventHandlerManager<WhiteboardEventHandler> implements WhiteboardService {
    private static final String TAG = "WhiteboardServiceImpl";
    private static final String NOT_AVAILABLE = "白板服务不可用";

    private final String roomId;
    @Nullable
    private Runnable addDocumentAction;

    public WhiteboardServiceImpl(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public String getWhiteboardId() {
        // Always null in this stub, since no board is ever created or opened here.
        return null;
    }

    @Override
    public void crateWhiteBoard(CreateWhiteboardCb createWhiteboardCb) {
        Logger.i(TAG, "crateWhiteBoard: " + NOT_AVAILABLE + ", room " + roomId);
        if (createWhiteboardCb != null) {
            // Fails at once with error code -1 and no board is made, so a caller waiting for a
            // board id never gets one.
            createWhiteboardCb.onFailure(new DPSError(-1, NOT_AVAILABLE));
        }
    }

    @Override
    public void openWhiteboardService(String whiteboardId, Callback<OpenWhiteboardRsp> callback) {
        Utils.callError(callback, NOT_AVAILABLE);
    }

    @Override
    public void getWhiteboardPageInfo(String docId, Callback<GetWhiteboardPageInfoRsp> callback) {
        Utils.callError(callback, NOT_AVAILABLE);
    }

    @Override
    public void openWhiteBoard(Callback<View> callback) {
        Utils.callError(callback, NOT_AVAILABLE);
    }

    @Override
    public void initWhiteBoard(String whiteboardId, WhiteBoardOption option) {
        Logger.i(TAG, "initWhiteBoard: " + NOT_AVAILABLE);
    }

    @Override
    public void initWhiteBoard(String whiteboardId) {
        initWhiteBoard(whiteboardId, null);
    }

    @Override
    public void stepTo(long pos, Callback<Void> callback) {
        Utils.callError(callback, NOT_AVAILABLE);
    }

    @Override
    public void startWhiteboardRecording(Callback<StartWhiteboardRecordingRsp> callback) {
        Utils.callError(callback, NOT_AVAILABLE);
    }

    @Override
    public void pauseWhiteboardRecording(Callback<Void> callback) {
        Utils.callError(callback, NOT_AVAILABLE);
    }

    @Override
    public void resumeWhiteboardRecording(Callback<Void> callback) {
        Utils.callError(callback, NOT_AVAILABLE);
    }

    @Override
    public void stopWhiteboardRecording(Callback<Void> callback) {
        Utils.callError(callback, NOT_AVAILABLE);
    }

    @Override
    public void getScale(Callback<Float> callback) {
        Utils.callError(callback, NOT_AVAILABLE);
    }

    /**
     * There is no board to scale, so onJSApiResult does not run.
     */
    @Override
    public void setScale(float scale, Runnable onJSApiResult) {
        Logger.i(TAG, "setScale: " + NOT_AVAILABLE);
    }

    @Override
    public void setAddDocumentAction(@Nullable Runnable addDocumentAction) {
        // Kept for the toolbar's add-document button; without a board no toolbar is shown.
        this.addDocumentAction = addDocumentAction;
    }

    // Display and replay controls: there is no board for them to change.
    @Override
    public void pause() {
        Logger.i(TAG, "pause: no board");
    }

    @Override
    public void start() {
        Logger.i(TAG, "start: no board");
    }

    @Override
    public void onDestroyWhiteBoard() {
        addDocumentAction = null;
        removeAllEventHandler();
    }

    @Override
    public void onPauseWhiteBoard() {
    }

    @Override
    public void onResumeWhiteBoard() {
    }

    @Override
    public void refreshDocUrlList(List<String> urlList) {
        Logger.i(TAG, "refreshDocUrlList: no board");
    }

    @Override
    public void addBackgroundImage(String url) {
        Logger.i(TAG, "addBackgroundImage: no board");
    }

    @Override
    public void setToolbarVisibility(int visibility) {
    }

    @Override
    public void setToolbarOrientation(ToolbarOrientation toolbarOrientation) {
    }

    @Override
    public void addScenesSyncWithBackgroundUrls(String dsl, List<String> urlList) {
        Logger.i(TAG, "addScenesSyncWithBackgroundUrls: no board");
    }

    @Override
    public void addScenesSyncWithBackgroundUrls(List<String> imgUrl) {
        addScenesSyncWithBackgroundUrls("", imgUrl);
    }
}
