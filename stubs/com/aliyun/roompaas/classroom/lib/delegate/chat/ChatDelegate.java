// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// connects the room's chat service with the chat list: loads earlier comments, shows arriving
// ones, sends the user's, and adds system lines.
package com.aliyun.roompaas.classroom.lib.delegate.chat;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.alibaba.dingpaas.chat.CommentModel;
import com.aliyun.roompaas.base.IDestroyable;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.log.Logger;
import com.aliyun.roompaas.base.util.CommonUtil;
import com.aliyun.roompaas.base.util.ThreadUtil;
import com.aliyun.roompaas.base.util.Utils;
import com.aliyun.roompaas.chat.exposable.ChatEventHandler;
import com.aliyun.roompaas.chat.exposable.ChatService;
import com.aliyun.roompaas.chat.exposable.event.CommentEvent;
import com.aliyun.roompaas.classroom.lib.activity.ClassroomActivity;
import com.aliyun.roompaas.classroom.lib.fragment.feature.ChatListFragment;
import com.aliyun.roompaas.classroom.lib.model.MessageModel;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChatDelegate implements IDestroyable, ISystemMessage, ChatEventHandler, ChatListFragment.ISend {
    private static final String TAG = "ChatDelegate";
    private static final int PAGE_SIZE = 100;

    private final Reference<ClassroomActivity> activityRef;
    @Nullable
    private final ChatService chatService;
    private final boolean ignoreSystemMessage;
    private ChatListFragment chatListFragment;

    /**
     * userId and dismissAction are not needed here: the chat service sends as the signed-in user,
     * and the chat list is part of the screen, not a panel to dismiss.
     */
    public ChatDelegate(ClassroomActivity activity, String userId, @Nullable ChatService chatService,
                        @Nullable Runnable dismissAction, boolean ignoreSystemMessage) {
        this.activityRef = new WeakReference<>(activity);
        this.chatService = chatService;
        this.ignoreSystemMessage = ignoreSystemMessage;
    }

    public void addEventHandler() {
        if (chatService != null) {
            chatService.addEventHandler(this);
        }
    }

    /**
     * The one chat list of the classroom, created on first use.
     */
    @NonNull
    public Fragment offerChatFragment() {
        return ofChatListFragment();
    }

    @NonNull
    private ChatListFragment ofChatListFragment() {
        if (chatListFragment == null) {
            chatListFragment = new ChatListFragment();
            chatListFragment.updateArguments(Utils.getRef(activityRef), this);
        }
        return chatListFragment;
    }

    /**
     * Shows the room's earlier comments.
     */
    public void loadComment() {
        if (chatService == null) {
            return;
        }
        chatService.listComment(1, PAGE_SIZE, new Callback<List<CommentModel>>() {
            @Override
            public void onSuccess(final List<CommentModel> comments) {
                if (Utils.isEmpty(comments)) {
                    return;
                }
                final List<MessageModel> messages = new ArrayList<>();
                for (CommentModel comment : comments) {
                    messages.add(new MessageModel(comment));
                }
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ofChatListFragment().addMessage(messages);
                    }
                });
            }

            @Override
            public void onError(String errorMsg) {
                Logger.e(TAG, "loadComment onError: " + errorMsg);
            }
        });
    }

    @Override
    public void onCommentReceived(final CommentEvent event) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ofChatListFragment().addMessage(event);
            }
        });
    }

    @Override
    public void onSend(String msg, final Callback<String> callback) {
        if (chatService == null) {
            Utils.callError(callback, "聊天服务不可用");
            return;
        }
        chatService.sendComment(msg, new Callback<String>() {
            @Override
            public void onSuccess(String commentId) {
                Utils.callSuccess(callback, commentId);
            }

            @Override
            public void onError(String errorMsg) {
                CommonUtil.showToast(Utils.getRef(activityRef), "发送失败: " + errorMsg);
                Utils.callError(callback, errorMsg);
            }
        });
    }

    @Override
    public void addSystemMessage(final String content) {
        if (ignoreSystemMessage) {
            return;
        }
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ofChatListFragment().addSystemMessage(content);
            }
        });
    }

    public void enableCommentInputForClassStarted() {
        ofChatListFragment().enableCommentInputForClassStarted();
    }

    public void disableCommentInputForClassNotStart() {
        ofChatListFragment().disableCommentInputForClassNotStart();
    }

    @Override
    public void destroy() {
        if (chatService != null) {
            chatService.removeEventHandler(this);
        }
        Utils.destroy(chatListFragment);
    }
}
