/*
 * Declares the callbacks a download list uses to ask whether a download is selected and to report
 * selection changes.
 */
package com.telnonix.english.cet4.providers.downloads.ui;

/**
 * 下载选择监听器
 */
public interface DownloadSelectListener {


    public boolean isDownloadSelected(long downloadId);

    public void onDownloadSelectionChanged(String url, long downloadId, boolean isSelected);

}
