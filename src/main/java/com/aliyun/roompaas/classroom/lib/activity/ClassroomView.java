/*
 * Binds the classroom activity's layout to behaviour: it looks up views through the activity,
 * wires clicks for exit, start, pause, share, copy-id and full screen, and swaps the mini player
 * with the big center view. Two fields carry state between handlers: centerWhiteBoardSwitched
 * records whether the mini and center views are swapped and decides which cover sends clicks to
 * the RTC error retry, and configurationTargetLandscape, set by onConfigurationChanged, decides
 * what exit and full screen do. The activity reports rotations through onConfigurationChanged and
 * player events through the StatusView methods, and calls destroy to release the panel manager.
 */
package com.aliyun.roompaas.classroom.lib.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.roompaas.base.BaseDestroy;
import com.aliyun.roompaas.base.util.Utils;
import com.aliyun.roompaas.classroom.R;
import com.aliyun.roompaas.classroom.lib.helper.ClassUserHelper;
import com.aliyun.roompaas.classroom.lib.manager.IVisibilityChange;
import com.aliyun.roompaas.classroom.lib.manager.PlayerInfoPanelManager;
import com.aliyun.roompaas.classroom.lib.manager.orien.PositionMaintainer;
import com.aliyun.roompaas.classroom.lib.view.StatusView;
import com.aliyun.roompaas.uibase.util.AnimUtil;
import com.aliyun.roompaas.uibase.util.AppUtil;
import com.aliyun.roompaas.uibase.util.ViewUtil;

import java.util.concurrent.Callable;

@SuppressWarnings("WeakerAccess")
public class ClassroomView extends BaseDestroy {
    public static final String TAG = "ClassroomView";
    /**
     * 0.5625 is 9/16: in portrait the big player height is the device width times this, so a 1080
     * px wide screen gives 607 px after the int cast.
     */
    private static final float MINI_PLAYER_WIDTH_HEIGHT_RATIO = .5625f;
    /**
     * Width-to-height ratio of one RTC cell in assemble5BlocksWith16_9RatioPoint.
     */
    private static final float RTC_CELL_RATIO = 16F / 9;

    final ClassroomActivity activity;
    final TextView title;
    final View teacherNick;
    final View classStatusHintTV;
    final View actionBar;
    final View bottomInfoGroup;
    final View copyClassId;
    private final ViewGroup fixedLeftHeadMiniViewWrapper;
    private final ViewGroup fixedLeftHeadMiniView;

    /**
     * True while the mini and center views are swapped; both cover click handlers read it to
     * decide which one owns the RTC error retry.
     */
    private boolean centerWhiteBoardSwitched;
    private final View centerBigPlayerView;
    final View startClass;
    final View pauseClass;
    final View shareClass;
    ViewGroup fixedCenterBigView;
    private StatusView rtcPlayerStatusView;
    private PositionMaintainer positionMaintainer;
    final View fullScreenIcon;
    final View infoPanelBottomGroup;
    private View classNotStartHintGroup;
    private PlayerInfoPanelManager panelManager;

    // 最近一次配置变更的目标方向,为null时降级使用 AppUtil.isOrientationLandscape()
    private Boolean configurationTargetLandscape;

    /**
     * Views are looked up through activity.findViewById, so the activity's layout must already be
     * set when this is constructed.
     */
    public ClassroomView(final ClassroomActivity activity) {
        this.activity = activity;
        final ImageView exitClassroomButton = findView(R.id.exitClassroom);
        final ImageView exitClassroomAloneButton = findView(R.id.exitClassroomAloneButton);

        ViewUtil.bindClickActionWithClickCheck(new Runnable() {
            @Override
            public void run() {
                // The three exit controls share this action: in portrait, or before any
                // configuration change, it acts as back; in landscape it only requests portrait.
                if (configurationTargetLandscape == null || !configurationTargetLandscape) {
                    // configurationTargetLandscape == null or竖屏
                    activity.onBackPressed();
                } else {
                    unsetOrientation();
                }
            }
        }, exitClassroomButton, exitClassroomAloneButton, findView(R.id.goBack));
        title = findView(R.id.classroom_title);
        teacherNick = findView(R.id.teacherNick);
        classStatusHintTV = findView(R.id.classStatusHintTV);
        actionBar = findView(R.id.actionBar);

        bottomInfoGroup = findView(R.id.centerBigViewBottomInfoGroup);

        copyClassId = findView(R.id.copyClassId);

        fixedLeftHeadMiniViewWrapper = findView(R.id.fixedLeftHeadMiniViewWrapper);
        fixedLeftHeadMiniView = findView(R.id.fixedLeftHeadMiniView);

        centerBigPlayerView = findView(R.id.classroom_up_layout);
        startClass = findView(R.id.classroom_start_class);
        pauseClass = findView(R.id.classroom_pause_class);
        shareClass = findView(R.id.classroom_share_class);

        fixedCenterBigView = findView(R.id.fixedCenterBigView);
        rtcPlayerStatusView = findView(R.id.rtcPlayerStatusView);
        fullScreenIcon = findView(R.id.fullScreenIcon);
        infoPanelBottomGroup = findView(R.id.infoPanelBottomGroup);

        ViewUtil.bindClickActionWithClickCheck(startClass, new Runnable() {
            @Override
            public void run() {
                activity.onStartClass();
            }
        });
        ViewUtil.bindClickActionWithClickCheck(pauseClass, new Runnable() {
            @Override
            public void run() {
                activity.onPauseClass();
            }
        });
        ViewUtil.bindClickActionWithClickCheck(copyClassId, new Runnable() {
            @Override
            public void run() {
                activity.copyClassId();
            }
        });
        /**
         * 分享课堂
         */
        ViewUtil.bindClickActionWithClickCheck(shareClass, new Runnable() {
            @Override
            public void run() {
                activity.onScreenShareClass();
            }
        });


        // 未开课提示
        classNotStartHintGroup = findView(R.id.classNotStartHintGroup);

        // Despite its name, roleStudent is true when the user is not a student; the copy-id
        // button's visibility follows it, while the center cover is shown or hidden on its
        // inverse, that is, on the user being a student.
        boolean roleStudent = !(ClassUserHelper.isClassRoleStudent());
        ViewUtil.setVisibilityIfNecessary(roleStudent, View.VISIBLE, copyClassId);

        final View centerRespondingCover = findView(R.id.centerBigViewRespondingCover);
        ViewUtil.applyVisibleOrGoneViaCondition(!roleStudent, centerRespondingCover);

        // The panel carries its own exit button, so the standalone exit button is animated out
        // while the panel shows and back in when it hides.
        panelManager = new PlayerInfoPanelManager(new IVisibilityChange() {
            @Override
            public void onChange(boolean showOrGone, long animDuration) {
                if (showOrGone) {
                    AnimUtil.animOut(exitClassroomAloneButton);
                } else {
                    AnimUtil.animIn(exitClassroomAloneButton);
                }
            }
        }, actionBar, exitClassroomButton, infoPanelBottomGroup);
        panelManager.init();

        ViewUtil.bindClickActionWithClickCheck(centerRespondingCover, new Runnable() {
            @Override
            public void run() {
                // When swapped the RTC view sits in the center, so a click on the center cover
                // with the player in error goes to the status view's retry instead of toggling the
                // info panel.
                if (centerWhiteBoardSwitched && isRtcPlayerStatusError()) {
                    rtcPlayerStatusView.responseForErrorStatus();
                    return;
                }
                panelManager.toggleInfoPanelCore();
            }
        });

        ViewUtil.bindClickActionWithClickCheck(fullScreenIcon, new Runnable() {
            @Override
            public void run() {
                toggleScreenLandscape();
            }
        });

        // Null falls back to AppUtil.isOrientationLandscape, because no configuration change has
        // been reported yet.
        adjustCenterBigPlayerViewHeight(null);
        miniPlayerViewClickAndTouchProcess(activity);
    }

    /**
     * 小窗口播放器 的 点击事件（内容切换）和Touch事件（移位）的处理
     */
    private void miniPlayerViewClickAndTouchProcess(final ClassroomActivity activity) {
        final View miniViewUp = findView(R.id.respondingCover);
        ViewUtil.bindClickActionWithClickCheck(miniViewUp, new Runnable() {
            @Override
            public void run() {
                // Clicks are ignored once Utils.isActivityInvalid reports the activity unusable.
                if (Utils.isActivityInvalid(activity)) {
                    return;
                }

                // This mirrors the center cover rule: unswapped, the RTC view is the mini one, so
                // an error turns the click into a retry and no swap happens.
                if (!centerWhiteBoardSwitched && isRtcPlayerStatusError()) {
                    rtcPlayerStatusView.responseForErrorStatus();
                    return;
                }

                // The flag flips before the swap and the styling below, which all read the new
                // value.
                centerWhiteBoardSwitched = !centerWhiteBoardSwitched;

                //点击完，调用切换资源方位的方法
                ViewUtil.switchViewPosition(fixedCenterBigView, getFixedLeftHeadMiniView(), centerWhiteBoardSwitched);
                // Once swapped the bottom info group drops its gradient (resource 0) and takes the
                // general margin as padding; unswapped it gets the gradient back and the mini
                // margin.
                bottomInfoGroup.setBackgroundResource(centerWhiteBoardSwitched ? (0) : (R.drawable.icr_bg_gradient_player_bottom));

                int iconPadding = AppUtil.getDimensionPixelOffset(
                        centerWhiteBoardSwitched ? (R.dimen.icl_classroom_corner_icon_general_margin)
                                : (R.dimen.icl_classroom_corner_icon_general_margin_in_mini));
                bottomInfoGroup.setPadding(
                        iconPadding,
                        iconPadding,
                        iconPadding,
                        iconPadding);
            }
        });

        //为小窗口添加触摸回调
        positionMaintainer = new PositionMaintainer();
        // Dragging the cover moves the wrapper, so the mini player can be repositioned;
        // onConfigurationChanged later passes rotations to the maintainer.
        positionMaintainer.addTouchListener(miniViewUp, this.fixedLeftHeadMiniViewWrapper);
    }

    /**
     * 调整播放器视图容器高度
     */
    private void adjustCenterBigPlayerViewHeight(@Nullable Boolean targetLandscape) {
        if (centerBigPlayerView == null) {
            return;
        }
        ViewGroup.LayoutParams lp = centerBigPlayerView.getLayoutParams();
        if (lp == null) return;
        // Landscape lets the player fill its parent's height.
        if (isOrientationLandscape(targetLandscape)) {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            lp.height = (int) (AppUtil.getDeviceWidth() * MINI_PLAYER_WIDTH_HEIGHT_RATIO);
        }
        centerBigPlayerView.requestLayout();
    }


    private void toggleScreenLandscape() {
        // Flips between the sensor-bound portrait and landscape locks, judged by the last reported
        // configuration or, before any, by the current one.
        activity.setRequestedOrientation(parseOrientationLandscape() ?
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void unsetOrientation() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    public void onConfigurationChanged(boolean targetLandscape) { //横屏或竖屏监听
        configurationTargetLandscape = targetLandscape;
        // When the reported orientation disagrees with the locked request, for example landscape
        // arriving while sensor portrait is requested, the lock is released to
        // SCREEN_ORIENTATION_SENSOR so rotation follows the device again.
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                && targetLandscape
                || activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                && !targetLandscape) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        adjustCenterBigPlayerViewHeight(targetLandscape);
        // positionMaintainer is created in the constructor, so it is non-null here once
        // construction has finished.
        positionMaintainer.orientationChanged(targetLandscape);
    }

    private boolean parseOrientationLandscape() {
        return isOrientationLandscape(configurationTargetLandscape);
    }

    private boolean isOrientationLandscape(Boolean targetLandscape) {
        // A null target means no configuration change has been seen yet.
        return targetLandscape != null ? targetLandscape : AppUtil.isOrientationLandscape();
    }

    public void updateClassStatusHintForClassNotStarted(boolean classNotBegin) {
        // true shows the not-started hint text, false the already-ended text.
        ViewUtil.applyText(classStatusHintTV, classNotBegin ? R.string.icr_class_not_start_hint : R.string.icr_class_already_ended_hint);
    }

    /**
     * 组装Rtc资源容器小窗口的大小
     */
    public static Point assemble5BlocksWith16_9RatioPoint() {
        Point point = new Point();
        // One cell's height is a fifth of the device width minus the toolbar height; for example,
        // width 1080 and toolbar 80 give (1080 - 80) / 5 = 200.
        point.y = (int) ((AppUtil.getDeviceWidth() - AppUtil.getDimensionPixelOffset(R.dimen.classroom_toolbar_height)) / 5F);
        // The width is 16/9 of that height, so 200 becomes 355 after truncation.
        point.x = (int) (point.y * RTC_CELL_RATIO);
        return point;
    }


    public ViewGroup getRtcRenderContainer() {
        // Same view as getFixedLeftHeadMiniView; RTC is rendered into it, and the mini-view click
        // swaps it with the center view.
        return this.fixedLeftHeadMiniView;
    }

    public View getFixedLeftHeadMiniView() {
        return fixedLeftHeadMiniView;
    }

    public ViewGroup getFixedLeftHeadMiniViewWrapper() {
        return fixedLeftHeadMiniViewWrapper;
    }

    public void hideMiniPlayerIfVital() {
        ViewGroup miniViewWrapper = getFixedLeftHeadMiniViewWrapper();
        // Only a visible wrapper is animated out, so repeated calls don't rerun the animation;
        // showMiniPlayerIfVital guards the same way for hidden ones.
        if (ViewUtil.isVisible(miniViewWrapper)) {
            AnimUtil.animOut(View.GONE, miniViewWrapper);
        }
    }

    public void showMiniPlayerIfVital() {
        ViewGroup viewup = getFixedLeftHeadMiniViewWrapper();
        if (ViewUtil.isNotVisible(viewup)) {
            AnimUtil.animIn(viewup);
        }
    }

    private <V extends View> V findView(int id) {
        return activity.findViewById(id);
    }


    /**
     * 展示未开课提示
     */
    public void showUpClassNotStartHint(boolean needHintNotStart) {
        // The group is shown whatever the argument; the argument only picks its text.
        ViewUtil.setVisible(classNotStartHintGroup);
        updateClassStatusHintForClassNotStarted(needHintNotStart);
    }

    /**
     * 隐藏未开课提示
     */
    public void hideClassNotStartHint() {
        ViewUtil.setGone(classNotStartHintGroup);
    }

    /**
     * 未开课提示是否在UI显示
     *
     * @return true:显示中 false:隐藏
     */
    public boolean isClassNotStartHintUiVisible() {
        return ViewUtil.isVisible(classNotStartHintGroup);
    }

    //<editor-fold defaultstate="collapsed" desc="Rtc播放器的重复UI的显示内容">

    public void onRenderStart() {
        // Render start and loading end both clear the status overlay.
        rtcPlayerStatusView.switchSceneToNone();
    }

    public void onLoadingBegin() {
        rtcPlayerStatusView.switchSceneToLoading();
    }

    public void onLoadingEnd() {
        rtcPlayerStatusView.switchSceneToNone();
    }

    public void onPlayerError() {
        rtcPlayerStatusView.switchSceneToErrorArouse();
    }

    public boolean isRtcPlayerStatusError() {
        return rtcPlayerStatusView.isStatusError();
    }

    public void setRetryAction(Callable<Boolean> action) {
        rtcPlayerStatusView.setErrorArouseClickResponse(action);
    }
    //</editor-fold>

    public boolean isCenterWhiteBoardSwitched() {
        return centerWhiteBoardSwitched;
    }

    @Override
    public void destroy() {
        // The base class is destroyed first, then the panel manager through Utils.destroy.
        super.destroy();
        Utils.destroy(panelManager);
    }
}
