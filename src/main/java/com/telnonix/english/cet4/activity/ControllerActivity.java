/*
 * Fills in the three hooks AdvancedPlayActivity asks for: what to play, what title to show, and
 * whether to open a page instead of a video.
 */
package com.telnonix.english.cet4.activity;

import com.telnonix.english.cet4.activity.excellentcourse.AdvancedPlayActivity;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.entity.ClassContent;

import java.io.File;

/**
 * 课程内容播放页（带播放控制条）：播放一节课。"iswebplay" 为 "1" 的课是网页，在页面里打开
 * "url"；其余是视频，已下载到本机的（课程里记着 downloadedFile）放本机文件，否则放 "url"。
 * 课程以 CLASS_CONTENT_INFO_KEY 传入，各字段也单独传入（"url"、"class_id"、"class_title"、
 * "subtitle"、"title"、"iswebplay"）。
 */
public class ControllerActivity extends AdvancedPlayActivity {

    @Override
    protected String videoUrl() {
        Object content = getIntent().getSerializableExtra(SpeakingApplication.CLASS_CONTENT_INFO_KEY);
        // A local copy is used only for a video lesson whose recorded path is non-empty and still
        // exists on disk; a lesson without a ClassContent extra, or whose file was deleted, falls
        // back to the "url" extra.
        if (!isWebPage() && content instanceof ClassContent) {
            String local = ((ClassContent) content).downloadedFile;
            if (local != null && local.length() > 0 && new File(local).exists()) {
                return local;
            }
        }
        return getIntent().getStringExtra("url");
    }

    @Override
    protected String videoTitle() {
        String subtitle = getIntent().getStringExtra("subtitle");
        // An empty subtitle counts as none.
        if (subtitle != null && subtitle.length() > 0) {
            return subtitle;
        }
        return super.videoTitle();
    }

    @Override
    protected boolean isWebPage() {
        return "1".equals(getIntent().getStringExtra("iswebplay"));
    }
}
