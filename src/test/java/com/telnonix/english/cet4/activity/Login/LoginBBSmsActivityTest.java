package com.telnonix.english.cet4.activity.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.MyMainActivity;
import com.telnonix.english.cet4.activity.fragment.UserCenterFragment;
import com.telnonix.english.cet4.activity.main.cet4.MainInterActivity;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.smssdk.SMSSDK;
import server.StandInRule;
import server.StandInServer;

/**
 * SMS-code login from the launcher: the main screen opens it for a user who is not signed in; the code
 * comes from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginBBSmsActivityTest {

    private static final String PHONE = "13812345678";

    @Rule
    public final StandInRule standIn = new StandInRule();

    @Before
    public void setUp() {
        // Android creates the providers the manifest declares (Picasso's gives Picasso.get() its
        // context, which the main screen's course rows use); Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        SMSSDK.unregisterAllEventHandler();
    }

    /** Idles the main looper until done holds (worker threads and the server answer meanwhile). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.nanoTime() + 30_000_000_000L; !done.getAsBoolean() && System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // real time for the worker threads that what ran has started (they post their results here)
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** From the launcher: splash, privacy agreed, the main screen (each started from the one before). */
    public static ActivityController<MainInterActivity> startFromLauncher() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.telnonix.english.cet4", InitActivity.class.getName());
        InitActivity init = Robolectric.buildActivity(InitActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.tv_agree).performClick();
        Intent toMain = shadowOf(init).getNextStartedActivity();
        MyMainActivity my = Robolectric.buildActivity(MyMainActivity.class, toMain).setup().get();
        ActivityController<MainInterActivity> main = Robolectric.buildActivity(MainInterActivity.class,
                shadowOf(my).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return main;
    }

    /** With nobody signed in the main screen opens the login screen, which is started here. */
    private static LoginBBSmsActivity openLogin(ActivityController<MainInterActivity> main) {
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginBBSmsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginBBSmsActivity.class, next).setup().get();
    }

    /** Phone, code asked for and sent, agreement ticked, code typed, 登录 tapped. */
    private static void logIn(final LoginBBSmsActivity login, boolean rightCode) throws InterruptedException {
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        login.findViewById(R.id.tv_cord).performClick();
        waitFor(() -> StandInServer.smsCodeForTest(PHONE) != null);
        String code = StandInServer.smsCodeForTest(PHONE);
        if (!rightCode) {
            code = code.equals("000000") ? "111111" : "000000";
        }
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        ((EditText) login.findViewById(R.id.et_cord)).setText(code);
        login.findViewById(R.id.tv_login).performClick();
    }

    /**
     * From the launcher, logged in with the stand-in's phone and code; back on the main screen's
     * "我的" tab. The stand-in server must be running.
     */
    public static ActivityController<MainInterActivity> loggedInFromLauncher() throws InterruptedException {
        ActivityController<MainInterActivity> main = startFromLauncher();
        final LoginBBSmsActivity login = openLogin(main);
        logIn(login, true);
        waitFor(login::isFinishing);
        assertTrue(login.isFinishing());
        main.pause().resume();
        main.get().findViewById(R.id.main_navigate_set).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The user centre's name line. */
    public static TextView userName(MainInterActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserCenterFragment) {
                return (TextView) f.getView().findViewById(R.id.tv_username);
            }
        }
        throw new AssertionError("no user centre");
    }

    @Test
    public void loginShowsTheUsersNameInTheUserCentre() throws Exception {
        ActivityController<MainInterActivity> main = loggedInFromLauncher();
        assertEquals(PHONE, ConfigManager.Instance(main.get()).loadString("phone"));
        assertEquals("小李", userName(main.get()).getText().toString());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        ActivityController<MainInterActivity> main = startFromLauncher();
        final LoginBBSmsActivity login = openLogin(main);
        logIn(login, false);
        waitFor(() -> "验证码输入错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals("", ((EditText) login.findViewById(R.id.et_cord)).getText().toString());
        assertEquals("", ConfigManager.Instance(login).loadString("phone"));

        main.pause().resume();
        main.get().findViewById(R.id.main_navigate_set).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未登录", userName(main.get()).getText().toString());
    }

    @Test
    public void reviewAccountWithAMistypedCodeIsRefused() throws Exception {
        LoginBBSmsActivity login = Robolectric.buildActivity(LoginBBSmsActivity.class, new Intent()).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("18811111111");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        ((EditText) login.findViewById(R.id.et_cord)).setText("1234567");
        login.findViewById(R.id.tv_login).performClick();
        waitFor(() -> "验证码输入错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }
}
