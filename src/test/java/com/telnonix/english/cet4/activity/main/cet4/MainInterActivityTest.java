/*
 * Drives the app's main screen under Robolectric from the launcher onward. agreedSplash agrees to
 * the splash's privacy dialog and returns the intent it fires, mainScreen passes that through
 * MyMainActivity into MainInterActivity, and each test then clicks views and idles the main looper
 * so posted work runs before it asserts. signIn puts the phone into both stores before a screen is
 * built. signShow reads the check-in record straight from the server through ReviewsService, so
 * tests can compare what the screen showed with what the server stored.
 */
package com.telnonix.english.cet4.activity.main.cet4;

import static com.telnonix.english.cet4.activity.Login.LoginBBSmsActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.Courses.MyPopadInfo;
import com.telnonix.english.cet4.activity.Login.InitActivity;
import com.telnonix.english.cet4.activity.Login.SelectSubjectNewActivity;
import com.telnonix.english.cet4.activity.MyMainActivity;
import com.telnonix.english.cet4.activity.fragment.ExcellentCourseFragment;
import com.telnonix.english.cet4.activity.fragment.ReciteWordsNewFragment;
import com.telnonix.english.cet4.activity.fragment.UserCenterFragment;
import com.telnonix.english.cet4.activity.fragment.main.Cet4QuestionBankFragment;
import com.telnonix.english.cet4.bean.UserSignResponse;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.MksTabLayout.MksTabLayout;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;

import cn.sharesdk.wechat.friends.Wechat;
import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import server.StandInRule;

/** The main screen reached from the launcher: its tabs, the subject choice, the check-in and a share. */
@RunWith(RobolectricTestRunner.class)
public class MainInterActivityTest {

    /** The user the stand-in server ships (stubs/server/data/users.json). */
    private static final String PHONE = "13812345678";

    /**
     * JUnit applies this rule around every test method, and it must be a public field to be picked
     * up as a rule.
     */
    @Rule
    public final StandInRule standIn = new StandInRule();

    /**
     * setupContentProvider creates and attaches the provider before each test, so Picasso has a
     * context before any screen loads images.
     */
    @Before
    public void setUp() throws Exception {
        // Android creates the providers the manifest declares (Picasso's gives Picasso.get() its
        // context); Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Signed in as the login screen leaves it: the phone in both stores the code reads. */
    private void signIn() {
        // RuntimeEnvironment.getApplication() is only available once the runner has built the
        // application, which is true inside a test method.
        ConfigManager.Instance(RuntimeEnvironment.getApplication()).putString("phone", PHONE);
        SPUtils.setPhone("phone", PHONE);
    }

    /** The splash from the launcher (it sets up the databases), its privacy dialog agreed to. */
    private static Intent agreedSplash() {
        // The MAIN action, the LAUNCHER category and the explicit class together match a launcher
        // start, so the splash gets the intent it would get on a cold start.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.telnonix.english.cet4", InitActivity.class.getName());
        InitActivity init = Robolectric.buildActivity(InitActivity.class, launch).setup().get();
        // Advancing the paused main looper two seconds runs what the splash posted, including
        // showing the dialog that the next line clicks. getLatestAlertDialog would return null if
        // that dialog had not appeared yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The agree button is looked up in the dialog's window by id, and clicking it makes the
        // splash start its next activity.
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.tv_agree).performClick();
        // The shadow only records the started intent without launching anything, so callers build
        // the next activity from the returned intent themselves.
        return shadowOf(init).getNextStartedActivity();
    }

    /** From the launcher to the main screen, started with the intent MyMainActivity sends. */
    private static ActivityController<MainInterActivity> mainScreen() {
        MyMainActivity my = Robolectric.buildActivity(MyMainActivity.class, agreedSplash()).setup().get();
        Intent next = shadowOf(my).getNextStartedActivity();
        // setup() takes the screen through create, start and resume, and the one-second idle
        // afterwards lets work posted during those steps finish before the controller is returned.
        ActivityController<MainInterActivity> c = Robolectric.buildActivity(MainInterActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return c;
    }

    /**
     * Returns the first fragment that is an instance of type, subclasses included. A missing tab
     * fails with an AssertionError that names the class, rather than a NullPointerException later
     * on.
     */
    private static <T extends Fragment> T fragment(MainInterActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Every one of the four tab fragments must exist and have a view, and only the one whose class
     * is exactly shown may be visible. For example, with shown as ExcellentCourseFragment, that
     * fragment must not be hidden and the other three must be. The class name is the assert
     * message, so a failure names the tab.
     */
    private static void assertShown(MainInterActivity a, Class<? extends Fragment> shown) {
        Class<?>[] tabs = {Cet4QuestionBankFragment.class, ExcellentCourseFragment.class,
                ReciteWordsNewFragment.class, UserCenterFragment.class};
        for (Class<?> t : tabs) {
            Fragment f = fragment(a, t.asSubclass(Fragment.class));
            assertNotNull(f.getView());
            assertEquals(t.getSimpleName(), t == shown, !f.isHidden());
        }
    }

    private static UserSignResponse signShow() {
        // The month is formatted from the clock at call time, so a signShow call is always about
        // the current month.
        String month = new SimpleDateFormat("yyyy/MM").format(new Date());
        // toBlocking().first() blocks the test thread until the first response arrives, so the
        // record comes from the server and not from the screen.
        return ServiceFactory.createService("http://www.course-site.example/", ReviewsService.class)
                .sign_show(PHONE, month, "test").toBlocking().first();
    }

    /** The check-in dialog, opened by the attendance icon once sign_show (onResume) has answered. */
    private static Dialog checkInDialog(MainInterActivity a) throws InterruptedException {
        // The click runs inside the condition, so it is repeated on every check. The condition
        // needs a showing dialog that has the day-number view, so an earlier dismissed dialog or a
        // different dialog does not count.
        waitFor(() -> {
            a.findViewById(R.id.main_image_attendance).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.attendance_day_number) != null;
        });
        // Idling runs anything the dialog posted while opening. The dialog is fetched again
        // because the lambda cannot assign to a local variable.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The chain runs splash, then MyMainActivity, then MainInterActivity, and MyMainActivity must
     * be finishing once it has handed off.
     */
    @Test
    public void launcherAgreeLeadsThroughMyMainActivityToTheMainScreen() {
        Intent toMy = agreedSplash();
        assertEquals(MyMainActivity.class.getName(), toMy.getComponent().getClassName());
        MyMainActivity my = Robolectric.buildActivity(MyMainActivity.class, toMy).setup().get();
        Intent toMain = shadowOf(my).getNextStartedActivity();
        assertEquals(MainInterActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue(my.isFinishing());
    }

    @Test
    public void fourTabsEachOpenTheirFragment() {
        signIn();
        MainInterActivity a = mainScreen().get();
        // The four tab labels are compared with the exact text set in the layout or code.
        assertEquals("题库", ((TextView) a.findViewById(R.id.main_text_testlib)).getText().toString());
        assertEquals("精品课", ((TextView) a.findViewById(R.id.main_text_blog)).getText().toString());
        assertEquals("背单词", ((TextView) a.findViewById(R.id.main_text_fav_title)).getText().toString());
        assertEquals("我的", ((TextView) a.findViewById(R.id.main_text_set)).getText().toString());
        assertShown(a, Cet4QuestionBankFragment.class);

        // bar and opens are paired by index. Ending on the question-bank tab checks that switching
        // back to the first tab works, as well as switching away from it.
        int[] bar = {R.id.main_navigate_blog, R.id.main_navigate_fav_title, R.id.main_navigate_set, R.id.main_navigate_testlib};
        Class<?>[] opens = {ExcellentCourseFragment.class, ReciteWordsNewFragment.class,
                UserCenterFragment.class, Cet4QuestionBankFragment.class};
        for (int i = 0; i < bar.length; i++) {
            a.findViewById(bar[i]).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertShown(a, opens[i].asSubclass(Fragment.class));
        }
    }

    @Test
    public void recreatedScreenKeepsOneOfEachTab() {
        signIn();
        ActivityController<MainInterActivity> main = mainScreen();
        // Rotation or a restored process: the fragments come back from the saved state.
        main.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainInterActivity a = main.get();
        int tabs = 0;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof Cet4QuestionBankFragment || f instanceof ExcellentCourseFragment
                    || f instanceof ReciteWordsNewFragment || f instanceof UserCenterFragment) {
                tabs++;
            }
        }
        // Exactly four tab fragments must remain. A higher count would mean the restored fragments
        // were added again next to new ones.
        assertEquals(4, tabs);
        a.findViewById(R.id.main_navigate_blog).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertShown(a, ExcellentCourseFragment.class);
    }

    @Test
    public void repliesThatComeAfterTheScreenIsClosedLeaveTheAppUp() throws InterruptedException {
        signIn();
        MyMainActivity my = Robolectric.buildActivity(MyMainActivity.class, agreedSplash()).setup().get();
        Intent next = shadowOf(my).getNextStartedActivity();
        // The screen's server replies are held back until it is closed, as on a slow network.
        final ConcurrentLinkedQueue<Runnable> replies = new ConcurrentLinkedQueue<>();
        // The plugin is reset before registering because RxAndroidPlugins accepts a schedulers
        // hook only once and throws if one is already set.
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                // Any work observed on the main thread is queued into replies instead of running,
                // which holds back every reply until the test releases it.
                return Schedulers.from(replies::add);
            }
        });
        // AndroidSchedulers caches its main-thread scheduler. Resetting it makes the next lookup
        // ask the new hook.
        AndroidSchedulers.reset();
        try {
            // The screen goes through its whole lifecycle, up to destroy, before any held reply
            // runs.
            Robolectric.buildActivity(MainInterActivity.class, next).setup().pause().stop().destroy();
            // For five seconds of wall-clock time, it drains the queued replies every 100 ms on
            // the test thread and then idles the looper for what they posted. The test has no
            // assertions, so it passes as long as nothing throws.
            for (long end = System.nanoTime() + 5_000_000_000L; System.nanoTime() < end; Thread.sleep(100)) {
                for (Runnable r; (r = replies.poll()) != null; ) {
                    r.run();
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // Restoring the default hook and scheduler in finally keeps the queueing scheduler out
            // of later tests, even if the loop throws.
            RxAndroidPlugins.getInstance().reset();
            AndroidSchedulers.reset();
        }
    }

    @Test
    public void pickingPoliticsAddsItsTabOnReturn() {
        signIn();
        ActivityController<MainInterActivity> main = mainScreen();
        MainInterActivity a = main.get();
        Cet4QuestionBankFragment bank = fragment(a, Cet4QuestionBankFragment.class);
        MksTabLayout tabs = (MksTabLayout) bank.getView().findViewById(R.id.tabLayout_home_fragment);
        // The same MksTabLayout instance is read again after resume, so the new tab must be added
        // to this view in place.
        assertEquals(2, tabs.getTabCount());

        bank.getView().findViewById(R.id.ll_subject).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectSubjectNewActivity.class.getName(), pick.getComponent().getClassName());
        // Pausing before the picker is built matches the main screen going into the background
        // when the picker opens.
        main.pause();
        SelectSubjectNewActivity s = Robolectric.buildActivity(SelectSubjectNewActivity.class, pick).setup().get();
        s.findViewById(R.id.tv_politics).performClick();
        s.findViewById(R.id.tv_agree).performClick();
        assertTrue(s.isFinishing());
        // Agreeing stores the picked subject's label in the SUBJECTS preference.
        assertTrue(SPUtils.getPrefString("SUBJECTS", "").contains("考研政治"));

        // The tab count is only checked after resume and a one-second idle, so the bank fragment
        // is expected to add the subject when the screen comes back.
        main.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, tabs.getTabCount());
        assertEquals("考研政治", tabs.getTabAt(2).getText().toString());
    }

    @Test
    public void pickedJavaAddsItsTabAndStaysPickedOnReopen() {
        signIn();
        ActivityController<MainInterActivity> main = mainScreen();
        MainInterActivity a = main.get();
        Cet4QuestionBankFragment bank = fragment(a, Cet4QuestionBankFragment.class);
        MksTabLayout tabs = (MksTabLayout) bank.getView().findViewById(R.id.tabLayout_home_fragment);

        bank.getView().findViewById(R.id.ll_subject).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        main.pause();
        SelectSubjectNewActivity s = Robolectric.buildActivity(SelectSubjectNewActivity.class, pick).setup().get();
        s.findViewById(R.id.tv_two_java).performClick();
        s.findViewById(R.id.tv_agree).performClick();
        main.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, tabs.getTabCount());
        assertEquals("二级JAVA", tabs.getTabAt(2).getText().toString());

        // reopened, the subject shows as picked, so a tap takes it off again
        SelectSubjectNewActivity again = Robolectric.buildActivity(SelectSubjectNewActivity.class, pick).setup().get();
        again.findViewById(R.id.tv_two_java).performClick();
        again.findViewById(R.id.tv_agree).performClick();
        assertFalse(SPUtils.getPrefString("SUBJECTS", "").contains("二级Java"));
    }

    @Test
    public void checkInIsRecordedAtTheServerAndShown() throws Exception {
        signIn();
        final MainInterActivity a = mainScreen().get();
        checkInDialog(a).dismiss();
        // Dismissing the first dialog means the screen's own sign_show has already answered. The
        // empty last-sign date means the user has not checked in yet.
        assertEquals("", signShow().getInfo().userArray.last_sign_time_data);

        // What the check-in dialog calls once its WeChat share completes.
        a.userSign(Wechat.NAME);
        // The exact success toast, with a streak of one day, is what the condition waits for.
        waitFor(() -> "签到成功 您已连续签到1天".equals(ShadowToast.getTextOfLatestToast()));
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        // The server's last-sign date must now equal today's date in yyyy/MM/dd form, and the
        // screen's success_login field must read "1".
        assertEquals(today, signShow().getInfo().userArray.last_sign_time_data);
        assertEquals("1", a.success_login);

        // The check-in dialog, opened as the screen's attendance icon opens it, shows the streak.
        assertEquals("1", ((TextView) checkInDialog(a).findViewById(R.id.attendance_day_number)).getText().toString());
    }

    /**
     * External storage is marked mounted and its directory created before the click, because the
     * share writes its picture there.
     */
    @Test
    public void shareFromTheCheckInDialogEndsCancelled() throws Exception {
        signIn();
        final MainInterActivity a = mainScreen().get();
        Dialog d = checkInDialog(a);

        // The device's shared storage, where the share picture is written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        d.findViewById(R.id.btn_weixin_friend_share).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The share picture is made from the dialog's card (DialogThridUtils.getScreenHot).
        File picture = new File(Environment.getExternalStorageDirectory(),
                "knapp/cet4attendance.wechat." + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".png");
        // File.length() returns 0 for a missing file, so this assertion also checks that the
        // picture was written.
        assertTrue(picture.length() > 0);
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
        // After the cancel toast, the dialog must be closed while the activity stays open.
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
        // A cancelled share records no check-in.
        assertEquals("", signShow().getInfo().userArray.last_sign_time_data);
    }

    @Test
    public void popUpPlayLinkWithoutAnIdClosesThePopUp() {
        signIn();
        MainInterActivity a = mainScreen().get();
        MyPopadInfo ad = new MyPopadInfo();
        ad.type = "web";
        ad.url = "https://www.course-site.example/v2/play/";
        // The ad has a type and a URL but no id.
        Dialog d = a.showPopadWindowDialog(a, ad, true, true);
        d.findViewById(R.id.img_dowm).performClick();
        // Idling lets the click's posted work run before the dialog's state is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The tap closes the pop-up; with no id there is nothing to open.
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
    }
}
