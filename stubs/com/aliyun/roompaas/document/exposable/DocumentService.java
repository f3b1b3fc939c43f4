// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// the room's documents, as page image urls for the whiteboard.
package com.aliyun.roompaas.document.exposable;

import com.aliyun.roompaas.base.exposable.Callback;

import java.util.List;

public interface DocumentService {
    void listDocumentPageUrls(Callback<List<String>> callback);
}
