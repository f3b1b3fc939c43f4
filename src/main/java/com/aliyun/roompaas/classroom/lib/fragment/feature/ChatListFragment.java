/*
 * Shows the classroom comment stream in a RecyclerView and hosts the comment input box. Messages
 * that arrive before the view is built are stored in the lazily created data list and added to the
 * list once onViewCreated creates recyclerViewHelper; after that they go straight to the helper. A
 * scroll listener sets userSurfing when the user has scrolled away from the end. While it is set,
 * new messages raise a counter badge instead of scrolling the list to the bottom. Input is enabled
 * only when the class has started and chat is not all-muted, and this is worked out again on every
 * change to either flag; submitted text goes to the ISend given in updateArguments.
 */
package com.aliyun.roompaas.classroom.lib.fragment.feature;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.dingpaas.chat.CommentModel;
import com.aliyun.roompaas.base.IDestroyable;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.util.CollectionUtil;
import com.aliyun.roompaas.base.util.CommonUtil;
import com.aliyun.roompaas.base.util.Utils;
import com.aliyun.roompaas.chat.exposable.event.CommentEvent;
import com.aliyun.roompaas.classroom.R;
import com.aliyun.roompaas.classroom.lib.activity.ClassroomActivity;
import com.aliyun.roompaas.classroom.lib.model.MessageModel;
import com.aliyun.roompaas.classroom.lib.view.ClassroomInputView;
import com.aliyun.roompaas.roombase.Const;
import com.aliyun.roompaas.uibase.helper.RecyclerViewHelper;
import com.aliyun.roompaas.uibase.util.AnimUtil;
import com.aliyun.roompaas.uibase.util.AppUtil;
import com.aliyun.roompaas.uibase.util.ClipboardUtil;
import com.aliyun.roompaas.uibase.util.ViewUtil;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatListFragment extends Fragment implements IDestroyable, ClassroomInputView.InterCallback {

    private static final boolean IGNORE_SYSTEM_MSG = true;
    /**
     * A weak reference keeps this fragment from holding the activity alive; destroy clears it.
     */
    private Reference<ClassroomActivity> activityRef;
    private ClassroomInputView classroomInputView;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private View newMsgCountTV;
    private View emptyCommentGroup;

    @Nullable
    private RecyclerViewHelper<MessageModel> recyclerViewHelper;
    private ISend iSend;

    /**
     * This is the number shown on the badge, and it goes back to zero only after the badge has
     * finished animating out.
     */
    private int newMsgCount;
    /**
     * Holds messages added while recyclerViewHelper is still null; use ofData, which creates the
     * list on first use.
     */
    private List<MessageModel> data;
    /**
     * This is true while the last visible row is only partly shown after scrolling stops, and
     * while it is true new messages do not auto-scroll.
     */
    private boolean userSurfing;
    /**
     * Both flags start false, so the input starts disabled until enableCommentInputForClassStarted
     * is called.
     */
    private boolean classStarted;
    private boolean allMuted;

    /**
     * Call this before the view is created, because onViewCreated and the row renderer read the
     * activity from this reference.
     */
    public void updateArguments(ClassroomActivity activity, ISend iSend) {
        this.activityRef = new WeakReference<>(activity);
        this.iSend = iSend;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), null);
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.icr_view_chat;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Activity activity = Utils.getRef(activityRef);
        // If setup stops here, recyclerViewHelper stays null, so later addMessage calls keep
        // storing messages in the data list.
        if (Utils.isActivityInvalid(activity)) {
            return;
        }
        classroomInputView = (ClassroomInputView) view.findViewById(R.id.classroom_bottom_layout);
        // This is applied as soon as the input view is found, so flags set before the view existed
        // take effect.
        updateInputViewStatus();

        classroomInputView.setInterCallback(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        newMsgCountTV = view.findViewById(R.id.newMsgCountTV);
        emptyCommentGroup = view.findViewById(R.id.emptyCommentGroup);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: // 当屏幕停止滚动
                        int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        // For example, if row 20 is the last visible row but only row 19 is fully
                        // shown, row 20 is cut off and the user counts as surfing; at the true
                        // bottom both positions are equal.
                        userSurfing = (lastCompletelyVisibleItemPosition != lastVisibleItemPosition);
                        if (!userSurfing) {
                            resetNewMsgCountTV();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING: // 屏幕正在被拖动
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING: // 由于用户的操作，屏幕产生惯性滑动
                        break;
                }
            }
        });

        // A tap on the badge jumps to the newest message and clears surfing, so the next message
        // auto-scrolls again.
        ViewUtil.bindClickActionWithClickCheck(newMsgCountTV, new Runnable() {
            @Override
            public void run() {
                resetNewMsgCountTV();
                scrollRVToBottom();

                userSurfing = false;
            }
        });

        recyclerViewHelper = RecyclerViewHelper.of(recyclerView, R.layout.icr_item_comment_message, new RecyclerViewHelper.HolderRenderer<MessageModel>() {
            @Override
            public void render(RecyclerViewHelper.ViewHolder holder, final MessageModel model, int position, int viewType) {
                TextView itemContent = holder.getView(R.id.item_content);
                TextView userNick = holder.getView(R.id.userNick);
                TextView tag = holder.getView(R.id.tag);

                ClassroomActivity classroomActivity = Utils.getRef(activityRef);

                CommentModel commentModel = model.model;
                CommentEvent commentEvent = model.event;

                // Each value comes from the CommentModel first and then from the CommentEvent, and
                // a missing source counts as an empty string.
                String openId = Utils.firstNotEmpty(commentModel == null ? "" : commentModel.creatorId,
                        commentEvent == null ? "" : commentEvent.creatorOpenId);
                String nick = Utils.firstNotEmpty(commentModel == null ? "" : commentModel.creatorNick,
                        commentEvent == null ? "" : commentEvent.creatorNick);
                String content = Utils.firstNotEmpty(commentModel == null ? "" : commentModel.content,
                        commentEvent == null ? "" : commentEvent.content);

                // If neither source gave a nick or content, the MessageModel's own type and
                // content fields supply the text.
                ViewUtil.applyText(userNick, Utils.firstNotEmpty(nick, model.type));
                ViewUtil.applyText(itemContent, Utils.firstNotEmpty(content, model.content));

                // 第一条特殊处理一下
                boolean isFirst = position == 0;
                View itemView = holder.itemView;
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                // Only row 0 gets the 6dp top margin, and other rows are set back to 0 because
                // recycled holders keep the margin from their last binding.
                layoutParams.topMargin = isFirst ? AppUtil.dp(6) : 0;
                itemView.setLayoutParams(layoutParams);

                // A long press copies model.content to the clipboard and shows it in a toast.
                itemContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        String string = model.content;
                        ClipboardUtil.copyText(string);
                        CommonUtil.showToast(activity, "已复制: " + string);
                        return true;
                    }
                });

                // Tag styling needs the activity for the teacher check, so binding stops here if
                // the activity is not valid.
                if (!Utils.isActivityValid(classroomActivity)) {
                    return;
                }

                // The check for the current user comes first, so a teacher sees the self tag on
                // their own messages.
                if (TextUtils.equals(openId, Const.getCurrentUserId())) {
                    applyTagStyleForSelf(tag);
                } else if (classroomActivity.isUserTeacher(openId)) {
                    applyTagStyleForTeacher(tag);
                } else {
                    ViewUtil.setGone(tag);
                }
            }

            private void applyTagStyleForSelf(TextView tag) {
                applyStyle(tag, R.string.icr_class_role_self, R.color.icr_tag_self,
                        R.drawable.icr_bg_tag_self_item);
            }

            private void applyTagStyleForTeacher(TextView tag) {
                applyStyle(tag, R.string.icr_class_role_teacher, R.color.icr_tag_teacher,
                        R.drawable.icr_bg_tag_teacher_item);
            }

            private void applyStyle(TextView tag, @StringRes int str,
                                    @ColorRes int tagColor, @DrawableRes int bg) {
                tag.setText(str);
                tag.setTextColor(AppUtil.getColor(tagColor));
                tag.setBackgroundResource(bg);
                ViewUtil.setVisible(tag);
            }

        });

        // Adds the messages stored before the helper existed; this goes through the normal path,
        // so the list scrolls to the bottom.
        if (CollectionUtil.isNotEmpty(ofData())) {
            processMessageWithHelper(ofData());
        }
    }

    private void resetNewMsgCountTV() {
        // The counter is reset in the callback given to AnimUtil.animOut rather than right away.
        AnimUtil.animOut(View.GONE, newMsgCountTV, new Runnable() {
            @Override
            public void run() {
                newMsgCount = 0;
            }
        });
    }

    @Override
    public void onSendClickContentEmpty() {
    }

    @Override
    public void onRespondingViewClicked() {

    }

    @Override
    public void onCommentLenReachLimit(int limit) {
    }

    @Override
    public void onCommentSubmit(String msg) {
        // A submit is dropped if no ISend was set or after destroy has cleared it.
        if (iSend != null) {
            iSend.onSend(msg, asCommentSendCallback());
        }
    }

    private Callback<String> asCommentSendCallback() {
        return new Callback<String>() {
            @Override
            public void onError(String errorMessage) {
            }

            @Override
            public void onSuccess(String result) {
            }
        };
    }

    public void disableCommentInputForClassNotStart() {
        this.classStarted = false;
        updateInputViewStatus();
    }

    public void enableCommentInputForClassStarted() {
        this.classStarted = true;
        updateInputViewStatus();
    }

    public void disableCommentInput() {
        if (classroomInputView != null) {
            classroomInputView.disableClick();
        }
    }

    public void enableCommentInput() {
        if (classroomInputView != null) {
            classroomInputView.enableClick();
        }
    }

    private void updateInputViewStatus() {
        // For example, if the class has started but allMuted is true, the input stays disabled.
        if (this.allMuted || !this.classStarted) {
            disableCommentInput();
        } else {
            enableCommentInput();
        }
    }

    public void updateInputForAllMutedChange(boolean allMuted) {
        this.allMuted = allMuted;
        updateInputViewStatus();
        if (classroomInputView != null) {
            // The hint is updated as well as the click state, so the user can see why input is
            // blocked.
            classroomInputView.updateInputHintForAllMuted(allMuted);
        }
    }

    @MainThread
    public void addMessage(CommentEvent event) {
        addMessage(Collections.singletonList(new MessageModel(event.creatorNick, event
                .content, event)));
    }

    @MainThread
    public void addMessage(String name, String content) {
        addMessage(Collections.singletonList(new MessageModel(name, content)));
    }

    @MainThread
    public void addSystemMessage(String content) {
    }

    @MainThread
    public void addMessage(List<MessageModel> messageList) {

        if (recyclerViewHelper == null) {
            ofData().addAll(messageList);
        } else {
            processMessageWithHelper(messageList);
        }
    }

    private void processMessageWithHelper(List<MessageModel> messageList) {
        if (recyclerViewHelper == null) return;

        // The empty placeholder is hidden once any message is shown.
        ViewUtil.setGone(emptyCommentGroup);

        recyclerViewHelper.addData(messageList);

        if (!userSurfing) {
            scrollRVToBottom();
        } else {
            // For example, batches of 3 and then 1 that arrive while the user is surfing make the
            // badge show 4.
            newMsgCount += messageList.size();
            ViewUtil.applyText(newMsgCountTV, String.format(AppUtil.getString(R.string.icr_class_comment_new_msg_count_format),
                    newMsgCount));

            // The animation runs only when the badge is hidden, so a stream of messages does not
            // restart it.
            if (ViewUtil.isNotVisible(newMsgCountTV)) {
                AnimUtil.animIn(newMsgCountTV);
            }
        }
    }

    private void scrollRVToBottom() {
        // Both exist only after onViewCreated has finished its setup.
        if (layoutManager == null || recyclerViewHelper == null) {
            return;
        }

        layoutManager.scrollToPositionWithOffset(recyclerViewHelper.getItemCount() - 1, Integer.MIN_VALUE / 2);
    }

    private List<MessageModel> ofData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    @Override
    public void destroy() {
        // After this, submits are ignored and rows can no longer resolve the activity for tag
        // styling.
        Utils.clear(activityRef);
        iSend = null;
        Utils.destroy(classroomInputView);
    }

    /**
     * The host implements this to send comment text; it receives the callback from
     * asCommentSendCallback.
     */
    public interface ISend {
        void onSend(String msg, Callback<String> callback);
    }

}
