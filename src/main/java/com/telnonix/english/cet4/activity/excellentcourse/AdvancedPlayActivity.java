/*
 * Shows one item full screen, either as a video in a VideoView with a MediaController or as a web
 * page in a WebView, and picks which by isWebPage. onCreate binds the views and sets the title,
 * then calls showPage or play once. The protected hooks videoUrl, videoTitle and isWebPage are
 * where a subclass supplies its own extras without changing this flow. play and showPage both
 * report empty addresses and results through showState. The playback position and playing state
 * are saved in onPause and restored in onResume, and onDestroy releases both the player and the
 * web view.
 */
package com.telnonix.english.cet4.activity.excellentcourse;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.frame.network.ServerAddress;

import java.io.File;

/**
 * 视频播放页：全屏播放 "videoInfo" 给出的视频地址（系统的 VideoView / MediaPlayer，带播放控制条）。
 * 会员等权限由打开它的页面先检查。同来的 "videoStyle"、"classid"、"id"、"lessonid" 说明是哪一节课。
 * 课程播放页（ControllerActivity、VideoViewPlayingActivity）在此基础上换用自己的参数。
 */
public class AdvancedPlayActivity extends BasisActivity {

    /**
     * Both views sit in one layout, and play and showPage each hide the one they do not use.
     */
    protected VideoView vv_play;
    protected WebView wv_play;
    protected ProgressBar pb_play;
    protected TextView tv_play_state;
    protected TextView tv_play_title;

    /** Where playback stood when the page was paused; it goes on from there on resume. */
    private int mPosition;

    /** Whether the video was playing when the page was paused. */
    private boolean mWasPlaying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this page is in front, so the screen timeout does not
        // interrupt a long video.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_advanced_play);

        vv_play = (VideoView) findViewById(R.id.vv_play);
        wv_play = (WebView) findViewById(R.id.wv_play);
        pb_play = (ProgressBar) findViewById(R.id.pb_play);
        tv_play_state = (TextView) findViewById(R.id.tv_play_state);
        tv_play_title = (TextView) findViewById(R.id.tv_play_title);
        findViewById(R.id.ibtn_play_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The title and address are read through the overridable hooks, so a subclass changes only
        // where they come from and not the steps below.
        tv_play_title.setText(videoTitle());
        String url = videoUrl();
        if (isWebPage()) {
            showPage(url);
        } else {
            play(url);
        }
    }

    /** The address (or local file) to play. */
    protected String videoUrl() {
        return getIntent().getStringExtra("videoInfo");
    }

    protected String videoTitle() {
        // A missing "title" extra gives an empty title rather than null, so setText never receives
        // null.
        String title = getIntent().getStringExtra("title");
        return title == null ? "" : title;
    }

    /** Whether the content is a web page rather than a video. */
    protected boolean isWebPage() {
        return false;
    }

    /**
     * The address to hand to the player: a local path as a file, a web address mapped through
     * ServerAddress like the rest of the app's requests.
     */
    public static Uri videoUri(String url) {
        // Three cases, in order: a path starting with "/", such as /sdcard/a.mp4, becomes a file
        // Uri; an address already starting with "file:" is parsed as it is; anything else is
        // escaped and then mapped by ServerAddress. A null url throws here, so both callers check
        // for empty first.
        if (url.startsWith("/")) {
            return Uri.fromFile(new File(url));
        }
        if (url.startsWith("file:")) {
            return Uri.parse(url);
        }
        return Uri.parse(ServerAddress.map(ServerAddress.escape(url)));
    }

    protected void play(String url) {
        wv_play.setVisibility(View.GONE);
        vv_play.setVisibility(View.VISIBLE);
        // With an empty or null address the video view stays visible but only the message shows,
        // and no listeners are attached.
        if (TextUtils.isEmpty(url)) {
            showState("没有可播放的视频");
            return;
        }
        // The spinner stays until onPrepared; an error or completion replaces it with a message
        // through showState.
        tv_play_state.setVisibility(View.GONE);
        pb_play.setVisibility(View.VISIBLE);
        vv_play.setMediaController(new MediaController(this));
        vv_play.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                pb_play.setVisibility(View.GONE);
            }
        });
        vv_play.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showState("视频暂时无法播放");
                // Returning true marks the error as handled, so the player shows no dialog of its
                // own and does not go on to report completion.
                return true;
            }
        });
        vv_play.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mPosition = 0;
                showState("播放完毕");
            }
        });
        // start is called right after the Uri is set; VideoView waits for preparation to finish
        // before it actually begins.
        vv_play.setVideoURI(videoUri(url));
        vv_play.requestFocus();
        vv_play.start();
    }

    /** Shows a lesson that plays as a web page. */
    protected void showPage(String url) {
        vv_play.setVisibility(View.GONE);
        pb_play.setVisibility(View.GONE);
        if (TextUtils.isEmpty(url)) {
            showState("没有可打开的课程内容");
            return;
        }
        wv_play.setVisibility(View.VISIBLE);
        WebSettings settings = wv_play.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        // Links of the lesson page open here, not in another app.
        wv_play.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                return false;
            }
        });
        // The page address goes through the same videoUri mapping as a video, so a server path is
        // escaped and mapped.
        wv_play.loadUrl(videoUri(url).toString());
    }

    /**
     * Shared by the empty-address, error and completion cases: hides the spinner and puts the text
     * in the state line.
     */
    protected void showState(String text) {
        pb_play.setVisibility(View.GONE);
        tv_play_state.setText(text);
        tv_play_state.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The state is read before pausing, because isPlaying is false afterwards. In page mode
        // the video view never started, so mWasPlaying stays false.
        mWasPlaying = vv_play.isPlaying();
        mPosition = vv_play.getCurrentPosition();
        if (mWasPlaying) {
            vv_play.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A saved position of 0 skips the seek. The video restarts only if it was playing when
        // paused, so a video the user paused stays paused.
        if (mPosition > 0) {
            vv_play.seekTo(mPosition);
            if (mWasPlaying) {
                vv_play.start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the media player and the WebView before the base class tears down.
        vv_play.stopPlayback();
        wv_play.destroy();
        super.onDestroy();
    }
}
