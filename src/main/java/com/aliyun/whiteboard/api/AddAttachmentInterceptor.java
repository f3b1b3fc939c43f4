/*
 * Lets preview data through only for the attachment most recently added. An addAttachment call
 * switches the video supporter to a hardware layer and remembers the call's src, and interceptData
 * returns null, which blocks the callback, for data whose src is empty or different.
 */
package com.aliyun.whiteboard.api;

import android.text.TextUtils;

import com.aliyun.whiteboard.utils.WBUtils;

public class AddAttachmentInterceptor extends PreviewUrlInterceptor {

    public static final String API_ADD_ATTACHMENT = "addAttachment";
    private String focusingSrc;

    public AddAttachmentInterceptor(IVideoSupporter videoSupporter) {
        super(videoSupporter);
    }

    @Override
    public void invokeAPI(String apiMethodName, String apiData) {
        if (API_ADD_ATTACHMENT.equals(apiMethodName)) {
            IVideoSupporter videoSupporter = WBUtils.getRef(videoSupporterRef);
            if (videoSupporter == null) {
                return;
            }
            videoSupporter.switchLayerTypeToHardWareForVideoSupport();

            // Stays null until the first addAttachment call, so all earlier preview data is
            // blocked.
            focusingSrc = parseSrc(apiData);
        }
    }

    @Override
    protected String interceptData(String data) {
        String src = parseSrc(data);
        if (TextUtils.isEmpty(src) || !TextUtils.equals(src, focusingSrc)) {
            return null;
        }
        return data;
    }

}
