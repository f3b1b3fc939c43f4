/*
 * Drives the app under Robolectric from launch to the question bank, then checks against a local
 * server what the subject tabs list and how the question screen answers, explains, moves on and
 * saves. setUp walks the launcher, the agreement dialog and two main screens, then picks two
 * subjects, leaving `main` and `bank` set for every test. The helpers chain: tab shows a pager
 * page and waits for its list, next and list build whatever activity the previous screen started,
 * and firstPoliticsChapter combines them to reach a first question. stored reads back over HTTP
 * what the app sent, so tests check server writes as well as the screen.
 */
package com.telnonix.english.cet4.activity.questionbank.tiku;

import static com.telnonix.english.cet4.activity.Login.LoginBBSmsActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;
import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.Login.InitActivity;
import com.telnonix.english.cet4.activity.Login.SelectSubjectNewActivity;
import com.telnonix.english.cet4.activity.MyMainActivity;
import com.telnonix.english.cet4.activity.fragment.main.Cet4QuestionBankFragment;
import com.telnonix.english.cet4.activity.fragment.tiku.TikuFragment;
import com.telnonix.english.cet4.activity.main.cet4.MainInterActivity;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.SweetAlertDialog.SweetAlertDialog;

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
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Scanner;

import server.StandInRule;
import server.TestData;

/**
 * The 考研政治 and 考研数学一 tabs, chosen in the subject screen after the launcher, against the
 * stand-in server: their chapter and paper lists, and the question screen a list opens.
 */
@RunWith(RobolectricTestRunner.class)
public class TikuTest {

    /** The user the stand-in server ships (stubs/server/data/users.json). */
    private static final String PHONE = "13812345678";

    /**
     * A JUnit rule wraps each test; restartWith swaps the server's data, so tests needing another
     * user state call it before opening any screen.
     */
    @Rule
    public final StandInRule standIn = new StandInRule();

    /**
     * Set only in setUp and read by every helper; bank is the question-bank fragment found among
     * the main screen's attached fragments.
     */
    private MainInterActivity main;
    private Cet4QuestionBankFragment bank;

    @Before
    public void setUp() throws Exception {
        // Picasso takes its context from this provider, so it is set up before any activity that
        // may load images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // signed in as the SMS login leaves it
        ConfigManager.Instance(RuntimeEnvironment.getApplication()).putString("phone", PHONE);
        // The phone goes into both stores, so code reading either one finds a signed-in user.
        SPUtils.setPhone("phone", PHONE);

        // launcher, privacy agreed, main screen
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.telnonix.english.cet4", InitActivity.class.getName());
        // setup() drives the activity to resumed; idle(2) then runs the work posted on the main
        // looper, which must include showing the agreement dialog clicked next.
        InitActivity init = Robolectric.buildActivity(InitActivity.class, launch).setup().get();
        idle(2);
        // Robolectric records a started activity instead of launching it, so each following screen
        // is built from getNextStartedActivity of the one before.
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.tv_agree).performClick();
        MyMainActivity my = Robolectric.buildActivity(MyMainActivity.class, shadowOf(init).getNextStartedActivity()).setup().get();
        // The controller is kept so the main screen can be paused and resumed around the subject
        // picker, as when another activity covers it.
        ActivityController<MainInterActivity> c = Robolectric.buildActivity(MainInterActivity.class,
                shadowOf(my).getNextStartedActivity()).setup();
        main = c.get();
        idle(1);
        // If several fragments of this type were attached, the last one in the list would be kept.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Cet4QuestionBankFragment) {
                bank = (Cet4QuestionBankFragment) f;
            }
        }

        // 考研政治 and 考研数学一 picked in the subject screen
        bank.getView().findViewById(R.id.ll_subject).performClick();
        // Pause, picker, then resume mirrors leaving and returning to the main screen; the tabs
        // are read only after the resume and a further idle.
        c.pause();
        SelectSubjectNewActivity pick = Robolectric.buildActivity(SelectSubjectNewActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Two subjects and then the confirm button; the tests rely on the two subjects landing at
        // pager positions 2 and 3.
        pick.findViewById(R.id.tv_politics).performClick();
        pick.findViewById(R.id.tv_maths01).performClick();
        pick.findViewById(R.id.tv_agree).performClick();
        c.resume();
        idle(1);
    }

    /**
     * In paused looper mode posted tasks do not run on their own; idleFor advances the clock and
     * runs everything due within that window.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The tab at that position of the question bank, shown, with its list loaded. */
    private TikuFragment tab(int position) throws InterruptedException {
        ((ViewPager) bank.getView().findViewById(R.id.viewPager_home_fragment)).setCurrentItem(position);
        // The pager attaches and shows the page through posted work, so the looper is advanced
        // before the fragment is looked for.
        idle(1);
        // The page title only serves as the assertion message, so a failure names the tab that was
        // missing.
        String title = ((ViewPager) bank.getView().findViewById(R.id.viewPager_home_fragment)).getAdapter()
                .getPageTitle(position).toString();
        // Only the fragment whose user-visible hint is set is taken, because the pager keeps
        // neighbouring pages attached and the type alone would match more than one.
        TikuFragment found = null;
        for (Fragment f : bank.getChildFragmentManager().getFragments()) {
            if (f instanceof TikuFragment && f.getUserVisibleHint()) {
                found = (TikuFragment) f;
            }
        }
        assertNotNull(title, found);
        final ListView list = found.getView().findViewById(R.id.tiku_list);
        // Returning only once the adapter reports rows keeps callers from reading an empty list
        // before the server's answer has arrived.
        waitFor(() -> list.getAdapter().getCount() > 0);
        return found;
    }

    /**
     * A fresh row is built with no view to reuse, so it works whether or not the ListView has laid
     * out that position.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Checking the started intent's class before building it makes a wrong navigation fail here
     * rather than later with a confusing view lookup.
     */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** A list screen, with the stand-in's entries loaded. */
    private static TikuListActivity list(Activity from) throws InterruptedException {
        TikuListActivity l = next(from, TikuListActivity.class);
        final ListView rows = l.findViewById(R.id.tiku_list);
        waitFor(() -> rows.getAdapter().getCount() > 0);
        return l;
    }

    /** 考研政治 → 章节练习 → 马克思主义基本原理: the question screen with its first question shown. */
    private TikuDetailBase firstPoliticsChapter() throws InterruptedException {
        // Position 2 is the first subject picked in setUp; the click goes to rl_root_view, the
        // row's clickable view, not to the row itself.
        tab(2).getView().findViewById(R.id.ll_chapter).performClick();
        TikuListActivity chapters = list(main);
        row(chapters.findViewById(R.id.tiku_list), 0).findViewById(R.id.rl_root_view).performClick();
        final TikuDetailBase d = next(chapters, TikuDetailBase.class);
        // Both the question stem and option A text must be present, so callers never click options
        // of a half-loaded question.
        waitFor(() -> shown(d, R.id.title_question_book_title_html).contains("世界观和方法论")
                && shown(d, R.id.title_question_title_a).length() > 0);
        return d;
    }

    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** What the stand-in holds for the user (getQFav, getQWrong, getQExercise). */
    private JsonArray stored(String what) throws Exception {
        // The path segment names the query and the two parameters pick out this user's records.
        URL url = new URL(standIn.address() + "/www.exam-app.example/" + what + "?weid=2&phone=" + PHONE);
        try (InputStream in = url.openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The "\\A" delimiter makes Scanner return the whole stream as one token; result_code
            // is checked first so a server error fails here, not as a missing array.
            JsonObject o = JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
            assertEquals(200, o.get("result_code").getAsInt());
            return o.getAsJsonArray("info");
        }
    }

    @Test
    public void eachTabListsTheChaptersAndPapersOfItsSubject() throws Exception {
        TikuFragment politics = tab(2);
        // pid "16" is the same value passed to withPaidUser in the purchase tests.
        assertEquals("16", politics.pid);
        ListView list = politics.getView().findViewById(R.id.tiku_list);
        assertEquals(3, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("马克思主义基本原理", text(first, R.id.tv_chapter_title));
        assertEquals("章节练习", text(first, R.id.tv_chapter_parent_title));
        // This chapter's four questions reappear as "/4" in nextShowsTheFollowingQuestion.
        assertEquals("共 4 题", text(first, R.id.tv_chapter_number));
        assertEquals("历年真题", text(row(list, 2), R.id.tv_chapter_parent_title));
        assertEquals("共 2 题", text(row(list, 2), R.id.tv_chapter_number));

        TikuFragment maths = tab(3);
        assertEquals("30", maths.pid);
        list = maths.getView().findViewById(R.id.tiku_list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("高等数学", text(row(list, 0), R.id.tv_chapter_title));
        assertEquals("线性代数", text(row(list, 1), R.id.tv_chapter_title));
        assertEquals("概率论", text(row(list, 2), R.id.tv_chapter_title));
        assertEquals("共 1 题", text(row(list, 2), R.id.tv_chapter_number));
    }

    @Test
    public void aPaperListOpensTheQuestionScreen() throws Exception {
        // Papers go two list levels deep: this screen lists groups, a group lists papers, and a
        // paper opens the questions.
        tab(2).getView().findViewById(R.id.ll_zhenti).performClick();
        TikuListActivity papers = list(main);
        ListView rows = papers.findViewById(R.id.tiku_list);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("精选", text(row(rows, 0), R.id.tv_chapter_title));
        // a paper group opens a further list, a paper the questions
        row(rows, 0).findViewById(R.id.rl_root_view).performClick();
        TikuListActivity group = list(papers);
        rows = group.findViewById(R.id.tiku_list);
        assertEquals("单项选择题", text(row(rows, 0), R.id.tv_chapter_title));
        row(rows, 0).findViewById(R.id.rl_root_view).performClick();

        final TikuDetailBase d = next(group, TikuDetailBase.class);
        waitFor(() -> shown(d, R.id.title_question_book_title_html).contains("认识的本质是")
                && shown(d, R.id.title_question_title_a).length() > 0);
        assertEquals("单项选择题历年真题", shown(d, R.id.TextView_title));
        assertEquals("1", shown(d, R.id.tv_num));
        // "/2" matches the "共 2 题" count shown on the paper row in the tab test.
        assertEquals("/2", shown(d, R.id.tv_sum_num));
        assertEquals("单选题", shown(d, R.id.tv_type));
        assertEquals("主体对客体的能动反映", shown(d, R.id.title_question_title_a));
        // D shown and E hidden checks that the screen hides option views a question does not use.
        assertEquals(View.VISIBLE, d.findViewById(R.id.title_question_content_option_D).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.title_question_content_option_E).getVisibility());
    }

    @Test
    public void anAnswerShowsRightOrWrongAndTheExplanation() throws Exception {
        // the subject bought, as the purchase check then reports
        standIn.restartWith(TestData.withPaidUser(PHONE, false, "16"));
        // The server restarts before any screen opens, and the toast wait makes sure the purchase
        // check has finished before answering.
        final TikuDetailBase d = firstPoliticsChapter();
        waitFor(() -> "您已经购买了考研政治".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, d.findViewById(R.id.ll_start_to_do).getVisibility()); // no 开始做题 on a choice question

        d.findViewById(R.id.title_question_content_option_B).performClick();
        d.findViewById(R.id.title_question_content_option_answer).performClick();
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_answer_option_3_answer).getVisibility());
        assertEquals("我的答案“B”\n正确答案“A”", shown(d, R.id.textview_answer_option_3_answer));
        // After answering, options stop being clickable so the choice cannot change;
        // nextShowsTheFollowingQuestion checks they are clickable again on the next question.
        assertFalse(d.findViewById(R.id.title_question_content_option_A).isClickable());

        d.findViewById(R.id.title_question_content_option_expain).performClick();
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_answer_option_3_reduc).getVisibility());
        assertTrue(shown(d, R.id.textview_answer_option_3_expain_html).contains("最根本的世界观和方法论，也是马克思主义理论科学体系的哲学基础"));
    }

    @Test
    public void theExplanationStaysLockedForWhoHasNotBoughtTheSubject() throws Exception {
        // Without restartWith the server data holds no purchase, so asking for the explanation
        // shows the VIP offer and leaves the explanation hidden.
        final TikuDetailBase d = firstPoliticsChapter();
        d.findViewById(R.id.title_question_content_option_A).performClick();
        d.findViewById(R.id.title_question_content_option_expain).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof SweetAlertDialog && offer.isShowing());
        assertEquals("获取VIP使用权限", ((SweetAlertDialog) offer).getTitleText());
        assertEquals(View.GONE, d.findViewById(R.id.ll_answer_option_3_reduc).getVisibility());
    }

    @Test
    public void nextShowsTheFollowingQuestion() throws Exception {
        final TikuDetailBase d = firstPoliticsChapter();
        d.findViewById(R.id.title_question_content_option_A).performClick();
        d.findViewById(R.id.title_question_content_option_answer).performClick();
        // tv_kaoyan_right moves forward: the counter reads 2 and the answer panel and option lock
        // from the previous question are reset.
        d.findViewById(R.id.tv_kaoyan_right).performClick();
        waitFor(() -> shown(d, R.id.title_question_book_title_html).contains("物质的唯一特性是")
                && shown(d, R.id.title_question_title_b).equals("客观实在性"));
        assertEquals("2", shown(d, R.id.tv_num));
        assertEquals("/4", shown(d, R.id.tv_sum_num));
        assertEquals(View.GONE, d.findViewById(R.id.ll_answer_option_3_answer).getVisibility());
        assertTrue(d.findViewById(R.id.title_question_content_option_A).isClickable());
    }

    @Test
    public void aFavouriteIsStoredAtTheServer() throws Exception {
        Button fav = firstPoliticsChapter().findViewById(R.id.title_question_content_option_shoucang);
        fav.performClick();
        // The button text changes at once; the toast marks the server's reply, and only then is
        // the stored favourite read back.
        assertEquals("已收藏", fav.getText().toString());
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray favs = stored("getQFav");
        assertEquals(1, favs.size());
        assertEquals("160101", favs.get(0).getAsJsonObject().get("question_id").getAsString());
        assertEquals("1601", favs.get(0).getAsJsonObject().get("chapter_id").getAsString());
    }

    @Test
    public void aWrongAnswerIsStoredAtTheServer() throws Exception {
        final TikuDetailBase d = firstPoliticsChapter();
        d.findViewById(R.id.title_question_content_option_C).performClick();
        d.findViewById(R.id.title_question_content_option_answer).performClick();
        // The toast confirms that the wrong choice C was sent before the test moves on.
        waitFor(() -> "添加成功addQeWrong".equals(ShadowToast.getTextOfLatestToast()));
        // the next one answered right
        d.findViewById(R.id.tv_kaoyan_right).performClick();
        waitFor(() -> shown(d, R.id.title_question_book_title_html).contains("物质的唯一特性是"));
        d.findViewById(R.id.title_question_content_option_B).performClick();
        d.findViewById(R.id.title_question_content_option_answer).performClick();
        // After the second answer, getQWrong must still hold only the first question, with wrong
        // answer C and right answer A.
        idle(1);

        JsonArray wrong = stored("getQWrong");
        assertEquals(1, wrong.size());
        JsonObject w = wrong.get(0).getAsJsonObject();
        assertEquals("160101", w.get("question_id").getAsString());
        assertEquals("C", w.get("wanswer").getAsString());
        assertEquals("A", w.get("ranswer").getAsString());
        // Both answers count as exercises; the lambda can't throw checked exceptions, so failures
        // are rethrown as AssertionError, and waitFor retries because the write may land after the
        // screen updates.
        waitFor(() -> {
            try {
                return stored("getQExercise").size() == 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void anExplanationWithMarkupKeepsItsPlusAndPercentSigns() throws Exception {
        // The test edits tiku.json in the data directory returned by withPaidUser, replacing one
        // explanation with escaped tags, a plus and a percent sign.
        Path data = TestData.withPaidUser(PHONE, false, "16");
        Path tiku = data.resolve("tiku.json");
        String json = new String(Files.readAllBytes(tiku), StandardCharsets.UTF_8);
        Files.write(tiku, json.replace("辩证唯物主义和历史唯物主义是马克思主义最根本的世界观和方法论，也是马克思主义理论科学体系的哲学基础。",
                "&lt;b&gt;世界观+方法论&lt;/b&gt;：近年真题中约30%的题与此相关。").getBytes(StandardCharsets.UTF_8));
        standIn.restartWith(data);
        final TikuDetailBase d = firstPoliticsChapter();
        waitFor(() -> "您已经购买了考研政治".equals(ShadowToast.getTextOfLatestToast()));
        d.findViewById(R.id.title_question_content_option_A).performClick();
        d.findViewById(R.id.title_question_content_option_expain).performClick();
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_answer_option_3_reduc).getVisibility());
        // The expected text has the tags gone but keeps + and %, so decoding the markup must not
        // treat these signs as URL escapes.
        waitFor(() -> shown(d, R.id.textview_answer_option_3_expain_html).contains("世界观+方法论：近年真题中约30%的题与此相关"));
    }
}
