/*
 * Runs a live classroom screen for both the room owner acting as teacher and for students. It
 * reads launch extras in parseParams, then init builds the views, registers room, chat, live and
 * RTC event handlers, and closes the screen at once if there is no room channel, since almost
 * everything after that uses roomChannel. Helpers named of... create their delegate or fragment on
 * first use and cache it, and several of them read classroomView, so they must not run before
 * init. onEnterRoomSuccess branches on role: the teacher-owner starts an RTC preview, and a
 * student picks a live or no-lesson scene. The isJoined, isApplyed, isPublished and
 * isLessonOnGoing flags are changed mostly by RTC callbacks, and they drive the link button label,
 * the setting icon, back handling and finish.
 */
package com.aliyun.roompaas.classroom.lib.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;

import com.alibaba.dingpaas.room.RoomDetail;
import com.alibaba.dingpaas.rtc.ConfUserModel;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.roompaas.base.IActivityResult;
import com.aliyun.roompaas.base.IClear;
import com.aliyun.roompaas.base.base.Consumer;
import com.aliyun.roompaas.base.callback.Callbacks;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.exposable.NegCallback;
import com.aliyun.roompaas.base.exposable.PosCallback;
import com.aliyun.roompaas.base.log.Logger;
import com.aliyun.roompaas.base.monitor.MonitorHubChannel;
import com.aliyun.roompaas.base.util.CollectionUtil;
import com.aliyun.roompaas.base.util.Utils;
import com.aliyun.roompaas.biz.SampleRoomEventHandler;
import com.aliyun.roompaas.biz.exposable.event.KickUserEvent;
import com.aliyun.roompaas.biz.exposable.event.RoomInOutEvent;
import com.aliyun.roompaas.classroom.BuildConfig;
import com.aliyun.roompaas.classroom.R;
import com.aliyun.roompaas.classroom.lib.core.ClassConst;
import com.aliyun.roompaas.classroom.lib.core.ClassInfo;
import com.aliyun.roompaas.classroom.lib.core.ClassPrototype;
import com.aliyun.roompaas.classroom.lib.delegate.chat.ChatDelegate;
import com.aliyun.roompaas.classroom.lib.delegate.chat.ISystemMessage;
import com.aliyun.roompaas.classroom.lib.delegate.lesson.LessonApiCaller;
import com.aliyun.roompaas.classroom.lib.delegate.lesson.LessonDelegate;
import com.aliyun.roompaas.classroom.lib.delegate.record.IRecord;
import com.aliyun.roompaas.classroom.lib.delegate.record.RecordOperator;
import com.aliyun.roompaas.classroom.lib.delegate.room.NoticeDelegate;
import com.aliyun.roompaas.classroom.lib.delegate.rtc.IRtcDelegateReceiver;
import com.aliyun.roompaas.classroom.lib.delegate.rtc.RtcDelegate;
import com.aliyun.roompaas.classroom.lib.delegate.whiteboard.WhiteBoardDelegate;
import com.aliyun.roompaas.classroom.lib.doc.AddDocManager;
import com.aliyun.roompaas.classroom.lib.fragment.feature.ClassroomSettingFragment;
import com.aliyun.roompaas.classroom.lib.fragment.feature.LessonListFragment;
import com.aliyun.roompaas.classroom.lib.fragment.feature.StudentListFragment;
import com.aliyun.roompaas.classroom.lib.helper.ClassUserHelper;
import com.aliyun.roompaas.classroom.lib.helper.ClassroomHelper;
import com.aliyun.roompaas.classroom.lib.manager.IVisibilityChange;
import com.aliyun.roompaas.classroom.lib.manager.RtcUserManager;
import com.aliyun.roompaas.classroom.lib.manager.orien.OrientationManager;
import com.aliyun.roompaas.classroom.lib.model.LessonVO;
import com.aliyun.roompaas.classroom.lib.model.RtcUser;
import com.aliyun.roompaas.classroom.lib.view.FeatureButton;
import com.aliyun.roompaas.classroom.lib.viewmodel.WhiteBoardVM;
import com.aliyun.roompaas.classroom.lib.viewmodel.inter.IWhiteBoardOperate;
import com.aliyun.roompaas.document.exposable.DocumentService;
import com.aliyun.roompaas.live.SampleLiveEventHandler;
import com.aliyun.roompaas.live.exposable.LiveService;
import com.aliyun.roompaas.live.exposable.event.LiveCommonEvent;
import com.aliyun.roompaas.roombase.Const;
import com.aliyun.roompaas.rtc.exposable.RtcService;
import com.aliyun.roompaas.rtc.exposable.RtcUserStatus;
import com.aliyun.roompaas.rtc.exposable.event.ConfUserEvent;
import com.aliyun.roompaas.uibase.util.AnimUtil;
import com.aliyun.roompaas.uibase.util.AppUtil;
import com.aliyun.roompaas.uibase.util.ClipboardUtil;
import com.aliyun.roompaas.uibase.util.DialogUtil;
import com.aliyun.roompaas.uibase.util.ExStatusBarUtils;
import com.aliyun.roompaas.uibase.util.ViewUtil;
import com.aliyun.roompaas.uibase.view.NetworkImageView;
import com.aliyun.roompaas.whiteboard.exposable.ToolbarOrientation;
import com.aliyun.roompaas.whiteboard.exposable.WhiteboardService;
import com.dingtalk.mars.comm.NetStatusUtil;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public class ClassroomActivity extends BaseClassActivity implements IWhiteBoardOperate,
        ClassFunctionsAdapter.FunctionCheckedListener, ISystemMessage, IRtcDelegateReceiver,
        OrientationManager.OrientationChangeListener {
    private static final String TAG = "ClassroomActivity";
    private DocumentService docService;
    private ClassroomView classroomView;
    private WhiteBoardDelegate whiteBoardDelegate;
    private WhiteBoardVM whiteBoardVM;
    private WhiteboardService whiteboardService;
    /**
     * Set true only by onRtcRemoteJoinSuccess. It is cleared by leaveRtcProcess,
     * onRtcGetKickedOffline and a usersLeave event that lists the current user. It gates
     * onFunctionChecked, the setting icon, the link-button label and whether finish leaves RTC
     * first.
     */
    private boolean isJoined;
    /**
     * A student's pending application to join RTC. The apply/cancel callbacks set it. Leaving,
     * being kicked offline and a rejected request clear it. Together with isJoined it selects one
     * of three link-button labels.
     */
    private boolean isApplyed;
    /**
     * Changed only by startRoadPublishSuccess and stopRoadPublishSuccess. onPauseClass reads it to
     * decide between stopping and starting publishing, and onScreenShareClass reads it to allow
     * sharing.
     */
    private boolean isPublished;
    private AddDocManager addDocManager;
    private LessonListFragment lessonListFragment;
    private StudentListFragment studentListFragment;
    private ClassroomSettingFragment settingFragment;
    private ChatDelegate chatDelegate;
    private String classId;
    private String classCreateNickName;
    private RtcService rtcService;
    private LessonApiCaller lessonApiCaller;
    /**
     * Read only once, when the WhiteBoardVM is first constructed.
     */
    private boolean isWhiteBoardEnvTypePre;
    private View settingIcon;
    /**
     * Written only by switchToNoLessonScene and switchToLessonPresentingScene. It blocks the link
     * button when false and makes back presses ask for confirmation when true.
     */
    private boolean isLessonOnGoing;
    private LessonDelegate lessonDelegate;
    public NoticeDelegate noticeDelegate;
    private @Nullable
    OrientationManager orientationManager;
    /**
     * Starts as IRecord.NULL so the onResume, onPause, onDestroy and stopRecording calls need no
     * null checks. onEnterRoomSuccess replaces it with a RecordOperator only for the
     * teacher-owner.
     */
    private IRecord recorder = IRecord.NULL;
    private RtcDelegate rtcDelegate;
    private FeatureButton featureButtonLessonStopPlay;
    private FeatureButton featureButtonLessonList;
    private FeatureButton featureButtonLink;
    /**
     * The lesson list, student and link buttons. They are hidden while a recorded lesson replays
     * and animated back in when the replay is stopped.
     */
    private View[] toHideViewInReplayMode;
    private boolean screenSecure;
    /**
     * Each non-null entry receives every onActivityResult call before the base class handles it.
     */
    private Set<IActivityResult> activityResultSet = new HashSet<>(1);
    private View featureButtonGroup;
    private View featureButtonStudent;
    private View featureButtonChat;
    private RtcUserManager rtcUserManager;
    private String videoWatermarkUrl;
    private NetworkImageView watermark;
    /**
     * Optional class snapshot from the intent. When present, its status picks a student's first
     * scene directly, without asking the RTC delegate.
     */
    private @Nullable
    ClassInfo classInfo;

    @Override
    protected void parseParams(Intent intent) {
        setBizType(BIZ_TYPE);
        super.parseParams(intent);
        this.classId = intent.getStringExtra(ClassConst.PARAM_KEY_CLASS_ID);
        this.classCreateNickName = intent.getStringExtra(ClassConst.PARAM_KEY_CLASS_CREATOR_NICKNAME);
        this.screenSecure = intent.getBooleanExtra(ClassConst.PARAM_KEY_CLASS_SCREEN_SECURE, false);
        this.isWhiteBoardEnvTypePre = intent.getBooleanExtra(ClassConst.PARAM_KEY_WB_ENV_PRE, false);
        this.videoWatermarkUrl = intent.getStringExtra(ClassConst.PARAM_KEY_CLASS_VIDEO_WATERMARK_URL);
        // The extra's key is the shared prefix followed by "ClassInfo". The instanceof test turns
        // an absent extra, or one of another type, into null instead of throwing on the cast.
        Serializable serial = intent.getSerializableExtra(Const.PARAM_KEY_EXTRA_SERIALIZABLE
                + ClassInfo.class.getSimpleName());
        this.classInfo = (serial instanceof ClassInfo) ? (ClassInfo) serial : null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExStatusBarUtils.setStatusBarColor(this, AppUtil.getColor(R.color.white));
        // The secure window flag is applied only when the launching intent asked for it, and the
        // default is off.
        if (this.screenSecure) {
            AppUtil.setFlagSecure(this);
        }
    }

    @Override
    public String getRoomId() {
        return this.roomId;
    }

    /**
     * This and the next four whiteboard operations only forward to the lazily created
     * WhiteBoardVM.
     */
    @Override
    public void openWhiteBoard(Callback<View> posCallback) {
        this.ofWhiteBoardVM().openWhiteBoard(posCallback);
    }

    @Override
    public void setToolbarOrientation(ToolbarOrientation toolbarOrientation) {
        this.ofWhiteBoardVM().setToolbarOrientation(toolbarOrientation);
    }

    @Override
    public void setToolbarVisibility(int visibility) {
        this.ofWhiteBoardVM().setToolbarVisibility(visibility);
    }

    @Override
    public void getScale(Callback<Float> scaleCallback) {
        this.ofWhiteBoardVM().getScale(scaleCallback);
    }

    @Override
    public void setScale(float scale, @Nullable Runnable action) {
        this.ofWhiteBoardVM().setScale(scale, action);
    }

    @Override
    protected void init() {
        super.init();
        // Without a room channel nothing below can work. finish() with a null channel skips the
        // role dialogs and closes directly.
        if (roomChannel == null) {
            finish();
            return;
        }
        // The layout must be inflated before the findViewById lookups and before ClassroomView is
        // built on this activity.
        setContentView(R.layout.icr_activity_classroom);
        classroomView = new ClassroomView(this);
        settingIcon = findViewById(R.id.settingIcon);
        featureButtonGroup = findViewById(R.id.featureButtonGroup);
        featureButtonStudent = findViewById(R.id.featureButtonStudent);
        featureButtonChat = findViewById(R.id.featureButtonChat);
        featureButtonLink = findViewById(R.id.featureButtonLink);
        featureButtonLessonList = findViewById(R.id.featureButtonLessonList);
        featureButtonLessonStopPlay = findViewById(R.id.featureButtonLessonStopPlay);
        watermark = findViewById(R.id.video_watermark);
        watermark.setImageUrl(this.videoWatermarkUrl);

        // Refreshes the fragment from rtcUserManager before showing it, so the list opens with the
        // latest users. rtcUserManager is assigned further down, but clicks can only arrive after
        // init returns.
        bindFeatureButtonClickResponse(featureButtonStudent, new Runnable() {
            @Override
            public void run() {
                refreshStudentView();
                Utils.showDialogFragment(ClassroomActivity.this, ofStudentListFragment());
            }
        });
        bindFeatureButtonClickResponse(featureButtonLessonList, new Runnable() {
            @Override
            public void run() {
                Utils.showDialogFragment(ClassroomActivity.this, ofLessonListFragment());
            }
        });

        // The link button toggles a student's RTC state. Until a lesson is ongoing it only shows a
        // hint; afterwards onStudentJoinChannelClicked either leaves or applies/cancels.
        ViewUtil.bindClickActionWithClickCheck(featureButtonLink, new Runnable() {
            @Override
            public void run() {
                // 若还没上课，提示学员课程未开始
                if (!isLessonOnGoing) {

                    showToast(R.string.icr_class_not_start_hint);
                    return;
                }

                onStudentJoinChannelClicked();
            }
        });
        ViewUtil.bindClickActionWithClickCheck(settingIcon, new Runnable() {
            @Override
            public void run() {
                // The anchor is refreshed on every open so the fragment is placed relative to the
                // icon's current position, for example after a rotation.
                ofSettingFragment().refreshAnchorPoint(settingIcon);
                Utils.showDialogFragment(ClassroomActivity.this, ofSettingFragment());
            }
        });

        // The plugin services are fetched before any delegate that uses them is created.
        // ofRtcDelegate below also needs classroomView, which was built above.
        this.whiteboardService = roomChannel.getPluginService(WhiteboardService.class);
        this.docService = roomChannel.getPluginService(DocumentService.class);
        this.rtcService = roomChannel.getPluginService(RtcService.class);
        roomChannel.addEventHandler(new RoomEventHandlerImpl());
        this.ofChatDelegate().addEventHandler();
        this.liveService.addEventHandler(new LiveEventHandlerImpl());
        this.ofRtcDelegate().addEventHandler();
        this.rtcUserManager = new RtcUserManager(this.roomChannel);

        // Built after the button lookups so that the array holds the real views.
        this.toHideViewInReplayMode = new View[]{featureButtonLessonList, featureButtonStudent, featureButtonLink};
        ViewUtil.bindClickActionWithClickCheck(featureButtonLessonStopPlay, new Runnable() {
            @Override
            public void run() {
                // This undoes onLessonClick. It stops the replay, restores the not-started hint
                // and the disabled comment input, hides the stop button and brings the three
                // hidden buttons back.
                ofLessonDelegate(rtcService, liveService, ofWhiteBoardVM(), ofWhiteBoardDelegate()).stopLesson();

                showUpClassNotStartHint();
                AnimUtil.animOut(View.GONE, featureButtonLessonStopPlay);
                AnimUtil.animIn(toHideViewInReplayMode);
            }
        });

        this.classroomView.setRetryAction(asReloadAction());

        // update class status
        ClassPrototype.INSTANCE.updateStatus(ClassPrototype.Status.SUCCESS);

        // Full-screen mode and the whiteboard info panel both follow the orientation at start-up.
        // Later changes arrive through onConfigurationChanged and onOrientationChanged.
        AppUtil.adjustFullScreenOrNotForOrientationAuto(getWindow());
        this.ofWhiteBoardDelegate().assignInfoPanelVis(AppUtil.isOrientationLandscape());

        // Registers this activity as the orientation listener. onDestroy clears the manager.
        this.orientationManager = OrientationManager.getInstance(this)
                .with(this)
                .enableIfPossible();
    }

    /**
     * Non-owners count as students here. Students get the lesson list, the link button and the
     * watermark. They get the feature group only in builds with DEBUGGING_FEATURES. The
     * teacher-owner gets the share button and the feature group.
     */
    private void updateUIVisibilityViaRole() {
        boolean isStudent = !isTeacherAndOwner();
        ViewUtil.setVisibilityIfNecessary(isStudent, View.VISIBLE, featureButtonLessonList, featureButtonLink, watermark);
        ViewUtil.setVisibilityIfNecessary(isStudent && BuildConfig.DEBUGGING_FEATURES, View.VISIBLE, featureButtonGroup);
        ViewUtil.setVisibilityIfNecessary(!isStudent, View.VISIBLE, classroomView.shareClass, featureButtonGroup);
    }

    /**
     * On click, the feature group is animated out through AnimUtil.animOut together with the given
     * action and a runnable that sets the group gone. The fragment dismiss actions built by
     * assembleDismissAction animate the group back in.
     */
    private void bindFeatureButtonClickResponse(View button, final Runnable action) {
        ViewUtil.bindClickActionWithClickCheck(button, new Runnable() {
            @Override
            public void run() {
                AnimUtil.animOut(featureButtonGroup, action, new Runnable() {
                    @Override
                    public void run() {
                        ViewUtil.setGone(featureButtonGroup);
                    }
                });
            }
        });
    }

    /**
     * Arguments are bound only when the fragment is first created, so the cached instance keeps
     * the activity references from that moment.
     */
    @NonNull
    private ClassroomSettingFragment ofSettingFragment() {
        if (settingFragment == null) {
            settingFragment = new ClassroomSettingFragment();
            settingFragment.updateArguments(this, this);
        }
        return settingFragment;
    }

    @NonNull
    private StudentListFragment ofStudentListFragment() {
        if (studentListFragment == null) {
            studentListFragment = new StudentListFragment();
            studentListFragment.updateArguments(this);
            // When the list is dismissed, the feature group that was hidden when the list opened
            // is shown again.
            studentListFragment.setDismissAction(assembleDismissAction());
        }
        return studentListFragment;
    }

    private Runnable assembleDismissAction() {
        return new Runnable() {
            @Override
            public void run() {
                AnimUtil.animIn(featureButtonGroup);
            }
        };
    }

    @NonNull
    private LessonListFragment ofLessonListFragment() {
        if (lessonListFragment == null) {
            lessonListFragment = new LessonListFragment();
            // roomId is captured at creation, so later changes to roomId do not reach the
            // fragment.
            lessonListFragment.updateArguments(this, roomId);
            lessonListFragment.setDismissAction(assembleDismissAction());
        }
        return lessonListFragment;
    }

    @NonNull
    private WhiteBoardDelegate ofWhiteBoardDelegate() {
        if (whiteBoardDelegate == null) {
            // Creating the delegate first creates the VM through ofWhiteBoardVM. The VM's runnable
            // calls ofWhiteBoardDelegate only when it runs, so the mutual reference does not loop
            // during construction.
            whiteBoardDelegate = new WhiteBoardDelegate(this, ofWhiteBoardVM(),
                    classroomView.fixedCenterBigView, classroomView.infoPanelBottomGroup);
        }
        return whiteBoardDelegate;
    }

    private WhiteBoardVM ofWhiteBoardVM() {
        if (whiteBoardVM == null) {
            // The runnable lets the VM ask the delegate to open the whiteboard once the VM decides
            // to. isWhiteBoardEnvTypePre is fixed at this first creation.
            whiteBoardVM = new WhiteBoardVM(this, roomChannel, new Runnable() {
                @Override
                public void run() {
                    ofWhiteBoardDelegate().openWhiteBoard();
                }
            }, isWhiteBoardEnvTypePre);
        }
        return whiteBoardVM;
    }

    private NoticeDelegate ofNoticeDelegate() {
        if (noticeDelegate == null) {
            noticeDelegate = new NoticeDelegate(roomChannel, (ViewStub) findViewById(R.id.noticeViewStub),
                    findViewById(R.id.updateNotice), findViewById(R.id.deleteNotice),
                    new IVisibilityChange() {
                        // Keeps the chat area below the notice. Collapsed sets the chat
                        // container's top margin to the collapsed-notice height in pixels;
                        // expanded sets it back to 0.
                        @Override
                        public void onChange(boolean collapsed, long duration) {
                            int targetH = AppUtil.getDimensionPixelOffset(R.dimen.icl_classroom_notice_collapsed_height);
                            ViewUtil.changeTopMarginAbsolute(ClassroomActivity.this.findViewById(R.id.chatContentVG),
                                    collapsed ? targetH : 0);
                        }
                    });
        }
        return noticeDelegate;
    }

    @Override
    protected void onEnterRoomSuccess(RoomDetail roomDetail) {
        // a non-student who is not the owner of the room may not enter it
        if (!ClassUserHelper.isClassRoleStudent() && this.roomChannel != null && !this.roomChannel.isOwner()) {
            onEnterRoomError("已存在房间，请重试");
            return;
        }

        ClassroomHelper.setEnteredClassId(this.classId);

        // The chat fragment is attached before comments load, so loaded comments have a view to
        // land in.
        Fragment chatListFragment = this.ofChatDelegate().offerChatFragment();
        Utils.replaceWithFragment(this, R.id.chatContentVG, chatListFragment);
        this.ofChatDelegate().loadComment();
        this.updateTextContent();
        this.ofNoticeDelegate().updateNotice(roomDetail);

        // false means the user statuses are not refreshed from RTC. The onRtcRemoteJoinSuccess
        // path passes true.
        this.loadUser(false);

        // The teacher-owner previews the camera, shows the start button and hides the not-started
        // hint, so chat input is enabled at once.
        if (this.isTeacherAndOwner()) {
            this.classroomView.startClass.setVisibility(View.VISIBLE);
            this.previewAndJoin();
            this.hideClassNotStartHint();
        }
        else {
            final Runnable playLiveAndUpdateIconVisAction = new Runnable() {
                @Override
                public void run() {
                    playLiveAndUpdateSettingIcon();
                }
            };
            final Consumer<Boolean> noLessonSceneAction = new Consumer<Boolean>() {
                @Override
                public void accept(Boolean isNotStarted) {
                    switchToNoLessonScene(isNotStarted);
                }
            };
            // classInfo.status 1 plays the live stream. Any other value shows the no-lesson scene,
            // with notStarted true only for 0. For example, status 2 gives notStarted false, which
            // shows the ended wording.
            if (classInfo != null) {
                if (classInfo.status == 1) {
                    playLiveAndUpdateIconVisAction.run();
                }
                else {
                    noLessonSceneAction.accept(classInfo.status == 0);
                }
            }
            else {
                // Without a snapshot, the RTC delegate chooses between the same two actions.
                ofRtcDelegate().switchSceneByRtcStatus(playLiveAndUpdateIconVisAction, noLessonSceneAction);
            }

            MonitorHubChannel.reportEnterClass(0, null);
        }

        // The document manager and whiteboard processing are set up for both roles, after the
        // role-specific branch.
        this.addDocManager = new AddDocManager(this, this.whiteboardService, this.docService);
        this.ofWhiteBoardVM().whiteBoardProcess();

        recorder = this.isTeacherAndOwner()
                ? new RecordOperator(roomId, whiteboardService, rtcService, this) : IRecord.NULL;

        // Runs last, once role checks and the views are ready.
        this.updateUIVisibilityViaRole();
    }

    private void previewAndJoin() {
        // The preview view becomes the render view in the RTC container, replacing any existing
        // surface.
        View renderView = this.ofRtcDelegate().startRtcPreview();
        this.updateRoadRender(renderView);
    }

    private void switchToNoLessonScene() {
        switchToNoLessonScene(true);
    }

    /**
     * The toast shows only when the hint was not already visible, so repeated calls, for example
     * from playback and onRtcEnd, do not stack messages. The lesson list is offered so that
     * recorded lessons can be replayed.
     */
    private void switchToNoLessonScene(boolean notStarted) {
        this.isLessonOnGoing = false;
        if (!this.isClassNotStartHintUiVisible()) {
            this.showUpClassNotStartHint(notStarted);

            showToast(notStarted ? "老师暂未开课" : "老师已下课");
        }
        AnimUtil.animIn(featureButtonLessonList);

        this.classroomView.hideMiniPlayerIfVital();
    }

    /**
     * Any running replay is ended: if the stop button is showing, it is swapped back for the
     * student and link buttons. stopLesson is called on every entry, even when no replay was
     * playing.
     */
    private void switchToLessonPresentingScene() {
        this.isLessonOnGoing = true;
        this.hideClassNotStartHint();

        AnimUtil.animOut(View.GONE, featureButtonLessonList);

        this.classroomView.showMiniPlayerIfVital();

        if (ViewUtil.isVisible(this.featureButtonLessonStopPlay)) {
            AnimUtil.animOut(View.GONE, this.featureButtonLessonStopPlay);
            AnimUtil.animIn(featureButtonStudent, featureButtonLink);
        }

        this.ofLessonDelegate().stopLesson();
    }

    private void loadUser(boolean needUpdateRtcUserStatus) {
        // The loaded list goes straight into the student list fragment. Failures only show a
        // toast, and the previous list stays.
        this.rtcUserManager.loadUserList(needUpdateRtcUserStatus, new Callback<List<RtcUser>>() {
            @Override
            public void onSuccess(List<RtcUser> t) {
                ofStudentListFragment().setData(t);
            }

            @Override
            public void onError(String errMsg) {
                showToast("获取用户列表失败: " + errMsg);
            }
        });
    }

    public void updateTextContent() {
        // A room id made only of digits, for example "10086", is shown as the title. Otherwise the
        // room title is shown. Non-students also get the teacher ID suffix built from getUserId_2.
        ViewUtil.applyText(classroomView.title, (TextUtils.isDigitsOnly(roomId) ? roomId : roomTitle)
                + (ClassUserHelper.isClassRoleStudent() ? "" : " " + "  | 老师 ID:" + this.getUserId_2()));
        // The creator line is shown only when the nickname extra was given and is non-empty.
        if (!TextUtils.isEmpty(classCreateNickName)) {
            ViewUtil.setVisible(classroomView.teacherNick);
            ViewUtil.applyText(classroomView.teacherNick, classCreateNickName + "(教师)");
        }
    }

    public void onUserClick(RtcUser rtcUserModel) {
    }

    public void onLessonClick(LessonVO lesson) {
        Logger.i(TAG, "onLessonClick: " + lesson);
        // An invalid lesson leaves the current scene untouched and shows a toast.
        if (LessonVO.isLessonInvalidToPlay(lesson)) {
            // use this as an enhancing safety judgement
            Logger.i(TAG, "onLessonClick: end: invalid param");
            showToast("课程不可播放");
            return;
        }
        this.hideClassNotStartHint();

        // Hides the buttons that make no sense during a replay and offers the stop button. The
        // stop button's click handler in init reverses these steps.
        AnimUtil.animOut(View.GONE, this.toHideViewInReplayMode);
        AnimUtil.animIn(this.featureButtonLessonStopPlay);
        this.ofLessonDelegate(rtcService, liveService, ofWhiteBoardVM(), ofWhiteBoardDelegate()).playLesson(lesson);
    }

    @NonNull
    private LessonDelegate ofLessonDelegate() {
        return ofLessonDelegate(rtcService, liveService, ofWhiteBoardVM(), ofWhiteBoardDelegate());
    }

    /**
     * Only one delegate is ever cached. The arguments matter only on the first call and are
     * ignored afterwards.
     */
    private LessonDelegate ofLessonDelegate(RtcService rtcService, LiveService liveService,
                                            WhiteBoardVM whiteBoardVM, WhiteBoardDelegate whiteBoardDelegate) {
        if (this.lessonDelegate == null) {
            this.lessonDelegate = new LessonDelegate(this, rtcService, liveService, whiteBoardVM, whiteBoardDelegate);
        }
        return this.lessonDelegate;
    }


    @Override
    public void addSystemMessage(String content) {
        this.ofChatDelegate().addSystemMessage(content);
    }

    /**
     * 开始上课
     */
    void onStartClass() {
        // 先上麦
        if (!isJoined) {
            // The join is only requested here, and isJoined flips later in onRtcRemoteJoinSuccess.
            // startLesson is therefore called right after it, without waiting for the join to
            // finish.
            this.ofRtcDelegate().joinRtcWithConfig(1280, 720, nick);
            showToast("正在上麦, 请稍等...");
        }

        // call start lesson
        this.ofLessonApiCaller().startLesson(rtcService, whiteboardService);

        // update class status
        ClassPrototype.INSTANCE.startClass();
    }

    void onPauseClass() {
        // Toggles publishing from the last confirmed state. The button label and isPublished
        // change only in the publish success callbacks.
        if (isPublished) {
            // already publish, call to pause it.
            rtcDelegate.stopRoadPublish();
        }
        else {
            // not publish yet, publish now
            rtcDelegate.startRoadPublish();
        }
    }

    void copyClassId() {
        // A toast is shown only when the clipboard helper returns a non-negative result.
        if (ClipboardUtil.copyText(classId) >= 0) {
            showToast("教室ID已拷贝至剪切板");
        }
    }

    /**
     * 分享屏幕
     */
    void onScreenShareClass() {
        // Does nothing unless the stream is currently being published.
        if (isPublished) {
            this.rtcService.startScreenShare();
        }
    }

    @NonNull
    private LessonApiCaller ofLessonApiCaller() {
        if (this.lessonApiCaller == null) {
            // Bound to the roomId current at the first call.
            this.lessonApiCaller = new LessonApiCaller(this.roomId);
        }
        return lessonApiCaller;
    }

    /**
     * 当学生点击上麦时触发
     */
    void onStudentJoinChannelClicked() {
        // A joined student leaves RTC and falls back to watching the live stream. Otherwise the
        // same tap sends an application when none is pending, and cancels it when one is.
        if (isJoined) {
            this.leaveRtcProcess();

            this.playLiveAndUpdateSettingIcon();
        }
        else {
            this.onApplyJoinRtc(!isApplyed);
        }
    }

    private void playLiveAndUpdateSettingIcon() {
        // play the lesson video in the player
        this.livePlayerService.tryPlay(new Callback<View>() {
            @Override
            public void onSuccess(View v) {
                updateRoadRender(v);

                if (!ofRtcDelegate().hasRtc()) {
                    switchToNoLessonScene();
                }
                else {
                    switchToLessonPresentingScene();
                }
            }

            @Override
            public void onError(String s) {
                showToast(s);
            }
        });

        // Runs right after tryPlay is issued, without waiting for its callback, and uses the flags
        // as they are now.
        this.updateSettingIconVisibility();
    }

    private void updateRoadRender(View v) {
        ViewGroup rtcRenderContainer = null;
        if (this.classroomView != null) {
            rtcRenderContainer = this.classroomView.getRtcRenderContainer();
        }
        // The old render view is the first SurfaceView directly under the container. It is removed
        // before the new view is added at index 0 with match-parent size.
        View oldRoadRenderView = ViewUtil.findFirstSurfaceViewAtLevel0(rtcRenderContainer);
        if (v != null) {
            // The new view is tagged with its own hash code under the player-wrapper key.
            v.setTag(R.integer.viewTagMarkForRoadPlayerWrapper, v.hashCode());
        }
        ViewUtil.removeSelfSafely(oldRoadRenderView);
        ViewUtil.addChildMatchParentSafely(true, rtcRenderContainer, 0, v);
    }

    /**
     * Resets both RTC flags, tells the setting fragment, and restores the plain join label without
     * theme colour.
     */
    private void leaveRtcProcess() {
        this.ofRtcDelegate().leaveRtcProcess();
        isJoined = false;
        isApplyed = false;
        ofSettingFragment().funLeaveRtc();
        this.updateFeatureButtonLinkText(false, "上麦");
    }

    private void updateFeatureButtonLinkText() {
        // Joined gives the leave label; not applied gives the join label; applied but not joined
        // gives the cancel label. The theme colour is used for the last two active states, for
        // example isJoined false with isApplyed true gives the themed cancel label.
        this.updateFeatureButtonLinkText(isJoined || isApplyed,
                isJoined ? "下麦" : (!isApplyed ? "上麦" : "取消"));
    }

    private void updateFeatureButtonLinkText(boolean themeColorNeeded, CharSequence text) {
        if (this.featureButtonLink != null) {
            this.featureButtonLink.updateText(text);
            if (themeColorNeeded) {
                this.featureButtonLink.applyThemeColor(
                        AppUtil.getColor(R.color.lessonGeneralNegativeBtnColor));
            }
            else {
                this.featureButtonLink.clearTheme();
            }
        }
    }

    /**
     * 老师处理学生申请上麦请求
     *
     * @param user 当前点击的学生
     */
    public void onHandleUserApply(RtcUser user, boolean doAgree) {
        this.ofRtcDelegate().onHandleUserApply(user, doAgree);
    }

    /**
     * 老师踢学生下麦
     */
    public void onKickFromChannel(String targetId) {
        this.ofRtcDelegate().onKickFromChannel(targetId);
    }

    public void onInviteUser(RtcUser user) {
        this.ofRtcDelegate().onInviteUser(user);
    }

    /**
     * 学生进行申请上麦，取消申请上麦，邀请上麦 ,接受邀请上麦等请求
     *
     * @param isApply 是否是申请上麦
     */
    private void onApplyJoinRtc(final boolean isApply) {
        // On success isApplyed becomes isApply. On error it becomes the opposite, which is the
        // state before the request. For example, a failed apply leaves isApplyed false, and the
        // label goes back to join.
        this.ofRtcDelegate().onApplyJoinRtc(isApply, new PosCallback<Void>() {
                            @Override
                            public void onSuccess(Void v) {
                                showToast(isApply ? "申请连麦已发送" : "取消申请连麦已发送");
                                isApplyed = isApply;
                                updateFeatureButtonLinkText();
                            }
                        }, new NegCallback() {
                            @Override
                            public void onError(String errMsg) {
                                showToast((isApply ? "申请连麦失败: " : "取消申请连麦失败: ")
                                        + errMsg);
                                isApplyed = !isApply;
                                updateFeatureButtonLinkText();
                            }
                        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Full-screen mode is adjusted to the new orientation before the layout switch.
        AppUtil.adjustFullScreenOrNotForOrientation(getWindow(), newConfig.orientation);

        this.orientationChangeConcerning(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // While the requested orientation is SCREEN_ORIENTATION_SENSOR, this listener returns
        // early, so only the configuration path re-lays out the screen.
        if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
            Logger.e(TAG, "onOrientationChanged: end--invalid param: ");
            return;
        }

        this.orientationChangeConcerning(orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    public void orientationChangeConcerning(boolean isLandscape) {
        // The chat fragment is hidden in landscape and shown in portrait.
        this.classroomView.onConfigurationChanged(isLandscape);

        Utils.toggleFragmentVisibility(this, this.ofChatDelegate().offerChatFragment(), !isLandscape);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The whiteboard service is null when init finished early for lack of a channel, so each
        // lifecycle hook checks it.
        if (null != whiteboardService) {
            whiteboardService.onResumeWhiteBoard();
        }
        this.recorder.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != whiteboardService) {
            whiteboardService.onPauseWhiteBoard();
        }
        this.recorder.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != whiteboardService) {
            whiteboardService.onDestroyWhiteBoard();
        }
        this.recorder.onDestroy();

        // Fields that were never created are passed as they are, and destruction happens after
        // super.onDestroy.
        Utils.destroy(lessonDelegate, addDocManager, chatDelegate, recorder, classroomView,
                noticeDelegate, whiteBoardDelegate);

        // update class status
        ClassPrototype.INSTANCE.updateStatus(ClassPrototype.Status.NONE);
        Utils.clear(new IClear[]{orientationManager});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the registered receivers first, then to the base class.
        for (IActivityResult a : this.activityResultSet) {
            if (a != null) {
                a.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // With no lesson ongoing, back behaves normally. Otherwise a confirmation dialog asks
        // first, worded for the owner or for other users. Confirming runs the default handling,
        // which leads into the overridden finish() below.
        if (!isLessonOnGoing) {
            super.onBackPressed();
            return;
        }
        DialogUtil.showCustomDialog(this,
                roomChannel != null && roomChannel.isOwner() ? "结束课堂？" : "您确定要离开教室吗？",
                new Runnable() {
                    @Override
                    public void run() {
                        ClassroomActivity.super.onBackPressed();
                    }
                },
                null);
    }

    @Override
    public void finish() {
        // With no channel nothing was joined, so the activity closes directly.
        if (this.roomChannel == null) {
            super.finish();
            return;
        }
        if (this.isTeacherAndOwner()) {
            // The teacher-owner gets a dialog whose only action ends the class and leaves;
            // dismissing it keeps the activity open. Because onRoomUserKicked and
            // onRtcJoinRtcError also call finish(), they reach this dialog too.
            DialogUtil.showCustomDialog(context, "请选择您要执行的操作",
                    new Pair<>((CharSequence) "下课", new Runnable() {
                        @Override
                        public void run() {
                            leaveChannelAndFinish(true);
                        }
                    }), null);
        }
        else {
            // A joined student leaves RTC before closing, and the exit is reported whether or not
            // they were joined.
            if (this.isJoined) {
                leaveChannelAndFinish(false);
            }
            else {
                super.finish();
            }
            MonitorHubChannel.reportExitClass(0, null);
        }
    }

    private void leaveChannelAndFinish(boolean isClassTerminated) {
        Logger.i(TAG, "leaveChannelAndFinish: " + isClassTerminated);
        // Only the teacher-owner stops the live push, ends the lesson through the API, marks the
        // class stopped and stops recording. Every role then leaves RTC, passing whether the class
        // was terminated.
        if (this.isTeacherAndOwner()) {
            this.livePusherService.stopLive(new Callbacks.Log(TAG, "destroy live"));
            // end the current lesson
            this.ofLessonApiCaller().endLesson();

            ClassPrototype.INSTANCE.stopClass();
            this.recorder.stopRecording();
        }

        this.ofRtcDelegate().leaveRtc(isClassTerminated);

        // Calls the base finish directly, so the role dialog in the overridden finish() is not
        // shown again.
        super.finish();
    }

    public boolean isTeacherAndOwner() {
        return ClassUserHelper.isTeacherAndOwner(this, this.roomChannel);
    }

    public boolean isUserTeacher(String uid) {
        return ClassUserHelper.isUserOwnerOfRoom(roomChannel, uid);
    }

    /**
     * Returns an empty string when there is no channel. Named apart from Context's own
     * getUserId(), which returns an int.
     */
    public String getUserId_2() {
        return this.roomChannel != null ? this.roomChannel.getUserId() : "";
    }

    public boolean isJoined() {
        return isJoined;
    }

    @Override
    public boolean onFunctionChecked(@FunIndex int funIndex) {
        // Returns false for users who are not joined, with a hint. Each known index triggers one
        // RTC toggle. Unknown indexes do nothing but still return true.
        if (!isJoined) {
            showToast("上麦后可操作");
            return false;
        }

        switch (funIndex) {
            case FunIndex.MIC:
                this.ofRtcDelegate().muteLocalMic();
                break;
            case FunIndex.CAMERA:
                this.ofRtcDelegate().muteLocalCamera();
                break;
            case FunIndex.SWITCH_CAMERA:
                this.ofRtcDelegate().switchCamera();
                break;
            case FunIndex.PREVIEW_MIRROR:
                this.ofRtcDelegate().previewMirror();
                break;
            case FunIndex.STREAM_MIRROR:
                this.ofRtcDelegate().videoStreamMirror();
                break;
            default:
                break;
        }
        return true;
    }

    private void refreshStudentView() {
        // Pushes the manager's current list into the fragment, creating the fragment if needed.
        ofStudentListFragment().setData(this.rtcUserManager.getUserList());
    }

    private class LiveEventHandlerImpl extends SampleLiveEventHandler {

        /**
         * Only students react to live start: they get a system message and begin playback, which
         * also chooses the scene. When live stops, students only get the message.
         */
        @Override
        public void onLiveStarted(LiveCommonEvent event) {
            if (!isTeacherAndOwner()) {
                addSystemMessage("老师开启推流");
                playLiveAndUpdateSettingIcon();
            }
        }

        @Override
        public void onLiveStopped(LiveCommonEvent event) {
            if (!isTeacherAndOwner()) {
                addSystemMessage("老师结束推流");
            }
        }

        @Override
        public void onRenderStart() {
            if (classroomView != null) {
                classroomView.onRenderStart();
            }

            // A render start clears the whiteboard delegate's network-error state, and
            // onPlayerError sets it.
            ofWhiteBoardDelegate().updateNetworkStatus(false);
        }

        @Override
        public void onLoadingBegin() {
            if (classroomView != null) {
                classroomView.onLoadingBegin();
            }
        }

        @Override
        public void onLoadingEnd() {
            if (classroomView != null) {
                classroomView.onLoadingEnd();
            }
        }

        @Override
        public void onPlayerError(ErrorInfo errorInfo) {
            if (classroomView != null) {
                classroomView.onPlayerError();
            }
            ofWhiteBoardDelegate().updateNetworkStatus(true);
        }
    }

    private class RoomEventHandlerImpl extends SampleRoomEventHandler {

        @Override
        public void onEnterOrLeaveRoom(RoomInOutEvent event) {
            // New arrivals are stored with status LEAVE, as users not in RTC. Departures are
            // removed by user id. The student list is refreshed in both cases.
            if (event.enter) {
                addSystemMessage(event.nick + "进入了房间");
                rtcUserManager.addUser(RtcUserManager.asRtcUser(event.userId, event.nick,
                        RtcUserStatus.LEAVE));
            }
            else {
                addSystemMessage(event.nick + "离开了房间");
                rtcUserManager.removeUser(event.userId);
            }
            refreshStudentView();
        }

        @Override
        public void onRoomUserKicked(KickUserEvent event) {
            // A kick aimed at this user closes the screen through finish(). For anyone else, the
            // message uses kickUserName while removal uses event.userId.
            if (TextUtils.equals(roomChannel.getUserId(), event.kickUser)) {
                showToast("您已被管理员移除房间");
                finish();
            }
            else {
                addSystemMessage(String.format("%s被管理员移除房间", event.kickUserName));
                rtcUserManager.removeUser(event.userId);
                refreshStudentView();
            }
        }
    }

    @Override
    public List<RtcUser> getUserList() {
        // Returns null before init has created the manager.
        return this.rtcUserManager != null ? this.rtcUserManager.getUserList() : null;
    }

    private @NonNull
    Callable<Boolean> asReloadAction() {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The retry action returns false and shows a hint while offline. Otherwise it
                // restarts playback, reloads the whiteboard and returns true.
                if (!NetStatusUtil.isConnected(context)) {
                    showToast(R.string.icr_network_unavailable_hint);
                    return false;
                }

                playLiveAndUpdateSettingIcon();

                ofWhiteBoardDelegate().reload();
                return true;
            }
        };
    }

    private ChatDelegate ofChatDelegate() {
        if (chatDelegate == null) {
            // The chat delegate captures the user id and chat service at its first creation.
            this.chatDelegate = new ChatDelegate(this, getUserId_2(),
                    chatService, assembleDismissAction(), false);
        }
        return chatDelegate;
    }

    private RtcDelegate ofRtcDelegate() {
        if (this.rtcDelegate == null) {
            // Needs classroomView's render container, so it must be called only after init has
            // built classroomView. init creates it this way, after the view.
            this.rtcDelegate = new RtcDelegate(this, this,
                    this.getUserId_2(), this.nick, this.roomChannel,
                    this.rtcService, this.classroomView.getRtcRenderContainer(), this);
        }
        return this.rtcDelegate;
    }

    private void updateSettingIconVisibility() {
        if (this.settingIcon == null) {
            return;
        }
        // The icon is meant for the teacher-owner and for joined users. Without the view nothing
        // happens.
        if (this.isTeacherAndOwner() || isJoined) {
            this.showSettingIconWithAnim();
        }
        else {
            this.hideSettingIconWithAnim();
        }
    }

    private void hideSettingIconWithAnim() {
        boolean visible = ViewUtil.isVisible(this.settingIcon);
    }

    private void showSettingIconWithAnim() {
        boolean visible = ViewUtil.isVisible(this.settingIcon);
    }

    /**
     * Hiding the not-started hint also enables comment input, and showUpClassNotStartHint disables
     * it, so hint and chat input stay in step.
     */
    private void hideClassNotStartHint() {
        if (this.classroomView != null) {
            this.classroomView.hideClassNotStartHint();
        }
        this.ofChatDelegate().enableCommentInputForClassStarted();
    }

    private void showUpClassNotStartHint() {
        this.showUpClassNotStartHint(true);
    }

    private void showUpClassNotStartHint(boolean unstartedStatus) {
        if (this.classroomView != null) {
            this.classroomView.showUpClassNotStartHint(unstartedStatus);
        }
        this.ofChatDelegate().disableCommentInputForClassNotStart();
    }

    /**
     * 判断提示未开始的 UI 界面是否在显示状态
     */
    private boolean isClassNotStartHintUiVisible() {
        return this.classroomView != null && this.classroomView.isClassNotStartHintUiVisible();
    }

    @Override
    public void onRtcStart() {
        this.switchToLessonPresentingScene();
    }

    @Override
    public void onRtcEnd() {
        // The ended wording is used, not the not-started one, and then the local RTC state is
        // reset.
        this.switchToNoLessonScene(false);
        this.leaveRtcProcess();
    }

    @Override
    public void updateUser(Collection<RtcUser> rtcUserModels) {
        // Null or empty collections are ignored, and the student list is left as it was.
        if (this.rtcUserManager != null && Utils.isNotEmpty(rtcUserModels)) {
            this.rtcUserManager.updateUser(rtcUserModels);
            this.refreshStudentView();
        }
    }

    @Override
    public void onRtcGetKickedOffline() {
        // Being kicked offline resets both flags, returns to the live stream, reloads the users
        // and resets the link label. The setting fragment gets both the kicked and the left
        // notices.
        this.isJoined = false;
        this.isApplyed = false;
        this.playLiveAndUpdateSettingIcon();
        this.loadUser(false);
        this.ofSettingFragment().funSuddenlyGetKickedByTeacher();
        this.ofSettingFragment().funLeaveRtc();

        this.updateFeatureButtonLinkText(false, "上麦");
    }

    @Override
    public void onRtcLinkRequestRejected() {
        // With isApplyed cleared and isJoined still false, the recomputed label is the join label.
        this.isApplyed = false;
        this.ofSettingFragment().funLinkRequestGetRejected();
        this.updateFeatureButtonLinkText();
    }

    @Override
    public void onRtcRemoteJoinSuccess(ConfUserEvent event) {
        // This callback sets isJoined, and loadUser(true) also refreshes RTC statuses.
        // onRtcJoinRtcSuccess only changes the label.
        this.isJoined = true;
        this.loadUser(true);
        this.updateSettingIconVisibility();
    }

    @Override
    public void onRtcJoinRtcSuccess() {
        this.updateFeatureButtonLinkText(true, "下麦");
    }

    @Override
    public void onRtcJoinRtcError(String errMsg) {
        // For the teacher-owner, a failed join shows a tip whose action calls finish(), which
        // opens the end-class dialog. Students stay in the room with a recomputed link label.
        if (isTeacherAndOwner()) {
            DialogUtil.tips(context, "上麦失败: " + errMsg, new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
        else {
            this.ofSettingFragment().funFailToLink();
            this.updateFeatureButtonLinkText();
        }
    }

    @Override
    public void onUpdateSelfMicStatus(boolean isTurnedOn) {
        this.ofSettingFragment().updateMicStatus(isTurnedOn);
    }

    @Override
    public void startRoadPublishSuccess() {
        // The start button is swapped for the pause button, which is labelled to pause the live
        // stream.
        isPublished = true;
        ViewUtil.setGone(classroomView.startClass);
        ViewUtil.setVisible(classroomView.pauseClass);
        ((Button) classroomView.pauseClass).setText("暂停直播");
        this.updateSettingIconVisibility();
    }

    @Override
    public void stopRoadPublishSuccess() {
        // The pause button stays visible and is relabelled to resume, so the next tap on it starts
        // publishing again in onPauseClass.
        isPublished = false;
        ((Button) classroomView.pauseClass).setText("恢复直播");
        this.updateSettingIconVisibility();
    }

    @Override
    public void usersLeave(ConfUserEvent event) {
        List<ConfUserModel> userModels = event.userList;
        if (CollectionUtil.isEmpty(userModels)) {
            return;
        }
        boolean self = false;
        // Stops at the first entry matching the current user id, so self ends true if any entry
        // matches. For example, [other, self] sets it on the second pass.
        for (ConfUserModel userModel : userModels) {
            self = TextUtils.equals(userModel.userId, Const.getCurrentUserId());
            if (self) {
                break;
            }
        }
        // When the current user is listed, only the local state is reset and the other entries are
        // not updated. Otherwise every listed user is marked JOIN_FAILED.
        if (self) {
            // 自己退出才更新本地的状态
            isJoined = false;
            loadUser(false);
            updateSettingIconVisibility();
        }
        else {
            updateUser(RtcDelegate.convertIntoRtcUserListWithStatus(event, RtcUserStatus.JOIN_FAILED));
        }
    }

    @Override
    public void startWhiteboardRecording() {

    }
}
