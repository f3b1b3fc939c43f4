/*
 * Drives the app's screens under Robolectric, with StandInRule serving a local server for each
 * test. It checks the custom widgets through what a user does: the tab strip with its pager, the
 * SweetAlert dialogs, the waiting dialog and the pull-down list. Messages posted to the main
 * looper run only when the test idles it, so most steps are followed by idle(). The refresh test
 * also waits in real time for a worker thread, alternating short sleeps with draining the looper.
 */
package com.telnonix.english.cet4.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.Login.InitActivity;
import com.telnonix.english.cet4.activity.MyMainActivity;
import com.telnonix.english.cet4.activity.main.cet4.MainInterActivity;
import com.telnonix.english.cet4.activity.recitewords.WordBookActivity;
import com.telnonix.english.cet4.activity.usercenter.LogoutWebActivity;
import com.telnonix.english.cet4.activity.usercenter.MyFavQuestionActivity;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.widget.MksTabLayout.MksTabLayout;
import com.telnonix.english.cet4.widget.waterdroplistview.WaterDropListView;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.StandInRule;

/** The app's own widgets as its screens use them, against the stand-in server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * Stored as the logged-in phone before the favourites screen is built.
     */
    private static final String PHONE = "13812345678";

    @Rule
    public final StandInRule standIn = new StandInRule();

    @Before
    public void setUp() {
        // Android creates the providers the manifest declares (Picasso's gives Picasso.get() its
        // context, which the main screen's course rows use); Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Moves the main looper's clock forward by the given seconds and runs every message due by
     * then, including delayed ones.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * The question-bank tab (Cet4QuestionBankFragment) of the main screen, reached from the launcher
     * (the splash sets up the databases): a tab tapped, the pager swiped.
     */
    @Test
    public void questionBankTabStripAndPagerFollowEachOther() {
        // An explicit launcher intent, like the one the system sends when the app icon is tapped.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.telnonix.english.cet4", InitActivity.class.getName());
        Robolectric.buildActivity(InitActivity.class, launch).setup();
        // Two seconds lets the splash's delayed work show its agreement dialog.
        idle(2);
        // Tapping agree makes the splash start its next activity; Robolectric records that intent
        // instead of launching it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // MyMainActivity is built from the recorded intent and starts MainInterActivity in turn;
        // each hop is made by hand through getNextStartedActivity.
        next = shadowOf(Robolectric.buildActivity(MyMainActivity.class, next).setup().get()).getNextStartedActivity();
        MainInterActivity a = Robolectric.buildActivity(MainInterActivity.class, next).setup().get();
        idle(2);
        MksTabLayout tabs = a.findViewById(R.id.tabLayout_home_fragment);
        ViewPager pager = a.findViewById(R.id.viewPager_home_fragment);
        // Two tabs with the first one current; index 0 of the strip and of the pager must
        // correspond.
        assertEquals(2, tabs.getTabCount());
        assertEquals("英语六级", tabs.getTabAt(0).getText().toString());
        assertEquals("英语四级", tabs.getTabAt(1).getText().toString());
        assertEquals(0, pager.getCurrentItem());

        // A tap on tab 1 must move the pager and update the selection on both tabs once the looper
        // has run.
        tabs.getTabAt(1).performClick();
        idle(1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, tabs.getCurrentItem());
        assertTrue(tabs.getTabAt(1).isSelected());
        assertFalse(tabs.getTabAt(0).isSelected());

        // The other direction: changing the pager in code must move the strip's selection back to
        // tab 0.
        pager.setCurrentItem(0);
        idle(1);
        assertEquals(0, tabs.getCurrentItem());
        assertTrue(tabs.getTabAt(0).isSelected());
    }

    /** The account-cancelling screen: with the agreement ticked, its confirm leads to the next question. */
    @Test
    public void sweetAlertConfirmCallsBack() {
        LogoutWebActivity a = Robolectric.buildActivity(LogoutWebActivity.class, new Intent()).setup().get();
        ((CheckBox) a.findViewById(R.id.cb_agreement)).setChecked(true);
        // The next button shows the dialog only when the agreement box is ticked.
        a.findViewById(R.id.btn_next).performClick();
        idle(1);
        Dialog first = ShadowDialog.getLatestDialog();
        // The dialog is the app's own SweetAlertDialog class, yet its views are found by the
        // cn.pedant.SweetAlert library's ids.
        assertTrue(first instanceof com.telnonix.english.cet4.widget.SweetAlertDialog.SweetAlertDialog);
        assertTrue(first.isShowing());
        assertEquals("您需要进行注销账号信息嘛？", text(first, cn.pedant.SweetAlert.R.id.content_text));

        // Confirming must dismiss the first dialog and show a new instance, not just change the
        // first dialog's text.
        first.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idle(2);
        assertFalse(first.isShowing());
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        assertEquals("删除用户数据信息？", text(second, cn.pedant.SweetAlert.R.id.content_text));
    }

    /** The word book shows the waiting dialog while it sets its lists up, and closes it when done. */
    @Test
    public void waitingDialogShowsThenCloses() {
        WordBookActivity a = Robolectric.buildActivity(WordBookActivity.class, new Intent()).setup().get();
        // By the time setup() returns, the waiting dialog has already been shown and dismissed, so
        // the test checks its history rather than watching it open.
        Dialog waiting = ShadowDialog.getShownDialogs().get(0);
        // The text is found by walking the decor view, with no view id needed.
        assertTrue(findText((ViewGroup) waiting.getWindow().getDecorView(), "加载中..."));
        assertTrue(shadowOf(waiting).hasBeenDismissed());
        assertFalse(waiting.isShowing());
        // Closing the dialog must not finish the activity.
        assertFalse(a.isFinishing());
    }

    /** My favourite questions: pulling the list down refreshes it from the server. */
    @Test
    public void waterDropPullDownRefreshesTheFavourites() throws Exception {
        ConfigManager.Instance(RuntimeEnvironment.getApplication()).putString("phone", PHONE);
        Intent intent = new Intent().putExtra("appid", "1001");
        MyFavQuestionActivity a = Robolectric.buildActivity(MyFavQuestionActivity.class, intent).setup().get();
        WaterDropListView list = a.findViewById(R.id.waterdrop_listview);
        // Before the refresh, the list holds only its header and footer rows.
        int rows = list.getHeaderViewsCount() + list.getFooterViewsCount();
        assertEquals(rows, list.getCount());

        // A synthetic drag: down at y 10, nine moves from 60 to 460 in 50-pixel steps, then up at
        // 460, each timestamped y milliseconds after the start.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 460; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 460, 0));
        // Releasing after this pull is expected to start the refresh at once.
        assertTrue(list.isRefreshing());

        // The screen waits half a second on a worker thread, then asks the server.
        for (long end = System.nanoTime() + 30_000_000_000L; list.isRefreshing() && System.nanoTime() < end; ) {
            // A real sleep gives the worker thread time, then idle() runs the results it posted to
            // the main thread; the loop gives up after 30 seconds.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the deadline passed while still refreshing, the test fails here.
        assertFalse(list.isRefreshing());
        // The server's response adds two rows to the header and footer count.
        assertEquals(rows + 2, list.getCount());
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Searches depth-first and stops at the first TextView whose text equals the string;
     * contentEquals also compares styled text.
     */
    private static boolean findText(ViewGroup root, String text) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                return true;
            }
            if (v instanceof ViewGroup && findText((ViewGroup) v, text)) {
                return true;
            }
        }
        return false;
    }
}
