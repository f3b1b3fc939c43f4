/*
 * Shows a full-screen, transparent dialog that lists class functions such as the microphone in a
 * vertical RecyclerView backed by ClassFunctionsAdapter. The adapter is made lazily by ofAdapter
 * and kept in a field, so status changes made while the dialog is closed are still there the next
 * time the list is shown. updateArguments must come before ofAdapter or initView, because both use
 * the stored activity. refreshAnchorPoint records a point, and initView moves the list there only
 * when the dialog view is built.
 */
package com.aliyun.roompaas.classroom.lib.fragment.feature;

import android.app.Activity;
import android.graphics.Point;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aliyun.roompaas.classroom.R;
import com.aliyun.roompaas.classroom.lib.activity.ClassFunctionsAdapter;
import com.aliyun.roompaas.classroom.lib.activity.FunIndex;
import com.aliyun.roompaas.classroom.lib.fragment.base.BaseTransparentFullscreenFragment;
import com.aliyun.roompaas.uibase.util.ViewUtil;

public class ClassroomSettingFragment extends BaseTransparentFullscreenFragment {
    private Activity activity;
    private ClassFunctionsAdapter.FunctionCheckedListener functionCheckedListener;
    private View container;
    private RecyclerView functionList;
    private Point anchorPoint;

    private ClassFunctionsAdapter functionAdapter;

    public void updateArguments(Activity activity, ClassFunctionsAdapter.FunctionCheckedListener functionCheckedListener) {
        this.activity = activity;
        this.functionCheckedListener = functionCheckedListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.icr_dialog_setting;
    }

    @Override
    protected void initView(View layoutView) {
        container = layoutView.findViewById(R.id.container);
        functionList = (RecyclerView) layoutView.findViewById(R.id.functionList);

        // A tap on the container dismisses the dialog, in addition to the base class's root-view
        // click.
        ViewUtil.bindClickActionWithClickCheck(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, container);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity.getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        functionList.setLayoutManager(layoutManager);
        functionList.setAdapter(ofAdapter());
        // 位移到特定位置
        if (anchorPoint != null) {
            // A zero duration places the list at the anchor at once; this happens only at
            // creation, so a later refreshAnchorPoint takes effect the next time the dialog is
            // built.
            functionList.animate().x(anchorPoint.x).y(anchorPoint.y).setDuration(0).start();
        }
    }

    public void updateMicStatus(boolean selected) {
        updateFuncStatus(FunIndex.MIC, selected);
    }

    public void updateFuncStatus(@FunIndex int index, boolean selected) {
        ofAdapter().updateFuncStatus(index, selected);
    }

    public void refreshAnchorPoint(View topLeftView) {
        // A view that has not been laid out has zero size, so no anchor is recorded and any
        // earlier anchor is kept.
        if (topLeftView == null || topLeftView.getWidth() == 0 || topLeftView.getHeight() == 0) {
            return;
        }

        // The anchor is the view's centre, and >> 1 halves the size; for example, x=100, y=40 and
        // a 48x48 size give (124, 64).
        this.anchorPoint = new Point((int) topLeftView.getX() + (topLeftView.getWidth() >> 1),
                (int) topLeftView.getY() + (topLeftView.getHeight() >> 1));
    }

    public ClassFunctionsAdapter ofAdapter() {
        if (functionAdapter == null) {
            functionAdapter = new ClassFunctionsAdapter(activity.getApplicationContext());
            functionAdapter.setListener(functionCheckedListener);
        }
        return functionAdapter;
    }

    /**
     * Leaving RTC, a rejected link request, a kick by the teacher and a failed link all end in the
     * same adapter reset.
     */
    public void funLeaveRtc() {
        ofAdapter().resetStatusAndNotifyChange();
    }

    public void funLinkRequestGetRejected() {
        funResetStatus();
    }

    public void funSuddenlyGetKickedByTeacher() {
        funResetStatus();
    }

    public void funFailToLink() {
        funResetStatus();
    }

    public void funResetStatus() {
        ofAdapter().resetStatusAndNotifyChange();
    }

}
