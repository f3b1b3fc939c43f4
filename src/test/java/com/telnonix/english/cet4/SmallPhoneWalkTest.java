package com.telnonix.english.cet4;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.telnonix.english.cet4.activity.Login.InitActivity;
import com.telnonix.english.cet4.widget.ViewFlow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import server.StandInRule;

/**
 * On a phone of 360 by 740 dp, follows the ways in by touch from the launcher: the privacy dialog,
 * each tab of the main screen, each control on it, and the screen or dialog each one opens. Every
 * control met must have a size, lie on the screen (scrolled to, where it sits in a scroller) and take
 * a touch at its middle.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class SmallPhoneWalkTest {

    @Rule
    public final StandInRule standIn = new StandInRule();

    private final List<String> faults = new ArrayList<>();
    private final Set<String> seen = new HashSet<>();

    @Test
    public void everyControlWithinThreeTouchesOfTheStartIsSizedOnScreenAndTouchable() {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.telnonix.english.cet4", InitActivity.class.getName());
        Activity init = Robolectric.buildActivity(InitActivity.class, launch).setup().get();
        idle(2000);
        Dialog privacy = ShadowDialog.getLatestDialog();
        check("privacy", privacy.getWindow().getDecorView());
        reach("privacy > tv_agree", privacy.getWindow().getDecorView(), privacy.getWindow().findViewById(R.id.tv_agree), true);
        Activity my = start(shadowOf(init).getNextStartedActivity());
        Activity main = start(shadowOf(my).getNextStartedActivity());

        int[] tabs = {R.id.main_navigate_testlib, R.id.main_navigate_blog, R.id.main_navigate_fav_title, R.id.main_navigate_set};
        for (int tab : tabs) {
            View root = main.getWindow().getDecorView();
            if (main.findViewById(tab).isClickable()) {
                reach("tab " + name(main.findViewById(tab)), root, main.findViewById(tab), true);
            }
            for (View control : controls(root)) {
                if (!control.isShown() || control.getParent() == main.findViewById(tab).getParent()) {
                    continue;
                }
                String where = name(main.findViewById(tab)) + " > " + name(control);
                ShadowDialog.reset();
                if (!reach(where, root, control, true)) {
                    continue;
                }
                Dialog d = ShadowDialog.getLatestDialog();
                if (d != null && d.isShowing()) {
                    check(where, d.getWindow().getDecorView());
                    d.dismiss();
                }
                Intent next = shadowOf(main).getNextStartedActivity();
                if (next != null && next.getComponent() != null
                        && next.getComponent().getClassName().startsWith("com.telnonix.english.cet4")
                        && seen.add(next.getComponent().getClassName())) {
                    Activity opened = start(next);
                    check(where + " > " + opened.getClass().getSimpleName(), opened.getWindow().getDecorView());
                    opened.finish();
                }
            }
        }
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    private static Activity start(Intent intent) {
        try {
            Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            idle(1000);
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Checks each control on the screen; each touch is taken back (cancelled), so none taps. */
    private void check(String screen, View root) {
        for (View control : controls(root)) {
            reach(screen + " > " + name(control), root, control, false);
        }
    }

    /**
     * Controls: shown, enabled, clickable views with an id, but for lists (their rows are the controls)
     * and the pages a pager or flow holds aside.
     */
    private static List<View> controls(View root) {
        List<View> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() != View.NO_ID && v.isClickable() && v.isEnabled() && !(v instanceof AdapterView) && !asidePage(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static boolean asidePage(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof ViewPager || p instanceof ViewFlow) {
                Rect r = new Rect();
                return !v.getGlobalVisibleRect(r) || r.width() < v.getWidth();
            }
        }
        return false;
    }

    /** Brings the control into view, checks its size and place, and presses its middle. */
    private boolean reach(String where, View root, View control, boolean click) {
        if (control.getWidth() == 0 || control.getHeight() == 0) {
            faults.add(where + " is 0 px");
            return false;
        }
        bringIntoView(control);
        if (asidePage(control)) {
            return false;
        }
        Rect shown = new Rect();
        int[] at = new int[2];
        control.getLocationInWindow(at);
        int x = at[0] + control.getWidth() / 2;
        int y = at[1] + control.getHeight() / 2;
        if (!control.getGlobalVisibleRect(shown) || !shown.contains(x, y)
                || x >= root.getWidth() || y >= root.getHeight()) {
            faults.add(where + " is off the screen at " + x + "," + y);
            return false;
        }
        if (!press(root, control, x, y, click)) {
            faults.add(where + " takes no touch at " + x + "," + y);
            return false;
        }
        return true;
    }

    /**
     * Scrolls the control's middle into view. A list that shows all its rows in a scroll view
     * (MyListView) passes no such request on, so each scroll view above is scrolled by hand too.
     */
    private static void bringIntoView(View control) {
        int middle = control.getHeight() / 2;
        control.requestRectangleOnScreen(new Rect(0, middle - 1, control.getWidth(), middle + 1), true);
        for (Object p = control.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof ScrollView || p instanceof NestedScrollView) {
                View scroller = (View) p;
                int[] at = new int[2];
                int[] top = new int[2];
                control.getLocationInWindow(at);
                scroller.getLocationInWindow(top);
                int y = at[1] + middle - top[1];
                if (y < 0 || y >= scroller.getHeight()) {
                    scroller.scrollBy(0, y - scroller.getHeight() / 2);
                }
            }
        }
        frame(control.getRootView());
    }

    /**
     * Lets a frame pass, as on a phone before the finger lands: what the screen does on a scroll (a
     * bar it shows) is laid out, and scrollers (a flow's page turn) advance as they draw.
     */
    private static void frame(View root) {
        idle(100);
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        idle(100);
    }

    /** A finger down at (x, y) in the window; whether the control (or a control in it) shows pressed. */
    private static boolean press(View root, View control, int x, int y, boolean click) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(down);
        idle(200);
        boolean reached = pressed(control);
        MotionEvent up = MotionEvent.obtain(t, t + 250, click ? MotionEvent.ACTION_UP : MotionEvent.ACTION_CANCEL, x, y, 0);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        idle(1000);
        return reached;
    }

    private static boolean pressed(View v) {
        if (v.isPressed()) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (pressed(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String name(View v) {
        return v.getResources().getResourceEntryName(v.getId());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
