// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// the room holds no comments, and sending one reports that the chat service is not available.
package com.aliyun.roompaas.chat;

import com.alibaba.dingpaas.chat.CommentModel;
import com.aliyun.roompaas.base.EventHandlerManager;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.util.Utils;
import com.aliyun.roompaas.chat.exposable.ChatEventHandler;
import com.aliyun.roompaas.chat.exposable.ChatService;

import java.util.ArrayList;
import java.util.List;

public class ChatServiceImpl extends EventHandlerManager<ChatEventHandler> implements ChatService {
    @Override
    public void listComment(int pageNum, int pageSize, Callback<List<CommentModel>> callback) {
        Utils.callSuccess(callback, (List<CommentModel>) new ArrayList<CommentModel>());
    }

    @Override
    public void sendComment(String content, Callback<String> callback) {
        Utils.callError(callback, "聊天服务不可用");
    }
}
