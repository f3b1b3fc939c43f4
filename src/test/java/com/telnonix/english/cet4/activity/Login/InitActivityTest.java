/*
 * Tests the splash under Robolectric, checking both the first-run privacy flow and later starts,
 * each from a fresh launch built by start(). ConfigManager keeps the answer under "agreement".
 * Agreeing stores 1 and starts MyMainActivity; cancelling finishes the splash with 0 stored and
 * nothing started. A second start within the same test reads the stored value and skips the
 * dialog. The last test first runs the app far enough for the splash pictures to be cached on
 * disk, then checks that a new splash picks them up.
 */
package com.telnonix.english.cet4.activity.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.MyMainActivity;
import com.telnonix.english.cet4.activity.main.cet4.MainInterActivity;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.util.Constant;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

import server.StandInRule;

/** The splash, started from the launcher intent as Android would start it. */
@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {
    // The splash asks the server for its welcome pictures: the stand-in answers on loopback.
    @Rule
    public final StandInRule standIn = new StandInRule();

    /**
     * Each call builds a new InitActivity, so a test may call it twice; setup runs create, start
     * and resume before the looper is let run.
     */
    private ActivityController<InitActivity> start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.telnonix.english.cet4", InitActivity.class.getName());
        ActivityController<InitActivity> c = Robolectric.buildActivity(InitActivity.class, launch).setup();
        // The chain: splash images, one second, the databases, then the dialog or the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return c;
    }

    @Test
    public void firstRunShowsSplashThenPrivacyDialog() {
        InitActivity a = start().get();
        assertNotNull(a.findViewById(R.id.base));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(d);
        assertTrue(d.isShowing());
        assertNotNull(d.getWindow().findViewById(R.id.tv_agree));
        // Until the user answers the dialog, the splash starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void agreeStoresAgreementAndOpensTheMainScreen() {
        InitActivity a = start().get();
        // performClick calls the click handler directly, with no looper idle, so the checks below
        // see what the handler did at once.
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.tv_agree).performClick();
        assertEquals(1, ConfigManager.Instance(a).loadInt("agreement"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MyMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        // MyMainActivity hands on to this version's main screen.
        MyMainActivity my = Robolectric.buildActivity(MyMainActivity.class, next).setup().get();
        assertEquals(MainInterActivity.class.getName(),
                shadowOf(my).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelFinishesTheApp() {
        InitActivity a = start().get();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.tv_cancel).performClick();
        assertTrue(a.isFinishing());
        // Cancel must leave the agreement unstored, so it reads back as 0.
        assertEquals(0, ConfigManager.Instance(a).loadInt("agreement"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void secondStartSkipsTheDialog() {
        InitActivity first = start().get();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.tv_agree).performClick();
        // Without this reset, getLatestAlertDialog would still return the first run's dialog, and
        // the null check below would fail.
        ShadowAlertDialog.reset();
        InitActivity second = start().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Intent next = shadowOf(second).getNextStartedActivity();
        assertEquals(MyMainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The main screen caches the server's splash pictures; the next start from the launcher shows them. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void laterStartShowsTheCachedSplashPictureAndOpensTheMainScreen() throws Exception {
        // Registers Picasso's content provider, as Android would from the manifest, so that
        // Picasso calls made by the screens have a context.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        LoginBBSmsActivityTest.startFromLauncher();
        File ad = new File(Constant.APP_AD_PATH + "ad/ad.png");
        File base = new File(Constant.APP_AD_PATH + "ad/base.png");
        // Waits until both cached pictures, ad.png and base.png, are on disk before the next
        // splash is started.
        LoginBBSmsActivityTest.waitFor(() -> ad.exists() && base.exists());

        InitActivity later = start().get();
        // Only the cached pictures give the ad view its tap (the server's welcome pictures don't).
        assertTrue(later.findViewById(R.id.ad).hasOnClickListeners());
        Intent next = shadowOf(later).getNextStartedActivity();
        assertEquals(MyMainActivity.class.getName(), next.getComponent().getClassName());
    }
}
