// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// the whiteboard's add-document button: adds the room's document pages as whiteboard scenes.
package com.aliyun.roompaas.classroom.lib.doc;

import android.support.annotation.Nullable;

import com.aliyun.roompaas.base.IDestroyable;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.util.CommonUtil;
import com.aliyun.roompaas.base.util.Utils;
import com.aliyun.roompaas.classroom.lib.activity.ClassroomActivity;
import com.aliyun.roompaas.document.exposable.DocumentService;
import com.aliyun.roompaas.whiteboard.exposable.WhiteboardService;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

public class AddDocManager implements IDestroyable {
    private final Reference<ClassroomActivity> activityRef;
    @Nullable
    private WhiteboardService whiteboardService;
    @Nullable
    private DocumentService documentService;

    public AddDocManager(ClassroomActivity activity, @Nullable WhiteboardService whiteboardService,
                         @Nullable DocumentService documentService) {
        this.activityRef = new WeakReference<>(activity);
        this.whiteboardService = whiteboardService;
        this.documentService = documentService;
        if (whiteboardService != null) {
            whiteboardService.setAddDocumentAction(new Runnable() {
                @Override
                public void run() {
                    addDocument();
                }
            });
        }
    }

    private void addDocument() {
        if (documentService == null) {
            CommonUtil.showToast(Utils.getRef(activityRef), "文档服务不可用");
            return;
        }
        documentService.listDocumentPageUrls(new Callback<List<String>>() {
            @Override
            public void onSuccess(List<String> pageUrls) {
                if (Utils.isEmpty(pageUrls)) {
                    CommonUtil.showToast(Utils.getRef(activityRef), "暂无文档");
                    return;
                }
                if (whiteboardService != null) {
                    whiteboardService.addScenesSyncWithBackgroundUrls("", pageUrls);
                }
            }

            @Override
            public void onError(String errorMsg) {
                CommonUtil.showToast(Utils.getRef(activityRef), errorMsg);
            }
        });
    }

    @Override
    public void destroy() {
        if (whiteboardService != null) {
            whiteboardService.setAddDocumentAction(null);
        }
        whiteboardService = null;
        documentService = null;
        Utils.clear(activityRef);
    }
}
