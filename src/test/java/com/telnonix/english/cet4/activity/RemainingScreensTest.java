/*
 * Robolectric tests that drive the remaining screens one activity at a time, each against the
 * StandInServer that the rule supplies. A test builds a screen directly, or clicks through from
 * the launcher, and then follows the intents that screen records with started() to build the next
 * one. Answers arrive on worker threads, so assertions come after waitFor, which idles the main
 * looper until a condition holds. The fund screens share DataManager.Instance().myChapterList, so
 * each fund test clears it before opening one. Tests that read the app's databases first run
 * splash().
 */
package com.telnonix.english.cet4.activity;

import static com.telnonix.english.cet4.activity.Login.LoginBBSmsActivityTest.startFromLauncher;
import static com.telnonix.english.cet4.activity.Login.LoginBBSmsActivityTest.waitFor;
import static com.telnonix.english.cet4.frame.network.ClientSessionTest.exe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.Login.InitActivity;
import com.telnonix.english.cet4.activity.Login.LoginBBSmsActivity;
import com.telnonix.english.cet4.activity.classes.ClassOldDetailerActivity;
import com.telnonix.english.cet4.activity.classes.SimplePlayActivity;
import com.telnonix.english.cet4.activity.fragment.UserCenterFragment;
import com.telnonix.english.cet4.activity.fund.ChapterActivity;
import com.telnonix.english.cet4.activity.fund.TestItemDetailActivity;
import com.telnonix.english.cet4.activity.fund.YatiActivity;
import com.telnonix.english.cet4.activity.fund.ZhentiActivity;
import com.telnonix.english.cet4.activity.main.cet4.MainInterActivity;
import com.telnonix.english.cet4.activity.other.WeMediaActivity;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.activity.usercenter.BookDetailerActivity;
import com.telnonix.english.cet4.activity.usercenter.BookStoreActivity;
import com.telnonix.english.cet4.entity.ClassInfo;
import com.telnonix.english.cet4.entity.MediaInfo;
import com.telnonix.english.cet4.entity.MyBooks;
import com.telnonix.english.cet4.entity.NewTypeInfo;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.entity.TitleInfo;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.frame.network.ServerAddress;
import com.telnonix.english.cet4.protocol.AdScreenRequest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import server.StandInRule;
import server.StandInServer;
import static org.junit.Assert.assertFalse;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The books, fund exam, news, self-media and app list screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RemainingScreensTest {

    /**
     * The rule's address() is the base URL for every expected web address and for the url extras
     * passed to the class screens. Tests that change the server use StandInServer directly.
     */
    @Rule
    public final StandInRule standIn = new StandInRule();

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** The next activity the screen started of that class (others started before it are skipped). */
    public static Intent started(Activity from, Class<?> type) {
        // Each getNextStartedActivity call consumes one intent, so intents ahead of the match are
        // dropped and cannot be found by a later call. For example, the main screen of a user who
        // is not signed in starts LoginBBSmsActivity before BookStoreActivity, and started(main,
        // BookStoreActivity.class) skips the login intent.
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        // The queue ran out without a match, so the test fails with the simple class name.
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start, resume and visible. Only the activity
        // is returned, so the test never pauses or destroys screens opened this way.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** From the launcher to the main screen's "我的" tab; returns its user centre. */
    public static UserCenterFragment userCentre(ActivityController<MainInterActivity> main) {
        // The tab switch commits its fragment through the main looper, so idle() must run before
        // the fragment list holds the user centre.
        main.get().findViewById(R.id.main_navigate_set).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first UserCenterFragment found is returned. If the tab click added none, the
        // AssertionError below is thrown.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof UserCenterFragment) {
                return (UserCenterFragment) f;
            }
        }
        throw new AssertionError("no user centre");
    }

    /** The splash from the launcher, which sets up the databases the screens read. */
    private static void splash() {
        // The intent is the launcher's, so InitActivity sees the same start it gets on a device.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.telnonix.english.cet4", InitActivity.class.getName());
        Robolectric.buildActivity(InitActivity.class, launch).setup();
        // The two seconds let the splash's posted startup steps run. The privacy dialog is left
        // unanswered, so unlike startFromLauncher no later screen is opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String text(View root, int id) {
        // This throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void bookShopListsTheServersBooksAndOpensOne() throws Exception {
        ActivityController<MainInterActivity> main = startFromLauncher();
        // Clicking the book row in the user centre asks the main activity to start the shop, which
        // is then read with started().
        userCentre(main).getView().findViewById(R.id.ll_book).performClick();
        BookStoreActivity shop = open(BookStoreActivity.class, started(main.get(), BookStoreActivity.class));

        final ListView list = (ListView) shop.findViewById(R.id.fav_word_list);
        // The adapter fills from the server's answer on another thread, so the count is polled
        // rather than read once.
        waitFor(() -> list.getAdapter().getCount() == 3);
        ListAdapter rows = list.getAdapter();
        assertEquals(3, rows.getCount());
        assertEquals("四级真题详解", ((MyBooks) rows.getItem(0)).title);
        assertEquals("六级阅读精练", ((MyBooks) rows.getItem(1)).title);
        assertEquals("四级词汇随身记", ((MyBooks) rows.getItem(2)).title);
        // Passing null as convertView inflates and binds a fresh row, the same one the list would
        // show.
        View first = rows.getView(0, null, list);
        assertEquals("四级真题详解", text(first, R.id.tv_title));
        // The row shows the bare price. The detail screen below adds the yuan sign, giving
        // "¥39.80".
        assertEquals("39.80", text(first, R.id.tv_price));

        first.findViewById(R.id.ll_class).performClick();
        Intent toDetail = started(shop, BookDetailerActivity.class);
        // The tapped row passes its book id as a string extra, and the detail screen loads its
        // page from that id.
        assertEquals("201", toDetail.getStringExtra("id"));
        BookDetailerActivity detail = open(BookDetailerActivity.class, toDetail);
        assertEquals("四级真题详解", ((Button) detail.findViewById(R.id.btn_title)).getText().toString());
        assertEquals("¥39.80", text(detail.getWindow().getDecorView(), R.id.tv_price));
        assertEquals("购买", ((Button) detail.findViewById(R.id.btn_buy)).getText().toString());
        // R.id.webView here is a container, and the WebView is its first child.
        WebView page = (WebView) ((ViewGroup) detail.findViewById(R.id.webView)).getChildAt(0);
        assertEquals(standIn.address() + "/book/201", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void fundChapterOpensAQuestionAndShowsItsAnswer() throws Exception {
        // splash() runs first so the fund screens find their databases in place.
        splash();
        // The fund section's 阅读 button opens the chapter list with a plain intent.
        DataManager.Instance().myChapterList.clear(); // shared by the fund screens
        ChapterActivity chapters = open(ChapterActivity.class, new Intent());
        final ListView list = (ListView) chapters.findViewById(R.id.test_list);
        // A count of 2 alone could be reached while the shared list still holds other content.
        // Checking the first title as well confirms the chapter data has arrived.
        waitFor(() -> list.getAdapter().getCount() == 2 && text(list.getAdapter().getView(0, null, list), R.id.title).equals("第一章 投资基金概述"));
        assertEquals(2, list.getAdapter().getCount());
        View chapter = list.getAdapter().getView(0, null, list);
        assertEquals("第一章 投资基金概述", text(chapter, R.id.title));
        assertEquals("共3题", text(chapter, R.id.number));

        // Tapping the chapter's heading opens its sections; tapping a section opens its questions.
        ListView sections = (ListView) chapter.findViewById(R.id.section_list);
        // The chapter row starts with its sections hidden, and clicking ll_title is what shows
        // them.
        assertEquals(View.GONE, sections.getVisibility());
        chapter.findViewById(R.id.ll_title).performClick();
        assertEquals(View.VISIBLE, sections.getVisibility());
        View section = sections.getAdapter().getView(0, null, sections);
        assertEquals("第一节 投资基金的概念和特点", text(section, R.id.title));
        section.findViewById(R.id.ll_title).performClick();

        Intent toQuestion = started(chapters, TestItemDetailActivity.class);
        // The section's click tags the question screen with type "exam".
        assertEquals("exam", toQuestion.getStringExtra("type"));
        final TestItemDetailActivity question = open(TestItemDetailActivity.class, toQuestion);
        // The index text is empty until the questions load, so "1/2" marks the first of two
        // questions as shown.
        waitFor(() -> text(question.getWindow().getDecorView(), R.id.textview_answer_option_3_index).equals("1/2"));
        View screen = question.getWindow().getDecorView();
        assertEquals("1/2", text(screen, R.id.textview_answer_option_3_index));
        assertEquals("第1题 投资基金是一种（ ）的集合投资方式。", text(screen, R.id.title_question_title));
        assertEquals("利益共享、风险共担", text(screen, R.id.title_question_title_a));

        // The answer and 官方解析 stay hidden until 答案 shows the official answer; 下一题 moves on.
        TextView answer = (TextView) question.findViewById(R.id.textview_answer_option_3_answer);
        // The answer and the explanation start hidden, and only the answer button shows the
        // answer.
        assertEquals(View.GONE, answer.getVisibility());
        assertEquals(View.GONE, question.findViewById(R.id.textview_answer_option_3_expain).getVisibility());
        question.findViewById(R.id.title_question_content_option_answer).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals("【官方答案】 ：A", answer.getText().toString());
        question.findViewById(R.id.title_base_next).performClick();
        // The next question is shown through posted work, so a second of looper time passes before
        // reading the index.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2/2", text(screen, R.id.textview_answer_option_3_index));
        assertEquals("【官方答案】 ：C", answer.getText().toString());
    }

    @Test
    public void fundQuestionGoesBackFromTheLastAfterAnotherNext() throws Exception {
        splash();
        DataManager.Instance().myChapterList.clear();
        // This opens the first 真题 paper and lands on its question 1 of 2.
        View question = firstPaperQuestion(open(ZhentiActivity.class, new Intent()), "科目一 基金法律法规、职业道德与业务规范 真题卷（一）");
        // 下一题 on the last question keeps it; 上一题 then shows the one before it.
        for (int next = 0; next < 2; next++) {
            // Trace of the loop: the first next goes from 1/2 to 2/2, and the second, on the last
            // question, stays at 2/2.
            question.findViewById(R.id.title_base_next).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("2/2", text(question, R.id.textview_answer_option_3_index));
        // From 2/2, the previous button goes back to 1/2. This shows that the extra next did not
        // move the position past the end.
        question.findViewById(R.id.title_base_prev).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1/2", text(question, R.id.textview_answer_option_3_index));
    }

    /** A fund paper list's first paper, tapped when it shows that title: its question screen. */
    private static View firstPaperQuestion(Activity papers, String title) throws Exception {
        // The title check tells this paper list's data apart from what another fund screen left in
        // the shared list.
        final ListView list = (ListView) papers.findViewById(R.id.test_list);
        waitFor(() -> list.getAdapter().getCount() > 0 && text(list.getAdapter().getView(0, null, list), R.id.title).equals(title));
        // Tapping the row's ll_title starts the question screen, which started() then finds.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_title).performClick();
        final TestItemDetailActivity question = open(TestItemDetailActivity.class, started(papers, TestItemDetailActivity.class));
        // Any non-empty index means the first question has been bound.
        waitFor(() -> text(question.getWindow().getDecorView(), R.id.textview_answer_option_3_index).length() > 0);
        return question.getWindow().getDecorView();
    }

    @Test
    public void fundPapersListAndOpenTheirQuestions() throws Exception {
        splash();
        // The fund section's 写作 and 翻译 buttons open the 真题 and 押题 lists with plain intents.
        // the fund screens share one chapter list, which each answer refills off the main thread
        DataManager.Instance().myChapterList.clear();
        ZhentiActivity zhenti = open(ZhentiActivity.class, new Intent());
        View question = firstPaperQuestion(zhenti, "科目一 基金法律法规、职业道德与业务规范 真题卷（一）");
        // By now the first row shows the expected title, so the count is settled at the paper
        // list's two entries.
        assertEquals(2, ((ListView) zhenti.findViewById(R.id.test_list)).getAdapter().getCount());
        assertEquals("1/2", text(question, R.id.textview_answer_option_3_index));
        assertEquals("第1题 我国证券投资基金的监管机构是（ ）。", text(question, R.id.title_question_title));

        // Cleared again before 押题 so that the 真题 chapters still in the list are not shown as its
        // rows.
        DataManager.Instance().myChapterList.clear();
        question = firstPaperQuestion(open(YatiActivity.class, new Intent()), "考前押题卷（一） 基金法律法规");
        assertEquals("1/2", text(question, R.id.textview_answer_option_3_index));
        assertEquals("第1题 开放式基金的基金份额总额（ ）。", text(question, R.id.title_question_title));
    }

    @Test
    public void fundChapterDownloadEndsAndStartsTheQueuedYear() throws Exception {
        splash();
        DataManager.Instance().myChapterList.clear();
        ChapterActivity chapters = open(ChapterActivity.class, new Intent());
        final TestInfo first = new TestInfo();
        final TestInfo queued = new TestInfo();
        // The second argument of startDownload is an index into listYear: 0 is first and 1 is
        // queued.
        DataManager.Instance().listYear = new ArrayList<TestInfo>(Arrays.asList(first, queued));
        // the screen's download of a year's package (no button of its own starts one); a second
        // year asked while it runs waits in the queue
        Method start = ChapterActivity.class.getDeclaredMethod("startDownload", String.class, int.class);
        start.setAccessible(true);
        start.invoke(chapters, "2019121", 0);
        start.invoke(chapters, "2019122", 1);
        // The first download is still running, so the second is only marked as waiting.
        assertTrue(queued.isWaiting);
        // This holds only after the first download ends and the queued one has started and ended
        // in turn. Both then report Progress 100.
        waitFor(() -> !first.isDownloading && !queued.isWaiting && !queued.isDownloading);
        assertEquals(100, first.Progress);
        assertEquals(100, queued.Progress);
    }

    @Test
    public void favouriteTitleRowNamesItsOwnClass() throws Exception {
        // classInfoList holds six classes per TPO pack; the one favourite is TPO2's third, class 8.
        ArrayList<ClassInfo> classes = new ArrayList<ClassInfo>();
        // There are twelve classes, titled "class 0" to "class 11" and with qid equal to the
        // index. That covers two packs of six.
        for (int i = 0; i < 12; i++) {
            ClassInfo c = new ClassInfo();
            c.title = "class " + i;
            c.qid = String.valueOf(i);
            classes.add(c);
        }
        TitleInfo fav = new TitleInfo();
        fav.PackName = "TPO2";
        fav.TitleNum = 8;
        fav.TitleName = "TPO2 Lecture1 Art";
        // The DataManager lists are assigned before the screen is created, so its adapter is built
        // from them. No waitFor is needed.
        DataManager.Instance().classInfoList = classes;
        DataManager.Instance().favTitleInfoList = new ArrayList<TitleInfo>(Arrays.asList(fav));
        ListView list = (ListView) open(FavTitle.class, new Intent()).findViewById(R.id.fav_question_list);
        // The row shows the title of the class at index 8 in the class list, not the favourite's
        // TitleName.
        assertEquals("class 8", text(list.getAdapter().getView(0, null, list), R.id.test_name));
    }

    @Test
    public void selfMediaListsTheServersItems() throws Exception {
        // The bank pages' 自媒体 buttons open it with a plain intent.
        WeMediaActivity media = open(WeMediaActivity.class, new Intent());
        final ListView list = (ListView) media.findViewById(R.id.fav_word_list);
        // The adapter fills from the server's answer off the main thread.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("题海通四六级", ((MediaInfo) list.getAdapter().getItem(0)).Title);
        assertEquals("四级写作每周一练", text(list.getAdapter().getView(2, null, list), R.id.newtype_in_title));
        // The server builds item addresses on its own address, so the expected Url is derived from
        // standIn.address().
        assertEquals(standIn.address() + "/www.examsvc.example/media/page?id=403", ((MediaInfo) list.getAdapter().getItem(2)).Url);
    }

    @Test
    public void newsListShowsTheServersItemsAndOpensOne() throws Exception {
        // splash() sets up the databases that the news screen reads.
        splash();
        // The screens' 资讯 buttons open the news list with a plain intent.
        NewType news = open(NewType.class, new Intent());
        final ListView list = (ListView) news.findViewById(R.id.fav_word_list);
        waitFor(() -> list.getAdapter().getCount() == 3);
        ListAdapter rows = list.getAdapter();
        assertEquals(3, rows.getCount());
        assertEquals("2026年上半年四六级笔试报名时间公布", ((NewTypeInfo) rows.getItem(0)).Title);
        assertEquals("四级听力新题型备考建议", ((NewTypeInfo) rows.getItem(1)).Title);
        assertEquals("2025年12月四六级成绩查询说明", ((NewTypeInfo) rows.getItem(2)).Title);
        View first = rows.getView(0, null, list);
        // The row shows the item's date as yyyy-MM-dd.
        assertEquals("2026-03-02", text(first, R.id.newtype_in_date));

        first.findViewById(R.id.newtype_in_ll).performClick();
        // The news row starts AllApp with the article address as the url extra. That same address
        // is then expected in its WebView.
        Intent toPage = started(news, AllApp.class);
        assertEquals(standIn.address() + "/news/301", toPage.getStringExtra("url"));
        AllApp page = open(AllApp.class, toPage);
        assertEquals(standIn.address() + "/news/301", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void newsPageAndClassScreensOpenByTheirIntents() throws Exception {
        splash();
        // A media item opens Zixun with its address and heading; PengyouActivity takes the same.
        for (Class<? extends Activity> page : Arrays.asList(Zixun.class, PengyouActivity.class)) {
            // Each page gets the same url and title extras.
            Activity a = open(page, new Intent().putExtra("url", standIn.address() + "/news/301").putExtra("title", "资讯-四级"));
            // The heading comes straight from the title extra, so it can be read at once.
            assertEquals("资讯-四级", ((Button) a.findViewById(R.id.btn_title)).getText().toString());
        }
        // A course row opens the class screen with the course's address, which names its classid.
        for (Class<? extends Activity> page : Arrays.asList(ClassOldDetailerActivity.class, SimplePlayActivity.class)) {
            // For the class screens the heading comes from the server's answer for classid 101, so
            // it is awaited.
            Activity a = open(page, new Intent().putExtra("url", standIn.address() + "/class?classid=101"));
            waitFor(() -> ((Button) a.findViewById(R.id.btn_title)).getText().toString().equals("2024年12月四级听力精讲"));
        }
    }

    @Test
    public void leavingTheOlderSplashEarlyOpensNoScreenLater() throws Exception {
        // Back during the older splash's five seconds: its pending steps must not open Main later.
        ActivityController<com.telnonix.english.cet4.activity.InitActivity> old =
                Robolectric.buildActivity(com.telnonix.english.cet4.activity.InitActivity.class).setup();
        old.get().onBackPressed();
        // The activity is taken through pause, stop and destroy, so any step it posted now belongs
        // to a finished screen.
        old.pause().stop().destroy();
        // Ten seconds of looper time runs every step posted for the five-second splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Any start left in the queue would mean a pending step opened a screen after the activity
        // was gone.
        assertNull(shadowOf(old.get()).getNextStartedActivity());
    }

    @Test
    public void upcomingStartScreenAdLeavesTheRequestsAnswered() throws Exception {
        // The ad server announces tomorrow's start-screen ad to each of four visits of the older main
        // screen; a request made after them must still be answered (the app's requests share four
        // worker threads).
        splash();
        // One day is 86,400,000 ms, so this is tomorrow's date in the format the ad answer uses
        // for start_time.
        final String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86_400_000L));
        // Port 0 lets the system choose a free loopback port. A backlog of 0 uses the system
        // default.
        HttpServer ads = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path gets the same answer: one ad whose start time is tomorrow.
        ads.createContext("/", ex -> {
            byte[] body = ("{\"result_code\":\"200\",\"info\":[{\"id\":\"1\",\"title\":\"新课\",\"imgurl\":\"\",\"url\":\"\","
                    + "\"start_time\":\"" + tomorrow + "\",\"end_time\":\"\",\"type\":\"ad\",\"is_valid\":\"1\",\"date_recorded\":\"\",\"app\":\"cet4\",\"order\":\"1\"}]}").getBytes(StandardCharsets.UTF_8);
            // The length sent is the UTF-8 byte count, which differs from the string length
            // because of the Chinese title.
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        ads.start();
        try {
            // The app is pointed at this server through ServerAddress.PROPERTY before any Main is
            // created.
            System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:" + ads.getAddress().getPort());
            for (int i = 0; i < 4; i++) {
                // Each create sends Main's start-screen ad request to the ad server. The activity
                // is destroyed at once, without start or resume.
                Robolectric.buildActivity(Main.class).create().destroy(); // its tabs do not start here
            }
            // This fifth request goes out after the four visits, and the test needs it to come
            // back.
            exe(new AdScreenRequest());
        } finally {
            // stop(0) closes the server immediately, whether or not the request above completed.
            ads.stop(0);
        }
    }

    @Test
    public void classScreensEndTheirWaitWhenTheClassRequestFails() throws Exception {
        splash();
        // The server is stopped after the splash, so the class screens' requests get no answer.
        StandInServer.stop(); // no answer: the class request fails
        for (Class<? extends Activity> page : Arrays.asList(ClassOldDetailerActivity.class, SimplePlayActivity.class)) {
            open(page, new Intent().putExtra("url", standIn.address() + "/class?classid=101"));
            // The newest dialog right after setup is the screen's wait dialog. It is captured
            // before the loop's next open replaces it as latest.
            final Dialog wait = ShadowDialog.getLatestDialog();
            // The dialog must close on the failed request, one screen after the other.
            waitFor(() -> !wait.isShowing());
        }
    }

    @Test
    public void appListOpensItsWebPage() throws Exception {
        ActivityController<MainInterActivity> main = startFromLauncher();
        // rl_app in the user centre starts the app list. started() skips the login intent that the
        // main screen queued for a user who is not signed in.
        userCentre(main).getView().findViewById(R.id.rl_app).performClick();
        Intent toApps = started(main.get(), AllAppActivity.class);
        AllAppActivity apps = open(AllAppActivity.class, toApps);
        assertEquals("好学堂家族-所有的APP", ((Button) apps.findViewById(R.id.btn_title)).getText().toString());
        assertNotNull(toApps.getStringExtra("url"));
        // The screen loads exactly the url extra it was given.
        assertEquals(toApps.getStringExtra("url"),
                shadowOf((WebView) apps.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void lessonTappedWithoutLoginOpensOnlyTheLogin() throws Exception {
        splash();
        // Nobody is signed in, because this test writes no phone.
        ClassOldDetailerActivity page = open(ClassOldDetailerActivity.class,
                new Intent().putExtra("url", standIn.address() + "/class?classid=101"));
        final ListView chapters = (ListView) page.findViewById(R.id.test_listA);
        // The adapter is null until the class answer is bound, so it is checked before its count.
        waitFor(() -> chapters.getAdapter() != null && chapters.getAdapter().getCount() > 0);
        // Each chapter row holds its own ListView of lessons.
        ListView lessons = (ListView) chapters.getAdapter().getView(0, null, chapters).findViewById(R.id.test_list);
        // A free lesson, tapped by a user who has not signed in.
        lessons.getAdapter().getView(0, null, lessons).findViewById(R.id.ll_sub_title).performClick();
        // The only thing the tap starts is the login screen. The next assertion shows that no
        // playing screen follows it.
        assertEquals(LoginBBSmsActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void fundWordAppLinkWithoutAnAppStoreKeepsTheScreen() throws Exception {
        splash();
        ZhentiActivity zhenti = open(ZhentiActivity.class, new Intent());
        // a device with no app that opens market: links; the word app is not installed
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        zhenti.findViewById(R.id.ll_word).performClick();
        // Confirming the dialog tries to open the app store.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertFalse(zhenti.isFinishing());
        // The screen stays open and reports the missing app store in a toast.
        assertEquals("未找到应用市场", ShadowToast.getTextOfLatestToast());
    }
}
