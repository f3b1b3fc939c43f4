// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// the document service is not available.
package com.aliyun.roompaas.document;

import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.util.Utils;
import com.aliyun.roompaas.document.exposable.DocumentService;

import java.util.List;

public class DocumentServiceImpl implements DocumentService {
    @Override
    public void listDocumentPageUrls(Callback<List<String>> callback) {
        Utils.callError(callback, "文档服务不可用");
    }
}
