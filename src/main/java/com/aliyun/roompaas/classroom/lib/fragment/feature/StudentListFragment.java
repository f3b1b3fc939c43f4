/*
 * Shows a content-width panel at the end edge that lists RTC users, with status text and an action
 * button on each row that depend on role. The host activity arrives through updateArguments and is
 * held only weakly. Once the layout exists, initView builds the RecyclerViewHelper and then pushes
 * whatever list setData stored earlier. setData may come before or after the view is built: the
 * list is cached in data and forwarded only when the helper exists, so neither order loses rows.
 * Every click in a row is routed back to handler methods on the activity.
 */
package com.aliyun.roompaas.classroom.lib.fragment.feature;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.aliyun.roompaas.base.util.Utils;
import com.aliyun.roompaas.classroom.R;
import com.aliyun.roompaas.classroom.lib.activity.ClassroomActivity;
import com.aliyun.roompaas.classroom.lib.fragment.base.BaseTransparentFullscreenFragment;
import com.aliyun.roompaas.classroom.lib.model.RtcUser;
import com.aliyun.roompaas.rtc.exposable.RtcUserStatus;
import com.aliyun.roompaas.uibase.helper.RecyclerViewHelper;
import com.aliyun.roompaas.uibase.util.DialogUtil;
import com.aliyun.roompaas.uibase.util.ViewUtil;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

public class StudentListFragment extends BaseTransparentFullscreenFragment {
    /**
     * Last list given to setData, kept so initView can render it if the view is built later; null
     * until setData is first called.
     */
    private List<RtcUser> data;
    /**
     * Null until initView builds it, and stays null if the activity was already invalid then; in
     * that case setData only caches the list.
     */
    @Nullable
    private RecyclerViewHelper<RtcUser> recyclerViewHelper;
    /**
     * Held weakly so the fragment does not keep the activity alive; updateArguments must be called
     * before initView or no rows are ever rendered.
     */
    private Reference<ClassroomActivity> activityRef;

    public void updateArguments(ClassroomActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.icr_view_student;
    }

    @Override
    protected void initView(View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);

        // Returns without building the list when the reference is unset, cleared or points at an
        // invalid activity, leaving recyclerViewHelper null.
        ClassroomActivity activity = Utils.getRef(activityRef);
        if (Utils.isActivityInvalid(activity)) {
            return;
        }
        initRVHelperByLazy(recyclerView, activity);
        // Renders any list that setData supplied before the view existed.
        updateRVHelperData(data);
    }

    /**
     * Binds each icr_item_student row to an RtcUser. The renderer and its click listeners capture
     * the activity passed in here, so row actions go to that instance rather than re-reading the
     * weak reference.
     */
    private void initRVHelperByLazy(RecyclerView recyclerView, ClassroomActivity activity) {
        //noinspection ConstantConditions
        this.recyclerViewHelper = RecyclerViewHelper.of(recyclerView,
                R.layout.icr_item_student, new RecyclerViewHelper.HolderRenderer<RtcUser>() {
            @Override
            public void render(final RecyclerViewHelper.ViewHolder holder, final RtcUser m, int position, int type) {
                TextView tvTitle = holder.getView(R.id.item_title);
                TextView tvStatus = holder.getView(R.id.item_status);
                Button btnAction = holder.getView(R.id.item_action);
                TextView tvNumber = holder.getView(R.id.number);

                // Role and join flags are read again on every bind, so a rebind reflects their
                // current values.
                boolean teacherAndOwner = activity.isTeacherAndOwner();
                boolean join = activity.isJoined();

                // Falls back to userId when nick is empty. The "(我)" marker is added when this
                // row's userId equals getUserId_2().
                String nickName = TextUtils.isEmpty(m.nick) ? m.userId : m.nick;
                tvTitle.setText(TextUtils.equals(m.userId, activity.getUserId_2()) ?
                        nickName + "(我)" : nickName);
                // Row numbers are 1-based: position 0 shows "1".
                ViewUtil.applyText(tvNumber, String.valueOf(position + 1));
                boolean isTeacherSelf = isTeacherSelf(m);
                // Status is hidden for a viewer who is neither teacher-owner nor joined, and on
                // the teacher's own row; INVISIBLE rather than GONE keeps the space the view takes
                // in the layout.
                if ((!teacherAndOwner && !join) || isTeacherSelf) {
                    tvStatus.setVisibility(View.INVISIBLE);
                } else {
                    tvStatus.setVisibility(View.VISIBLE);
                    // A failed join is shown with the same text as having left.
                    tvStatus.setText(m.status == RtcUserStatus.JOIN_FAILED ?
                            RtcUserStatus.LEAVE.getDesc() : m.status.getDesc());
                }

                // Only a teacher-owner sees the button, and never on their own row; GONE removes
                // it from the layout.
                if (!teacherAndOwner || isTeacherSelf) {
                    btnAction.setVisibility(View.GONE);
                } else {
                    btnAction.setVisibility(View.VISIBLE);
                    // Each status picks a label and a listener. ACTIVE kicks the user from the
                    // channel, ON_JOINING re-sends the invite, APPLYING opens an allow-or-deny
                    // dialog, and LEAVE and JOIN_FAILED send a new invite. Listeners are set on
                    // every bind because holders are reused across rows.
                    switch (m.status) {
                        case ACTIVE:
                            btnAction.setText("挂断");
                            btnAction.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    activity.onKickFromChannel(m.userId);
                                }
                            });
                            break;
                        case ON_JOINING:
                            btnAction.setText("再次邀请");
                            btnAction.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    activity.onInviteUser(m);
                                }
                            });
                            break;
                        case APPLYING:
                            btnAction.setText("处理连麦申请");
                            btnAction.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Both dialog choices call onHandleUserApply with the same
                                    // user and differ only in the boolean.
                                    DialogUtil.showCustomDialog(activity, "是否允许上麦?",
                                            new Pair<CharSequence, Runnable>("同意", new Runnable() {
                                                @Override
                                                public void run() {
                                                    activity.onHandleUserApply(m, true);
                                                }
                                            }),
                                            new Pair<CharSequence, Runnable>("拒绝", new Runnable() {
                                                @Override
                                                public void run() {
                                                    activity.onHandleUserApply(m, false);
                                                }
                                            }));
                                }
                            });
                            break;
                        case LEAVE:
                        case JOIN_FAILED:
                            btnAction.setText("邀请连麦");
                            btnAction.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    activity.onInviteUser(m);
                                }
                            });
                            break;
                        default:
                            // Clearing the listener stops a recycled button from firing the action
                            // of the row it showed before.
                            btnAction.setOnClickListener(null);
                            break;
                    }
                }
                // A tap anywhere on the row, apart from the button, reports the user to the
                // activity.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.onUserClick(m);
                    }
                });
            }
        });
    }

    /**
     * True only on the current user's row when that user is teacher-owner. It re-reads the weak
     * reference, so it returns false once the activity is gone; in that case the && short-circuits
     * before the fallback id is compared.
     */
    private boolean isTeacherSelf(RtcUser user) {
        ClassroomActivity activity = Utils.getRef(activityRef);
        String userId = activity != null ? activity.getUserId_2() : "";
        return activity != null && activity.isTeacherAndOwner()
                && TextUtils.equals(userId, user.userId);
    }

    /**
     * Can be called before the view exists; the list is stored and rendered once initView runs.
     */
    public void setData(List<RtcUser> data) {
        this.data = data;
        updateRVHelperData(data);
    }

    private void updateRVHelperData(List<RtcUser> data) {
        // The check covers calls made before initView, or after initView returned early.
        if (this.recyclerViewHelper != null) {
            this.recyclerViewHelper.setData(data);
        }
    }

    @Override
    protected void interceptLayoutParams(WindowManager.LayoutParams lp) {
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.END;
    }
}
