/*
 * Drives the 考研英语一 screens end to end under Robolectric on the sample database rows. Each test
 * first runs kaoyanTab, which launches InitActivity, accepts the agreement dialog, stores the
 * subject and phone, follows the started intents through MyMainActivity and MainInterActivity to
 * the question bank's third tab, and waits for the course list. From there the test taps its way
 * to the screen under test. next() is the shared step for every screen change: it takes the intent
 * the previous activity started, checks its target class, builds that activity from it and lets
 * the main looper run. text(), row() and listText() turn views and adapter rows into strings for
 * the assertions, and DataManager's singleton lists carry state between screens and between tests,
 * which is why several tests clear them.
 */
package com.telnonix.english.cet4.activity.questionbank.reading.kaoyan;

import static com.telnonix.english.cet4.activity.Login.LoginBBSmsActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.Login.InitActivity;
import com.telnonix.english.cet4.activity.MyMainActivity;
import com.telnonix.english.cet4.activity.fragment.main.Cet4QuestionBankFragment;
import com.telnonix.english.cet4.activity.main.cet4.MainInterActivity;
import com.telnonix.english.cet4.activity.questionbank.kaoyan.QuestionBankTypeActivity;
import com.telnonix.english.cet4.activity.questionbank.reading.cet6.FBAnswerActivity;
import com.telnonix.english.cet4.activity.questionbank.reading.cet6.FBExplainActivity;
import com.telnonix.english.cet4.activity.questionbank.reading.kaoyan.xh.TitleBaseTwo;
import com.telnonix.english.cet4.activity.questionbank.reading.kaoyan.zhenti.FMExplainActivity;
import com.telnonix.english.cet4.activity.questionbank.reading.kaoyan.zhenti.FillINBlankDetail;
import com.telnonix.english.cet4.activity.questionbank.reading.kaoyan.zhenti.KaoyanTitleBase;
import com.telnonix.english.cet4.activity.questionbank.reading.kaoyan.zhenti.MatchingDetail;
import com.telnonix.english.cet4.entity.Answer;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.utils.SPUtils;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.StandInRule;
import server.TestData;

/**
 * 考研英语一 from the launcher: the tab's papers by year, a paper's reading text, its cloze and its
 * 新题型 (matching), and the MBA and 星火 reading lists, on the sample rows of the local databases.
 */
@RunWith(RobolectricTestRunner.class)
public class KaoyanEnglishTest {

    /** The user the stand-in server ships (stubs/server/data/users.json). */
    private static final String PHONE = "13812345678";

    /**
     * kaoyanTab calls restartWith on this same instance when a test asks for a member, so the
     * server answers with the paid user's data from then on.
     */
    @Rule
    public final StandInRule standIn = new StandInRule();

    /**
     * Runs before each test, ahead of kaoyanTab in every test.
     */
    @Before
    public void setUp() throws Exception {
        // Picasso takes its application context from PicassoProvider, and Robolectric does not
        // create manifest providers on its own, so screens that load images need it registered
        // here first.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // the app only adds to this list: what earlier tests left would end kaoyanTab's wait early
        DataManager.Instance().myRecoAdClassList.clear();
    }

    /**
     * Pops the intent most recently started by from, asserts it exists and targets expected, then
     * builds expected from that intent so its extras reach the new screen. setup() takes the
     * activity through create, start and resume before the looper is idled.
     */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A tap that started nothing fails here instead of as a null pointer further on.
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(expected, intent).setup().get();
        // idleFor moves the paused main looper's clock forward 500 ms, so posted work and handlers
        // delayed up to that point run before the caller reads any view; anything delayed longer
        // has not run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return a;
    }

    /** Every text under the view, one per line. */
    private static String text(View v) {
        // Walks the tree depth first, parent text before its children's, and ignores visibility,
        // so a contains check can also match text inside hidden or collapsed views.
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(text(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Asks the adapter for a fresh view with no convertView, so this is not the view on screen.
     * Clicks on it run whatever listeners getView attached, and state the adapter keeps in its
     * items can be seen afterwards, but a change the click makes to the view itself only shows on
     * this instance.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** From the launcher through the agreed splash (it makes the databases) to the 考研英语一 tab. */
    /** Opens the older 星火 library, the first unit of the given list, then the text at that row. */
    private static com.telnonix.english.cet4.activity.kaoyan.xinghuo.TitleBase xinghuoText(int unitList, int textRow) {
        // Builds the library screen straight from a bare intent, without the tab. Callers run
        // kaoyanTab first so the databases the splash makes are in place.
        Context app = RuntimeEnvironment.getApplication();
        com.telnonix.english.cet4.activity.kaoyan.xinghuo.TestLib xhLib = Robolectric.buildActivity(
                com.telnonix.english.cet4.activity.kaoyan.xinghuo.TestLib.class,
                new Intent(app, com.telnonix.english.cet4.activity.kaoyan.xinghuo.TestLib.class)).setup().get();
        // unitList picks the unit list, test_listA or test_listB. The tap goes to ll_detail inside
        // row 0, not to the list's own item click.
        row(xhLib.findViewById(unitList), 0).findViewById(R.id.ll_detail).performClick();
        com.telnonix.english.cet4.activity.kaoyan.xinghuo.Test texts = next(xhLib, com.telnonix.english.cet4.activity.kaoyan.xinghuo.Test.class);
        ListView textList = texts.findViewById(R.id.test_listA);
        // Position and id are both textRow, so a listener reading either gets the same index; for
        // example, textRow 1 opens the second text.
        textList.performItemClick(row(textList, textRow), textRow, textRow);
        // The returned screen has already had next()'s 500 ms idle.
        return next(texts, com.telnonix.english.cet4.activity.kaoyan.xinghuo.TitleBase.class);
    }

    /**
     * member decides whether the server data and the local VIP flag mark the user as paid. The
     * method returns only once the recommended course list is non-empty.
     */
    private com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment kaoyanTab(boolean member) throws Exception {
        // A MAIN/LAUNCHER intent, as a cold start from the home screen gives InitActivity.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.telnonix.english.cet4", InitActivity.class.getName());
        InitActivity init = Robolectric.buildActivity(InitActivity.class, launch).setup().get();
        // Two seconds of looper time bring the splash to its agreement dialog. ShadowAlertDialog
        // returns the newest dialog, so this must be the last one the splash showed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Agreeing lets the splash go on and start MyMainActivity, whose intent is read from init
        // further down.
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.tv_agree).performClick();
        // then 考研英语一 chosen, as the subject screen saves it, and signed in as the SMS login
        // leaves it: for a member (the explanations are theirs) with the VIP flag the login reads
        // from the server
        SPUtils.setPrefString("SUBJECTS", "考研英语一");
        ConfigManager.Instance(init).putString("phone", PHONE);
        SPUtils.setPhone("phone", PHONE);
        // When member is false neither the server data nor the VIP flag is touched, so the rule's
        // and the preferences' defaults apply.
        if (member) {
            // the server's data then has the user as a member, on the same address
            standIn.restartWith(TestData.withPaidUser(PHONE, true));
            SettingConfig.Instance(init).setVip(1);
        }
        // Chains the started intents by hand: init's intent builds MyMainActivity, whose own
        // intent builds MainInterActivity. Unlike next(), nothing checks the target classes here
        // and there is no idle between the two.
        MyMainActivity my = Robolectric.buildActivity(MyMainActivity.class, shadowOf(init).getNextStartedActivity()).setup().get();
        MainInterActivity main = Robolectric.buildActivity(MainInterActivity.class, shadowOf(my).getNextStartedActivity()).setup().get();
        // One second for the main screen to attach its fragments before they are searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The loop keeps the last match; if the main screen has no Cet4QuestionBankFragment, bank
        // stays null and the next lookup throws.
        Cet4QuestionBankFragment bank = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Cet4QuestionBankFragment) {
                bank = (Cet4QuestionBankFragment) f;
            }
        }
        // tabs: 英语六级, 英语四级, 考研英语一
        ViewPager pager = bank.getView().findViewById(R.id.viewPager_home_fragment);
        // Three pages with 考研英语一 at index 2; the assertions fail early if the tab order changes.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("考研英语一", pager.getAdapter().getPageTitle(2).toString());
        // Selecting page 2 makes the pager create that page's fragment in bank's child manager,
        // and the idle lets it build its view before the search below.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment tab = null;
        for (Fragment f : bank.getChildFragmentManager().getFragments()) {
            if (f instanceof com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment) {
                tab = (com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment) f;
            }
        }
        // tab is null here if the page's fragment was never made, and a null view means
        // onCreateView has not run.
        assertNotNull(tab.getView());
        // the tab's course request brings the recommended courses the paper screens show
        waitFor(() -> DataManager.Instance().myRecoAdClassList.size() > 0);
        return tab;
    }

    /** The tab's 2019 row, as tapped: the year panel of the question bank. */
    private QuestionBankTypeActivity yearPanel(boolean member) throws Exception {
        // The 2019 row is the one with the id ll_tikufragment_year_four; its tap starts
        // QuestionBankTypeActivity from the tab's host activity.
        com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment tab = kaoyanTab(member);
        tab.getView().findViewById(R.id.ll_tikufragment_year_four).performClick();
        return next(tab.getActivity(), QuestionBankTypeActivity.class);
    }

    @Test
    public void tabListsThePapersByYear() throws Exception {
        // A non-member is enough, since only the lists and titles are checked.
        QuestionBankTypeActivity bank = yearPanel(false);
        assertEquals(View.VISIBLE, bank.findViewById(R.id.year_type_ll).getVisibility());
        ListView years = bank.findViewById(R.id.left_year_type_list);
        // The sample rows give two years, newest first: row 0 is 2019 and row 1 is 2018.
        assertEquals(2, years.getAdapter().getCount());
        assertEquals("2019", ((TextView) row(years, 0).findViewById(R.id.tv_year_item)).getText().toString());
        assertEquals("2018", ((TextView) row(years, 1).findViewById(R.id.tv_year_item)).getText().toString());
        assertEquals("2019年全国硕士研究生招生考试", ((TextView) bank.findViewById(R.id.tv_title)).getText().toString());
        // the 2019 paper's passages
        assertEquals(2, DataManager.Instance().titleInfoList.size());

        // The tap changes the panel in place: the title is read again from the same activity, with
        // no next().
        row(years, 1).findViewById(R.id.test_in_relativlayout).performClick();
        assertEquals("2018年全国硕士研究生招生考试", ((TextView) bank.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void readingTextOpensWithItsQuestionsTakesAnswersAndExplains() throws Exception {
        // A member, because the explanations checked below are theirs.
        QuestionBankTypeActivity bank = yearPanel(true);
        bank.findViewById(R.id.tv_text1).performClick();
        KaoyanTitleBase paper = next(bank, KaoyanTitleBase.class);
        assertEquals("Plastic in the Ocean", ((TextView) paper.findViewById(R.id.btn_title)).getText().toString());
        assertTrue(text(paper.findViewById(R.id.title_t_textpage)).contains("millions of tons of plastic"));

        ListView questions = paper.findViewById(R.id.title_q_list);
        assertEquals(2, questions.getAdapter().getCount());
        // question 1: B (right); question 2: B (wrong, A is right)
        String[] mine = {"B", "B"};
        String[] right = {"B", "A"};
        String[] explain = {"把小块塑料当成食物", "海滩垃圾减少"};
        for (int i = 0; i < 2; i++) {
            // Each loop builds a new row view, so the answer and explanation panels opened on it
            // exist only on this instance.
            View q = row(questions, i);
            assertTrue(text(q).contains(i == 0 ? "Why is plastic dangerous" : "What happened in countries"));
            // Both questions are answered B. The adapter stores the choice in the MyAnswer of its
            // Answer item, which is what the next assertion reads.
            q.findViewById(R.id.title_question_content_option_B).performClick();
            assertEquals(mine[i], ((Answer) questions.getAdapter().getItem(i)).MyAnswer);
            q.findViewById(R.id.title_question_content_option_answer).performClick();
            TextView shown = q.findViewById(R.id.textview_answer_option_3_answer);
            assertEquals(View.VISIBLE, shown.getVisibility());
            // The shown text is the failure message, so a mismatch prints what the panel held.
            assertTrue(shown.getText().toString(), shown.getText().toString().contains("正确答案：" + right[i]));
            // The answer button is tapped again before the explanation button, as a user closing
            // the answer would.
            q.findViewById(R.id.title_question_content_option_answer).performClick();
            q.findViewById(R.id.title_question_content_option_expain).performClick();
            TextView explained = q.findViewById(R.id.textview_answer_option_3_expain);
            assertEquals(View.VISIBLE, explained.getVisibility());
            assertTrue(explained.getText().toString(), explained.getText().toString().contains(explain[i]));
        }
    }

    @Test
    public void clozeTakesAnswersAndShowsRightWrongAndExplanation() throws Exception {
        QuestionBankTypeActivity bank = yearPanel(true);
        // tv_fill opens the cloze of the 2019 paper.
        bank.findViewById(R.id.tv_fill).performClick();
        FillINBlankDetail cloze = next(bank, FillINBlankDetail.class);
        assertTrue(text(cloze.findViewById(R.id.current_fb_original)).contains("Regular exercise can"));
        ViewPager pages = cloze.findViewById(R.id.viewPager);
        // One pager page per blank: three blanks in the sample cloze.
        assertEquals(3, pages.getAdapter().getCount());
        // Choices are made only after ll_fb_active is tapped.
        cloze.findViewById(R.id.ll_fb_active).performClick();

        // blank 1: A (right); blank 2: C (wrong, B is right)
        choose(cloze, pages, 0, R.id.a_op);
        choose(cloze, pages, 1, R.id.c_op);
        // The passage is read again from the same view after the choices and must now contain
        // reduce.
        assertTrue(text(cloze.findViewById(R.id.current_fb_original)).contains("reduce"));

        cloze.findViewById(R.id.ll_fb_answer).performClick();
        FBAnswerActivity answers = next(cloze, FBAnswerActivity.class);
        // Worked count: blank 1 is right, blank 2 is wrong and blank 3 was left empty, so three
        // blanks give one right answer.
        assertEquals("共3题，答对1题", ((TextView) answers.findViewById(R.id.tv_summary)).getText().toString());
        ListView rows = answers.findViewById(R.id.lv_list);
        // The rows' toString carries the mark: ✔ for blank 1, ✘ for blank 2.
        assertTrue(rows.getAdapter().getItem(0).toString().contains("✔"));
        assertTrue(rows.getAdapter().getItem(1).toString().contains("✘"));

        // Analysis is started from the cloze screen again, so next(cloze, ...) pops the newer
        // intent; the answers intent was already taken.
        cloze.findViewById(R.id.ll_fb_analysis).performClick();
        FBExplainActivity explain = next(cloze, FBExplainActivity.class);
        // listText is used because an item may be null, and then the rendered row gives the text.
        String all = listText(explain.findViewById(R.id.lv_list));
        assertTrue(all, all.contains("reduce the risk 降低风险"));
        assertTrue(all, all.contains("有规律的锻炼可以降低许多疾病的风险"));
    }

    @Test
    public void matchingTakesAnswersAndShowsRightWrongAndExplanation() throws Exception {
        QuestionBankTypeActivity bank = yearPanel(true);
        bank.findViewById(R.id.tv_match).performClick();
        MatchingDetail matching = next(bank, MatchingDetail.class);
        assertTrue(text(matching.findViewById(R.id.current_fb_original)).contains("looking for ways to stay cool"));
        ViewPager pages = matching.findViewById(R.id.viewPager);
        // Two gaps, 41 and 42, one page each.
        assertEquals(2, pages.getAdapter().getCount());
        matching.findViewById(R.id.ll_fb_active).performClick();

        // gap 41: A (right); gap 42: D (wrong, B is right)
        choose(matching, pages, 0, R.id.a_op);
        choose(matching, pages, 1, R.id.d_op);
        assertTrue(text(matching.findViewById(R.id.current_fb_original)).contains("Some are planting trees"));

        matching.findViewById(R.id.ll_fb_answer).performClick();
        FBAnswerActivity answers = next(matching, FBAnswerActivity.class);
        // One of two gaps is right (41 with A), so the summary reads 2 and 1.
        assertEquals("共2题，答对1题", ((TextView) answers.findViewById(R.id.tv_summary)).getText().toString());

        matching.findViewById(R.id.ll_fb_analysis).performClick();
        // The matching screen opens FMExplainActivity for its analysis, where the cloze opens
        // FBExplainActivity.
        FMExplainActivity explain = next(matching, FMExplainActivity.class);
        String all = listText(explain.findViewById(R.id.lv_list));
        assertTrue(all, all.contains("B段的White surfaces"));
    }

    @Test
    public void closedMatchingScreenStopsListeningToCalls() throws Exception {
        QuestionBankTypeActivity bank = yearPanel(false);
        bank.findViewById(R.id.tv_match).performClick();
        // Built by hand rather than with next(), so no looper time runs, and destroy() follows
        // setup() at once.
        MatchingDetail matching = Robolectric.buildActivity(MatchingDetail.class, shadowOf(bank).getNextStartedActivity())
                .setup().destroy().get();
        // The shadow keeps the events of the latest listen() call on this manager, so a listener
        // registered while the screen was up and removed on destroy leaves LISTEN_NONE.
        TelephonyManager tm = (TelephonyManager) matching.getSystemService(Context.TELEPHONY_SERVICE);
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(tm).getEventFlags());
    }

    @Test
    public void mbaAndXinghuoReadingListsOpenAText() throws Exception {
        com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment tab = kaoyanTab(false);
        // Both list screens below are started from this host, so each next(host, ...) pops the
        // intent of the tap just made.
        FragmentActivity host = tab.getActivity();

        // 阅读: the MBA passages
        tab.getView().findViewById(R.id.ll_read).performClick();
        QuestionBankTypeActivity read = next(host, QuestionBankTypeActivity.class);
        AdapterView<?> grid = read.findViewById(R.id.gv_read_grid);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Position and id 0 both pick the first MBA passage in the grid.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        com.telnonix.english.cet4.activity.questionbank.reading.kaoyan.mba.KaoyanTitleBase mba =
                next(read, com.telnonix.english.cet4.activity.questionbank.reading.kaoyan.mba.KaoyanTitleBase.class);
        assertTrue(text(mba.findViewById(R.id.title_t_textpage)).contains("work from home for part of the week"));
        // The first MBA passage has two questions.
        assertEquals(2, ((ListView) mba.findViewById(R.id.title_q_list)).getAdapter().getCount());

        // 150篇: the 星火 units
        tab.getView().findViewById(R.id.ll_listen).performClick();
        QuestionBankTypeActivity units = next(host, QuestionBankTypeActivity.class);
        View unit1 = row(units.findViewById(R.id.lv_listen_list), 0);
        // After the ll_title tap, the same row view's tv_one holds the unit's first text title,
        // which is what the assertion reads.
        unit1.findViewById(R.id.ll_title).performClick();
        assertEquals("Working from Home", ((TextView) unit1.findViewById(R.id.tv_one)).getText().toString());
        unit1.findViewById(R.id.ll_one).performClick();
        TitleBaseTwo text = next(units, TitleBaseTwo.class);
        // The decor view covers the whole window, so the text is found whatever page or container
        // holds it.
        assertTrue(text(text.getWindow().getDecorView()).contains("work from home for part of the week"));
    }

    @Test
    public void olderMbaAndXinghuoListsOpenAText() throws Exception {
        // Run only for the databases and sign-in it sets up; the returned tab is not used.
        kaoyanTab(false);
        Context app = RuntimeEnvironment.getApplication();

        // MBA英语: 阅读 leads to the 70 passages
        com.telnonix.english.cet4.activity.kaoyan.mba.TestLib mbaLib = Robolectric.buildActivity(
                com.telnonix.english.cet4.activity.kaoyan.mba.TestLib.class,
                new Intent(app, com.telnonix.english.cet4.activity.kaoyan.mba.TestLib.class).putExtra("issubview", true)).setup().get();
        // ll_read leads to the passages list that the library screen starts.
        mbaLib.findViewById(R.id.ll_read).performClick();
        com.telnonix.english.cet4.activity.kaoyan.mba.Test passages = next(mbaLib, com.telnonix.english.cet4.activity.kaoyan.mba.Test.class);
        ListView list = passages.findViewById(R.id.test_listA);
        // Row 0 is "Working from Home", the same passage the newer MBA screen opens.
        list.performItemClick(row(list, 0), 0, 0);
        com.telnonix.english.cet4.activity.kaoyan.zhenti.TitleBase mba = next(passages, com.telnonix.english.cet4.activity.kaoyan.zhenti.TitleBase.class);
        assertTrue(text(mba.getWindow().getDecorView()).contains("work from home for part of the week"));

        // 星火: a unit of 泛读, then its first text
        com.telnonix.english.cet4.activity.kaoyan.xinghuo.TestLib xhLib = Robolectric.buildActivity(
                com.telnonix.english.cet4.activity.kaoyan.xinghuo.TestLib.class,
                new Intent(app, com.telnonix.english.cet4.activity.kaoyan.xinghuo.TestLib.class)).setup().get();
        ListView unitsA = xhLib.findViewById(R.id.test_listA);
        row(unitsA, 0).findViewById(R.id.ll_detail).performClick();
        com.telnonix.english.cet4.activity.kaoyan.xinghuo.Test texts = next(xhLib, com.telnonix.english.cet4.activity.kaoyan.xinghuo.Test.class);
        ListView textList = texts.findViewById(R.id.test_listA);
        // Unit 1 of the 泛读 list has two texts in the sample rows.
        assertEquals(2, textList.getAdapter().getCount());
        textList.performItemClick(row(textList, 0), 0, 0);
        com.telnonix.english.cet4.activity.kaoyan.xinghuo.TitleBase xh = next(texts, com.telnonix.english.cet4.activity.kaoyan.xinghuo.TitleBase.class);
        assertTrue(text(xh.getWindow().getDecorView()).contains("work from home for part of the week"));
    }

    @Test
    public void xinghuoTextsTakeTheNextTitleButton() throws Exception {
        com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment tab = kaoyanTab(false);

        // 150篇: a unit's text, then 下一篇
        tab.getView().findViewById(R.id.ll_listen).performClick();
        QuestionBankTypeActivity units = next(tab.getActivity(), QuestionBankTypeActivity.class);
        View unit1 = row(units.findViewById(R.id.lv_listen_list), 0);
        unit1.findViewById(R.id.ll_title).performClick();
        unit1.findViewById(R.id.ll_one).performClick();
        TitleBaseTwo text = next(units, TitleBaseTwo.class);
        // The same activity object is read after the tap; the check is that its window still shows
        // the phrase.
        text.findViewById(R.id.title_base_next).performClick();
        assertTrue(text(text.getWindow().getDecorView()).contains("work from home for part of the week"));

        // the older 星火 screen: the same button
        com.telnonix.english.cet4.activity.kaoyan.xinghuo.TitleBase xh = xinghuoText(R.id.test_listA, 0);
        xh.findViewById(R.id.title_base_next).performClick();
        assertTrue(text(xh.getWindow().getDecorView()).contains("work from home for part of the week"));
    }

    @Test
    public void xinghuoPrevTitleButtonShowsTheFirstText() throws Exception {
        kaoyanTab(false);
        // Text 2 of 泛读 Unit 1, then 上一篇
        com.telnonix.english.cet4.activity.kaoyan.xinghuo.TitleBase xh = xinghuoText(R.id.test_listA, 1);
        // title_t_textpage_2 is the passage view of this screen; both reads use it.
        assertTrue(text(xh.findViewById(R.id.title_t_textpage_2)).contains("sleep is essential for learning"));
        xh.findViewById(R.id.title_base_prev).performClick();
        assertTrue(text(xh.findViewById(R.id.title_t_textpage_2)).contains("work from home for part of the week"));
    }

    @Test
    public void olderMbaPaperRowAsksBeforeDownloadingIt() throws Exception {
        kaoyanTab(false);
        // a fresh start: no other screen has filled the CET paper list
        DataManager.Instance().listYear.clear();
        Context app = RuntimeEnvironment.getApplication();
        com.telnonix.english.cet4.activity.kaoyan.mba.TestLib mbaLib = Robolectric.buildActivity(
                com.telnonix.english.cet4.activity.kaoyan.mba.TestLib.class,
                new Intent(app, com.telnonix.english.cet4.activity.kaoyan.mba.TestLib.class).putExtra("issubview", true)).setup().get();
        // Lets the paper list load before its count is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ListView papers = mbaLib.findViewById(R.id.test_list);
        assertTrue(papers.getAdapter().getCount() > 0);
        // the paper is not on the device and the network is not WiFi: the screen asks first
        papers.performItemClick(row(papers, 0), 0, 0);
        // The splash's agreement dialog was also an AlertDialog in this test, so non-null alone
        // would not show the tap asked; isShowing checks that the newest dialog is on screen.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** Opens the page of the pager and taps the option on it. */
    private static void choose(Activity screen, ViewPager pages, int page, int option) {
        // smoothScroll false switches pages at once, and the idle lets the pager attach the page's
        // fragment.
        pages.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Pages are found by their indexId argument, not by pager position, because the manager
        // holds several page fragments at once; the default -1 skips fragments without it.
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("indexId", -1) == page) {
                // Assumes the matching fragment already has its view; the idle above makes sure of
                // that.
                f.getView().findViewById(option).performClick();
            }
        }
        // Runs work the click posted, such as refreshing the passage, before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String listText(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A non-null item gives its toString; a null item falls back to the rendered row's
            // texts, so a row with no backing object still contributes.
            Object item = list.getAdapter().getItem(i);
            sb.append(item == null ? text(list.getAdapter().getView(i, null, list)) : item.toString()).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void passageWithoutRowsGivesANoticeInsteadOfOpening() throws Exception {
        QuestionBankTypeActivity bank = yearPanel(true);
        // the 2019 paper has two passages: the third has no rows
        bank.findViewById(R.id.tv_text3).performClick();
        // No intent means the tap started no screen; the toast below is the only result.
        assertNull(shadowOf(bank).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("还在整理中"));
    }

    @Test
    public void paperModeToggleComesBackToTheQuestionsAndNextTitleKeepsTheScreenOpen() throws Exception {
        QuestionBankTypeActivity bank = yearPanel(true);
        bank.findViewById(R.id.tv_text1).performClick();
        KaoyanTitleBase paper = next(bank, KaoyanTitleBase.class);
        ViewFlipper pages = paper.findViewById(R.id.title_base_container);
        // questions, text, both, then the questions again
        for (int child : new int[] {1, 2, 0}) {
            // Each tap moves the flipper on by one child: from 0 it shows 1, then 2, then wraps to
            // 0.
            paper.findViewById(R.id.title_base_switch_mode).performClick();
            assertEquals(child, pages.getDisplayedChild());
        }
        // the 2019 paper has a second passage
        paper.findViewById(R.id.title_base_next).performClick();
        // The paper activity is read after 下一篇, so the screen is still up and shows a title.
        assertEquals("Plastic in the Ocean", ((TextView) paper.findViewById(R.id.btn_title)).getText().toString());
    }

    @Test
    public void paperOpensBeforeTheRecommendedCoursesArrive() throws Exception {
        QuestionBankTypeActivity bank = yearPanel(true);
        // Cleared after the panel opened, so the paper screen sees an empty course list, as if the
        // request had not answered yet.
        DataManager.Instance().myRecoAdClassList.clear();
        bank.findViewById(R.id.tv_text1).performClick();
        KaoyanTitleBase paper = next(bank, KaoyanTitleBase.class);
        assertTrue(text(paper.findViewById(R.id.title_t_textpage)).contains("millions of tons of plastic"));
    }

    @Test
    public void clozeBlankShowsItsOwnOptionsWhole() throws Exception {
        QuestionBankTypeActivity bank = yearPanel(true);
        bank.findViewById(R.id.tv_fill).performClick();
        // the second blank with options of its own, one of two words
        DataManager.Instance().rfillAnwserList.get(1).AnswerText = "A. cut down++B. common++C. usual++D. simple";
        FillINBlankDetail cloze = next(bank, FillINBlankDetail.class);
        ViewPager pages = cloze.findViewById(R.id.viewPager);
        cloze.findViewById(R.id.ll_fb_active).performClick();
        // Picks A on the second blank's page.
        choose(cloze, pages, 1, R.id.a_op);
        String passage = text(cloze.findViewById(R.id.current_fb_original));
        // The passage shows the whole chosen option, cut down, not just its first word.
        assertTrue(passage, passage.contains("cut down"));
        View page = null;
        // Same indexId lookup as choose, to reach the second page's view.
        for (Fragment f : cloze.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("indexId", -1) == 1) {
                page = f.getView();
            }
        }
        // "A. cut down" is shown as "A、cut down": the letter's ". " becomes 、 and the rest stays
        // whole.
        assertEquals("A、cut down", ((TextView) page.findViewById(R.id.tv_a_op)).getText().toString());
        assertEquals("C、usual", ((TextView) page.findViewById(R.id.tv_c_op)).getText().toString());
    }

    @Test
    public void olderMbaAnswerMarksTheRightOption() throws Exception {
        kaoyanTab(false);
        Context app = RuntimeEnvironment.getApplication();
        com.telnonix.english.cet4.activity.kaoyan.mba.TestLib mbaLib = Robolectric.buildActivity(
                com.telnonix.english.cet4.activity.kaoyan.mba.TestLib.class,
                new Intent(app, com.telnonix.english.cet4.activity.kaoyan.mba.TestLib.class).putExtra("issubview", true)).setup().get();
        mbaLib.findViewById(R.id.ll_read).performClick();
        com.telnonix.english.cet4.activity.kaoyan.mba.Test passages = next(mbaLib, com.telnonix.english.cet4.activity.kaoyan.mba.Test.class);
        ListView list = passages.findViewById(R.id.test_listA);
        list.performItemClick(row(list, 0), 0, 0);
        com.telnonix.english.cet4.activity.kaoyan.zhenti.TitleBase mba = next(passages, com.telnonix.english.cet4.activity.kaoyan.zhenti.TitleBase.class);

        // question 1 of "Working from Home": A is right
        View q = row(mba.findViewById(R.id.title_tq_list), 0);
        q.findViewById(R.id.title_question_content_option_answer).performClick();
        assertTrue(text(q).contains("正确答案：A"));
        // getCreatedFromResId names the drawable resource the background was made from, so option
        // A must carry the right-answer background.
        assertEquals(R.drawable.button_answer_right,
                shadowOf(q.findViewById(R.id.title_question_content_option_A).getBackground()).getCreatedFromResId());
    }

    @Test
    public void olderXinghuoExplainsAQuestion() throws Exception {
        // A member, so the 解析 button is shown.
        kaoyanTab(true);
        // 精读部分*基础篇: a unit, then its first text
        com.telnonix.english.cet4.activity.kaoyan.xinghuo.TitleBase xh = xinghuoText(R.id.test_listB, 0);

        // a member taps 解析 on a question whose answer text has no 【精解】 part
        View q = row(xh.findViewById(R.id.title_tq_list), 0);
        View explain = q.findViewById(R.id.title_question_content_option_expain);
        // The button must be visible before it is tapped, since only members get it.
        assertEquals(View.VISIBLE, explain.getVisibility());
        explain.performClick();
        TextView shown = q.findViewById(R.id.textview_answer_option_3_expain);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertTrue(shown.getText().toString(), shown.getText().toString().contains("［B］They mistake it for food."));
    }

    @Test
    public void xinghuoIntensiveUnitOpensItsTextUnderItsOwnTitle() throws Exception {
        com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment tab = kaoyanTab(false);
        tab.getView().findViewById(R.id.ll_listen).performClick();
        QuestionBankTypeActivity units = next(tab.getActivity(), QuestionBankTypeActivity.class);
        ListView list = units.findViewById(R.id.lv_listen_list);
        // row 14 is the first unit of 精读部分-基础; its tap redraws the list
        View unit = row(list, 13);
        unit.findViewById(R.id.ll_title).performClick();
        // Asks the adapter for row 0 again, with the result dropped, as a redraw would; the click
        // below still goes to the unit view made before.
        row(list, 0);
        unit.findViewById(R.id.ll_one).performClick();
        // The intent is read directly, without building the screen, so the title extra can be
        // checked.
        Intent open = shadowOf(units).getNextStartedActivity();
        assertEquals(TitleBaseTwo.class.getName(), open.getComponent().getClassName());
        assertEquals("精读部分*基础篇 Unit1 Text 1", open.getStringExtra("title"));
    }

    @Test
    public void questionIsSharedBeforeTheSystemInfoHasLoaded() throws Exception {
        com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment tab = kaoyanTab(false);
        // 真题 reading
        tab.getView().findViewById(R.id.ll_tikufragment_year_four).performClick();
        QuestionBankTypeActivity bank = next(tab.getActivity(), QuestionBankTypeActivity.class);
        bank.findViewById(R.id.tv_text1).performClick();
        KaoyanTitleBase paper = next(bank, KaoyanTitleBase.class);
        // Cleared after the paper opened, so the share tap runs with no system info loaded.
        DataManager.Instance().listSystemInfo.clear();
        row((ListView) paper.findViewById(R.id.title_q_list), 0).findViewById(R.id.title_question_content_option_share).performClick();
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());

        // MBA reading
        tab.getView().findViewById(R.id.ll_read).performClick();
        QuestionBankTypeActivity read = next(tab.getActivity(), QuestionBankTypeActivity.class);
        AdapterView<?> grid = read.findViewById(R.id.gv_read_grid);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        com.telnonix.english.cet4.activity.questionbank.reading.kaoyan.mba.KaoyanTitleBase mba =
                next(read, com.telnonix.english.cet4.activity.questionbank.reading.kaoyan.mba.KaoyanTitleBase.class);
        DataManager.Instance().listSystemInfo.clear();
        // Reset so the toast read comes from this tap and not the one before.
        ShadowToast.reset();
        row((ListView) mba.findViewById(R.id.title_q_list), 0).findViewById(R.id.title_question_content_option_share).performClick();
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());

        // 150篇
        tab.getView().findViewById(R.id.ll_listen).performClick();
        QuestionBankTypeActivity units = next(tab.getActivity(), QuestionBankTypeActivity.class);
        View unit1 = row(units.findViewById(R.id.lv_listen_list), 0);
        unit1.findViewById(R.id.ll_title).performClick();
        unit1.findViewById(R.id.ll_one).performClick();
        TitleBaseTwo text = next(units, TitleBaseTwo.class);
        DataManager.Instance().listSystemInfo.clear();
        ShadowToast.reset();
        // This screen's question list is title_q_list_2.
        row((ListView) text.findViewById(R.id.title_q_list_2), 0).findViewById(R.id.title_question_content_option_share).performClick();
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mbaPassageNextTitleButtonKeepsTheScreenOpen() throws Exception {
        com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment tab = kaoyanTab(false);
        tab.getView().findViewById(R.id.ll_read).performClick();
        QuestionBankTypeActivity read = next(tab.getActivity(), QuestionBankTypeActivity.class);
        AdapterView<?> grid = read.findViewById(R.id.gv_read_grid);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        com.telnonix.english.cet4.activity.questionbank.reading.kaoyan.mba.KaoyanTitleBase mba =
                next(read, com.telnonix.english.cet4.activity.questionbank.reading.kaoyan.mba.KaoyanTitleBase.class);
        // The MBA screen is read after 下一篇 on the same activity object.
        mba.findViewById(R.id.title_base_next).performClick();
        assertTrue(text(mba.findViewById(R.id.title_t_textpage)).contains("work from home for part of the week"));
    }
}
