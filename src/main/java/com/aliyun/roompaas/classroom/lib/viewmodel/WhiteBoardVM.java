/*
 * Drives a classroom whiteboard through the room's WhiteboardService plugin: it reuses or creates
 * a whiteboard id, opens that board to get access info, and initializes the board with the info
 * serialized as JSON. In parallel it collects document URLs for refresh. The access info kept
 * after a successful open is reused by startReplay and refreshToExitReplayMode to reinitialize the
 * board in replay or live mode, so both do nothing before that open. Most other public methods
 * forward straight to the service. The object registers itself as the service's event handler when
 * constructed and runs caller-supplied Runnables after initialization and on network changes.
 */
package com.aliyun.roompaas.classroom.lib.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.dingpaas.base.DPSError;
import com.alibaba.dingpaas.room.CreateWhiteboardCb;
import com.alibaba.dingpaas.room.CreateWhiteboardRsp;
import com.alibaba.dingpaas.wb.GetWhiteboardPageInfoRsp;
import com.alibaba.dingpaas.wb.OpenWhiteboardRsp;
import com.alibaba.dingpaas.wb.PageInfo;
import com.alibaba.dingpaas.wb.StartWhiteboardRecordingRsp;
import com.alibaba.fastjson.JSON;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.log.Logger;
import com.aliyun.roompaas.base.util.CommonUtil;
import com.aliyun.roompaas.base.util.Utils;
import com.aliyun.roompaas.biz.exposable.RoomChannel;
import com.aliyun.roompaas.classroom.lib.helper.ClassUserHelper;
import com.aliyun.roompaas.classroom.lib.model.DocumentAccessInfo;
import com.aliyun.roompaas.classroom.lib.viewmodel.inter.IWhiteBoardOperate;
import com.aliyun.roompaas.whiteboard.SampleWhiteboardEventHandler;
import com.aliyun.roompaas.whiteboard.exposable.ToolbarOrientation;
import com.aliyun.roompaas.whiteboard.exposable.WhiteboardEventHandler;
import com.aliyun.roompaas.whiteboard.exposable.WhiteboardService;
import com.aliyun.roompaas.whiteboard.exposable.event.WhiteBoardOption;
import com.aliyun.roompaas.whiteboard.js.JSSdkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the operation facade and the event handler for the whiteboard service; of the
 * callbacks overridden here, only the network-change one does any work.
 */
public class WhiteBoardVM extends SampleWhiteboardEventHandler implements IWhiteBoardOperate,
        WhiteboardEventHandler {
    public static final String TAG = "WhiteBoardVM";
    private Context context;
    private final boolean CONFIG_DS_DOMAIN = false;
    private final RoomChannel roomChannel;
    private final WhiteboardService whiteboardService;
    /**
     * Filled from the service's existing id or from the create response before opening; the open
     * callback copies it into accessInfo.docKey.
     */
    private String whiteBoardInstanceId;
    /**
     * Stays null until an open succeeds; the replay methods overwrite its permission in place, so
     * every later init reuses the changed value.
     */
    private DocumentAccessInfo accessInfo;
    /**
     * Run after each successful open and init; it can be replaced through
     * setWhiteBoardInitializedAction before the open completes.
     */
    private Runnable whiteBoardInitializedAction;
    /**
     * 白板网络恢复正常后, 需要做的动作
     */
    private Runnable whiteBoardNetworkOnlineAction;

    public WhiteBoardVM(Context context, @NonNull RoomChannel roomChannel,
                        Runnable whiteBoardInitializedAction, boolean isPreEnv) {
        this.context = context;
        this.roomChannel = roomChannel;
        // The service is taken once from the room channel, so every call below goes to the same
        // plugin instance.
        whiteboardService = roomChannel.getPluginService(WhiteboardService.class);
        // Registering here means whiteboard events reach this object from construction on, before
        // any board is opened.
        whiteboardService.addEventHandler(this);
        this.whiteBoardInitializedAction = whiteBoardInitializedAction;

        // Stores the environment flag that interceptCollabHostForPreEnvIfNecessary later reads
        // through isWhiteBoardEnvPre.
        JSSdkUtil.setWhiteBoardEnvPre(isPreEnv);
    }

    /**
     * 创建/获取白板ID, 打开白板
     */
    public void whiteBoardProcess() {
        // A non-null id goes straight to open; an empty non-null id is then dropped by the guard
        // in openWhiteBoardProcess, and no create is attempted.
        String whiteboardId = whiteboardService.getWhiteboardId();
        if (whiteboardId != null) {
            whiteBoardInstanceId = whiteboardId;
            openWhiteBoardProcess(whiteBoardInstanceId);
        } else {
            createWhiteBoard();
        }
    }

    private void createWhiteBoard() {
        // A null response, an empty id or a failure is only logged, so in those cases the board is
        // not opened and the initialized action never runs.
        whiteboardService.crateWhiteBoard(new CreateWhiteboardCb() {
            @Override
            public void onSuccess(CreateWhiteboardRsp value) {
                Logger.i(TAG, "onSuccess: ");
                if (value != null) {
                    String wbId = value.getWhiteboardId();
                    if (!TextUtils.isEmpty(wbId)) {
                        whiteBoardInstanceId = wbId;
                        openWhiteBoardProcess(whiteBoardInstanceId);
                        return;
                    }
                }
                Logger.i(TAG, "onSuccess error: invalid id");
            }

            @Override
            public void onFailure(DPSError error) {
                Logger.i(TAG, "onFailure: ");
            }
        });
    }

    /**
     * 打开白板
     */
    private void openWhiteBoardProcess(String whiteBoardId) {
        // Without an id or a service, neither the open request nor the page-info request is sent.
        if (TextUtils.isEmpty(whiteBoardId) || whiteboardService == null) {
            return;
        }
        // The page-info request below is sent right after this one, without waiting for this
        // callback.
        whiteboardService.openWhiteboardService(whiteBoardId, new Callback<OpenWhiteboardRsp>() {
            @Override
            public void onSuccess(OpenWhiteboardRsp value) {
                Logger.i(TAG, "openWhiteboardService onSuccess: " + value);
                if (value == null) {
                    return;
                }
                accessInfo = convert(value);
                if (accessInfo != null) {
                    // docKey takes the field rather than the parameter; both hold the same id on
                    // the paths through whiteBoardProcess and createWhiteBoard.
                    accessInfo.docKey = whiteBoardInstanceId;
                    boolean isOwner = ClassUserHelper.isTeacherAndOwner(context, roomChannel);
                    // Replaces the permission copied from the response: a teacher who owns the
                    // room gets 2, and everyone else gets 1.
                    accessInfo.permission = isOwner ? 2 : 1;
                    // In the pre environment a host such as "abc" becomes "pre-abc", while
                    // "pre-abc" is left as it is.
                    accessInfo.collabHost = interceptCollabHostForPreEnvIfNecessary(accessInfo.collabHost);
                    WhiteBoardOption whiteBoardOption = new WhiteBoardOption();
                    // Live sessions force sync; startReplay sets forceSync to false instead.
                    whiteBoardOption.forceSync = true;
                    whiteboardService.initWhiteBoard(JSON.toJSONString(accessInfo), whiteBoardOption);
                    // Runs only after the init request has been issued, and only when an access
                    // info could be built.
                    Utils.run(whiteBoardInitializedAction);
                }
            }

            @Override
            public void onError(String message) {
                Logger.e(TAG, "openWhiteboardService onError: " + message);
            }
        });

        Logger.i(TAG, "getWhiteboardPageInfo wbId=" + whiteBoardId);
        whiteboardService.getWhiteboardPageInfo(whiteBoardId, new Callback<GetWhiteboardPageInfoRsp>() {
            @Override
            public void onSuccess(GetWhiteboardPageInfoRsp value) {
                Logger.i(TAG, "getWhiteboardPageInfo onSuccess: " + value);
                if (value == null) {
                    return;
                }
                // Intra-page resource URLs are added first, then page URLs, with duplicates kept;
                // for example, intra [a] and pages [b, ""] give [a, b].
                List<String> toRefresh = new ArrayList<>();
                intraPageUrlProcess(value, toRefresh);
                docUrlProcess(value, toRefresh);
                if (CommonUtil.isDebug(context)) {
                    for (String url : toRefresh) {
                        Logger.i(TAG, "getWhiteboardPageInfo toRefresh url=" + url);
                    }
                }
                // The refresh call is skipped when no non-empty URL was found.
                if (Utils.isNotEmpty(toRefresh)) {
                    whiteboardService.refreshDocUrlList(toRefresh);
                }
            }

            private void docUrlProcess(GetWhiteboardPageInfoRsp value, List<String> toRefresh) {
                // Returns when the page list is empty.
                if (Utils.isEmpty(value.pageList)) {
                    return;
                }
                for (PageInfo pageInfo : value.pageList) {
                    if (!TextUtils.isEmpty(pageInfo.url)) {
                        toRefresh.add(pageInfo.url);
                    }
                }
            }

            private void intraPageUrlProcess(GetWhiteboardPageInfoRsp value, List<String> toRefresh) {
                if (Utils.isNotEmpty(value.intraPageResourceList)) {
                    for (PageInfo pageInfo : value.intraPageResourceList) {
                        // Null resource entries are skipped, and entries with empty URLs are left
                        // out below.
                        if (pageInfo == null) {
                            continue;
                        }
                        String url = pageInfo.url;
                        if (!TextUtils.isEmpty(url)) {
                            toRefresh.add(url);
                        }
                    }
                }
            }

            @Override
            public void onError(String message) {
                Logger.e(TAG, "getWhiteboardPageInfo onError: " + message);
            }
        });
    }

    /**
     * Copies the token, host and permission from the response's nested access info into a new
     * object; docKey is left for the caller to fill, and the result is null only when the response
     * is null.
     */
    @Nullable
    private DocumentAccessInfo convert(OpenWhiteboardRsp rsp) {
        if (rsp == null) {
            return null;
        }
        DocumentAccessInfo documentAccessInfo = new DocumentAccessInfo();
        documentAccessInfo.accessToken = rsp.documentAccessInfo.accessToken;
        documentAccessInfo.collabHost = rsp.documentAccessInfo.collabHost;
        documentAccessInfo.permission = rsp.documentAccessInfo.permission;
        return documentAccessInfo;
    }

    /**
     * Adds the "pre-" prefix only when the pre flag is on and the host is non-empty and not
     * already prefixed, so calling it twice never gives a doubled prefix.
     */
    private String interceptCollabHostForPreEnvIfNecessary(String collabHost) {
        return JSSdkUtil.isWhiteBoardEnvPre()
                && !TextUtils.isEmpty(collabHost) && !collabHost.startsWith("pre-")
                ? "pre-" + collabHost : collabHost;
    }

    /**
     * 开始播放，停止课堂白板绘制相关操作。
     *
     * @param recordId 当前需要回放的记录ID。
     */
    public void startReplay(String recordId) {
        // Needs an earlier successful open and a non-empty record id; otherwise the call only
        // logs.
        if (accessInfo == null || TextUtils.isEmpty(recordId)) {
            Logger.i(TAG, "startReplay: end accessInfo == null or recordId is empty?=" + recordId);
            return;
        }
        WhiteBoardOption whiteBoardOption = new WhiteBoardOption();
        // Replays the given record with forced sync off and sync mode 0, on the same access info
        // as the live board.
        whiteBoardOption.replay = true;
        whiteBoardOption.recordId = recordId;
        whiteBoardOption.forceSync = false;
        whiteBoardOption.syncMode = 0;
        // The permission is lowered to 1 in the stored access info, so it stays 1 for all later
        // inits, including exiting replay.
        accessInfo.permission = 1;
        whiteboardService.initWhiteBoard(JSON.toJSONString(accessInfo), whiteBoardOption);
    }

    /**
     * 重新初始化白板, 以退出回放模式
     */
    public void refreshToExitReplayMode() {
        if (accessInfo == null) {
            Logger.i(TAG, "refreshToExitReplayMode: end accessInfo == null");
            return;
        }
        // Only the replay flag is set here; the other options keep WhiteBoardOption's defaults,
        // and forceSync is not turned back on.
        WhiteBoardOption whiteBoardOption = new WhiteBoardOption();
        whiteBoardOption.replay = false;
        // The permission stays at 1 rather than going back to the value chosen at open, even for a
        // teacher who owns the room.
        accessInfo.permission = 1;
        whiteboardService.initWhiteBoard(JSON.toJSONString(accessInfo), whiteBoardOption);
    }

    /**
     * 回放模式开始播放
     */
    public void start() {
        // Starts playback of the replay that startReplay set up.
        if (whiteboardService != null) {
            whiteboardService.start();
        }
    }

    /**
     * 暂停。
     */
    public void pause() {
        if (whiteboardService != null) {
            whiteboardService.pause();
        }
    }

    /**
     * 回放模式，往{pos}步进
     *
     * @param pos      步
     * @param callback 回调
     */
    public void stepTo(long pos, Callback<Void> callback) {
        // When there is no service, the callback is never invoked.
        if (whiteboardService != null) {
            whiteboardService.stepTo(pos, callback);
        }
    }

    /**
     * 给 WebView 内的 fCanvas 添加背景图片(仅添加, 不处理后续, 因此如有多背景图的需求, 应先清空背景再执行添加)
     */
    public void addBackgroundImage(String url) {
        if (whiteboardService != null) {
            whiteboardService.addBackgroundImage(url);
        }
    }

    /**
     * 添加多个场景
     * 与 WebView 内的 fCanvas 以及其他端同步, 以及其他端与 WebView 内的 fCanvas 同步
     *
     * @param backgroundUrls 需要添加场景的列表, 内容为图片url
     */
    public void addScenesSyncWithBackgroundUrls(List<String> backgroundUrls) {
        // Delegates with an empty whiteboard id.
        addScenesSyncWithBackgroundUrls("", backgroundUrls);
    }

    public void addScenesSyncWithBackgroundUrls(String whiteboardId, List<String> backgroundUrls) {
        if (whiteboardService != null) {
            whiteboardService.addScenesSyncWithBackgroundUrls(whiteboardId, backgroundUrls);
        }
    }

    /**
     * 添加音视频文件时直接播放
     *
     * @param runnable Runnable
     */
    public void setAddDocumentAction(@Nullable Runnable runnable) {
        // The action is handed to the service; passing null is allowed by the annotation.
        if (whiteboardService != null) {
            whiteboardService.setAddDocumentAction(runnable);
        }
    }

    @Override
    public String getRoomId() {
        // Taken from the channel on each call, not cached.
        return roomChannel.getRoomId();
    }

    /**
     * Readiness is signalled through whiteBoardInitializedAction instead, so this callback does
     * nothing.
     */
    @Override
    public void onWhiteboardReady(String wbId) {
    }

    @Override
    public void onWhiteboardError(String msg) {
    }

    /**
     * Unlike the methods above, this one and the following overrides call the service without a
     * null check.
     */
    @Override
    public void openWhiteBoard(Callback<View> callback) {
        whiteboardService.openWhiteBoard(callback);
    }

    @Override
    public void setToolbarOrientation(ToolbarOrientation orientation) {
        whiteboardService.setToolbarOrientation(orientation);
    }

    /**
     * 设置白板 toolbar 的显隐
     */
    @Override
    public void setToolbarVisibility(int visible) {
        whiteboardService.setToolbarVisibility(visible);
    }

    @Override
    public void getScale(Callback<Float> callback) {
        whiteboardService.getScale(callback);
    }

    @Override
    public void setScale(float scale, Runnable callback) {
        whiteboardService.setScale(scale, callback);
    }

    /**
     * 开启录屏
     */
    @Override
    public void startWhiteboardRecording() {
        // The result is only logged; callers get no success or failure signal.
        whiteboardService.startWhiteboardRecording(new Callback<StartWhiteboardRecordingRsp>() {
            @Override
            public void onSuccess(StartWhiteboardRecordingRsp value) {
                Logger.i(TAG, "onSuccess: ");
            }

            @Override
            public void onError(String error) {
                Logger.e(TAG, "onError: " + error);
            }
        });
    }

    /**
     * The status string is not inspected, so the action runs on every change report, not only on
     * reconnect.
     */
    @Override
    public void onWhiteboardNetworkChanged(String s) {
        // 网络状态变化时, 执行外部设置的恢复动作
        Utils.run(whiteBoardNetworkOnlineAction);
    }

    /**
     * A replacement takes effect only for opens that complete after this call.
     */
    public void setWhiteBoardInitializedAction(Runnable whiteBoardInitializedAction) {
        this.whiteBoardInitializedAction = whiteBoardInitializedAction;
    }

    /**
     * A replacement takes effect from the next network-change event.
     */
    public void setWhiteBoardNetworkOnlineAction(Runnable whiteBoardNetworkOnlineAction) {
        this.whiteBoardNetworkOnlineAction = whiteBoardNetworkOnlineAction;
    }
}
