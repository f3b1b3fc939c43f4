package com.telnonix.english.cet4.activity;

/**
 * 本地播放的课程（"iswebplay" 不是 "1"）在 VideoView 里播放：参数与 ControllerActivity 相同，
 * 已下载的课放本机文件，否则放 "url"。
 */
public class VideoViewPlayingActivity extends ControllerActivity {

    @Override
    protected boolean isWebPage() {
        return false;
    }
}
