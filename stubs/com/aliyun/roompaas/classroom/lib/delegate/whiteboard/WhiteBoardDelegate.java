// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// places the whiteboard (and a replayed lesson's video) in the classroom's big view, and reloads
// the whiteboard when asked or when its network returns after a player network problem.
package com.aliyun.roompaas.classroom.lib.delegate.whiteboard;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.aliyun.roompaas.base.IDestroyable;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.log.Logger;
import com.aliyun.roompaas.classroom.R;
import com.aliyun.roompaas.classroom.lib.activity.ClassroomActivity;
import com.aliyun.roompaas.classroom.lib.viewmodel.WhiteBoardVM;
import com.aliyun.roompaas.uibase.util.ViewUtil;

public class WhiteBoardDelegate implements IDestroyable {
    private static final String TAG = "WhiteBoardDelegate";

    private final WhiteBoardVM whiteBoardVM;
    @Nullable
    private ViewGroup boardContainer;
    @Nullable
    private View infoPanelBottomGroup;
    @Nullable
    private View lessonVideoView;
    private boolean networkProblem;

    public WhiteBoardDelegate(ClassroomActivity activity, WhiteBoardVM whiteBoardVM,
                              @Nullable ViewGroup boardContainer, @Nullable View infoPanelBottomGroup) {
        this.whiteBoardVM = whiteBoardVM;
        this.boardContainer = boardContainer;
        this.infoPanelBottomGroup = infoPanelBottomGroup;
        whiteBoardVM.setWhiteBoardNetworkOnlineAction(new Runnable() {
            @Override
            public void run() {
                if (networkProblem) {
                    networkProblem = false;
                    reload();
                }
            }
        });
    }

    /**
     * Puts the opened whiteboard at the bottom of the big view.
     */
    public void openWhiteBoard() {
        whiteBoardVM.openWhiteBoard(new Callback<View>() {
            @Override
            public void onSuccess(View view) {
                ViewUtil.addChildMatchParentSafely(true, boardContainer, 0, view);
            }

            @Override
            public void onError(String errorMsg) {
                Logger.e(TAG, "openWhiteBoard onError: " + errorMsg);
            }
        });
    }

    /**
     * The bottom info group shows in portrait only; the tag tells the info panel so.
     */
    public void assignInfoPanelVis(boolean landscape) {
        if (infoPanelBottomGroup == null) {
            return;
        }
        int visibility = landscape ? View.GONE : View.VISIBLE;
        infoPanelBottomGroup.setTag(R.integer.viewTagIdForOrientationAssignedVis, visibility);
        ViewUtil.setVisibilityIfNecessary(infoPanelBottomGroup, visibility);
    }

    /**
     * A player network problem; the whiteboard is reloaded when its network is back.
     */
    public void updateNetworkStatus(boolean problem) {
        this.networkProblem = problem;
    }

    public void reload() {
        whiteBoardVM.whiteBoardProcess();
    }

    public void attachLessonVideo(@Nullable View videoView) {
        detachLessonVideo();
        lessonVideoView = videoView;
        ViewUtil.addChildMatchParentSafely(true, boardContainer, -1, videoView);
    }

    public void detachLessonVideo() {
        ViewUtil.removeSelfSafely(lessonVideoView);
        lessonVideoView = null;
    }

    @Override
    public void destroy() {
        whiteBoardVM.setWhiteBoardNetworkOnlineAction(null);
        detachLessonVideo();
        boardContainer = null;
        infoPanelBottomGroup = null;
    }
}
