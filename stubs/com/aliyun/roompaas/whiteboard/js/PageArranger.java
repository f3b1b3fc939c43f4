// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// pages (scenes) of a board: the page counter text, the loading curtain, scene switching through
// the board's JS API, and the mapping of background image urls to their refreshed document urls.
package com.aliyun.roompaas.whiteboard.js;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.aliyun.roompaas.base.IDestroyable;
import com.aliyun.roompaas.base.IReset;
import com.aliyun.roompaas.base.log.Logger;
import com.aliyun.roompaas.base.util.CommonUtil;
import com.aliyun.whiteboard.api.AddBackgroundImageInterceptor;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PageArranger implements IReset, IDestroyable, AddBackgroundImageInterceptor.IUrlMapper {
    private static final String TAG = "PageArranger";

    private final Context context;
    private final IJSApiInvoke jsInvoker;
    private final List<String> docUrlList = new ArrayList<>();
    @Nullable
    private TextView pageInfo;
    @Nullable
    private View loadingCurtain;
    private int currentPage = 1;
    private int totalPage = 1;

    public PageArranger(Context context, IJSApiInvoke jsInvoker) {
        this.context = context;
        this.jsInvoker = jsInvoker;
    }

    public void setPageInfo(@Nullable TextView pageInfo) {
        this.pageInfo = pageInfo;
        updatePageInfo();
    }

    public void setLoadingCurtain(@Nullable View loadingCurtain) {
        this.loadingCurtain = loadingCurtain;
    }

    public void onBoardCreated() {
        setCurtainVisible(false);
        updatePageInfo();
    }

    public void errorArouse() {
        setCurtainVisible(false);
        CommonUtil.showToast(context, "白板加载失败");
    }

    /**
     * eventData carries the src of a previewed document page; it becomes a new scene.
     */
    public void addSceneForSeriesBackground(String eventData) {
        String src = parseSrc(eventData);
        if (TextUtils.isEmpty(src)) {
            Logger.i(TAG, "addSceneForSeriesBackground: no src in " + eventData);
            return;
        }
        List<String> urls = new ArrayList<>();
        urls.add(src);
        addScenesSyncWithBackgroundUrls(urls);
    }

    public void addSceneClicked() {
        jsInvoker.callSetAPI("addScene", "", new Runnable() {
            @Override
            public void run() {
                totalPage++;
                currentPage = totalPage;
                updatePageInfo();
            }
        });
    }

    public void switchToPreScene() {
        if (currentPage <= 1) {
            return;
        }
        gotoScene(currentPage - 1);
    }

    public void switchToNextScene() {
        if (currentPage >= totalPage) {
            return;
        }
        gotoScene(currentPage + 1);
    }

    private void gotoScene(final int page) {
        jsInvoker.callSetAPI("gotoScene", String.valueOf(page - 1), new Runnable() {
            @Override
            public void run() {
                currentPage = page;
                updatePageInfo();
            }
        });
    }

    public int getCurrentPageNumber() {
        return currentPage;
    }

    public int getTotalPageCount() {
        return totalPage;
    }

    /**
     * Keeps the current (freshly signed) urls of the room's document pages.
     */
    public void refreshDocUrlList(@Nullable List<String> urlList) {
        docUrlList.clear();
        if (urlList != null) {
            docUrlList.addAll(urlList);
        }
    }

    public void addScenesSyncWithBackgroundUrls(@Nullable List<String> backgroundUrls) {
        if (backgroundUrls == null) {
            return;
        }
        for (String url : backgroundUrls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            jsInvoker.callSetAPI("addScene", JSONObject.quote(url), new Runnable() {
                @Override
                public void run() {
                    totalPage++;
                    updatePageInfo();
                }
            });
        }
    }

    /**
     * A url whose path matches a kept document url is replaced by that url (a signed url may
     * have expired); any other url stays as it is.
     */
    @Override
    public String map(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String path = Uri.parse(url).getPath();
        for (String docUrl : docUrlList) {
            if (!TextUtils.isEmpty(docUrl) && TextUtils.equals(path, Uri.parse(docUrl).getPath())) {
                return docUrl;
            }
        }
        return url;
    }

    private void updatePageInfo() {
        if (pageInfo != null) {
            pageInfo.setText(String.format(Locale.getDefault(), "%d/%d", currentPage, totalPage));
        }
    }

    private void setCurtainVisible(boolean visible) {
        if (loadingCurtain != null) {
            loadingCurtain.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private static String parseSrc(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            return new JSONObject(data.replace("\\", "")).optString("src");
        } catch (Throwable e) {
            return "";
        }
    }

    @Override
    public void reset() {
        currentPage = 1;
        totalPage = 1;
        setCurtainVisible(true);
        updatePageInfo();
    }

    @Override
    public void destroy() {
        pageInfo = null;
        loadingCurtain = null;
        docUrlList.clear();
    }
}
