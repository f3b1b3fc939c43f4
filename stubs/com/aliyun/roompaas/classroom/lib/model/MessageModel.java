// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// one line of the classroom chat: a comment (model or event) or a plain line with a type label.
package com.aliyun.roompaas.classroom.lib.model;

import com.alibaba.dingpaas.chat.CommentModel;
import com.aliyun.roompaas.chat.exposable.event.CommentEvent;

public class MessageModel {
    public String type;
    public String content;
    public CommentModel model;
    public CommentEvent event;

    public MessageModel(String type, String content) {
        this.type = type;
        this.content = content;
    }

    public MessageModel(String type, String content, CommentEvent event) {
        this(type, content);
        this.event = event;
    }

    public MessageModel(CommentModel model) {
        this(model.creatorNick, model.content);
        this.model = model;
    }
}
