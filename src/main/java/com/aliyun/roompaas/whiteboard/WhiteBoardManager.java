/*
 * Hosts an Aliyun whiteboard render view together with an inflated toolbar, a loading curtain and
 * a tag view inside one lazily created FrameLayout. Public calls and toolbar clicks become JS API
 * calls sent through one shared IJSApiInvoke, which the page and scale helpers also use. Board
 * events arrive through an anonymous listener that marks the board created, retries a limited
 * number of reloads on errors, and drives replay. During replay a stepTo request waits until the
 * replayer reports ready. Callers construct the manager, call one of the init overloads, obtain
 * the container from openWhiteBoard, and forward onResume, onPause and onDestroy.
 */
package com.aliyun.roompaas.whiteboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.roompaas.base.error.Errors;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.log.Logger;
import com.aliyun.roompaas.base.util.CommonUtil;
import com.aliyun.roompaas.base.util.ThreadUtil;
import com.aliyun.roompaas.base.util.Utils;
import com.aliyun.roompaas.uibase.util.ViewUtil;
import com.aliyun.roompaas.whiteboard.exposable.ToolbarOrientation;
import com.aliyun.roompaas.whiteboard.exposable.event.WhiteBoardOption;
import com.aliyun.roompaas.whiteboard.exposable.event.WhiteboardEvent;
import com.aliyun.roompaas.whiteboard.js.BoardEventListenerImpl;
import com.aliyun.roompaas.whiteboard.js.IJSApi;
import com.aliyun.roompaas.whiteboard.js.IJSApiInvoke;
import com.aliyun.roompaas.whiteboard.js.JSApiHelper;
import com.aliyun.roompaas.whiteboard.js.JSApiInvoker;
import com.aliyun.roompaas.whiteboard.js.JSSdkUtil;
import com.aliyun.roompaas.whiteboard.js.PageArranger;
import com.aliyun.roompaas.whiteboard.js.ScaleArranger;
import com.aliyun.roompaas.whiteboard.js.ScaleDelegate;
import com.aliyun.roompaas.whiteboard.js.WhiteBoardSDKHelper;
import com.aliyun.roompaas.whiteboard.model.BrushItem;
import com.aliyun.whiteboard.AliyunWhiteBoard;
import com.aliyun.whiteboard.DocInfo;
import com.aliyun.whiteboard.webview.IWebViewClientListener;

import java.util.List;

/**
 * Acts as the toolbar click listener, as the JS API surface and as the WebView client listener
 * that is handed to the whiteboard when it is created.
 */
public class WhiteBoardManager implements View.OnClickListener, IJSApi, IWebViewClientListener {
    private static final String TAG = WhiteBoardManager.class.getSimpleName();

    private Context mContext;
    private View toolbarView;
    private RelativeLayout toolbarLayoutParent;
    private View loadingCurtain;
    private AliyunWhiteBoard whiteBoard;

    private final WBCallback callback;
    private FrameLayout whitBoardContainer;

    private final IJSApiInvoke jsInvoker;

    /**
     * Pending seek built by stepTo; it runs either immediately or once the replayer reports ready,
     * and is cleared after it runs.
     */
    private Runnable stepToAction;
    /**
     * Completed once, with null, by the first event during replay whose session carries the
     * async-session prefix, and then cleared.
     */
    private Callback<Void> stepToCallback;
    /**
     * Set by the replayer-ready event and cleared by resetStatus and onDestroy; start and pause do
     * nothing while it is false.
     */
    private boolean replayReady;
    private final PageArranger pageArranger;
    /**
     * Counts reloads triggered by errors; reloadIfNecessary stops at two, and resetStatus sets it
     * back to zero on each re-init.
     */
    private int reloadCountAfterErrorArouse;
    /**
     * Run when the addDocument toolbar button is clicked.
     */
    private Runnable addDocumentAction;
    private ScaleArranger scaleArranger;
    private ScaleDelegate scaleDelegate;
/*************************白板回放管理*********************************************/

    private BoardEventListenerImpl boardEventListener = new BoardEventListenerImpl() {
        /**
         * 当前白板事件通知
         * @param eventName 事件名称
         * @param session 会话
         * @param eventData 事件数据
         */
        public void onEventNotify(String eventName, String session, String eventData) {
            // Only the board's own notifications reach this switch, so each case below maps one
            // event name to local state or a caller event.
            Logger.i(TAG, "onEventNotify: eventName：" + eventName + ", Session：" + session + ", event_data=" + eventData);
            // An empty name cannot match any case, so the event is dropped before the switch is
            // reached.
            if (TextUtils.isEmpty(eventName)) {
                Logger.i(TAG, "onEventNotify: end -- eventName empty");
                return;
            }
            switch (eventName) {
                case "E_BoardCreated":
                    break;
                case "ALIYUNBOARD_FIT":
                    // Marking the invoker as created also stops later error events from triggering
                    // reloads, because reloadIfNecessary(true) returns early once this flag is
                    // set.
                    jsInvoker.setCreated(true);
                    pageArranger.onBoardCreated();

                    postEvent(WhiteboardEvent.WHITEBOARD_READY, String.format("eventName:%s, eventData:%s", eventName, session));
                    // A read-only board outside replay is switched to the rect tool as soon as it
                    // is ready.
                    if (isReadOnly() && !isReplay()) {
                        setToolType("rect");
                    }
                    // Scale and position are reapplied after every fit, because onPageStarted
                    // resets the delegate each time the page loads.
                    ofScaleDelegate().updateScaleAndPosition();
                    break;
                case "ALIYUNBOARD_ERROR_EVENT":
                case "ALIYUNBOARD_COLLABERROR_EVENT":
                    // Reloads only while the board has not yet reached the fit event; once it is
                    // created, errors just reach pageArranger.
                    reloadIfNecessary(true);
                    pageArranger.errorArouse();
                    break;
                case "ALIYUNBOARD_NETWORK_STATUS_CHANGE":
                    postEvent(WhiteboardEvent.WHITEBOARD_NETWORK_STATUS_CHANGE, eventData);
                    break;

                case "ALIYUNBOARD_REPLAYER_READY":
                    // If stepTo arrived before this event, its stored action runs now, exactly
                    // once, because it is then set to null.
                    replayReady = true;
                    if (stepToAction != null) {
                        stepToAction.run();
                        stepToAction = null;
                    }
                    break;
                case "KH2N_EVENT_PREVIEW_URL_NATIVE_CALLBACK_DONE":
                    if (pageArranger != null) {
                        // eventData is handed unchanged to pageArranger, which adds scenes with
                        // those backgrounds.
                        pageArranger.addSceneForSeriesBackground(eventData);
                    }
                    break;
                case "nativeCallback":
                    postEvent(WhiteboardEvent.WHITEBOARD_ERROR, String.format("eventName:%s, eventData:%s", eventName, eventData));
                    break;
                default:
                    Logger.i(TAG, "onEventNotify: ignored--eventName=" + eventName + "eventData=isReplay()=" + isReplay());
                    // Async sessions are named by wrapUtcTimeAsSession, so stepTo(1000) produces
                    // "InvokeAPIAsyncSession-1000". Only the prefix is compared, so any
                    // async-session event completes the pending stepTo callback.
                    if (session.startsWith("InvokeAPIAsyncSession-")) {
                        if (isReplay() && stepToCallback != null) {
                            stepToCallback.onSuccess(null);
                            stepToCallback = null;
                        }
                    }
                    break;
            }
        }

        // Wraps a reload without the created-state check, so it is still limited only by the
        // reload counter.
        private Runnable asFailedAction() {
            return new Runnable() {
                @Override
                public void run() {
                    reloadIfNecessary(false);
                }
            };
        }

        // Trace with the counter at 0: the first error posts a reload and sets the counter to 1,
        // the second posts another and sets it to 2, and later errors do nothing until resetStatus
        // runs. The counter is incremented on the calling thread, while the reload itself runs on
        // the UI thread.
        private void reloadIfNecessary(boolean withJsInvokerConcern) {
            Logger.i(TAG, "reloadIfNecessary: " + withJsInvokerConcern);
            if (jsInvoker == null || whiteBoard == null) {
                Logger.i(TAG, "reloadIfNecessary: end--invalid param: " + whiteBoard);
                return;
            }
            if (withJsInvokerConcern && jsInvoker.isCreated()) {
                Logger.e(TAG, "reloadIfNecessary: end--invalid param: withJsInvokerConcern");
                return;
            }

            if (reloadCountAfterErrorArouse < 2) {
                Logger.i(TAG, "reloadIfNecessary: reloadCountAfterErrorArouse=" + reloadCountAfterErrorArouse);
                ThreadUtil.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                whiteBoard.reload();
                            }
                        });
                reloadCountAfterErrorArouse++;
            }
        }
    };

    /**
     * The page helper shares the same invoker as the manager, so both send calls to whichever
     * board the invoker currently references.
     */
    public WhiteBoardManager(@NonNull Context context, @NonNull WBCallback callback) {
        mContext = context;
        this.callback = callback;
        jsInvoker = new JSApiInvoker();
        pageArranger = new PageArranger(context, jsInvoker);

        // Views are inflated here, before any init, so the toolbar and curtain exist even though
        // their getters return null until a board exists.
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        toolbarView = inflater.inflate(R.layout.whiteboard_toolbar, null);
        loadingCurtain = inflater.inflate(R.layout.whiteboard_loading_curtain, null);
        toolbarLayoutParent = (RelativeLayout) toolbarView.findViewById(R.id.whiteboard_toolbar_layout_parent);
        // 默认隐藏
        setToolbarVisibility(View.GONE);
        //设置监听
        ViewUtil.bindClickListener(
                this, toolbarView,
                R.id.pen, R.id.clear, R.id.undo, R.id.redo,
                R.id.circle, R.id.text, R.id.zoom_out, R.id.zoom_in,
                R.id.rect, R.id.eraser, R.id.line, R.id.pointer,
                R.id.addScene, R.id.preScene, R.id.nextScene, R.id.addDocument);

        //页码信息
        pageArranger.setPageInfo((TextView) toolbarView.findViewById(R.id.pageInfo));
        // The curtain is shared with pageArranger, which handles it during page loading.
        pageArranger.setLoadingCurtain(loadingCurtain);
    }

    //默认初始化方法
    public void init(@Nullable String configData, @Nullable String docData) {
        // 构造白板初始化的设置项
        DocInfo docInfo = new DocInfo(configData, docData);
        // Either init overload ends here, since the option overload delegates to this method after
        // building configData.
        Logger.i(TAG, "init:DocInfo:configData" + configData + ",docData:" + docData);
        // 定制适配活动jsCallBack
        boardEventListener.updateDocData(docData);

        // 创建白板view
        initWhiteBoard(docInfo);
        // Runs after the board exists, because initWhiteBoard is what assigns whiteBoard.
        JSSdkUtil.switchToPreEnvIfDebug(whiteBoard);

        // 将白板View添加到容器view中
        addViewToContainerIfVital();
        // The board is started from the runnable that ScaleDelegate is given, so start waits on
        // the delegate's own timing.
        ofScaleDelegate().init(getWhiteBoardView(), new Runnable() {
            @Override
            public void run() {
                whiteBoard.start();
            }
        });

    }

    /**
     * A second init reuses the existing board: it replaces the doc info and resets replay and
     * reload state. The first init creates the board, registering this manager as its WebView
     * client listener and pageArranger as its background URL mapper.
     */
    private void initWhiteBoard(final DocInfo docInfo) {
        if (whiteBoard != null) {
            whiteBoard.setDocInfo(docInfo, boardEventListener);
            resetStatus();
        } else {
            whiteBoard = WhiteBoardSDKHelper.asWhiteBoard(mContext, docInfo, boardEventListener, this);
            whiteBoard.setAddBackgroundImageUrlMapper(pageArranger);
        }
        // Both paths disable gesture erase and repoint the shared invoker, so later JS calls reach
        // the current board.
        whiteBoard.setDisableGestureErase(true);
        jsInvoker.updateWhiteBoardRef(whiteBoard);
    }

    /**
     * Without this reset, a reused board would keep the old replay-ready flag and an exhausted
     * reload budget.
     */
    private void resetStatus() {
        replayReady = false;
        reloadCountAfterErrorArouse = 0;
        Utils.reset(jsInvoker, pageArranger);
    }

    //Option方式初始化
    public void init(@Nullable String docData, @Nullable WhiteBoardOption option) {
        // When both inputs are present, the option's fields are merged into the doc JSON and
        // overwrite keys with the same name, and configData is built from both. If either input is
        // null, configData is "{}" and docData is passed through unchanged, which may be null.
        JSSdkUtil.updateOptionForPreIfDebug(option);
        String configData = null;
        if (docData != null && option != null) {
            JSONObject docJSON = JSONObject.parseObject(docData);
            JSONObject optionJSON = (JSONObject) JSONObject.toJSON(option);
            //直播间传入的space docData 需要添加数据
            docJSON.putAll(optionJSON);
            docData = docJSON.toJSONString();
            configData = JSSdkUtil.assembleConfigDataAsSchemaWithOption(option, docJSON);
        } else {
            configData = "{}";
        }
        init(configData, docData);
    }

    /**
     * Children are added in this order: render view, toolbar, curtain, tag. FrameLayout draws
     * later children on top, so the toolbar and curtain sit above the board. The board view gets
     * its layout params from ScaleDelegate.
     */
    private void addViewToContainerIfVital() {
        ViewUtil.addChildIfVital(ofWhiteboardContainer(), getWhiteBoardView(), ofScaleDelegate().parseLayoutParam());
        ViewUtil.addChildIfVital(ofWhiteboardContainer(), getToolbarView());
        ViewUtil.addChildIfVital(ofWhiteboardContainer(), getLoadingCurtain());
        ViewUtil.addChildIfVital(ofWhiteboardContainer(), getEntPreTagView());
    }

    /**
     * Fails with INNER_STATE_ERROR before init or after onDestroy, because getWhiteBoardView then
     * returns null. Otherwise it re-adds the views and hands the container to the caller.
     */
    public void openWhiteBoard(@Nullable Callback<View> callback) {
        if (getWhiteBoardView() == null) {
            Utils.callError(callback, Errors.INNER_STATE_ERROR.getMessage());
        } else {
            addViewToContainerIfVital();
            Utils.callSuccess(callback, ofWhiteboardContainer());
        }
    }

    /**
     * Created on first use and filled to its parent's size; the same instance is returned
     * afterward and is emptied by onDestroy.
     */
    private FrameLayout ofWhiteboardContainer() {
        if (whitBoardContainer == null) {
            whitBoardContainer = new FrameLayout(mContext);
            whitBoardContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return whitBoardContainer;
    }

    @NonNull
    private ScaleArranger ofScaleArranger() {
        if (scaleArranger == null) {
            scaleArranger = new ScaleArranger();
        }
        return scaleArranger;
    }

    @NonNull
    private ScaleDelegate ofScaleDelegate() {
        if (scaleDelegate == null) {
            // The delegate shares the invoker, so its scale calls go to the current board.
            scaleDelegate = new ScaleDelegate(jsInvoker);
        }
        return scaleDelegate;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.i(TAG, "onPageStarted: " + url);
        // Every page load, including reloads after errors, clears the delegate's state so the next
        // fit reapplies scale.
        ofScaleDelegate().resetStatus();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.i(TAG, "onPageFinished: " + url);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        Logger.i(TAG, "onPageCommitVisible: " + url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.i(TAG, "onReceivedError: " + description);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Logger.i(TAG, "onReceivedError: " + error);
    }

    /**
     * 白板view
     */
    public View getWhiteBoardView() {
        // Returns null before init and after onDestroy, because onDestroy sets whiteBoard to null.
        if (whiteBoard == null) {
            Logger.e(TAG, "whiteboard must init.");
            return null;
        }
        return whiteBoard.getBoardRenderView();
    }

    /**
     * 功能按键
     * @return View
     */
    public View getToolbarView() {
        // Returns null until a board exists, even though the toolbar was inflated in the
        // constructor.
        if (whiteBoard == null) {
            Logger.e(TAG, "whiteboard must init.");
            return null;
        }
        return toolbarView;
    }

    public View getLoadingCurtain() {
        if (whiteBoard == null) {
            Logger.e(TAG, "whiteboard must init.");
            return null;
        }
        return loadingCurtain;
    }

    public View getEntPreTagView() {
        if (whiteBoard == null) {
            Logger.e(TAG, "whiteboard must init.");
            return null;
        }
        // Delegates the view to JSSdkUtil, using the manager's context.
        return JSSdkUtil.asEntPreTagView(mContext);
    }

    public void onResume() {
        if (whiteBoard != null) {
            whiteBoard.onResume();
        }
    }

    public void onPause() {
        if (whiteBoard != null) {
            whiteBoard.onPause();
        }
    }

    /**
     * Exceptions from the board's destroy are swallowed so that cleanup continues. Nulling the
     * board makes a later init take the creation branch instead of the reuse branch.
     */
    public void onDestroy() {
        if (whiteBoard != null) {
            try {
                replayReady = false;
                whiteBoard.onDestroy();
            }catch(Throwable ignore){}

            whiteBoard = null;
        }

        ViewUtil.removeAll(whitBoardContainer);
        // The shared invoker and the helpers are released after the container is emptied.
        Utils.destroy(pageArranger, jsInvoker, scaleArranger, scaleDelegate);
    }

    /**
     * Only the left and bottom values change gravity; any other value leaves the layout as it is.
     */
    public void setToolbarOrientation(ToolbarOrientation orientation) {
        if (toolbarLayoutParent == null) {
            Logger.e(TAG, "whiteboard must be init");
            return;
        }
        switch (orientation) {
            case TOOLBAR_ORIENTATION_LEFT:
                toolbarLayoutParent.setGravity(Gravity.LEFT | Gravity.TOP);
                break;
            case TOOLBAR_ORIENTATION_BOTTOM:
                toolbarLayoutParent.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                break;
        }
    }

    /**
     * 设置toolbar 隐藏或展示
     */
    public void setToolbarVisibility(final int visibility) {
        // Posted to the UI thread, so callers on any thread can change visibility.
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewUtil.setVisibilityIfNecessary(toolbarLayoutParent, visibility);
            }
        });
    }

    public void setReadOnly(boolean readOnly) {
        JSApiHelper.setReadOnly(jsInvoker, readOnly);
    }

    /**
     * Used by the zoom buttons; it asks the delegate for one step in or out rather than setting an
     * absolute scale.
     */
    private void setScale(boolean isZoomIn) {
        ofScaleDelegate().setScale(isZoomIn);
    }

    public void setScale(float scale) {
        ofScaleDelegate().setScale(scale, null);
    }

    public void setScale(float scale, @Nullable Runnable successAction) {
        ofScaleDelegate().setScale(scale, successAction);
    }

    public void getScale(@Nullable Callback<Float> callback) {
        ofScaleDelegate().getScale(callback);
    }

    private void setPinchable(boolean useScaleGesture) {
        JSApiHelper.setPinchable(jsInvoker, useScaleGesture);
    }

    private void redo() {
        JSApiHelper.redo(jsInvoker);
    }

    private void undo() {
        JSApiHelper.undo(jsInvoker);
    }

    public void clearBoard() {
        JSApiHelper.clearBoard(jsInvoker);
    }

    public void setToolType(String toolType) {
        JSApiHelper.setToolType(jsInvoker, toolType);
    }

    public void setCurrentBrush(BrushItem item) {
        JSApiHelper.setCurrentBrush(jsInvoker, item);
    }

    /**
     * The id is tested by two separate chains, but each id matches at most one branch, so one
     * click triggers one action.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.clear) {
            clearBoard();
        } else if (id == R.id.pen) {
            setToolType("pen");
        } else if (id == R.id.undo) {
            undo();
        } else if (id == R.id.redo) {
            redo();
        } else if (id == R.id.circle) {
            setToolType("circle");
        } else if (id == R.id.text) {
            setToolType("text");
        } else if (id == R.id.rect) {
            setToolType("rect");
        } else if (id == R.id.eraser) {
            setToolType("eraser");
        } else if (id == R.id.pointer) {
            setToolType("pointer");
        }

        if (id == R.id.line) {
            setToolType("straight");
        } else if (id == R.id.zoom_in) {
            setScale(true);
        } else if (id == R.id.zoom_out) {
            setScale(false);
        } else if (id == R.id.addScene) {
            pageArranger.addSceneClicked();
        } else if (id == R.id.preScene) {
            pageArranger.switchToPreScene();
        } else if (id == R.id.nextScene) {
            pageArranger.switchToNextScene();
        } else if (id == R.id.addDocument) {
            Utils.run(addDocumentAction);
        }
    }

    /**
     * Board events reach the caller only through this method.
     */
    private void postEvent(WhiteboardEvent e, String data) {
        if (callback != null) {
            callback.onEvent(e, data);
        }
    }

    /**
     * 开始回放
     */
    public void start() {
        start(null);
    }

    /**
     * 开始回放
     */
    public void start(@Nullable Runnable completeAction) {
        // Before the replayer is ready the request is only logged, and completeAction never runs.
        if (whiteBoard != null && replayReady) {
            Logger.d(TAG, "invokeAPI : start");
            jsInvoker.callSetAPI("start", "", completeAction);
        } else {
            Logger.e(TAG, "whiteboard replay not ready");
        }
    }

    /**
     * 暂停回放
     */
    public void pause() {
        if (whiteBoard != null && replayReady) {
            // Like start, this call is dropped with a log until the replayer is ready.
            jsInvoker.callSetAPI("pause", "");
        } else {
            Logger.e(TAG, "whiteboard replay not ready");
        }
    }

    /**
     * 定点开始回放
     *
     * @param utcTime 时间戳
     */
    public void stepTo(final long utcTime, final Callback<Void> callback) {
        // Each call replaces any pending action and callback, so only the latest seek runs. If
        // there is no board, the callback is never called.
        Logger.d(TAG, "try to invoke stepTo: utcTime=" + utcTime);
        if (whiteBoard == null) {
            Logger.e(TAG, "try to invoke stepTo: end = whiteboard replay not ready");
            return;
        }
        stepToAction = new Runnable() {
            @Override
            public void run() {
                Logger.d(TAG, "invokeWhiteBoardAPIAsync : stepTo" + utcTime);
                CommonUtil.showDebugToast(mContext, "StepTo : " + utcTime);
                // The session is derived from utcTime, so the completion event can be recognised
                // in the default branch of the listener.
                jsInvoker.invokeWhiteBoardAPIAsync(
                        "stepTo",
                        String.valueOf(utcTime),
                        wrapUtcTimeAsSession(utcTime)
                );
            }
        };
        stepToCallback = callback;
        // If the replayer is already ready, the seek runs now; otherwise the ready event runs it
        // later.
        if (replayReady) {
            stepToAction.run();
            stepToAction = null;
        }
    }

    public void addBackgroundImage(String bgUrl) {
        // Sends the URL to the board through the shared invoker without a readiness check.
        jsInvoker.callSetAPI("addBackgroundImage", bgUrl);
    }

    /**
     * 接口返回暂存的图片url列表
     */
    public void addScenesSyncWithBackgroundUrls(List<String> backgroundUrls) {
        // Scenes are added first, then pageArranger's URL list is refreshed with the same list.
        pageArranger.addScenesSyncWithBackgroundUrls(backgroundUrls);
        refreshDocUrlList(backgroundUrls);
    }

    /**
     * Implemented by the caller, which receives every posted board event with a text payload.
     */
    public interface WBCallback {
        void onEvent(WhiteboardEvent whiteboardEvent, String data);
    }

    /*************************index管理*********************************************/

    public int getCurrentPageNumber() {
        // Page numbers and counts are kept by pageArranger and returned unchanged.
        return pageArranger.getCurrentPageNumber();
    }

    public int getTotalPageCount() {
        return pageArranger.getTotalPageCount();
    }

    public void refreshDocUrlList(List<String> backgroundUrlList) {
        pageArranger.refreshDocUrlList(backgroundUrlList);
    }

    private String wrapUtcTimeAsSession(long utcTime) {
        // The prefix must match the one tested in the listener's default branch, or stepTo
        // callbacks would never complete.
        return "InvokeAPIAsyncSession-" + utcTime;
    }

    public void setAddDocumentAction(@Nullable Runnable addDocumentAction) {
        // Stored for the addDocument button; calling again replaces the previous action.
        this.addDocumentAction = addDocumentAction;
    }
}
