// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// shows the room's notice above the chat, collapsed to one line until tapped. Editing the notice
// is not offered, so its update and delete buttons stay hidden.
package com.aliyun.roompaas.classroom.lib.delegate.room;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.alibaba.dingpaas.room.RoomDetail;
import com.aliyun.roompaas.base.IDestroyable;
import com.aliyun.roompaas.biz.exposable.RoomChannel;
import com.aliyun.roompaas.classroom.lib.manager.IVisibilityChange;
import com.aliyun.roompaas.uibase.util.ViewUtil;

public class NoticeDelegate implements IDestroyable {
    private static final long ANIM_DURATION = 300L;

    @Nullable
    private ViewStub noticeViewStub;
    @Nullable
    private TextView noticeView;
    @Nullable
    private IVisibilityChange visibilityChange;
    private boolean collapsed = true;

    public NoticeDelegate(RoomChannel roomChannel, @Nullable ViewStub noticeViewStub, @Nullable View updateNotice,
                          @Nullable View deleteNotice, @Nullable IVisibilityChange visibilityChange) {
        this.noticeViewStub = noticeViewStub;
        this.visibilityChange = visibilityChange;
        ViewUtil.setGone(updateNotice, deleteNotice);
    }

    public void updateNotice(@Nullable RoomDetail roomDetail) {
        String notice = roomDetail != null && roomDetail.roomInfo != null ? roomDetail.roomInfo.notice : null;
        if (TextUtils.isEmpty(notice)) {
            if (ViewUtil.isVisible(noticeView)) {
                ViewUtil.setGone(noticeView);
                notifyChange(false, 0);
            }
            return;
        }
        TextView view = ofNoticeView();
        if (view == null) {
            return;
        }
        view.setText(notice);
        ViewUtil.setVisible(view);
        applyCollapsed(true, 0);
    }

    @Nullable
    private TextView ofNoticeView() {
        if (noticeView == null && noticeViewStub != null) {
            View inflated = noticeViewStub.inflate();
            noticeViewStub = null;
            noticeView = findTextView(inflated);
            if (noticeView != null) {
                noticeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        applyCollapsed(!collapsed, ANIM_DURATION);
                    }
                });
            }
        }
        return noticeView;
    }

    private void applyCollapsed(boolean collapsed, long duration) {
        this.collapsed = collapsed;
        if (noticeView != null) {
            noticeView.setMaxLines(collapsed ? 1 : Integer.MAX_VALUE);
            noticeView.setEllipsize(collapsed ? TextUtils.TruncateAt.END : null);
        }
        notifyChange(collapsed, duration);
    }

    private void notifyChange(boolean collapsed, long duration) {
        if (visibilityChange != null) {
            visibilityChange.onChange(collapsed, duration);
        }
    }

    @Nullable
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void destroy() {
        visibilityChange = null;
        if (noticeView != null) {
            noticeView.setOnClickListener(null);
        }
    }
}
