/*
 * Plays a course lesson in a VideoView placed in the collapsing header of the inherited
 * course-detail page, reusing the parent's views and lesson flow through the layoutId, setupViews
 * and playLesson overrides. playLesson resets the saved position and starts the lesson's video.
 * setFullScreen stretches the header to fill the page and later restores the heights it saved.
 * onPause records the position and whether the video was playing, and onResume seeks back and
 * resumes. The back key leaves full screen before it closes the page, and onDestroy stops
 * playback.
 */
package com.telnonix.english.cet4.activity.excellentcourse;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.entity.ClassContent;
import com.telnonix.english.cet4.widget.dialog.CustomToast;

/**
 * 课程播放页：与课程详情相同的页面，头部是播放器。打开时播放参数给出的那一节（"classid"、
 * "id"、"videoInfo"，与 CourseDetailActivity 相同），在目录里点其他可看的课就在这里接着播放；
 * 付费的课同样只提示购买。右下角按钮切换全屏。
 */
public class CourseDetailPlayActivity extends CourseDetailActivity {

    private VideoView vv_course;
    private View ll_course_bottom;
    /** Where playback stood when the page was paused. */
    private int mPosition;
    /** Whether the lesson was playing when the page was paused. */
    private boolean mWasPlaying;
    /**
     * True while the header fills the page; setFullScreen compares the requested state against
     * this and does nothing when they match.
     */
    private boolean fullScreen;
    /**
     * Header heights saved on entering full screen and written back on leaving it.
     */
    private int appBarHeight;
    private int collapsingHeight;

    @Override
    protected int layoutId() {
        return R.layout.activity_course_detail_play;
    }

    @Override
    protected void setupViews() {
        // The parent's setup runs first; the inherited buttons used below are touched only after
        // it.
        super.setupViews();
        vv_course = (VideoView) findViewById(R.id.vv_course);
        ll_course_bottom = findViewById(R.id.ll_course_bottom);
        // The back arrow goes through onBackPressed, so in full screen it first leaves full screen
        // instead of closing the page.
        ibtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ibtn_screen_control.setVisibility(View.VISIBLE);
        ibtn_screen_control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFullScreen(!fullScreen);
            }
        });
    }

    /** Plays the lesson in the header. */
    @Override
    protected void playLesson(ClassContent lesson) {
        tv_title_middle.setText(lesson.subtitle);
        // A lesson without a URL only changes the title and shows a toast; the video already
        // loaded, its position and the views stay as they were.
        if (TextUtils.isEmpty(lesson.url)) {
            CustomToast.showToast(this, "本节暂无视频", 1000);
            return;
        }
        // Reset so a later onResume cannot seek the new lesson to the previous lesson's position.
        mPosition = 0;
        iv_book_img.setVisibility(View.GONE);
        vv_course.setVisibility(View.VISIBLE);
        // Expands the header so the player is in view even if the user had scrolled it collapsed.
        appBarLayout.setExpanded(true, true);
        vv_course.setMediaController(new MediaController(this));
        vv_course.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                CustomToast.showToast(CourseDetailPlayActivity.this, "视频暂时无法播放", 1000);
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own.
                return true;
            }
        });
        vv_course.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mPosition = 0;
            }
        });
        vv_course.setVideoURI(AdvancedPlayActivity.videoUri(lesson.url));
        vv_course.requestFocus();
        vv_course.start();
    }

    /** Full screen: the header with the player takes the whole page; the rest is hidden. */
    private void setFullScreen(boolean on) {
        ViewGroup.LayoutParams appBar = appBarLayout.getLayoutParams();
        ViewGroup.LayoutParams collapsing = mCollapsingLayout.getLayoutParams();
        // Acting only on a real change matters: entering twice would save MATCH_PARENT as the old
        // height, and leaving would then never shrink the header.
        if (on && !fullScreen) {
            appBarHeight = appBar.height;
            collapsingHeight = collapsing.height;
            appBar.height = ViewGroup.LayoutParams.MATCH_PARENT;
            collapsing.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (!on && fullScreen) {
            appBar.height = appBarHeight;
            collapsing.height = collapsingHeight;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            return;
        }
        fullScreen = on;
        // The heights were changed on the params objects; setting them again is what makes the
        // views lay out at the new size.
        appBarLayout.setLayoutParams(appBar);
        mCollapsingLayout.setLayoutParams(collapsing);
        toolbar.setVisibility(on ? View.GONE : View.VISIBLE);
        my_ScrollView.setVisibility(on ? View.GONE : View.VISIBLE);
        ll_course_bottom.setVisibility(on ? View.GONE : View.VISIBLE);
        // Expanded without animation so the header sits fully open at its new size.
        appBarLayout.setExpanded(true, false);
    }

    @Override
    public void onBackPressed() {
        if (fullScreen) {
            setFullScreen(false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Read before pausing, since isPlaying would report false once pause() has run.
        mWasPlaying = vv_course.isPlaying();
        mPosition = vv_course.getCurrentPosition();
        if (mWasPlaying) {
            vv_course.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A position of 0 skips the seek and restart. Example: paused while playing at 42000 ms,
        // the page seeks to 42000 and starts again on resume.
        if (mPosition > 0) {
            vv_course.seekTo(mPosition);
            if (mWasPlaying) {
                vv_course.start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before the parent tears the page down.
        vv_course.stopPlayback();
        super.onDestroy();
    }
}
