// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// the room's chat.
package com.aliyun.roompaas.chat.exposable;

import com.alibaba.dingpaas.chat.CommentModel;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.exposable.PluginService;

import java.util.List;

public interface ChatService extends PluginService<ChatEventHandler> {
    /**
     * The room's earlier comments, oldest first.
     */
    void listComment(int pageNum, int pageSize, Callback<List<CommentModel>> callback);

    void sendComment(String content, Callback<String> callback);
}
