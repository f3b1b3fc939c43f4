/*
 * Robolectric tests that drive the non-CET subject screens against a local HTTP server run by
 * StandInRule: main screens, their question-bank fragments and tabs, the type screens listing
 * sections and years, the practice and past-paper screens, the favourite and wrong lists, and the
 * past-paper row adapters. Each test builds an activity, taps its views, and follows whatever the
 * activity started through next(), because Robolectric does not launch started activities by
 * itself. Background loads are awaited with waitFor polling. State is shared across tests through
 * the DataManager singleton, ConfigManager and SPUtils preferences, and the ZDBHelper database
 * that setUp's InitActivity creates, so tests clear or overwrite the DataManager fields their
 * waits depend on. What the app sent to the server is checked by querying ReviewsService directly
 * through saved().
 */
package com.telnonix.english.cet4.activity.questionbank.politics;

import static com.telnonix.english.cet4.activity.Login.LoginBBSmsActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;
import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.Login.InitActivity;
import com.telnonix.english.cet4.activity.fragment.tiku.TikuFragment;
import com.telnonix.english.cet4.activity.questionbank.tiku.TikuListActivity;
import com.telnonix.english.cet4.activity.usercenter.MyFavQuestionActivity;
import com.telnonix.english.cet4.activity.usercenter.MyWrongQuestionActivity;
import com.telnonix.english.cet4.entity.KaoyanTestInfo;
import com.telnonix.english.cet4.entity.MyRecoClass;
import com.telnonix.english.cet4.entity.MyTiKuWrongInfo;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.waterdroplistview.WaterDropListView;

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

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import server.StandInRule;
import server.StandInServer;
import server.TestData;

/**
 * The other versions' main screens (activity/main/<subject>/MainInterActivity) and their question
 * banks, with 考研政治 (appid 10200) standing for the banks and 教育学 (psychology, appid 10201) for the
 * subjective answer, against the stand-in server. The main screens' own question-bank tabs (the
 * subject pages of the library, data/tiku.json) are checked for politics and MBA, and the MBA bank
 * (管理类联考, appid 10207) has its own screens.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherSubjectsTest {

    /** The user the stand-in server ships (stubs/server/data/users.json). */
    private static final String PHONE = "13812345678";

    /**
     * JUnit rule owning the local server for each test; tests that need other server data call
     * restartWith with a prepared data directory before opening any screen, so the first request
     * already sees it.
     */
    @Rule
    public final StandInRule standIn = new StandInRule();

    /**
     * The Robolectric application, assigned in setUp before any test body runs; used for
     * preferences, intents, broadcasts and the database helper.
     */
    private Context context;

    /**
     * Order matters: the Picasso provider must exist before any screen loads images, the shared
     * course list must be emptied before screens refill it, the databases must be made by the
     * splash before any practice screen stores questions, and the phone must be set before
     * requests that carry it.
     */
    @Before
    public void setUp() throws Exception {
        // Android creates the providers the manifest declares; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        context = RuntimeEnvironment.getApplication();
        // earlier tests' course lists stay in the singleton; the waits below are for this test's
        DataManager.Instance().myRecoAdClassList.clear();
        // the launcher's splash makes the databases
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(context.getPackageName(), InitActivity.class.getName());
        // setup() runs create, start and resume, so the splash does its start-up work here exactly
        // as a launcher tap would trigger it.
        Robolectric.buildActivity(InitActivity.class, launch).setup();
        // Runs main-looper tasks posted with delays up to two seconds, letting the splash's
        // delayed work finish before the test body begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // signed in, as the SMS login leaves it: the phone in both stores the code reads
        ConfigManager.Instance(context).putString("phone", PHONE);
        SPUtils.setPhone("phone", PHONE);
    }

    /**
     * Returns a live instance of the activity the given one asked to start. getNextStartedActivity
     * removes that intent from the shadow's queue, so two calls in a row look at two different
     * starts; a null intent or a different target class fails the test here instead of later.
     */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // A fresh instance is built from the captured intent, so its extras reach the new screen
        // just as Android would deliver them.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Throws ClassCastException if the view is not a TextView and NullPointerException if the id
     * is not in the activity's current layout.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A ListView given header or footer views wraps its adapter in HeaderViewListAdapter;
     * unwrapping makes position 0 the first data item, not a header, and makes counts ignore
     * header and footer rows.
     */
    private static ListAdapter adapter(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /**
     * Inflates a new row through getView with no recycled view, so the row reflects the adapter's
     * current data even if the list has not been laid out; clicks on it run the listeners the
     * adapter sets while binding.
     */
    private static View row(ListView list, int position) {
        return adapter(list).getView(position, null, list);
    }

    /**
     * The subject is a package segment, so "politics" loads
     * com.telnonix.english.cet4.activity.main.politics.MainInterActivity; an unknown subject
     * throws ClassNotFoundException, and a class that is not an Activity throws ClassCastException
     * from asSubclass.
     */
    private static Activity mainScreen(String subject) throws Exception {
        String name = "com.telnonix.english.cet4.activity.main." + subject + ".MainInterActivity";
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        // An explicit component with no extras, so each main screen must come up without anything
        // the launcher or a previous screen would pass.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication().getPackageName(), name);
        Activity a = Robolectric.buildActivity(type, intent).setup().get();
        // One second of main-looper time lets posted start-up work of the screen run before
        // callers inspect it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return a;
    }

    /**
     * The politics main screen with its bank (fragment/politics/QuestionBankFragment) in the frame
     * its question-bank tab uses; the bank's course list fills the recommended courses the
     * practice screens show.
     */
    private static com.telnonix.english.cet4.activity.fragment.politics.QuestionBankFragment politicsBank()
            throws Exception {
        // The main screen is needed only as a host: the bank is added by hand instead of through
        // the screen's own tab so the test controls which fragment is in the frame.
        android.support.v4.app.FragmentActivity main =
                (android.support.v4.app.FragmentActivity) mainScreen("politics");
        com.telnonix.english.cet4.activity.fragment.politics.QuestionBankFragment bank =
                new com.telnonix.english.cet4.activity.fragment.politics.QuestionBankFragment();
        // commitNow runs the transaction synchronously, so the fragment's view exists when this
        // returns and callers can look up its buttons straight away.
        main.getSupportFragmentManager().beginTransaction().add(R.id.framelayout_main, bank).commitNow();
        // setUp emptied this shared list, so it turning non-empty shows this bank's course request
        // has answered.
        waitFor(() -> !DataManager.Instance().myRecoAdClassList.isEmpty());
        return bank;
    }

    /** The bank's 马原 (practice by chapter) button, as a tap starts it. */
    private QuestionBankTypeActivity chapters() throws Exception {
        // Each call builds a new main screen and bank, so tests that call this and politicsBank
        // get two independent hosts.
        com.telnonix.english.cet4.activity.fragment.politics.QuestionBankFragment bank = politicsBank();
        bank.getView().findViewById(R.id.ll_listen).performClick();
        final QuestionBankTypeActivity type = next(bank.getActivity(), QuestionBankTypeActivity.class);
        // one request per chapter (马原, 毛中特, 史纲, 思修, 时政); each answer refills all five lists,
        // which first show what the bank opened before left in DataManager
        final int[] lists = {R.id.lv_listen_list, R.id.lv_read_list, R.id.lv_write_list, R.id.lv_trans_list, R.id.lv_word_list};
        // Expected row counts per list, in the order of lists: the first chapter list has two
        // sections, each of the other four has one.
        final int[] sections = {2, 1, 1, 1, 1};
        // The wait ends only once the first list's first title matches and all five counts agree;
        // stale DataManager lists from an earlier test fail at least one of these checks, so
        // callers see the server's answer.
        waitFor(() -> {
            ListView first = type.findViewById(R.id.lv_listen_list);
            if (first.getAdapter() == null || first.getAdapter().getCount() == 0
                    || !"第一章 世界的物质性及发展规律".equals(((TestInfo) first.getAdapter().getItem(0)).title)) {
                return false;
            }
            for (int i = 0; i < lists.length; i++) {
                ListView list = type.findViewById(lists[i]);
                if (list.getAdapter() == null || list.getAdapter().getCount() != sections[i]) {
                    return false;
                }
            }
            return true;
        });
        return type;
    }

    /**
     * The practice screens put the current question's text in this view; tests match on a fragment
     * of it because the screen adds more around the question.
     */
    private static String shownQuestion(Activity a) {
        return text(a, R.id.title_question_title);
    }

    /**
     * Defaults to appid 10200, the politics bank.
     */
    private static List<String> saved(boolean wrong) {
        return saved(wrong, "10200");
    }

    /**
     * Asks the server directly what it stored for the signed-in phone, with the same query
     * arguments for both lists; wrong selects the wrong-question list, otherwise the favourites.
     * The call blocks on the first emission, so it must not run on the main looper's work that it
     * is waiting for.
     */
    private static List<String> saved(boolean wrong, String appid) {
        // A new service per call; callers poll this inside waitFor, so each poll issues a fresh
        // request.
        ReviewsService s = ServiceFactory.createService("http://www.quizapp-api.example/", ReviewsService.class);
        List<String> ids = new ArrayList<String>();
        List<MyTiKuWrongInfo> list = wrong
                ? s.getQeWrong(PHONE, "", "", "1", "10", appid).toBlocking().first().getInfo()
                : s.getQeFav(PHONE, "", "", "1", "10", appid).toBlocking().first().getInfo();
        // Only question ids are kept, in the order the server's info list gives them, so callers
        // can test membership or count.
        for (MyTiKuWrongInfo q : list) {
            ids.add(q.question_id);
        }
        return ids;
    }

    /**
     * Waits until the practice screen just opened has stored what the server sent: a worker
     * thread, one of the screen's own runnables, saves it through the screen's ZDBHelper, whose one
     * connection each statement closes, so a tap meanwhile stores nothing. The screen's own save of
     * the shown question can make any of the worker's statements fail, so no row marks the end:
     * the wait is for the thread to end.
     */
    private static void waitForStoredQuestions(Activity screen) throws InterruptedException {
        // The dollar sign restricts matches to nested and anonymous classes of the screen: for a
        // KaoyanBase screen the prefix matches a runnable like KaoyanBase$3 but not a class named
        // KaoyanBaseList.
        final String runnables = screen.getClass().getName() + "$";
        // Scans every live thread's stack for a run frame of such a class; the wait ends once no
        // thread is inside one, which covers the worker that stores the fetched questions.
        waitFor(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(f -> f.getClassName().startsWith(runnables) && f.getMethodName().equals("run")));
    }

    /**
     * Every main screen must start from a bare explicit intent without finishing, and must contain
     * the fragment frame the banks are added to.
     */
    @Test
    public void eachMainScreenStartsFromAnExplicitIntent() throws Exception {
        // subject; where its question-bank tab has a page of the library (data/tiku.json): the
        // page, its chapter and its past paper (politics and MBA: the test below)
        String[][] cases = {{"cet6"}, {"computer", "计算机考研", "数据结构", "2022年计算机统考"}, {"concept"},
                {"e311", "教育学311", "中国教育史", "2022年311"}, {"e333", "教育学333", "教育学原理", "2022年333"},
                {"jurismaster", "法学考研", "民法学", "2021年法硕"}, {"kaoyan"},
                {"mathematics", "考研数学二", "高等数学", "2022年数学二"}, {"mba"}, {"medical", "西医考研", "生理学", "2022年西医综合"},
                {"myclass"}, {"ncre", "二级WPS", "WPS文字", "2022年3月二级WPS"}, {"one", "一级Office", "Windows操作", "2022年3月一级Office"},
                {"politics"}, {"psychology", "心理学考研", "普通心理学", "2022年312"}};
        // An entry with only a subject checks the start alone; an entry of four also selects the
        // named tab and checks its two library rows.
        for (String[] c : cases) {
            Activity a = mainScreen(c[0]);
            assertFalse(c[0], a.isFinishing());
            assertNotNull(c[0], a.findViewById(R.id.framelayout_main));
            if (c.length > 1) {
                // bankTab selects the page titled c[1]; the chapter list is the page's tiku_list.
                final ListView chapters = bankTab(a, c[1]).getView().findViewById(R.id.tiku_list);
                // Exactly two rows: one chapter-practice row and one past-paper row per subject in
                // the library data.
                waitFor(() -> adapter(chapters).getCount() == 2);
                // tikuRow joins title, kind and count, so for computer the first row reads
                // 数据结构|章节练习|共 1 题.
                assertEquals(c[2] + "|章节练习|共 1 题", tikuRow(chapters, 0));
                assertEquals(c[3] + "|历年真题|共 1 题", tikuRow(chapters, 1));
            }
        }
    }

    /**
     * The by-chapter screen lists sections per tab and the years column; the by-year screen opened
     * from the bank lists 2022's paper with its question counts.
     */
    @Test
    public void politicsBankListsChaptersAndYears() throws Exception {
        QuestionBankTypeActivity type = chapters();
        ListView mayuan = type.findViewById(R.id.lv_listen_list);
        assertEquals("第一章 世界的物质性及发展规律", ((TestInfo) mayuan.getAdapter().getItem(0)).title);
        // Checked through an inflated row rather than the adapter item, so the row binding is
        // covered as well as the data.
        assertEquals("第二章 实践与认识及其发展规律", ((TextView) row(mayuan, 1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, ((ListView) type.findViewById(R.id.lv_read_list)).getAdapter().getCount());
        assertEquals(1, ((ListView) type.findViewById(R.id.lv_word_list)).getAdapter().getCount());
        final ListView years = type.findViewById(R.id.left_year_type_list);
        // The years column fills from its own request, separately from the section lists that
        // chapters() already waited for.
        waitFor(() -> years.getAdapter().getCount() == 2);
        assertEquals("2022年", ((TextView) row(years, 0).findViewById(R.id.tv_year_item)).getText().toString());
        assertEquals("2021年", ((TextView) row(years, 1).findViewById(R.id.tv_year_item)).getText().toString());

        // the bank's first year button opens the past papers at 2022
        com.telnonix.english.cet4.activity.fragment.politics.QuestionBankFragment bank = politicsBank();
        bank.getView().findViewById(R.id.ll_tikufragment_year_one).performClick();
        QuestionBankTypeActivity byYear = next(bank.getActivity(), QuestionBankTypeActivity.class);
        // The same type screen class serves both entry points; opened from the year button it
        // shows the year layout.
        assertEquals(View.VISIBLE, byYear.findViewById(R.id.year_type_ll).getVisibility());
        final ListView papers = byYear.findViewById(R.id.ll_year_list);
        // The paper list is filled for the first year, 2022, without a tap on the years column.
        waitFor(() -> papers.getAdapter().getCount() == 1
                && "2022".equals(((TestInfo) papers.getAdapter().getItem(0)).year));
        View paper = row(papers, 0);
        assertEquals("2022年考研政治真题", ((TextView) paper.findViewById(R.id.tv_title)).getText().toString());
        // The paper's total of 3 is shown with its two sections, 2 and 1, which add up to it.
        assertEquals("3题", ((TextView) paper.findViewById(R.id.tv_progess)).getText().toString());
        assertEquals("2题", ((TextView) paper.findViewById(R.id.one_number)).getText().toString());
        assertEquals("1题", ((TextView) paper.findViewById(R.id.two_number)).getText().toString());
    }

    /**
     * Covers answering, showing the answer, the members-only explanation, saving the place, and
     * resuming at the saved question.
     */
    @Test
    public void chapterPracticeTakesAnAnswerShowsItAndResumes() throws Exception {
        QuestionBankTypeActivity type = chapters();
        ListView mayuan = type.findViewById(R.id.lv_listen_list);
        // the section list as laid out in the window: its first row is on screen and a tap on it
        // opens the practice
        View first = mayuan.getChildAt(0);
        assertNotNull(first);
        int[] at = new int[2];
        first.getLocationInWindow(at);
        assertTrue(first.isShown() && first.getHeight() > 0);
        // The row's bottom edge must lie inside the window's decor view, that is, the first row is
        // not pushed off screen.
        assertTrue(at[1] + first.getHeight() <= type.getWindow().getDecorView().getHeight());
        first.findViewById(R.id.total_ll).performClick();
        final KaoyanBase practice = next(type, KaoyanBase.class);
        waitFor(() -> shownQuestion(practice).contains("物质的唯一特性是"));
        // Taps are made only after the storing thread ends; otherwise a tap during the store could
        // leave nothing saved, as the helper's comment explains.
        waitForStoredQuestions(practice);
        // The counter ends with current over total: first of the section's three questions.
        assertTrue(text(practice, R.id.tv_kaoyan_kefu).endsWith("1/3"));

        // a wrong answer: A where B is right
        practice.findViewById(R.id.title_question_content_option_A).performClick();
        // neither the answer nor the explanation shows before 答案 is tapped
        assertFalse(practice.findViewById(R.id.textview_answer_option_3_answer).isShown()
                || practice.findViewById(R.id.textview_answer_option_3_expain).isShown());
        practice.findViewById(R.id.title_question_content_option_answer).performClick();
        assertEquals(View.VISIBLE, practice.findViewById(R.id.ll_answer_option_3_answer).getVisibility());
        String shown = text(practice, R.id.textview_answer_option_3_answer);
        assertTrue(shown, shown.contains("我的答案“A”") && shown.contains("正确答案“B”"));
        // The wrong answer must reach the server, which the poll confirms by the question's id.
        waitFor(() -> saved(true).contains("1101-1"));
        boolean storedWrong = false;
        // Besides the server, the local database must hold the question as wrong with the chosen
        // answer; the flag is ORed over all rows so any matching row passes.
        for (KaoyanTestInfo k : new ZDBHelper(context).getWrongTestInfo()) {
            storedWrong |= "1101-1".equals(k.question_id) && k.is_wrong == 1 && "A".equals(k.MyAnswer);
        }
        assertTrue(storedWrong);

        // the explanation is loaded with the question but is for members: a non-member is asked
        // to share or buy, and it stays hidden
        assertTrue(text(practice, R.id.textview_answer_option_3_expain).contains("客观实在性"));
        practice.findViewById(R.id.title_question_content_option_expain).performClick();
        // The tap on the explanation opens a dialog instead of showing the text; getLatestDialog
        // returns the most recently created dialog.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("获取VIP使用权限", ((TextView) ask.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        // The explanation block stays hidden although its text was loaded with the question, as
        // the preceding assertion on its text shows.
        assertEquals(View.GONE, practice.findViewById(R.id.ll_answer_option_3_reduc).getVisibility());
        ask.dismiss();

        // on to the second question; the place is saved under the section's title
        practice.findViewById(R.id.tv_kaoyan_right).performClick();
        assertTrue(shownQuestion(practice).contains("唯物辩证法基本规律"));
        // The place is stored as a zero-based index under the section title: after moving to the
        // second question the value is 1, and the resumed screen below shows 2/3.
        assertEquals(1, ConfigManager.Instance(context).loadInt("第一章 世界的物质性及发展规律"));
        practice.finish();

        // the section again: asked whether to go on, and going on opens the second question
        row(mayuan, 0).findViewById(R.id.total_ll).performClick();
        // With a saved place, a tap on the section asks first instead of starting the practice.
        Dialog resume = ShadowDialog.getLatestDialog();
        assertEquals("是否继续上一次答题", ((TextView) resume.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        resume.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Confirming starts the practice with the saved index; the intent is taken from the type
        // screen's start queue because Robolectric does not launch it.
        Intent again = shadowOf(type).getNextStartedActivity();
        assertEquals(1, again.getIntExtra("curQuestion", 0));
        // Built by hand from that intent, so the curQuestion extra of 1 is what the new screen
        // receives.
        final KaoyanBase resumed = Robolectric.buildActivity(KaoyanBase.class, again).setup().get();
        waitFor(() -> shownQuestion(resumed).contains("唯物辩证法基本规律"));
        assertTrue(text(resumed, R.id.tv_kaoyan_kefu).endsWith("2/3"));
    }

    /**
     * Walks a whole past paper from the first question to the end-of-paper toast.
     */
    @Test
    public void pastPaperByYearRunsToItsLastQuestion() throws Exception {
        com.telnonix.english.cet4.activity.fragment.politics.QuestionBankFragment bank = politicsBank();
        bank.getView().findViewById(R.id.ll_tikufragment_year_one).performClick();
        QuestionBankTypeActivity byYear = next(bank.getActivity(), QuestionBankTypeActivity.class);
        final ListView papers = byYear.findViewById(R.id.ll_year_list);
        waitFor(() -> papers.getAdapter().getCount() == 1
                && "2022".equals(((TestInfo) papers.getAdapter().getItem(0)).year));
        // The title part of the paper row opens the whole paper.
        row(papers, 0).findViewById(R.id.title_ll).performClick();
        final KaoyanYearBase paper = next(byYear, KaoyanYearBase.class);
        waitFor(() -> shownQuestion(paper).contains("认识的本质是"));
        // No taps before the fetched questions are stored, for the same reason as in the chapter
        // practice.
        waitForStoredQuestions(paper);
        assertTrue(text(paper, R.id.tv_kaoyan_kefu).endsWith("1/3"));

        paper.findViewById(R.id.title_question_content_option_A).performClick();
        paper.findViewById(R.id.title_question_content_option_answer).performClick();
        String shown = text(paper, R.id.textview_answer_option_3_answer);
        // A is both chosen and correct here, so this answer must not be recorded as wrong.
        assertTrue(shown, shown.contains("我的答案“A”") && shown.contains("正确答案“A”"));
        // a right answer is not a wrong question
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(saved(true).contains("2022-1"));

        paper.findViewById(R.id.tv_kaoyan_right).performClick();
        assertTrue(shownQuestion(paper).contains("新发展理念"));
        paper.findViewById(R.id.tv_kaoyan_right).performClick();
        assertTrue(shownQuestion(paper).contains("人民至上"));
        assertTrue(text(paper, R.id.tv_kaoyan_kefu).endsWith("3/3"));
        // A further tap on the third of three questions does not move on; the screen shows the
        // last-question toast instead.
        paper.findViewById(R.id.tv_kaoyan_right).performClick();
        assertEquals("已经是最后一道题哦~", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Favourites and wrong answers made in a practice must appear in the bank's two lists, and
     * each list entry must open a viewer for that question.
     */
    @Test
    public void favouriteAndWrongQuestionsAreListedAndShown() throws Exception {
        QuestionBankTypeActivity type = chapters();
        row((ListView) type.findViewById(R.id.lv_listen_list), 0).findViewById(R.id.total_ll).performClick();
        final KaoyanBase practice = next(type, KaoyanBase.class);
        waitFor(() -> shownQuestion(practice).contains("物质的唯一特性是"));
        waitForStoredQuestions(practice);
        // question 1 kept as a favourite and answered wrong; question 2 kept as a favourite
        practice.findViewById(R.id.title_question_content_option_shoucang).performClick();
        assertEquals("已收藏", text(practice, R.id.title_question_content_option_shoucang));
        // The first favourite must be on the server before the next tap, so the later count of two
        // is not met by an earlier, partial state.
        waitFor(() -> saved(false).size() == 1);
        practice.findViewById(R.id.title_question_content_option_C).performClick();
        practice.findViewById(R.id.title_question_content_option_answer).performClick();
        practice.findViewById(R.id.tv_kaoyan_right).performClick();
        practice.findViewById(R.id.title_question_content_option_shoucang).performClick();
        // Two favourites (questions 1 and 2) and one wrong answer (question 1) on the server
        // before the lists are opened.
        waitFor(() -> saved(false).size() == 2 && saved(true).contains("1101-1"));

        // 我的收藏 from the bank, pulled to refresh
        type.findViewById(R.id.my_fav_img).performClick();
        final MyFavQuestionActivity favs = next(type, MyFavQuestionActivity.class);
        final ListView favList = favs.findViewById(R.id.waterdrop_listview);
        // onRefresh is called directly, in place of a pull gesture, to make the list load.
        favs.onRefresh();
        waitFor(() -> adapter(favList).getCount() == 2);
        // Row 0 holds the second question kept and row 1 the first, so the list shows the later
        // favourite first, in the order the server returns them.
        assertEquals("1. 下列属于唯物辩证法基本规律的有（ ）",
                ((TextView) row(favList, 0).findViewById(R.id.test_name)).getText().toString());
        assertEquals("来自---马原---第一章 世界的物质性及发展规律",
                ((TextView) row(favList, 1).findViewById(R.id.test_book)).getText().toString());
        row(favList, 1).findViewById(R.id.ll_test_name).performClick();
        // Row 1 is the first question, which the viewer shows first.
        final KaoyanFavWrongBase fav = next(favs, KaoyanFavWrongBase.class);
        waitFor(() -> shownQuestion(fav).contains("物质的唯一特性是"));
        // back to the first favourite (fetched), then forward again to the one already shown
        fav.findViewById(R.id.tv_kaoyan_left).performClick();
        waitFor(() -> shownQuestion(fav).contains("唯物辩证法基本规律"));
        fav.findViewById(R.id.tv_kaoyan_right).performClick();
        waitFor(() -> shownQuestion(fav).contains("物质的唯一特性是"));

        // 我的错题
        type.findViewById(R.id.my_wrong_img).performClick();
        // The wrong list is opened from the same type screen, which still accepts taps after the
        // favourites screen was built.
        final MyWrongQuestionActivity wrongs = next(type, MyWrongQuestionActivity.class);
        final ListView wrongList = wrongs.findViewById(R.id.waterdrop_listview);
        wrongs.onRefresh();
        // Only question 1 was answered wrong, so one row.
        waitFor(() -> adapter(wrongList).getCount() == 1);
        row(wrongList, 0).findViewById(R.id.ll_test_name).performClick();
        final KaoyanFavWrongBase wrong = next(wrongs, KaoyanFavWrongBase.class);
        waitFor(() -> shownQuestion(wrong).contains("物质的唯一特性是"));
    }

    /**
     * The psychology bank's analysis question takes a typed answer and passes it, with the
     * question and reference answer, to the submit screen.
     */
    @Test
    public void subjectiveAnswerIsSubmitted() throws Exception {
        mainScreen("psychology");
        // The psychology main screen's course request must answer first; the practice screen shows
        // that course list.
        waitFor(() -> !DataManager.Instance().myRecoAdClassList.isEmpty());
        // The type screen is opened directly with the extras a bank button would pass: the listen
        // tab and the 教育学 title.
        Intent open = new Intent(context, com.telnonix.english.cet4.activity.questionbank.psychology.QuestionBankTypeActivity.class)
                .putExtra("type", "listen").putExtra("title", "教育学");
        com.telnonix.english.cet4.activity.questionbank.psychology.QuestionBankTypeActivity type = Robolectric
                .buildActivity(com.telnonix.english.cet4.activity.questionbank.psychology.QuestionBankTypeActivity.class, open)
                .setup().get();
        final ListView sections = type.findViewById(R.id.lv_listen_list);
        // Exactly one section in this bank's first tab.
        waitFor(() -> sections.getAdapter() != null && sections.getAdapter().getCount() == 1);
        row(sections, 0).findViewById(R.id.total_ll).performClick();
        // the psychology bank practises in the 教育学 (311) screen, whose subjective page is psychology's
        final com.telnonix.english.cet4.activity.questionbank.e311.KaoyanBase practice =
                next(type, com.telnonix.english.cet4.activity.questionbank.e311.KaoyanBase.class);
        waitFor(() -> shownQuestion(practice).contains("独立学科的标志"));
        waitForStoredQuestions(practice);
        // The first question is a choice question; the second is the analysis one, which shows a
        // start button instead of answer options.
        practice.findViewById(R.id.tv_kaoyan_right).performClick();
        assertTrue(shownQuestion(practice).contains("相对独立性"));
        assertEquals(View.VISIBLE, practice.findViewById(R.id.ll_start_to_do).getVisibility());

        practice.findViewById(R.id.btn_start_to_do).performClick();
        View page = practice.findViewById(R.id.subjective_page);
        assertEquals(View.VISIBLE, page.getVisibility());
        ((EditText) page.findViewById(R.id.et_answer_area)).setText("教育有继承性，且与社会发展不同步。");
        // The push control starts the submit screen with the typed text, checked on that screen
        // below.
        page.findViewById(R.id.ll_w_push).performClick();
        com.telnonix.english.cet4.activity.questionbank.psychology.SubmitMyAnswerActivity submitted =
                next(practice, com.telnonix.english.cet4.activity.questionbank.psychology.SubmitMyAnswerActivity.class);
        assertEquals("教育有继承性，且与社会发展不同步。", text(submitted, R.id.tp_mytext_a1));
        assertTrue(text(submitted, R.id.title_question_title).contains("相对独立性"));
        // The submit screen shows the reference answer and the question's prompt alongside the
        // user's text.
        assertTrue(text(submitted, R.id.tp_mytext_r1).contains("继承性"));
        assertTrue(text(submitted, R.id.tp_mytext_q1).contains("三方面"));
    }

    /**
     * A type screen taken through its whole life cycle must leave the number of receivers for a
     * finished download as it was.
     */
    @Test
    public void closedPsychologyBankLeavesNoDownloadReceiverBehind() throws Exception {
        // The main screen is created first so any receivers it registers are already counted in
        // before.
        mainScreen("psychology");
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Counts receivers registered with the application that match the download-finished
        // action.
        int before = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(done).size();
        Intent open = new Intent(context, com.telnonix.english.cet4.activity.questionbank.psychology.QuestionBankTypeActivity.class)
                .putExtra("type", "listen").putExtra("title", "教育学");
        Robolectric.buildActivity(com.telnonix.english.cet4.activity.questionbank.psychology.QuestionBankTypeActivity.class, open)
                .setup().pause().stop().destroy();
        assertEquals(before, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(done).size());
    }

    /**
     * Each bank screen must survive a download-finished broadcast for something other than its own
     * files.
     */
    @Test
    public void bankOpenWhileAnotherDownloadEndsStaysUp() throws Exception {
        // no cet4 or cet6 screen has filled listYear; a course video's download ends meanwhile
        DataManager.Instance().listYear.clear();
        endADownloadWhileEachBankIsOpen("computer", "concept", "e311", "jurismaster", "kaoyan", "mathematics",
                "mba", "medical", "ncre", "one", "politics", "psychology");
    }

    /**
     * Same broadcast, with the server stopped and no kept section lists.
     */
    @Test
    public void bankOpenedOfflineStaysUpWhenADownloadEnds() throws Exception {
        // offline, with no lists kept from an earlier visit: the section lists stay empty
        StandInServer.stop();
        // The shared section list is emptied so nothing from an earlier test fills the screens.
        DataManager.Instance().MayuanDate.clear();
        endADownloadWhileEachBankIsOpen("e311", "mathematics", "one", "politics");
    }

    /** Opens each subject's bank screen in turn and ends a download while it is open. */
    private void endADownloadWhileEachBankIsOpen(String... subjects) throws Exception {
        for (String subject : subjects) {
            // The chapters extra lists five ids; the screen class is resolved by subject, so an
            // unknown subject throws ClassNotFoundException.
            Intent open = new Intent().setClassName(context, "com.telnonix.english.cet4.activity.questionbank."
                    + subject + ".QuestionBankTypeActivity").putExtra("type", "listen").putExtra("chapters", "1,2,3,4,5");
            ActivityController<? extends Activity> bank = Robolectric.buildActivity(
                    Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup();
            // The broadcast's title does not name any paper these screens have requested, so it
            // stands for another item's download.
            context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra("title", "第一讲"));
            // Runs the delivery to every registered receiver now, while the bank is still open.
            shadowOf(Looper.getMainLooper()).idle();
            // Each screen is destroyed before the next one opens, so only one bank screen is up
            // during each broadcast.
            bank.pause().stop().destroy();
        }
    }

    /**
     * The 1000题 and 押题 buttons each lead through their lists to a practice screen.
     */
    @Test
    public void seriesOf1000AndSprintQuestionsOpenTheirPractice() throws Exception {
        com.telnonix.english.cet4.activity.fragment.politics.QuestionBankFragment bank = politicsBank();
        // 1000题: the series' books, pulled to refresh; a book lists the sections of its chapters
        bank.getView().findViewById(R.id.my_1000).performClick();
        MoreQuestionBankActivity books = next(bank.getActivity(), MoreQuestionBankActivity.class);
        final ListView bookList = books.findViewById(R.id.waterdrop_listview);
        books.onRefresh();
        // The series lists one book.
        waitFor(() -> adapter(bookList).getCount() == 1);
        row(bookList, 0).findViewById(R.id.test_in_relativlayout).performClick();
        final QuestionBankTypeActivity type = next(books, QuestionBankTypeActivity.class);
        final ListView mayuan = type.findViewById(R.id.lv_listen_list);
        // The book's type screen must show the book's own section, identified by its title, not
        // what a previous screen left in the shared lists.
        waitFor(() -> mayuan.getAdapter() != null && mayuan.getAdapter().getCount() == 1
                && "1000题 马原 第一章 马克思主义哲学".equals(((TestInfo) mayuan.getAdapter().getItem(0)).title));
        row(mayuan, 0).findViewById(R.id.total_ll).performClick();
        final KaoyanBase practice = next(type, KaoyanBase.class);
        waitFor(() -> shownQuestion(practice).contains("马克思主义哲学的直接理论来源"));

        // 押题: a set's papers, each with its questions
        bank.getView().findViewById(R.id.my_2000).performClick();
        YatiQuestionBankActivity sets = next(bank.getActivity(), YatiQuestionBankActivity.class);
        final ListView setList = sets.findViewById(R.id.waterdrop_listview);
        sets.onRefresh();
        waitFor(() -> adapter(setList).getCount() == 1);
        row(setList, 0).findViewById(R.id.test_in_relativlayout).performClick();
        YatiListBankActivity papers = next(sets, YatiListBankActivity.class);
        final ListView paperList = papers.findViewById(R.id.waterdrop_listview);
        papers.onRefresh();
        // The set has two papers; the second one is opened.
        waitFor(() -> adapter(paperList).getCount() == 2);
        row(paperList, 1).findViewById(R.id.test_in_relativlayout).performClick();
        final KaoyanBase paper = next(papers, KaoyanBase.class);
        waitFor(() -> shownQuestion(paper).contains("我国的国体是"));
    }

    /**
     * Three subjects share one path: type screen tab, its single section, and the section's first
     * question in that subject's KaoyanBase.
     */
    @Test
    public void medicalComputerAndOnePracticeGetTheirSectionsQuestions() throws Exception {
        // subject; its type screen's tab (title, list); the section listed there; its question
        Object[][] cases = {{"medical", "病理学", R.id.lv_write_list, "第一章 细胞和组织的适应与损伤", "细胞水肿时"},
                {"computer", "组成原理", R.id.lv_trans_list, "第二章 数据的表示和运算", "8位二进制补码"},
                {"one", "电子表格", R.id.lv_word_list, "第四章 Excel电子表格", "单元格地址$A$1"}};
        for (Object[] c : cases) {
            // the main screen brings the course list the practice screen shows
            mainScreen((String) c[0]);
            waitFor(() -> !DataManager.Instance().myRecoAdClassList.isEmpty());
            String screens = "com.telnonix.english.cet4.activity.questionbank." + c[0] + ".";
            Intent open = new Intent().setClassName(context, screens + "QuestionBankTypeActivity")
                    .putExtra("type", "listen").putExtra("title", (String) c[1]);
            Activity type = Robolectric.buildActivity(
                    Class.forName(screens + "QuestionBankTypeActivity").asSubclass(Activity.class), open).setup().get();
            // The Integer is unboxed back into the resource id for the lookup.
            final ListView sections = type.findViewById((Integer) c[2]);
            waitFor(() -> sections.getAdapter() != null && sections.getAdapter().getCount() == 1
                    && c[3].equals(((TestInfo) sections.getAdapter().getItem(0)).title));
            row(sections, 0).findViewById(R.id.total_ll).performClick();
            // The practice class is resolved in the subject's own package, so each subject must
            // open its own KaoyanBase.
            final Activity practice = next(type, Class.forName(screens + "KaoyanBase").asSubclass(Activity.class));
            waitFor(() -> shownQuestion(practice).contains((String) c[4]));
        }
    }

    /**
     * Loading the bank twice must not duplicate any entry of the shared category list.
     */
    @Test
    public void bankMadeAgainKeepsOneOfEachRecommendedCategory() throws Exception {
        for (String subject : new String[] {"cet6", "computer", "jurismaster", "medical", "psychology"}) {
            FragmentActivity main = (FragmentActivity) mainScreen(subject);
            // the bank made twice loads the class data twice into the shared category list
            for (int load = 0; load < 2; load++) {
                // Only the course list is cleared, as the wait's signal; the category list checked
                // below is left to hold what both loads put there.
                DataManager.Instance().myRecoAdClassList.clear();
                Fragment bank = (Fragment) Class.forName(
                        "com.telnonix.english.cet4.activity.fragment." + subject + ".QuestionBankFragment").newInstance();
                main.getSupportFragmentManager().beginTransaction().add(R.id.framelayout_main, bank).commitNow();
                waitFor(() -> !DataManager.Instance().myRecoAdClassList.isEmpty());
            }
            Set<String> names = new HashSet<>();
            // HashSet.add returns false for a category name already seen, so a second copy of any
            // category fails with its subject and name.
            for (MyRecoClass category : DataManager.Instance().myRecoClassList) {
                assertTrue(subject + ": " + category.cata + " twice", names.add(category.cata));
            }
        }
    }

    /**
     * The spreadsheet tile of the one bank opens the type screen on its spreadsheet tab and
     * records that tab's title in the shared state.
     */
    @Test
    public void oneBankSpreadsheetTileOpensTheSpreadsheetTab() throws Exception {
        FragmentActivity main = (FragmentActivity) mainScreen("one");
        com.telnonix.english.cet4.activity.fragment.one.QuestionBankFragment bank =
                new com.telnonix.english.cet4.activity.fragment.one.QuestionBankFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.framelayout_main, bank).commitNow();
        // The bank's own view has the tile; the tap's start is read from the main screen, the
        // fragment's host.
        bank.getView().findViewById(R.id.ll_excel).performClick();
        com.telnonix.english.cet4.activity.questionbank.one.QuestionBankTypeActivity type =
                next(main, com.telnonix.english.cet4.activity.questionbank.one.QuestionBankTypeActivity.class);
        assertEquals(View.VISIBLE, type.findViewById(R.id.lv_word_list).getVisibility());
        // The tab's title goes into the shared DataManager field the practice screens read.
        assertEquals("电子表格", DataManager.Instance().KaoyanBasetitle);
    }

    // ---- the main screens' question-bank tabs and the MBA bank ----

    /**
     * The main screen's question-bank tab (the first bottom button's fragment, shown at start) and
     * its page titled so, selected as a tap on the tab strip selects it.
     */
    private static TikuFragment bankTab(Activity main, String title) throws Exception {
        // The activity's class name is only used as the message of the failed assertions below.
        String subject = main.getClass().getName();
        Fragment tab = null;
        // The last fragment whose simple name ends with QuestionBankFragment is taken; none found
        // fails on the assertion that follows.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().endsWith("QuestionBankFragment")) {
                tab = f;
            }
        }
        assertNotNull(subject, tab);
        // The bank must be the fragment shown at start, without any tap on the bottom buttons.
        assertTrue(subject, tab.isVisible());
        ViewPager pager = tab.getView().findViewById(R.id.viewPager_home_fragment);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        // Pages are matched on their exact title; getPageTitle must not return null, or toString
        // throws.
        for (int i = 0; i < pages.getCount(); i++) {
            if (title.equals(pages.getPageTitle(i).toString())) {
                pager.setCurrentItem(i);
                // Running the main looper lets the pager attach and create the selected page's
                // view.
                shadowOf(Looper.getMainLooper()).idle();
                // The fragment from getItem must be the one the pager attached; the assertion on
                // its view fails otherwise.
                TikuFragment page = (TikuFragment) pages.getItem(i);
                assertNotNull(title, page.getView());
                return page;
            }
        }
        // No page with that title in the tab: fails naming the activity and the title.
        throw new AssertionError(subject + ": no tab " + title);
    }

    /** What a row of a chapter list (TikuInfoAdapter) shows: title, kind, count. */
    private static String tikuRow(ListView list, int position) {
        View row = row(list, position);
        return ((TextView) row.findViewById(R.id.tv_chapter_title)).getText() + "|"
                + ((TextView) row.findViewById(R.id.tv_chapter_parent_title)).getText() + "|"
                + ((TextView) row.findViewById(R.id.tv_chapter_number)).getText();
    }

    /**
     * Politics and MBA main-screen tabs list three rows, and their past-paper row opens a list of
     * papers.
     */
    @Test
    public void mainScreensBankTabListsTheStandInsChaptersAndYears() throws Exception {
        // subject, its main screen's fixed tab, the chapter rows, then the rows of the past papers
        String[][] cases = {
                {"politics", "考研政治", "马克思主义基本原理|章节练习|共 4 题", "毛泽东思想概论|章节练习|共 2 题",
                        "精选|历年真题|共 2 题", "单项选择题|历年真题|共 2 题"},
                {"mba", "管理学联考", "数学基础|章节练习|共 2 题", "逻辑推理|章节练习|共 1 题",
                        "管理类联考|历年真题|共 2 题", "2022年管理类联考|历年真题|共 1 题", "2021年管理类联考|历年真题|共 1 题"},
        };
        for (String[] c : cases) {
            TikuFragment tab = bankTab(mainScreen(c[0]), c[1]);
            final ListView chapters = tab.getView().findViewById(R.id.tiku_list);
            // Three rows: two chapter rows and one past-paper row, in that order.
            waitFor(() -> adapter(chapters).getCount() == 3);
            assertEquals(c[2], tikuRow(chapters, 0));
            assertEquals(c[3], tikuRow(chapters, 1));
            assertEquals(c[4], tikuRow(chapters, 2));

            // the past papers' row opens their list
            row(chapters, 2).findViewById(R.id.rl_root_view).performClick();
            TikuListActivity years = next(tab.getActivity(), TikuListActivity.class);
            final ListView papers = years.findViewById(R.id.tiku_list);
            // Paper rows start at the sixth entry, so the count is c.length minus five: 6 - 5 = 1
            // row for politics, 7 - 5 = 2 for MBA.
            waitFor(() -> adapter(papers).getCount() == c.length - 5);
            for (int i = 5; i < c.length; i++) {
                assertEquals(c[i], tikuRow(papers, i - 5));
            }
        }
    }

    /** The 管理类联考 bank (fragment/mba/QuestionBankFragment) in the MBA main screen's frame. */
    private static com.telnonix.english.cet4.activity.fragment.mba.QuestionBankFragment mbaBank() throws Exception {
        FragmentActivity main = (FragmentActivity) mainScreen("mba");
        com.telnonix.english.cet4.activity.fragment.mba.QuestionBankFragment bank =
                new com.telnonix.english.cet4.activity.fragment.mba.QuestionBankFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.framelayout_main, bank).commitNow();
        waitFor(() -> !DataManager.Instance().myRecoAdClassList.isEmpty());
        return bank;
    }

    /** The bank's first subject button: the sections of 数学, 逻辑, 写作 and 综合 (appid 10207). */
    private static com.telnonix.english.cet4.activity.questionbank.mba.QuestionBankTypeActivity mbaChapters()
            throws Exception {
        // The section lists are filled per tab; the wait below covers all four.
        com.telnonix.english.cet4.activity.fragment.mba.QuestionBankFragment bank = mbaBank();
        bank.getView().findViewById(R.id.ll_listen).performClick();
        final com.telnonix.english.cet4.activity.questionbank.mba.QuestionBankTypeActivity type =
                next(bank.getActivity(), com.telnonix.english.cet4.activity.questionbank.mba.QuestionBankTypeActivity.class);
        final int[] lists = {R.id.lv_listen_list, R.id.lv_read_list, R.id.lv_write_list, R.id.lv_trans_list};
        // The expected first section title per list, in the order of lists.
        final String[] first = {"第一章 算术", "第一章 形式逻辑", "第一章 论证有效性分析", "第一套 综合模拟"};
        // A list counts as loaded only when its first item has the expected title, which rules out
        // leftovers from earlier tests.
        waitFor(() -> {
            for (int i = 0; i < lists.length; i++) {
                ListView list = type.findViewById(lists[i]);
                if (list.getAdapter() == null || list.getAdapter().getCount() == 0
                        || !first[i].equals(((TestInfo) list.getAdapter().getItem(0)).title)) {
                    return false;
                }
            }
            return true;
        });
        return type;
    }

    /** A section of the MBA bank, opened by a tap (the first time: no resume question). */
    private static com.telnonix.english.cet4.activity.questionbank.mba.KaoyanBase mbaSection(
            com.telnonix.english.cet4.activity.questionbank.mba.QuestionBankTypeActivity type, int list, String question)
            throws Exception {
        // With no saved place for this section the tap starts the practice at once; a saved place
        // would show the resume dialog, and next() would find no start.
        row((ListView) type.findViewById(list), 0).findViewById(R.id.total_ll).performClick();
        final com.telnonix.english.cet4.activity.questionbank.mba.KaoyanBase practice =
                next(type, com.telnonix.english.cet4.activity.questionbank.mba.KaoyanBase.class);
        waitFor(() -> shownQuestion(practice).contains(question));
        waitForStoredQuestions(practice);
        return practice;
    }

    /**
     * Same flow as the politics practice, but with a member, so the explanation opens instead of
     * the purchase dialog.
     */
    @Test
    public void mbaPracticeTakesAnAnswerExplainsItAndResumes() throws Exception {
        // the explanations are for members: the server's data has the user as one (on the same
        // address), and the flag the sign-in sets from it
        standIn.restartWith(TestData.withPaidUser(PHONE, true));
        // Both the server's user record and the local flag mark the member; the code under test
        // reads both.
        SettingConfig.Instance(context).setVip(1);

        com.telnonix.english.cet4.activity.questionbank.mba.QuestionBankTypeActivity type = mbaChapters();
        com.telnonix.english.cet4.activity.questionbank.mba.KaoyanBase practice =
                mbaSection(type, R.id.lv_listen_list, "先提价20%再降价20%");
        assertTrue(text(practice, R.id.tv_kaoyan_kefu).endsWith("1/3"));

        // B where A (96元) is right: shown, and kept as a wrong question here and on the server
        practice.findViewById(R.id.title_question_content_option_B).performClick();
        practice.findViewById(R.id.title_question_content_option_answer).performClick();
        assertEquals(View.VISIBLE, practice.findViewById(R.id.ll_answer_option_3_answer).getVisibility());
        String shown = text(practice, R.id.textview_answer_option_3_answer);
        assertTrue(shown, shown.contains("我的答案“B”") && shown.contains("正确答案“A”"));
        // Wrong answers of the MBA bank are kept under appid 10207, so the politics default of
        // saved() would not see them.
        waitFor(() -> saved(true, "10207").contains("2019-1"));

        // the explanation, open to a member
        practice.findViewById(R.id.title_question_content_option_expain).performClick();
        // For a member the explanation block is shown, where for a non-member it stays GONE.
        assertEquals(View.VISIBLE, practice.findViewById(R.id.ll_answer_option_3_reduc).getVisibility());
        assertTrue(text(practice, R.id.textview_answer_option_3_expain_html).contains("现价为96元"));

        // on to the second question; the place is kept under the section's title
        practice.findViewById(R.id.tv_kaoyan_right).performClick();
        waitFor(() -> shownQuestion(practice).contains("三个连续正整数"));
        // Zero-based index 1 for the second question, saved under the section title, as in the
        // politics bank.
        assertEquals(1, ConfigManager.Instance(context).loadInt("第一章 算术"));
        practice.finish();

        // the section again: asked whether to go on; going on opens the second question
        row((ListView) type.findViewById(R.id.lv_listen_list), 0).findViewById(R.id.total_ll).performClick();
        // The resume dialog, the confirm and the curQuestion extra behave as in the politics
        // practice.
        Dialog resume = ShadowDialog.getLatestDialog();
        assertEquals("是否继续上一次答题", ((TextView) resume.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        resume.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent again = shadowOf(type).getNextStartedActivity();
        assertEquals(1, again.getIntExtra("curQuestion", 0));
        final com.telnonix.english.cet4.activity.questionbank.mba.KaoyanBase resumed = Robolectric
                .buildActivity(com.telnonix.english.cet4.activity.questionbank.mba.KaoyanBase.class, again).setup().get();
        waitFor(() -> shownQuestion(resumed).contains("三个连续正整数"));
        assertTrue(text(resumed, R.id.tv_kaoyan_kefu).endsWith("2/3"));
    }

    /**
     * The MBA past paper: years column, tapping a year to list its paper, then the three questions
     * to the end-of-paper toast.
     */
    @Test
    public void mbaPastPaperRunsToItsEnd() throws Exception {
        com.telnonix.english.cet4.activity.fragment.mba.QuestionBankFragment bank = mbaBank();
        bank.getView().findViewById(R.id.ll_tikufragment_year_one).performClick();
        final com.telnonix.english.cet4.activity.questionbank.mba.QuestionBankTypeActivity byYear =
                next(bank.getActivity(), com.telnonix.english.cet4.activity.questionbank.mba.QuestionBankTypeActivity.class);
        assertEquals(View.VISIBLE, byYear.findViewById(R.id.year_type_ll).getVisibility());
        // the years of the stand-in's papers
        final ListView years = byYear.findViewById(R.id.left_year_type_list);
        final ListView papers = byYear.findViewById(R.id.ll_year_list);
        // The years come from the server data: 2022 first, then 2021.
        waitFor(() -> years.getAdapter().getCount() == 2);
        assertEquals("2022年", ((TextView) row(years, 0).findViewById(R.id.tv_year_item)).getText().toString());
        assertEquals("2021年", ((TextView) row(years, 1).findViewById(R.id.tv_year_item)).getText().toString());
        // a year tapped shows its paper
        row(years, 0).findViewById(R.id.test_in_relativlayout).performClick();
        waitFor(() -> papers.getAdapter().getCount() == 1
                && "2022".equals(((TestInfo) papers.getAdapter().getItem(0)).year));
        View paperRow = row(papers, 0);
        assertEquals("2022年管理类联考真题", ((TextView) paperRow.findViewById(R.id.tv_title)).getText().toString());

        // the whole paper
        paperRow.findViewById(R.id.title_ll).performClick();
        final com.telnonix.english.cet4.activity.questionbank.mba.KaoyanYearBase paper =
                next(byYear, com.telnonix.english.cet4.activity.questionbank.mba.KaoyanYearBase.class);
        waitFor(() -> shownQuestion(paper).contains("男生占40%"));
        waitForStoredQuestions(paper);
        assertTrue(text(paper, R.id.tv_kaoyan_kefu).endsWith("1/3"));
        paper.findViewById(R.id.title_question_content_option_C).performClick();
        paper.findViewById(R.id.title_question_content_option_answer).performClick();
        String shown = text(paper, R.id.textview_answer_option_3_answer);
        assertTrue(shown, shown.contains("我的答案“C”") && shown.contains("正确答案“C”"));

        paper.findViewById(R.id.tv_kaoyan_right).performClick();
        // waitFor is used because moving on in this screen may load the next question
        // asynchronously.
        waitFor(() -> shownQuestion(paper).contains("地不湿"));
        paper.findViewById(R.id.tv_kaoyan_right).performClick();
        waitFor(() -> shownQuestion(paper).contains("合作与竞争"));
        assertTrue(text(paper, R.id.tv_kaoyan_kefu).endsWith("3/3"));
        paper.findViewById(R.id.tv_kaoyan_right).performClick();
        // As in the politics paper, a tap past the third question gives the last-question toast.
        assertEquals("已经是最后一道题哦~", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A question kept as a favourite and answered wrong appears once in each MBA list, named after
     * its paper.
     */
    @Test
    public void mbaFavouriteAndWrongListsShowWhatIsStored() throws Exception {
        com.telnonix.english.cet4.activity.questionbank.mba.QuestionBankTypeActivity type = mbaChapters();
        com.telnonix.english.cet4.activity.questionbank.mba.KaoyanBase practice =
                mbaSection(type, R.id.lv_read_list, "所有的天鹅都是白的");
        // kept as a favourite and answered wrong
        practice.findViewById(R.id.title_question_content_option_shoucang).performClick();
        assertEquals("已收藏", text(practice, R.id.title_question_content_option_shoucang));
        practice.findViewById(R.id.title_question_content_option_A).performClick();
        practice.findViewById(R.id.title_question_content_option_answer).performClick();
        // Both lists on the server must have the question, under appid 10207, before either list
        // is opened.
        waitFor(() -> saved(false, "10207").contains("2020-5") && saved(true, "10207").contains("2020-5"));

        // 我的收藏 and 我的错题 of this bank, pulled to refresh
        int[] buttons = {R.id.my_fav_img, R.id.my_wrong_img};
        // The same checks run for each list button in turn.
        for (int button : buttons) {
            type.findViewById(button).performClick();
            // The intent is read by hand so its appid extra can be checked before the list screen
            // is built.
            Intent open = shadowOf(type).getNextStartedActivity();
            // The bank passes its own appid, so the list screen asks for this bank's questions.
            assertEquals("10207", open.getStringExtra("appid"));
            final ListView list;
            if (button == R.id.my_fav_img) {
                MyFavQuestionActivity favs = Robolectric.buildActivity(MyFavQuestionActivity.class, open).setup().get();
                list = favs.findViewById(R.id.waterdrop_listview);
                favs.onRefresh();
            } else {
                MyWrongQuestionActivity wrongs = Robolectric.buildActivity(MyWrongQuestionActivity.class, open).setup().get();
                list = wrongs.findViewById(R.id.waterdrop_listview);
                wrongs.onRefresh();
            }
            // One row per list: only one question was kept and answered wrong.
            waitFor(() -> adapter(list).getCount() == 1);
            // the MBA list names a question by its paper (id 2020-5: the 2020 paper's fifth)
            assertEquals("1. 2020年 管理学联考 第5题 真题",
                    ((TextView) row(list, 0).findViewById(R.id.test_name)).getText().toString());
        }
    }

    /**
     * An MBA writing section opens the subjective page and submits the typed answer through
     * psychology's submit screen.
     */
    @Test
    public void mbaSubjectiveAnswerIsSubmitted() throws Exception {
        com.telnonix.english.cet4.activity.questionbank.mba.QuestionBankTypeActivity type = mbaChapters();
        // The writing tab's first section, found by a fragment of its question.
        com.telnonix.english.cet4.activity.questionbank.mba.KaoyanBase practice =
                mbaSection(type, R.id.lv_write_list, "论证有效性分析");
        // The start button shows the subjective page with its answer field.
        practice.findViewById(R.id.btn_start_to_do).performClick();
        View page = practice.findViewById(R.id.subjective_page);
        assertEquals(View.VISIBLE, page.getVisibility());
        ((EditText) page.findViewById(R.id.et_answer_area)).setText("销量上升未必源于质量提高。");
        page.findViewById(R.id.ll_w_push).performClick();
        // The MBA practice starts the psychology package's submit screen.
        com.telnonix.english.cet4.activity.questionbank.psychology.SubmitMyAnswerActivity submitted =
                next(practice, com.telnonix.english.cet4.activity.questionbank.psychology.SubmitMyAnswerActivity.class);
        assertEquals("销量上升未必源于质量提高。", text(submitted, R.id.tp_mytext_a1));
        // The submit screen shows the reference answer with the typed text.
        assertTrue(text(submitted, R.id.tp_mytext_r1).contains("促销"));
    }

    /** The server's data with only one banner: a web address ending in the app-package marker. */
    private static Path oneBanner(String url) throws Exception {
        // Works on a copy of the server data, so the shipped files are not changed.
        Path dir = TestData.copy();
        Path file = dir.resolve("pictures.json");
        JsonArray kept = new JsonArray();
        // Keeps every picture entry whose place is not banner and drops every banner entry.
        for (JsonElement e : JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            if (!"banner".equals(p.get("place").getAsString())) {
                kept.add(p);
            }
        }
        // A single banner of type url carrying the given address; its classid is empty.
        JsonObject banner = new JsonObject();
        banner.addProperty("place", "banner");
        banner.addProperty("app", "cet4");
        banner.addProperty("title", "备考资料");
        banner.addProperty("type", "url");
        banner.addProperty("classid", "");
        banner.addProperty("url", url);
        banner.addProperty("image", "banner101");
        kept.add(banner);
        // The copy's pictures file is overwritten with the kept entries plus the new banner.
        Files.write(file, kept.toString().getBytes(StandardCharsets.UTF_8));
        return dir;
    }

    /**
     * With a single banner of type url, a tap on it opens that address in a viewer.
     */
    @Test
    public void mbaBankShowsASingleBannerAndATapOpensIt() throws Exception {
        final String url = "http://www.exam-app.example/h5/com.telnonix.";
        standIn.restartWith(oneBanner(url));
        com.telnonix.english.cet4.activity.fragment.mba.QuestionBankFragment bank = mbaBank();
        // The carousel pager is the first child of the banner container.
        final ViewPager pages = (ViewPager) ((ViewGroup) bank.getView().findViewById(R.id.firstbanner)).getChildAt(0);
        // A count of one shows that only the banner in the prepared data is displayed.
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 1);
        // no package follows the marker: the address itself opens
        ((View) pages.getAdapter().instantiateItem(pages, 0)).performClick();
        // The start is read from the bank's host activity.
        Intent opened = shadowOf(bank.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The data string equals the given address unchanged.
        assertEquals(url, opened.getDataString());
    }

    /**
     * Each series list must end its loading-more state even when signed out.
     */
    @Test
    public void seriesListsEndLoadingMoreWhenSignedOut() throws Exception {
        // no phone: no request goes out, and the footer's 正在加载... still ends
        ConfigManager.Instance(context).putString("phone", "");
        for (Class<? extends Activity> type : Arrays.<Class<? extends Activity>>asList(
                MoreQuestionBankActivity.class, YatiQuestionBankActivity.class, YatiListBankActivity.class)) {
            // Built without an intent, as these screens take no extras in this case.
            Activity series = Robolectric.buildActivity(type).setup().get();
            final WaterDropListView list = series.findViewById(R.id.waterdrop_listview);
            // The footer is the last item of the list's own adapter, not of the unwrapped data
            // adapter.
            View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
            ((ViewGroup) footer).getChildAt(0).performClick();
            // The click starts loading, which the list reports at once.
            assertTrue(list.isLoadingMore());
            // The loading state must end even though no request is sent.
            waitFor(() -> !list.isLoadingMore());
        }
    }

    /**
     * The computer bank's last tab, opened by title, must fetch its section from the server when
     * no cached list exists.
     */
    @Test
    public void computerBankListsItsLastSubject() throws Exception {
        // no cached list from an earlier test: the screen asks the server for it
        DataManager.Instance().ShizhangDate = new ArrayList<TestInfo>();
        Intent open = new Intent(context, com.telnonix.english.cet4.activity.questionbank.computer.QuestionBankTypeActivity.class)
                .putExtra("type", "word").putExtra("title", "教研法");
        Activity type = Robolectric.buildActivity(
                com.telnonix.english.cet4.activity.questionbank.computer.QuestionBankTypeActivity.class, open).setup().get();
        final ListView last = type.findViewById(R.id.lv_word_list);
        // The single row must be the section this tab's title selects.
        waitFor(() -> last.getAdapter() != null && last.getAdapter().getCount() == 1
                && "第一章 教育研究概述".equals(((TestInfo) last.getAdapter().getItem(0)).title));
    }

    /**
     * Each tab tap records that tab's shown label in the shared title field.
     */
    @Test
    public void computerBankTabRecordsItsShownSubject() throws Exception {
        // No intent extras: the screen must start without a type or title.
        Activity type = Robolectric.buildActivity(
                com.telnonix.english.cet4.activity.questionbank.computer.QuestionBankTypeActivity.class).setup().get();
        int[] tabs = {R.id.ll_function_listen, R.id.ll_function_read, R.id.ll_function_write, R.id.ll_function_trans, R.id.ll_function_word};
        int[] names = {R.id.tv_function_listen, R.id.tv_function_read, R.id.tv_function_write, R.id.tv_function_trans, R.id.tv_function_word};
        // Tabs and label views are paired by index, so tabs[i]'s label is names[i].
        for (int i = 0; i < tabs.length; i++) {
            type.findViewById(tabs[i]).performClick();
            assertEquals(text(type, names[i]), DataManager.Instance().KaoyanBasetitle);
        }
    }

    // ---- KaoyanBase practice screens ----

    @Test
    public void savedPlacePastTheSectionsEndStartsAtItsFirstQuestion() throws Exception {
        QuestionBankTypeActivity type = chapters();
        // a place saved when the section had more questions than the server now sends
        ConfigManager.Instance(context).putInt("第一章 世界的物质性及发展规律", 5);
        row((ListView) type.findViewById(R.id.lv_listen_list), 0).findViewById(R.id.total_ll).performClick();
        // The resume dialog appears because a place is saved; its confirm button starts the
        // practice.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent again = shadowOf(type).getNextStartedActivity();
        // The saved index 5 is passed on unchanged; the practice screen itself falls back.
        assertEquals(5, again.getIntExtra("curQuestion", 0));
        final KaoyanBase practice = Robolectric.buildActivity(KaoyanBase.class, again).setup().get();
        waitFor(() -> shownQuestion(practice).contains("物质的唯一特性是"));
        // 1/3 shows the practice started at the first of the three questions.
        assertTrue(text(practice, R.id.tv_kaoyan_kefu).endsWith("1/3"));
    }

    /**
     * A favourite toggled on and off must leave no collection mark on the question in the local
     * database.
     */
    @Test
    public void removingAFavouriteClearsItsStoredMark() throws Exception {
        QuestionBankTypeActivity type = chapters();
        row((ListView) type.findViewById(R.id.lv_listen_list), 0).findViewById(R.id.total_ll).performClick();
        final KaoyanBase practice = next(type, KaoyanBase.class);
        waitFor(() -> shownQuestion(practice).contains("物质的唯一特性是"));
        // The toggles come after the store so they act on stored rows.
        waitForStoredQuestions(practice);
        practice.findViewById(R.id.title_question_content_option_shoucang).performClick();
        assertEquals("已收藏", text(practice, R.id.title_question_content_option_shoucang));
        practice.findViewById(R.id.title_question_content_option_shoucang).performClick();
        // The second tap returns the label to the add state.
        assertEquals("添加收藏", text(practice, R.id.title_question_content_option_shoucang));
        // No row for this question may keep is_collection at 1; an absent row also passes.
        for (KaoyanTestInfo k : new ZDBHelper(context).getWrongTestInfo()) {
            assertFalse("1101-1".equals(k.question_id) && k.is_collection == 1);
        }
    }

    /**
     * Returning from an analysis question to a choice question must give back the answer area and
     * hide the start button.
     */
    @Test
    public void choiceQuestionAfterAnAnalysisOneShowsItsAnswerArea() throws Exception {
        mainScreen("psychology");
        waitFor(() -> !DataManager.Instance().myRecoAdClassList.isEmpty());
        Intent open = new Intent(context, com.telnonix.english.cet4.activity.questionbank.psychology.QuestionBankTypeActivity.class)
                .putExtra("type", "listen").putExtra("title", "教育学");
        Activity type = Robolectric
                .buildActivity(com.telnonix.english.cet4.activity.questionbank.psychology.QuestionBankTypeActivity.class, open)
                .setup().get();
        final ListView sections = type.findViewById(R.id.lv_listen_list);
        waitFor(() -> sections.getAdapter() != null && sections.getAdapter().getCount() == 1);
        row(sections, 0).findViewById(R.id.total_ll).performClick();
        final com.telnonix.english.cet4.activity.questionbank.e311.KaoyanBase practice =
                next(type, com.telnonix.english.cet4.activity.questionbank.e311.KaoyanBase.class);
        waitFor(() -> shownQuestion(practice).contains("独立学科的标志"));
        waitForStoredQuestions(practice);
        practice.findViewById(R.id.tv_kaoyan_right).performClick();
        // The second question is the analysis one, which shows the start button.
        assertEquals(View.VISIBLE, practice.findViewById(R.id.ll_start_to_do).getVisibility());
        // back to the choice question: its answer area, not the start button
        practice.findViewById(R.id.tv_kaoyan_left).performClick();
        assertTrue(shownQuestion(practice).contains("独立学科的标志"));
        assertEquals(View.GONE, practice.findViewById(R.id.ll_start_to_do).getVisibility());
        // The choice question's answer and explanation controls are shown again.
        assertEquals(View.VISIBLE, practice.findViewById(R.id.relativelayout_answer_and_expain).getVisibility());
    }

    // ---- the favourite and wrong question screens (questionbank/*/KaoyanFavWrongBase) ----

    /** A favourite as the list holds it once its question is loaded: options A and B, A right. */
    private static MyTiKuWrongInfo favourite(String id, String type, String title) {
        MyTiKuWrongInfo f = new MyTiKuWrongInfo();
        f.question_id = id;
        f.chapter_title = "第一章";
        f.kaoyanTestInfo = new KaoyanTestInfo();
        f.kaoyanTestInfo.id = id;
        f.kaoyanTestInfo.question_id = id;
        f.kaoyanTestInfo.type = type;
        f.kaoyanTestInfo.s_num = "1";
        f.kaoyanTestInfo.number = "1000题";
        f.kaoyanTestInfo.title = title;
        f.kaoyanTestInfo.answer = "A";
        for (String key : new String[]{"A", "B"}) {
            com.telnonix.english.cet4.entity.QuestionInfo option = new com.telnonix.english.cet4.entity.QuestionInfo();
            option.key = key;
            option.value = "选项" + key;
            f.kaoyanTestInfo.q_options.add(option);
        }
        return f;
    }

    /** Two favourites of the subject whose main screen is named, as its list leaves them. */
    private static void favourites(String subject, MyTiKuWrongInfo... list) throws Exception {
        mainScreen(subject);
        waitFor(() -> !DataManager.Instance().myRecoAdClassList.isEmpty());
        // A fresh shared current paper, so nothing of an earlier test's paper reaches the viewer.
        DataManager.Instance().curTestInfo = new TestInfo();
        DataManager.Instance().favTikuInfoList.clear();
        DataManager.Instance().favTikuInfoList.addAll(Arrays.asList(list));
    }

    /**
     * A favourite whose question type is 3 and whose title has only a second part must open with
     * the start button, and the next, type 1, favourite must show the answer area.
     */
    @Test
    public void favouriteOfPartTwoOnlyThenAChoiceIsShown() throws Exception {
        // an analysis question whose title has a part (2) but no part (1), then a single choice
        favourites("politics", favourite("9001", "3", "材料\n(2)说明理由"), favourite("9002", "1", "物质的唯一特性是"));
        // Position 1 opens the first entry: the mathematics viewer below shows 1/2 for the same
        // extra, so the screens read it as one-based.
        Intent open = new Intent(context, KaoyanFavWrongBase.class).putExtra("position", 1).putExtra("type", "fav");
        KaoyanFavWrongBase fav = Robolectric.buildActivity(KaoyanFavWrongBase.class, open).setup().get();
        // The analysis entry shows the start button instead of the answer area.
        assertEquals(View.VISIBLE, fav.findViewById(R.id.ll_start_to_do).getVisibility());
        // the choice question has its answer area back
        fav.findViewById(R.id.tv_kaoyan_right).performClick();
        assertTrue(shownQuestion(fav).contains("物质的唯一特性是"));
        assertEquals(View.VISIBLE, fav.findViewById(R.id.relativelayout_answer_and_expain).getVisibility());
        assertEquals(View.GONE, fav.findViewById(R.id.ll_start_to_do).getVisibility());
    }

    /**
     * The mathematics viewer must count and page through its favourites list, not the shared
     * question list.
     */
    @Test
    public void mathsFavouritesWalkTheirOwnList() throws Exception {
        // nothing practised before: the shared question list is empty
        favourites("mathematics", favourite("9101", "1", "第一题"), favourite("9102", "1", "第二题"));
        // Emptied so only the favourites list can provide the two entries.
        DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
        Intent open = new Intent(context, com.telnonix.english.cet4.activity.questionbank.mathematics.KaoyanFavWrongBase.class)
                .putExtra("position", 1).putExtra("type", "fav");
        final Activity fav = Robolectric.buildActivity(
                com.telnonix.english.cet4.activity.questionbank.mathematics.KaoyanFavWrongBase.class, open).setup().get();
        // Position 1 of two favourites: 1/2.
        assertTrue(text(fav, R.id.tv_kaoyan_kefu).endsWith("1/2"));
        fav.findViewById(R.id.tv_kaoyan_right).performClick();
        assertTrue(text(fav, R.id.tv_kaoyan_kefu).endsWith("2/2"));
        // The second favourite's title reaches the html title view, which is filled
        // asynchronously, hence the wait.
        waitFor(() -> text(fav, R.id.title_question_book_title_html).contains("第二题"));
    }

    // ---- past papers (KaoyanYearBase): analysis questions and two-part titles ----

    @Test
    public void pastPaperChoiceQuestionAfterTheAnalysisQuestionShowsItsAnswerArea() throws Exception {
        com.telnonix.english.cet4.activity.fragment.politics.QuestionBankFragment bank = politicsBank();
        bank.getView().findViewById(R.id.ll_tikufragment_year_one).performClick();
        QuestionBankTypeActivity byYear = next(bank.getActivity(), QuestionBankTypeActivity.class);
        final ListView papers = byYear.findViewById(R.id.ll_year_list);
        waitFor(() -> papers.getAdapter().getCount() == 1
                && "2022年考研政治真题".equals(((TestInfo) papers.getAdapter().getItem(0)).title));
        row(papers, 0).findViewById(R.id.title_ll).performClick();
        final KaoyanYearBase paper = next(byYear, KaoyanYearBase.class);
        waitFor(() -> shownQuestion(paper).contains("认识的本质是"));
        waitForStoredQuestions(paper);
        // the third question is an analysis question: the start button instead of the answer area
        paper.findViewById(R.id.tv_kaoyan_right).performClick();
        paper.findViewById(R.id.tv_kaoyan_right).performClick();
        assertEquals(View.VISIBLE, paper.findViewById(R.id.ll_start_to_do).getVisibility());
        // back to the multiple-choice question
        paper.findViewById(R.id.tv_kaoyan_left).performClick();
        assertTrue(shownQuestion(paper).contains("新发展理念"));
        assertEquals(View.GONE, paper.findViewById(R.id.ll_start_to_do).getVisibility());
        assertEquals(View.VISIBLE, paper.findViewById(R.id.relativelayout_answer_and_expain).getVisibility());
    }

    /** The server's data with the title of one question of a bank replaced. */
    private static Path retitled(String appid, String id, String title) throws Exception {
        Path dir = TestData.copy();
        Path file = dir.resolve("banks.json");
        JsonObject banks = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        // Throws if the bank object or its questions array is missing from the data.
        for (JsonElement q : banks.getAsJsonObject(appid).getAsJsonArray("questions")) {
            if (id.equals(q.getAsJsonObject().get("id").getAsString())) {
                q.getAsJsonObject().addProperty("title", title);
            }
        }
        Files.write(file, banks.toString().getBytes(StandardCharsets.UTF_8));
        return dir;
    }

    /**
     * An MBA paper question whose title has a second-part marker but no first-part marker must
     * still be reached and counted.
     */
    @Test
    public void mbaPastPaperShowsATwoPartTitleWithoutAFirstPartMarker() throws Exception {
        // The third question of the 2022 paper gets such a title.
        standIn.restartWith(retitled("10207", "2022-3", "2022年真题：写一篇论说文。（2）题目为“合作与竞争”。"));
        com.telnonix.english.cet4.activity.fragment.mba.QuestionBankFragment bank = mbaBank();
        bank.getView().findViewById(R.id.ll_tikufragment_year_one).performClick();
        final com.telnonix.english.cet4.activity.questionbank.mba.QuestionBankTypeActivity byYear =
                next(bank.getActivity(), com.telnonix.english.cet4.activity.questionbank.mba.QuestionBankTypeActivity.class);
        final ListView years = byYear.findViewById(R.id.left_year_type_list);
        final ListView papers = byYear.findViewById(R.id.ll_year_list);
        waitFor(() -> years.getAdapter().getCount() == 2);
        row(years, 0).findViewById(R.id.test_in_relativlayout).performClick();
        waitFor(() -> papers.getAdapter().getCount() == 1
                && "2022".equals(((TestInfo) papers.getAdapter().getItem(0)).year));
        row(papers, 0).findViewById(R.id.title_ll).performClick();
        final com.telnonix.english.cet4.activity.questionbank.mba.KaoyanYearBase paper =
                next(byYear, com.telnonix.english.cet4.activity.questionbank.mba.KaoyanYearBase.class);
        waitFor(() -> shownQuestion(paper).contains("男生占40%"));
        waitForStoredQuestions(paper);
        paper.findViewById(R.id.tv_kaoyan_right).performClick();
        waitFor(() -> shownQuestion(paper).contains("地不湿"));
        paper.findViewById(R.id.tv_kaoyan_right).performClick();
        waitFor(() -> shownQuestion(paper).contains("写一篇论说文"));
        // 3/3 shows the retitled question took its place as the third of three.
        assertTrue(text(paper, R.id.tv_kaoyan_kefu).endsWith("3/3"));
    }

    // ---- the past-paper rows (adapter/other/*/NewYearLibRightAdapter) ----

    /** A 2021 paper with the given section counts, or with none when counts is null. */
    private static TestInfo paper(String... counts) {
        TestInfo t = new TestInfo();
        t.id = "2021";
        t.year = "2021";
        t.chapter_id = "2021";
        t.title = "2021年真题";
        // A null array leaves the section list unset; any array, even empty, creates a list with
        // one entry per count.
        if (counts != null) {
            t.type_sort = new ArrayList<TestInfo.TypeSort>();
            for (String c : counts) {
                TestInfo.TypeSort sort = new TestInfo.TypeSort();
                sort.count = c;
                t.type_sort.add(sort);
            }
        }
        return t;
    }

    /**
     * The computer adapter with no section list and the education adapter with an empty one must
     * both open their objective part.
     */
    @Test
    public void pastPaperWithoutSectionCountsOpensItsObjectivePart() throws Exception {
        // A bare activity hosts the adapters' views and collects the starts their clicks make.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(host);
        // The adapter's third argument is passed as the other row tests pass it.
        new com.telnonix.english.cet4.adapter.other.computer.NewYearLibRightAdapter(host,
                new ArrayList<TestInfo>(Arrays.asList(paper((String[]) null))), 720)
                .getView(0, null, list).findViewById(R.id.one_ll).performClick();
        // The computer adapter opens the computer KaoyanYearBase.
        assertEquals(com.telnonix.english.cet4.activity.questionbank.computer.KaoyanYearBase.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        new com.telnonix.english.cet4.adapter.other.education.NewYearLibRightAdapter(host,
                new ArrayList<TestInfo>(Arrays.asList(paper())), 720)
                .getView(0, null, list).findViewById(R.id.one_ll).performClick();
        // The education adapter opens the e311 KaoyanYearBase.
        assertEquals(com.telnonix.english.cet4.activity.questionbank.e311.KaoyanYearBase.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The law row's second-track buttons must use that track's own counts and set the shared
     * current paper to this row's year.
     */
    @Test
    public void lawPastPaperSecondTrackChecksItsOwnCountsAndOpensItsOwnYear() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(host);
        // a paper of another year opened before; this one has no 法学 questions, 3 and 2 非法学 ones
        DataManager.Instance().curTestInfo = new TestInfo();
        DataManager.Instance().curTestInfo.year = "2019";
        // Four counts: the first two, both 0, for 法学 and the next two, 3 and 2, for 非法学.
        TestInfo law = paper("0", "0", "3", "2");
        View row = new com.telnonix.english.cet4.adapter.other.jurismaster.NewYearLibRightAdapter(host,
                new ArrayList<TestInfo>(Arrays.asList(law)), null, 720).getView(0, null, list);
        // Opens the whole second-track paper.
        row.findViewById(R.id.title_ffs_ll).performClick();
        Intent whole = shadowOf(host).getNextStartedActivity();
        assertNotNull(whole);
        // unittype 2 marks the second track.
        assertEquals("2", whole.getStringExtra("unittype"));
        // The row replaced the 2019 current paper with its own, 2021.
        assertEquals("2021", DataManager.Instance().curTestInfo.year);
        law.time = 0;
        row.findViewById(R.id.one_ffs_ll).performClick();
        // The objective part of the second track opens types 1 and 2.
        assertEquals("1,2", shadowOf(host).getNextStartedActivity().getStringExtra("type"));
        // a paper with the counts of one track only, as the stand-in sends: its 非法学 paper opens
        new com.telnonix.english.cet4.adapter.other.jurismaster.NewYearLibRightAdapter(host,
                new ArrayList<TestInfo>(Arrays.asList(paper("2", "1"))), null, 720)
                .getView(0, null, list).findViewById(R.id.title_ffs_ll).performClick();
        assertNotNull(shadowOf(host).getNextStartedActivity());
    }

    /**
     * Each listed past-paper adapter must open objective types 1,2 and, where shown, subjective
     * types 3,4 for a paper without counts.
     */
    @Test
    public void paperWithoutQuestionCountsOpensBothParts() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<Class<? extends android.widget.BaseAdapter>> lists = Arrays.asList(
                com.telnonix.english.cet4.adapter.other.politics.NewYearLibRightAdapter.class,
                com.telnonix.english.cet4.adapter.other.ncre.NewYearLibRightAdapter.class,
                com.telnonix.english.cet4.adapter.other.one.NewYearLibRightAdapter.class,
                com.telnonix.english.cet4.adapter.other.psychology.NewYearLibRightAdapter.class,
                com.telnonix.english.cet4.adapter.other.medical.NewYearLibRightAdapter.class,
                com.telnonix.english.cet4.adapter.questionbank.NewYearLibRightAdapter.class);
        // Each adapter is made by reflection with a (Context, ArrayList, int) constructor; an
        // adapter without it throws NoSuchMethodException.
        for (Class<? extends android.widget.BaseAdapter> type : lists) {
            // a paper the server sent without its objective and subjective counts
            TestInfo paper = new TestInfo();
            paper.year = "2022";
            paper.title = "2022年真题";
            paper.chapter_id = "2022";
            ArrayList<TestInfo> papers = new ArrayList<TestInfo>(Arrays.asList(paper));
            android.widget.BaseAdapter adapter = type.getConstructor(Context.class, ArrayList.class, int.class)
                    .newInstance(host, papers, 720);
            // One row per adapter, inflated for the single paper.
            View row = adapter.getView(0, null, new ListView(host));
            // 客观题 opens types 1,2 and 主观题 (where the row shows it) types 3,4
            int[] parts = {R.id.one_ll, R.id.two_ll};
            String[] types = {"1,2", "3,4"};
            for (int i = 0; i < parts.length; i++) {
                View tap = row.findViewById(parts[i]);
                // A part the row hides is skipped, so an adapter showing only the objective part
                // checks that part alone.
                if (tap.getVisibility() != View.VISIBLE) {
                    continue;
                }
                // Set to 0 before each tap, so both taps on the same paper start with the same
                // value.
                paper.time = 0;
                tap.performClick();
                Intent opened = shadowOf(host).getNextStartedActivity();
                assertNotNull(type.getName(), opened);
                // The adapter's class name prefixes the message, so a failure names the adapter.
                assertEquals(type.getName(), types[i], opened.getStringExtra("type"));
            }
        }
    }

    /** The by-year screen a bank's first year button opens, with its 2022 paper listed. */
    private static ListView papersOf2022(android.support.v4.app.Fragment bank) throws Exception {
        bank.getView().findViewById(R.id.ll_tikufragment_year_one).performClick();
        // Whichever by-year class the bank starts is resolved by name from the intent.
        Intent intent = shadowOf(bank.getActivity()).getNextStartedActivity();
        Activity byYear = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        final ListView papers = byYear.findViewById(R.id.ll_year_list);
        final ListView years = byYear.findViewById(R.id.left_year_type_list);
        // Any number of years will do; only the first is tapped.
        waitFor(() -> years.getAdapter() != null && years.getAdapter().getCount() > 0);
        row(years, 0).findViewById(R.id.test_in_relativlayout).performClick();
        waitFor(() -> papers.getAdapter().getCount() == 1
                && "2022".equals(((TestInfo) papers.getAdapter().getItem(0)).year));
        return papers;
    }

    /**
     * Section buttons must open a paper titled with the row's year even when the shared current
     * paper is another year's.
     */
    @Test
    public void paperSectionOpensItsOwnYearAfterAnotherYearsPaper() throws Exception {
        // the 2021 paper was opened last
        TestInfo earlier = new TestInfo();
        earlier.year = "2021";
        // The mathematics bank is added to its own main screen; mbaBank() in the cases below
        // brings its own.
        FragmentActivity mathsMain = (FragmentActivity) mainScreen("mathematics");
        com.telnonix.english.cet4.activity.fragment.mathematics.QuestionBankFragment maths =
                new com.telnonix.english.cet4.activity.fragment.mathematics.QuestionBankFragment();
        mathsMain.getSupportFragmentManager().beginTransaction().add(R.id.framelayout_main, maths).commitNow();
        // 数学(一), (二) and (三)'s 计算题, MBA's 逻辑推理 and 写作
        Object[][] cases = {{maths, new int[]{R.id.three_ll, R.id.three_ll_02, R.id.three_ll_03}},
                {mbaBank(), new int[]{R.id.three_ll, R.id.four_ll}}};
        for (Object[] c : cases) {
            ListView papers = papersOf2022((android.support.v4.app.Fragment) c[0]);
            for (int section : (int[]) c[1]) {
                // Reset before each tap, so every button starts from the 2021 paper, not from the
                // paper a previous tap opened.
                DataManager.Instance().curTestInfo = earlier;
                ((TestInfo) papers.getAdapter().getItem(0)).time = 0;
                row(papers, 0).findViewById(section).performClick();
                // The by-year activity is the list's context, so the start is read from it.
                Intent opened = shadowOf((Activity) papers.getContext()).getNextStartedActivity();
                Activity paper = Robolectric.buildActivity(
                        Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
                // The opened paper's title names 2022, the row's year, not 2021.
                assertEquals("2022真题", text(paper, R.id.TextView_title));
            }
        }
    }

    /** The carousel of a bank just added to the main screen's frame. */
    private static ViewPager bankBanner(FragmentActivity main, Fragment bank) {
        main.getSupportFragmentManager().beginTransaction().add(R.id.framelayout_main, bank).commitNow();
        return (ViewPager) ((ViewGroup) bank.getView().findViewById(R.id.firstbanner)).getChildAt(0);
    }

    /**
     * With no pictures from the server, the kaoyan bank must show the banners already kept in
     * DataManager.
     */
    @Test
    public void kaoyanBankShowsItsLocalBannersWhenTheServerSendsNone() throws Exception {
        Path dir = TestData.copy();
        // An empty array: the server sends no pictures.
        Files.write(dir.resolve("pictures.json"), "[]".getBytes(StandardCharsets.UTF_8));
        standIn.restartWith(dir);
        FragmentActivity main = (FragmentActivity) mainScreen("kaoyan");
        com.telnonix.english.cet4.entity.Banner local = new com.telnonix.english.cet4.entity.Banner();
        local.imgUrl = "http://www.exam-app.example/banner101.png";
        // One kept banner in the shared list the bank reads.
        DataManager.Instance().myFristBannerClassList.add(local);
        final ViewPager pages = bankBanner(main, new com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment());
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() > 0);
    }

    /**
     * Making the same bank twice must keep its home banner once in the shared list.
     */
    @Test
    public void bankMadeAgainStoresItsHomeBannerOnce() throws Exception {
        for (String subject : new String[] {"one", "mathematics", "politics", "psychology", "e333", "computer", "mba",
                "jurismaster", "medical", "concept", "ncre", "education", "e311"}) {
            // education's bank has no main screen of its own
            FragmentActivity main = (FragmentActivity) mainScreen("education".equals(subject) ? "ncre" : subject);
            // Cleared once per subject, not per load, so a second add in the second load would
            // show as a size of 2.
            DataManager.Instance().myBannerList.clear();
            for (int load = 0; load < 2; load++) {
                final ViewPager pages = bankBanner(main, (Fragment) Class.forName(
                        "com.telnonix.english.cet4.activity.fragment." + subject + ".QuestionBankFragment").newInstance());
                // Each load must show two pages before the next step.
                waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
            }
            // One kept banner after two loads.
            assertEquals(subject, 1, DataManager.Instance().myBannerList.size());
        }
    }

    /**
     * A downloaded package cut off inside its first file must make the type screen show that
     * unpacking failed.
     */
    @Test
    public void cutOffPackageShowsThatItsUnzipFailed() throws Exception {
        // Mounted external storage, so the screen treats storage as usable.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Intent open = new Intent(context, QuestionBankTypeActivity.class).putExtra("chapters", "1,2,3,4,5");
        QuestionBankTypeActivity type = Robolectric.buildActivity(QuestionBankTypeActivity.class, open).setup().get();
        // a package whose download broke off inside its first file
        java.io.ByteArrayOutputStream whole = new java.io.ByteArrayOutputStream();
        java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(whole);
        zip.putNextEntry(new java.util.zip.ZipEntry("2022/paper.txt"));
        zip.write("第一章 世界的物质性及发展规律".getBytes(StandardCharsets.UTF_8));
        zip.close();
        // Only the first 50 bytes are written, which ends inside the entry's data; the file sits
        // under DataManager.pathRoot as 2022.zip.
        Files.write(new java.io.File(DataManager.pathRoot, "2022.zip").toPath(), Arrays.copyOf(whole.toByteArray(), 50));
        // The title 2022 selects the file to unpack and the description names it in the message.
        type.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra("title", "2022").putExtra("description", "2022真题"));
        // The expected toast is the description followed by the app's download-failed string, e.g.
        // 2022真题 plus that string.
        waitFor(() -> ("2022真题" + context.getString(R.string.notification_download_failed)).equals(ShadowToast.getTextOfLatestToast()));
    }
}
