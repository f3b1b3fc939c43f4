/*
 * Drives the user centre's screens through Robolectric: each test builds activities with their
 * full lifecycle, taps their views and reads back what they show, what ConfigManager and
 * SettingConfig store and what the rule's server answers. Sign-in is seeded by writing a phone and
 * user name into ConfigManager before a screen is built, and the launcher helpers shared with the
 * login and remaining-screens tests bring up the main screen and its user-centre fragment. Server
 * work runs on worker threads, so tests poll with waitFor or idle the main looper before they
 * assert. Push messages are faked by broadcasting the push SDK's action to the app, and one test
 * swaps DataManager.pathRoot, putting it back in a finally block.
 */
package com.telnonix.english.cet4.activity.usercenter;

import static com.telnonix.english.cet4.activity.Login.LoginBBSmsActivityTest.loggedInFromLauncher;
import static com.telnonix.english.cet4.activity.Login.LoginBBSmsActivityTest.startFromLauncher;
import static com.telnonix.english.cet4.activity.Login.LoginBBSmsActivityTest.userName;
import static com.telnonix.english.cet4.activity.Login.LoginBBSmsActivityTest.waitFor;
import static com.telnonix.english.cet4.activity.RemainingScreensTest.started;
import static com.telnonix.english.cet4.activity.RemainingScreensTest.userCentre;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.DeleteDataActivity;
import com.telnonix.english.cet4.activity.Login.LoginBBSmsActivity;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.activity.main.cet4.MainInterActivity;
import com.telnonix.english.cet4.adapter.usercenter.MyFavQuesAdapter;
import com.telnonix.english.cet4.entity.MyClass;
import com.telnonix.english.cet4.entity.MyTiKuWrongInfo;
import com.telnonix.english.cet4.frame.network.ServerAddress;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.view.JavascriptInte;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import cn.jpush.android.api.JPushInterface;
import server.StandInRule;

/** The user centre's screens, signed in as the stand-in server's user where they need one. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    /**
     * The phone each signed-in test writes into the store; the favourite and wrong question lists
     * expect the server's rows for this phone.
     */
    private static final String PHONE = "13812345678";

    /**
     * Gives each test a server; address() is also what the network-error test points
     * ServerAddress.PROPERTY back at after its failing attempt.
     */
    @Rule
    public final StandInRule standIn = new StandInRule();

    /**
     * Runs before every test, so any test that builds the main screen finds Picasso's provider in
     * place.
     */
    @Before
    public void setUp() {
        // Android creates the providers the manifest declares (Picasso's gives Picasso.get() its
        // context, which the main screen's course rows use); Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Signed in as the login screen leaves it (the phone is what the screens below read). */
    private static void signedIn() {
        // Writes through the application context, so every activity built afterwards reads the
        // same values; a second call, as after a logout, restores what the logout cleared.
        ConfigManager config = ConfigManager.Instance(RuntimeEnvironment.getApplication());
        config.putString("phone", PHONE);
        config.putString("username", "小李");
    }

    /**
     * setup() drives create, start, resume and visible; unlike the launcher helpers nothing here
     * idles the looper or waits for the server, so callers wait themselves.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void logoutClearsTheNameInTheUserCentre() throws Exception {
        // The main screen comes up already signed in, so the user centre shows the stored name
        // before the logout.
        ActivityController<MainInterActivity> main = loggedInFromLauncher();
        assertEquals("小李", userName(main.get()).getText().toString());

        // An empty intent is enough: the logout button is on the profile screen, not in the main
        // screen's fragment.
        UserModifyInfoActivity info = open(UserModifyInfoActivity.class, new Intent());
        info.findViewById(R.id.tv_login).performClick();
        assertEquals("已退出登录！", ShadowToast.getTextOfLatestToast());
        // The stored phone is what the screens check for a signed-in user, so its clearing is
        // checked as well as the toast.
        assertEquals("", ConfigManager.Instance(info).loadString("phone"));

        // The name only changes once the main screen is resumed; without the pause and resume the
        // old name would still show.
        main.pause().resume();
        assertEquals("未登录", userName(main.get()).getText().toString());
    }

    @Test
    public void logoutRowComesBackAfterSigningInAgain() {
        signedIn();
        ActivityController<MainInterActivity> main = startFromLauncher();
        // The logout row is found in the user-centre fragment's own view, not in the activity's.
        View logout = userCentre(main).getView().findViewById(R.id.ly_logout);
        logout.performClick();
        // Logging out hides the row as INVISIBLE, keeping its space, not GONE.
        assertEquals(View.INVISIBLE, logout.getVisibility());

        // Signing in again only writes the store; the row shows again once the main screen
        // resumes.
        signedIn();
        main.pause().resume();
        assertEquals(View.VISIBLE, logout.getVisibility());
    }

    @Test
    public void rateUsWithoutAnAppStoreKeepsTheUserCentre() {
        ActivityController<MainInterActivity> main = startFromLauncher();
        View centre = userCentre(main).getView();
        // a device with no app that opens market: links
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity resolves, so the tap runs the failure path of the market link; the check is
        // that the main screen is not finishing afterwards.
        centre.findViewById(R.id.rl_comment).performClick();
        assertFalse(main.get().isFinishing());
    }

    @Test
    public void profileEditIsSavedAndShownAgain() throws Exception {
        signedIn();
        final UserModifyInfoActivity info = open(UserModifyInfoActivity.class, new Intent());
        // The phone shown here comes from the store that signedIn wrote.
        assertEquals(PHONE, ((TextView) info.findViewById(R.id.tv_phone)).getText().toString());
        ((EditText) info.findViewById(R.id.et_username)).setText("李华");
        ((EditText) info.findViewById(R.id.et_school)).setText("复旦大学");
        // Saving goes to the server on a worker thread, so the test polls until the screen
        // finishes itself on success.
        info.findViewById(R.id.tv_tijiao).performClick();
        waitFor(info::isFinishing);
        assertTrue(info.isFinishing());
        // The new name lands in the store as well, which is what the second screen below reads
        // back.
        assertEquals("李华", ConfigManager.Instance(info).loadString("username"));

        UserModifyInfoActivity again = open(UserModifyInfoActivity.class, new Intent());
        assertEquals("李华", ((EditText) again.findViewById(R.id.et_username)).getText().toString());
        assertEquals("复旦大学", ((EditText) again.findViewById(R.id.et_school)).getText().toString());
    }

    /** Sent as the push SDK hands an arriving notification to the app: the manifest's filter reaches the receiver. */
    private static void notificationArrives(String title, String extras) {
        // Sent through the application, so receivers registered for this action, the manifest's
        // included, get it; the extras string is the message's JSON.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title).putExtra(JPushInterface.EXTRA_EXTRA, extras));
        // Idling delivers the broadcast before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void arrivingNotificationsAreCountedListedAndOpened() throws Exception {
        // The url inside the first message's extras is what its row must later load in the
        // WebView.
        String page = "https://www.learnsite.example/h5/news/1.html";
        notificationArrives("通知", "{\"type\":\"web\",\"title\":\"【通知】四级真题已更新\",\"url\":\"" + page + "\"}");
        notificationArrives("课程", "{\"type\":\"class\",\"title\":\"【课程】六级阅读通关课\",\"url\":\"https://www.learnsite.example/class?classid=102\"}");
        // the user centre counts them when the main screen starts
        ActivityController<MainInterActivity> main = startFromLauncher();
        View centre = userCentre(main).getView();
        // Two messages arrived before the main screen started, so the badge reads 2; the third,
        // sent after, is not in this count.
        TextView badge = (TextView) centre.findViewById(R.id.number_message);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());

        // Null extras still make a row, titled with the notification's own title.
        notificationArrives("今日学习提醒", null);
        centre.findViewById(R.id.rl_message).performClick();
        MessageActivity messages = open(MessageActivity.class, started(main.get(), MessageActivity.class));
        // the login screen the main screen asked for (nobody is signed in) is left behind
        while (shadowOf(messages).getNextStartedActivity() != null) {
        }
        ListView list = (ListView) messages.findViewById(R.id.test_listA);
        ListAdapter rows = list.getAdapter();
        // Rows keep arrival order: the web message, then the class message, then the plain
        // reminder.
        assertEquals(3, rows.getCount());
        assertEquals("【通知】四级真题已更新", ((MyMessage) rows.getItem(0)).title);
        assertEquals("【课程】六级阅读通关课", ((MyMessage) rows.getItem(1)).title);
        assertEquals("今日学习提醒", ((MyMessage) rows.getItem(2)).title);

        // The web row opens AllAppActivity, whose WebView must load the url from that message's
        // extras.
        rows.getView(0, null, list).findViewById(R.id.linearlayout_test).performClick();
        AllAppActivity web = open(AllAppActivity.class, started(messages, AllAppActivity.class));
        assertEquals(page, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        // The reminder had no extras, so its tap starts nothing; idling first lets any posted
        // start run before the check.
        rows.getView(2, null, list).findViewById(R.id.linearlayout_test).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(messages).getNextStartedActivity());

        // the class is asked of the server on a worker thread; its detail opens on the answer
        rows.getView(1, null, list).findViewById(R.id.linearlayout_test).performClick();
        // peek leaves the intent queued, so started can still take it on the next line.
        waitFor(() -> shadowOf(messages).peekNextStartedActivity() != null);
        MyClass course = (MyClass) started(messages, CourseDetailActivity.class).getSerializableExtra("cetLevelInfo");
        assertEquals("2024年12月六级阅读通关课", course.title);
    }

    /** Pulls the list down past its header and lets go, then waits for the rows the refresh brings. */
    private static Set<String> pullToRefresh(Activity screen) throws Exception {
        final ListView list = (ListView) screen.findViewById(R.id.waterdrop_listview);
        // All events share one timestamp; only the y coordinate changes.
        long t = SystemClock.uptimeMillis();
        // Down at y 10, then eight moves in 50-pixel steps from 60 to 410, then up at 410: a
        // 400-pixel drag, long enough to pass the header and let the list refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 410; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 410, 0));
        // The header makes the list wrap its adapter in a HeaderViewListAdapter; the wrapped
        // adapter counts only the data rows.
        final ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor(() -> rows.getCount() > 0);
        // A set lets tests compare titles without depending on row order; duplicate titles would
        // merge.
        Set<String> titles = new HashSet<String>();
        for (int i = 0; i < rows.getCount(); i++) {
            titles.add(((MyTiKuWrongInfo) rows.getItem(i)).title);
        }
        return titles;
    }

    @Test
    public void favouriteQuestionsAreTheServersForTheUser() throws Exception {
        signedIn();
        // The appid extra goes with the stored phone to the server's favourite list; the two
        // titles expected are the ones that server holds.
        MyFavQuestionActivity fav = open(MyFavQuestionActivity.class, new Intent().putExtra("appid", "1001"));
        Set<String> expected = new HashSet<String>();
        expected.add("Why are many cities planting trees along their streets?");
        expected.add("What happened in the city centre on Monday?");
        assertEquals(expected, pullToRefresh(fav));
    }

    @Test
    public void wrongQuestionsAreTheServersForTheUser() throws Exception {
        signedIn();
        MyWrongQuestionActivity wrong = open(MyWrongQuestionActivity.class, new Intent().putExtra("appid", "1001"));
        Set<String> expected = new HashSet<String>();
        expected.add("How long will the new library stay open at weekends?");
        expected.add("What does the author suggest city planners should do first?");
        assertEquals(expected, pullToRefresh(wrong));
    }

    @Test
    public void settingsStoreTheirSwitches() {
        SettingActivity settings = open(SettingActivity.class, new Intent());
        // On a fresh store the switch starts unchecked.
        assertFalse(((CheckBox) settings.findViewById(R.id.cb_keep_screen)).isChecked());
        // performClick toggles a CheckBox and each switch stores its state at once; no save button
        // is pressed.
        settings.findViewById(R.id.cb_keep_screen).performClick();
        settings.findViewById(R.id.cb_auto_next).performClick();
        assertTrue(ConfigManager.Instance(settings).loadBoolean("keepScreenLit"));
        // The auto-next switch is kept through SettingConfig, not ConfigManager, so both stores
        // are read.
        assertTrue(SettingConfig.Instance(settings).isAutoNextTitle());
        assertFalse(ConfigManager.Instance(settings).loadBoolean("backgroundPlay"));

        // A second screen reads the switches back from storage, so its checked states cannot come
        // from the first screen.
        SettingActivity again = open(SettingActivity.class, new Intent());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_keep_screen)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_auto_next)).isChecked());
        // Background play was never tapped, so it stays off both in the store and on the reopened
        // screen.
        assertFalse(((CheckBox) again.findViewById(R.id.cb_background_play)).isChecked());
    }

    @Test
    public void simpleWebPageOpensItsUrl() {
        String url = "http://www.exam-site.example/paper/index.html";
        SimpleWebViewActivity page = open(SimpleWebViewActivity.class,
                new Intent().putExtra("url", url).putExtra("title", "考试资讯"));
        // The shadow reports the url given to loadUrl, so this checks the intent's url extra
        // reaches the WebView unchanged.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void agreementPageOpensItsUrl() {
        // The login screen's 用户协议 button opens AllAppActivity with the agreement's address.
        LoginBBSmsActivity login = open(LoginBBSmsActivity.class, new Intent());
        login.findViewById(R.id.btn_agreementa).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(AllAppActivity.class.getName(), next.getComponent().getClassName());
        AllAppActivity page = open(AllAppActivity.class, next);
        // The agreement's address is not fixed here; whatever the login screen puts in the extra
        // must be what loads.
        assertEquals(next.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void wrongQuestionsAreListedOnOpening() throws Exception {
        signedIn();
        MyWrongQuestionActivity wrong = open(MyWrongQuestionActivity.class, new Intent().putExtra("appid", "1001"));
        // The list's own adapter is the header wrapper; counting the wrapped one gives the two
        // rows the server holds for this phone.
        final ListView list = (ListView) wrong.findViewById(R.id.waterdrop_listview);
        // no pull: the screen asks for the first page itself
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 2);
    }

    @Test
    public void profileSaveWorksAgainAfterANetworkError() throws Exception {
        signedIn();
        final UserModifyInfoActivity info = open(UserModifyInfoActivity.class, new Intent());
        ((EditText) info.findViewById(R.id.et_username)).setText("李华");
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:1"); // nothing answers there
        info.findViewById(R.id.tv_tijiao).performClick();
        // The wait dialog the tap showed; the failed request must dismiss it, or waitFor times out
        // here.
        final Dialog wait = ShadowDialog.getLatestDialog();
        waitFor(() -> !wait.isShowing());

        // Back on the rule's server, a second tap on the same screen must send again and succeed,
        // so the failure must leave the button usable.
        System.setProperty(ServerAddress.PROPERTY, standIn.address());
        info.findViewById(R.id.tv_tijiao).performClick();
        waitFor(info::isFinishing);
        assertEquals("李华", ConfigManager.Instance(info).loadString("username"));
        // The latest dialog, from the second attempt, is dismissed as well.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void messageWithABareTitleAndAPlayLinkWithoutIdIsListedAndTapped() throws Exception {
        // The title is only a bracketed label, and the play link has nothing after its last slash.
        notificationArrives("通知", "{\"type\":\"web\",\"title\":\"【通知】\",\"url\":\"https://www.learnsite.example/v2/play/\"}");
        MessageActivity messages = open(MessageActivity.class, new Intent());
        ListView list = (ListView) messages.findViewById(R.id.test_listA);
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        // Here the row's icon text is the title's opening bracket.
        assertEquals("【", ((TextView) row.findViewById(R.id.tv_icon)).getText().toString());
        row.findViewById(R.id.linearlayout_test).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A play link with nothing after its last slash starts no screen.
        assertNull(shadowOf(messages).getNextStartedActivity());
    }

    @Test
    public void favouriteHeadingNamesATwoDigitQuestion() {
        MyTiKuWrongInfo fav = new MyTiKuWrongInfo();
        // The id is a year, a dash, then the question number.
        fav.question_id = "2020-15";
        fav.title = "下列说法正确的是";
        ArrayList<MyTiKuWrongInfo> favs = new ArrayList<MyTiKuWrongInfo>();
        favs.add(fav);
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        View row = new MyFavQuesAdapter(RuntimeEnvironment.getApplication(), favs, "10207").getView(0, null, list);
        // The heading is the one-based row number, then the year and the question number from
        // question_id, so 2020-15 gives 2020年 and 第15题, with the exam name the adapter shows for
        // the given app id.
        assertEquals("1. 2020年 管理学联考 第15题 真题", ((TextView) row.findViewById(R.id.test_name)).getText().toString());
    }

    @Test
    public void webPageSharesTextWithoutSeparatorAndDialsPhoneLinks() {
        AllAppActivity page = open(AllAppActivity.class, new Intent()
                .putExtra("url", "https://www.learnsite.example/h5/news/1.html").putExtra("title", "活动"));
        WebView web = (WebView) page.findViewById(R.id.webView);
        ((JavascriptInte) shadowOf(web).getJavascriptInterface("android")).getAssemble("一起来学英语");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A tel: link handed to the WebViewClient is not loaded in the page; it starts an
        // ACTION_VIEW intent carrying the same uri.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4001234567");
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }

    @Test
    public void accountCancellingRefusedByTheServerIsToldToTheUser() throws Exception {
        ConfigManager.Instance(RuntimeEnvironment.getApplication()).putString("phone", "13900000000"); // no account on the server
        LogoutWebActivity page = open(LogoutWebActivity.class, new Intent());
        ((CheckBox) page.findViewById(R.id.cb_agreement)).setChecked(true);
        page.findViewById(R.id.btn_next).performClick();
        for (int i = 0; i < 3; i++) { // 注销账号? -> 删除用户数据? -> 已成功注销
            // SweetAlert's button ids come from its own R class, not the app's.
            ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The server's refusal arrives from a worker thread, so the toast is polled for rather
        // than read at once.
        waitFor(() -> "注销账号失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tappedQuestionBankZipIsUnpackedAfterTheTapReturns() throws Exception {
        startFromLauncher(); // the splash sets up the databases
        // pathRoot is static and shared across tests, so it is saved here and restored in finally
        // even when an assertion fails.
        String pathRoot = DataManager.pathRoot;
        try {
            // the question bank screen and the delete-data screen unpack a tapped zip alike
            for (Class<? extends Activity> screen : Arrays.asList(DeleteQueBankActivity.class, DeleteDataActivity.class)) {
                // Each screen gets its own folder under the app's cache, so the second pass cannot
                // see the first pass's unpacked files.
                final File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "knapp/" + screen.getSimpleName());
                DataManager.pathRoot = folder.getPath(); // the question banks' folder, in the test's own storage
                // The zip holds one three-byte entry inside a folder named like the zip itself.
                final File zip = new File(folder, "2019121.zip");
                folder.mkdirs();
                ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
                out.putNextEntry(new ZipEntry("2019121/1-2.mp3"));
                out.write(new byte[]{1, 2, 3});
                out.close();
                ListView list = (ListView) open(screen, new Intent()).findViewById(R.id.delete_test_list);
                // Position 0 is the zip, since the folder holds nothing else before unpacking.
                list.performItemClick(null, 0, 0); // the folder's one entry
                // the unpacking runs off the main thread, so the tap returns before it is done
                assertEquals("开始解压文件！", ShadowToast.getTextOfLatestToast());
                // Unpacking counts as done when the zip is gone and its entry is a file at the
                // same relative path under the folder.
                waitFor(() -> !zip.exists() && new File(folder, "2019121/1-2.mp3").isFile());
                // The finishing toast names the zip by its absolute path.
                assertEquals("解压" + zip.getAbsolutePath() + "文件完成！", ShadowToast.getTextOfLatestToast());
            }
        } finally {
            DataManager.pathRoot = pathRoot;
        }
    }
}
