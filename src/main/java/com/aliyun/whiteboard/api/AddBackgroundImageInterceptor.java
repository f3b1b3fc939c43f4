/*
 * Rewrites the src of background image data through an optional URL mapper before the base class
 * forwards it; without a mapper, or when the mapper returns empty or the same URL, the data passes
 * unchanged.
 */
package com.aliyun.whiteboard.api;

import android.text.TextUtils;

import com.aliyun.whiteboard.utils.L;

public class AddBackgroundImageInterceptor extends PreviewUrlInterceptor {

    private IUrlMapper urlMapper;

    public AddBackgroundImageInterceptor(IVideoSupporter videoSupporter) {
        super(videoSupporter);
    }

    @Override
    protected String interceptData(String data) {
        if (TextUtils.isEmpty(data)) {
            return data;
        }
        if (urlMapper != null) {
            String src = parseSrc(data);
            if (!TextUtils.isEmpty(src)) {
                String mappedSrc = urlMapper.map(src);
                if (!TextUtils.isEmpty(mappedSrc) && !mappedSrc.equals(src)) {
                    // String.replace works on the raw text, so every verbatim occurrence of src is
                    // swapped, and none where src appears only in escaped form.
                    String mappedData = data.replace(src, mappedSrc);
                    L.i("interceptData mappedData=" + mappedData);
                    return mappedData;
                }
            }
        }
        return data;
    }

    public void setUrlMapper(IUrlMapper urlMapper) {
        this.urlMapper = urlMapper;
    }

    public interface IUrlMapper {
        String map(String url);
    }
}
