/*
 * Declares the view-model-level whiteboard plugin contract, kept apart from UI code. It extends
 * PluginService typed with WhiteboardEventHandler, so events reach registered handlers while
 * commands go through these methods. Operations that talk to the server or the board report
 * through Callback or a generated callback type instead of returning values; these include
 * opening, creating, paging, recording and scale queries. The destroy, pause and resume methods
 * mirror the host's lifecycle.
 */
package com.aliyun.roompaas.whiteboard.exposable;

import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.dingpaas.room.CreateWhiteboardCb;
import com.alibaba.dingpaas.wb.GetWhiteboardPageInfoRsp;
import com.alibaba.dingpaas.wb.OpenWhiteboardRsp;
import com.alibaba.dingpaas.wb.StartWhiteboardRecordingRsp;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.exposable.PluginService;
import com.aliyun.roompaas.whiteboard.exposable.event.WhiteBoardOption;

import java.util.List;

/**
 * @Description 白板功能的VM层接口，非UI层接口
 */
public interface WhiteboardService extends PluginService<WhiteboardEventHandler> {

    void pause();

    void start();

    /**
     * 设置白板addocument弹窗回调
     *
     * @param addDocumentAction
     */
    void setAddDocumentAction(@Nullable Runnable addDocumentAction);

    /**
     * 获取WhiteBoard的唯一ID标识符
     *
     * @return String WhiteboardId
     */
    String getWhiteboardId();

    /**
     * onDestroy
     */
    void onDestroyWhiteBoard();

    /**
     * onPause
     */
    void onPauseWhiteBoard();

    /**
     * onResume
     */
    void onResumeWhiteBoard();

    /**
     * 加载白板文档
     *
     * @param callback
     */
    void openWhiteBoard(Callback<View> callback);

    /**
     * 加载白板文档，拓展版
     *
     * @param option
     */
    void initWhiteBoard(String whiteboardId, WhiteBoardOption option);

    /**
     * Overload without a WhiteBoardOption, for callers that only have the whiteboard id.
     */
    void initWhiteBoard(String whiteboardId);

    /**
     * 设置白板翻页
     *
     * @param pos
     */
    void stepTo(long pos, Callback<Void> callback);

    /**
     * 刷新文档
     *
     * @param urlList
     */
    void refreshDocUrlList(List<String> urlList);

    void addBackgroundImage(String url);

    void setToolbarVisibility(int visibility);

    void setToolbarOrientation(ToolbarOrientation toolbarOrientation);

    /**
     * 同步添加背景图到工具栏（会同步其他人）
     *
     * @param dsl
     * @param urlList
     */
    void addScenesSyncWithBackgroundUrls(String dsl, List<String> urlList);

    /**
     * 添加一组图片用于批注
     *
     * @param imgUrl
     */
    @Deprecated
    void addScenesSyncWithBackgroundUrls(List<String> imgUrl);

    /**
     * 创建白板
     */
    void crateWhiteBoard(CreateWhiteboardCb createWhiteboardCb);

    /**
     * 白板录制
     */
    void startWhiteboardRecording(final Callback<StartWhiteboardRecordingRsp> callback);

    /**
     * These three follow startWhiteboardRecording and carry no payload, so success arrives as a
     * Callback of Void.
     */
    void pauseWhiteboardRecording(final Callback<Void> callback);

    void resumeWhiteboardRecording(final Callback<Void> callback);

    void stopWhiteboardRecording(final Callback<Void> callback);

    void getWhiteboardPageInfo(String docId, Callback<GetWhiteboardPageInfoRsp> callback);

    /**
     * Opens by id and hands back the server response object, whereas openWhiteBoard hands back a
     * View.
     */
    void openWhiteboardService(String whiteboardId, Callback<OpenWhiteboardRsp> callback);

    /**
     * Takes a plain Runnable rather than a Callback, so the applied scale value is not returned to
     * the caller.
     */
    void setScale(float scale, Runnable onJSApiResult);

    // 注意：调用该方法前建议提前执行注册工作
    void getScale(Callback<Float> callback);
}
