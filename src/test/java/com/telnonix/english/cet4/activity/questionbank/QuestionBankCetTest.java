/*
 * Drives the CET-4 and CET-6 question-bank screens end to end under Robolectric, against the local
 * server that the `standIn` rule runs. setUp signs a user in through the shared config, empties
 * the cached writing and translation lists, and runs the launcher splash. It also registers a
 * media-player create listener, so each test can inspect the last player a screen built. Helpers
 * chain screens: `next` checks the intent the previous screen started, then builds that activity
 * from it. The tests click views and assert on adapter items, DataManager fields, player state and
 * the text shown.
 */
package com.telnonix.english.cet4.activity.questionbank;

import static com.telnonix.english.cet4.activity.Login.LoginBBSmsActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.Login.InitActivity;
import com.telnonix.english.cet4.activity.MyMainActivity;
import com.telnonix.english.cet4.activity.fragment.main.Cet4QuestionBankFragment;
import com.telnonix.english.cet4.activity.main.cet4.MainInterActivity;
import com.telnonix.english.cet4.activity.questionbank.cet4.QuestionBankTypeActivity;
import com.telnonix.english.cet4.activity.questionbank.listening.cet4.ListeningQuestionDetail;
import com.telnonix.english.cet4.activity.questionbank.listening.cet4.ListeningTestPaperList;
import com.telnonix.english.cet4.activity.questionbank.reading.cet4.ReadingQuestionDetail;
import com.telnonix.english.cet4.activity.questionbank.reading.cet6.FBAnswerActivity;
import com.telnonix.english.cet4.activity.questionbank.reading.cet6.FillINBlankDetail;
import com.telnonix.english.cet4.activity.questionbank.reading.cet6.FillInBlankFragment;
import com.telnonix.english.cet4.activity.questionbank.reading.cet6.ImageFragment;
import com.telnonix.english.cet4.activity.questionbank.reading.cet6.ParaMatchDetail;
import com.telnonix.english.cet4.activity.questionbank.translate.TranslateAnswerActivity;
import com.telnonix.english.cet4.activity.questionbank.translate.TranslateDetailActivity;
import com.telnonix.english.cet4.activity.questionbank.writting.WrittingAnswerActivity;
import com.telnonix.english.cet4.activity.questionbank.writting.WrittingDetailActivity;
import com.telnonix.english.cet4.entity.Answer;
import com.telnonix.english.cet4.entity.AnswerAB;
import com.telnonix.english.cet4.entity.MyClass;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.entity.Text;
import com.telnonix.english.cet4.entity.TitleInfo;
import com.telnonix.english.cet4.entity.Translate;
import com.telnonix.english.cet4.entity.Writting;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.subtitle.TextPage;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StandInRule;

/**
 * The CET question banks against the stand-in server: the 英语四级 page's paper lists, a listening and a
 * reading paper, CET-6 fill-in-blank and paragraph matching, a writing and a translation topic.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionBankCetTest {

    /** The user the stand-in server ships (stubs/server/data/users.json). */
    private static final String PHONE = "13812345678";

    @Rule
    public final StandInRule standIn = new StandInRule();

    /**
     * Filled in creation order by the create listener registered in setUp, so the last element is
     * the newest player any screen made; tests read players.get(players.size() - 1) for that
     * reason. JUnit 4 makes a new test instance per method, so each test starts with an empty
     * list.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
    /**
     * The Robolectric application, used to build intents and to reach the ConfigManager and
     * SettingConfig instances.
     */
    private Context context;
    /**
     * The splash built in setUp; cet4Page reads the activity it started next to continue into the
     * main screen.
     */
    private InitActivity init;

    @Before
    public void setUp() throws Exception {
        // The provider, the sign-in values and the emptied lists are all in place before the
        // splash is built below, so every screen created afterwards sees them.
        context = RuntimeEnvironment.getApplication();
        // Android creates the providers the manifest declares (Picasso's gives Picasso.get() its
        // context); Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // a signed-in user, as the SMS login leaves it
        ConfigManager.Instance(context).putString("phone", PHONE);
        // The same phone goes into both ConfigManager and SPUtils, so a screen reading either
        // store finds a signed-in user.
        SPUtils.setPhone("phone", PHONE);
        // the topics the screens show come from this test's server, not from an earlier test's
        DataManager.Instance().mCet4WrittinList = new ArrayList<Writting>();
        DataManager.Instance().mCet4TranslateList = new ArrayList<Translate>();
        // the launcher's splash makes the databases
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(context.getPackageName(), InitActivity.class.getName());
        // setup() takes the splash through create, start and resume. The looper is paused, so
        // nothing it posted has run yet.
        init = Robolectric.buildActivity(InitActivity.class, launch).setup().get();
        // Advancing the main looper's clock by two seconds runs what the splash posted with delays
        // up to that long. cet4Page then expects an alert dialog and a started activity from it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Robolectric's player stands in for the device's: every source plays for 20 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        // Each new MediaPlayer's shadow is recorded here. This is the only way a test reaches a
        // player that a screen creates internally.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void tearDown() {
        // Clears the media info provider and create listener set in setUp, so a lambda holding
        // this test's players list does not carry into the next test.
        ShadowMediaPlayer.resetStaticState();
    }

    /** As the fragment's 写作/翻译/听力 buttons start it. */
    private QuestionBankTypeActivity openTab(String type) {
        // The "type" extra picks which list the tab shows; the tests pass "read", "write", "trans"
        // and, for the CET-6 tab, "listen".
        Intent intent = new Intent(context, QuestionBankTypeActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(QuestionBankTypeActivity.class, intent).setup().get();
    }

    /**
     * Asks the adapter for a fresh view with no convertView. The view is not attached to the list,
     * so clicks reach whatever listeners the adapter put on its children. Layout checks such as
     * height or isShown need list.getChildAt after an idle instead.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // returns the following one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Building from the captured intent passes its extras through; setup() runs the new screen
        // to resumed before the test touches it.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The privacy dialog agreed to, the main screen, its question-bank tab and there the 英语四级 page. */
    private com.telnonix.english.cet4.activity.fragment.cet4.QuestionBankFragment cet4Page() {
        // Taps the agree button in the latest alert dialog's window; if no dialog was shown,
        // getLatestAlertDialog() is null and this line throws.
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.tv_agree).performClick();
        // Splash → MyMainActivity → MainInterActivity, each built from the intent the previous
        // screen started.
        MyMainActivity my = Robolectric.buildActivity(MyMainActivity.class, shadowOf(init).getNextStartedActivity()).setup().get();
        MainInterActivity main = Robolectric.buildActivity(MainInterActivity.class, shadowOf(my).getNextStartedActivity()).setup().get();
        // Lets the main screen's posted work run so its fragments are attached before the loop
        // looks for them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The last matching fragment wins. If none matches, bank stays null and the findViewById
        // call below fails with a NullPointerException.
        Cet4QuestionBankFragment bank = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Cet4QuestionBankFragment) {
                bank = (Cet4QuestionBankFragment) f;
            }
        }
        ViewPager pager = bank.getView().findViewById(R.id.viewPager_home_fragment);
        // Fails early, with a clear message, if the pager's page order changes and index 1 is no
        // longer 英语四级.
        assertEquals("英语四级", pager.getAdapter().getPageTitle(1).toString());
        pager.setCurrentItem(1);
        // Idling after the page change lets the pager create the page fragment and its view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (Fragment f : bank.getChildFragmentManager().getFragments()) {
            // The cet4 and cet6 packages each have a QuestionBankFragment class, hence the full
            // names. The view check picks a fragment whose view exists.
            if (f instanceof com.telnonix.english.cet4.activity.fragment.cet4.QuestionBankFragment && f.getView() != null) {
                // Drains the main screen's started-activity queue so a later
                // next(page.getActivity(), ...) sees only intents from the test's own clicks.
                while (shadowOf(main).getNextStartedActivity() != null) {
                    // what the main screen started before (none of the question bank's)
                }
                return (com.telnonix.english.cet4.activity.fragment.cet4.QuestionBankFragment) f;
            }
        }
        throw new AssertionError("no 英语四级 page");
    }

    @Test
    public void cet4TabListsItsPapers() throws Exception {
        com.telnonix.english.cet4.activity.fragment.cet4.QuestionBankFragment page = cet4Page();
        // ll_listen is the 听力 entry of the page. Its click starts the tab activity, checked by
        // next below.
        page.getView().findViewById(R.id.ll_listen).performClick();

        QuestionBankTypeActivity tab = next(page.getActivity(), QuestionBankTypeActivity.class);
        ListView listen = tab.findViewById(R.id.lv_listen_list);
        assertEquals(View.VISIBLE, listen.getVisibility());
        // The listen and read lists are asserted without waiting, so they must be filled by the
        // time setup() returns. Writing and translation need waitFor below.
        assertEquals(2, listen.getAdapter().getCount());
        assertEquals("2019年12月第1套", ((TestInfo) listen.getAdapter().getItem(0)).year);
        assertEquals("2019年12月第2套", ((TestInfo) listen.getAdapter().getItem(1)).year);
        assertEquals(2, ((ListView) tab.findViewById(R.id.lv_read_list)).getAdapter().getCount());

        // the writing and translation topics come from the stand-in server
        final ListView write = tab.findViewById(R.id.lv_write_list);
        final ListView trans = tab.findViewById(R.id.lv_trans_list);
        // Both counts sit in one condition so neither list's assertions run against a list that is
        // still filling.
        waitFor(() -> write.getAdapter().getCount() == 2 && trans.getAdapter().getCount() == 2);
        assertEquals("2023年12月第1套", ((Writting) write.getAdapter().getItem(0)).titlename);
        assertEquals("2023年06月第1套", ((Writting) write.getAdapter().getItem(1)).titlename);
        assertEquals("中国茶文化", ((Translate) trans.getAdapter().getItem(0)).compname);
        assertEquals("高铁", ((Translate) trans.getAdapter().getItem(1)).compname);
    }

    @Test
    public void cet4PageFiltersByItsWordsAndOpensReading() throws Exception {
        com.telnonix.english.cet4.activity.fragment.cet4.QuestionBankFragment page = cet4Page();
        final View view = page.getView();
        // The course list is compared with myAllClassList below, so the loaded courses must be
        // present before anything is counted.
        waitFor(() -> !DataManager.Instance().myAllClassList.isEmpty());
        final ListView courses = view.findViewById(R.id.test_list);
        // the page starts on its own subject: the CET-4 courses, whatever the other pages list
        waitFor(() -> courses.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            // Two rows, each with 英语四级 in its cata, show the page starts filtered to its own
            // subject.
            assertTrue(((MyClass) courses.getAdapter().getItem(i)).cata.contains("英语四级"));
        }
        // a filter tapped on the 六级 page leaves this page's rows
        for (Fragment f : page.getParentFragment().getChildFragmentManager().getFragments()) {
            if (f instanceof com.telnonix.english.cet4.activity.fragment.cet6.QuestionBankFragment) {
                f.getView().findViewById(R.id.tv_y_2024).performClick();
            }
        }
        // Still 2 rows, so a filter on one page does not touch another page's adapter.
        assertEquals(2, courses.getAdapter().getCount());
        // the filters compare the courses with the words their rows show
        view.findViewById(R.id.tv_s_all).performClick();
        // After tv_s_all and tv_y_2023, every remaining row's title must contain "2023".
        view.findViewById(R.id.tv_y_2023).performClick();
        for (int i = 0; i < courses.getAdapter().getCount(); i++) {
            assertTrue(((MyClass) courses.getAdapter().getItem(i)).title.contains("2023"));
        }
        view.findViewById(R.id.tv_y_all).performClick();
        // With tv_y_all as well, the row count matches every loaded course, so no filter is left
        // applied.
        assertEquals(DataManager.Instance().myAllClassList.size(), courses.getAdapter().getCount());

        // 阅读 is a row a user can see and tap
        View read = view.findViewById(R.id.ll_read);
        // A positive height needs a real layout pass, which the idles in cet4Page gave the page's
        // view.
        assertTrue(read.getHeight() > 0);
        read.performClick();
        QuestionBankTypeActivity tab = next(page.getActivity(), QuestionBankTypeActivity.class);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.lv_read_list).getVisibility());
    }

    @Test
    public void listeningPaperOpensPlaysAndTakesAnswers() throws Exception {
        ListeningTestPaperList paper = listeningPaper();
        ListView sectionA = paper.findViewById(R.id.test_listA);
        // Section A's adapter items are the recordings' file names, as plain strings.
        assertEquals("1-2.mp3", sectionA.getAdapter().getItem(0));
        // performItemClick goes through the list's OnItemClickListener with position 0 and id 0,
        // as a tap on the row would.
        sectionA.performItemClick(row(sectionA, 0), 0, 0);

        final ListeningQuestionDetail detail = next(paper, ListeningQuestionDetail.class);
        final ListView questions = detail.findViewById(R.id.title_q_list);
        assertEquals(2, questions.getAdapter().getCount());
        assertEquals("What closed several roads in the north?", ((AnswerAB) questions.getAdapter().getItem(0)).Question);
        // the paper's file holds no Chinese for its text: the transcript gets it from the server
        final Text first = DataManager.Instance().sectionAtext.get(0).subTexts.get(0);
        assertEquals("Heavy rain closed several roads in the north yesterday.", first.Sentence);
        waitFor(() -> "昨天的大雨导致北部几条道路封闭。".equals(first.SentenceCN));

        // the splash turned auto-play on at the first start, so the screen starts the recording itself
        waitFor(() -> !players.isEmpty() && players.get(players.size() - 1).getState() == ShadowMediaPlayer.State.STARTED);
        ShadowMediaPlayer player = players.get(players.size() - 1);
        // pause_start toggles: from STARTED one click pauses and the next click starts again.
        detail.findViewById(R.id.title_base_pause_start).performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        detail.findViewById(R.id.title_base_pause_start).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        String audio = standIn.address() + "/audio.listening.example/4/2019122/1-2.mp3";
        // The player's source is the server address plus the recording's path. Comparing
        // DataSource values checks the exact URL the screen asked for.
        assertEquals(DataSource.toDataSource(audio), player.getDataSource());
        // Fetching the same URL directly shows the server answers it with 200 and an audio/wav
        // content type.
        HttpURLConnection c = (HttpURLConnection) new URL(audio).openConnection();
        assertEquals(HttpURLConnection.HTTP_OK, c.getResponseCode());
        assertEquals("audio/wav", c.getContentType());
        c.disconnect();

        // For each question, the option clicked is A when mine[i] is "A", otherwise B. So question
        // 1 gets B (right is B) and question 2 gets A (right is C).
        String[] mine = {"B", "A"};
        String[] right = {"B", "C"};
        int[] option = {R.id.title_question_content_option_A, R.id.title_question_content_option_B};
        for (int i = 0; i < 2; i++) {
            View q = row(questions, i);
            // Each iteration builds a fresh row for question i; the click records MyAnswer on the
            // adapter's item, checked next.
            q.findViewById("A".equals(mine[i]) ? option[0] : option[1]).performClick();
            assertEquals(mine[i], ((AnswerAB) questions.getAdapter().getItem(i)).MyAnswer);
            // The answer button shows the answer text view, which must then contain "正确答案："
            // followed by the right letter.
            q.findViewById(R.id.title_question_content_option_answer).performClick();
            TextView shown = q.findViewById(R.id.textview_answer_option_3_answer);
            assertEquals(View.VISIBLE, shown.getVisibility());
            assertTrue(shown.getText().toString(), shown.getText().toString().contains("正确答案：" + right[i]));
        }
    }

    @Test
    public void listeningSentenceButtonsWorkBeforePlayAndReachTheLastSentence() throws Exception {
        SettingConfig.Instance(context).setAutoNextTitle(false); // the recording waits for 播放
        ListeningQuestionDetail detail = listeningDetail();
        List<Text> sentences = DataManager.Instance().sectionAtext.get(0).subTexts;
        // The first section of this recording has three sentences, so three 下一句 clicks are enough
        // to reach index 2.
        assertEquals(3, sentences.size());

        // before 播放 there is no player and no sentence reached yet: the buttons do not crash
        detail.findViewById(R.id.title_base_prev_sen).performClick();
        detail.findViewById(R.id.title_base_next_sen).performClick();

        // One click starts playback. After STARTED is seen, the second click pauses, so the
        // position read at the end comes from the seeks alone and not from playback moving on.
        detail.findViewById(R.id.title_base_pause_start).performClick();
        waitFor(() -> !players.isEmpty() && players.get(players.size() - 1).getState() == ShadowMediaPlayer.State.STARTED);
        ShadowMediaPlayer player = players.get(players.size() - 1);
        detail.findViewById(R.id.title_base_pause_start).performClick();
        // 下一句 reaches the last sentence
        for (int i = 0; i < sentences.size(); i++) {
            detail.findViewById(R.id.title_base_next_sen).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Timing is in seconds and the player reports milliseconds. A last sentence timed at 6,
        // for example, must leave the position at 6000.
        assertEquals(sentences.get(2).Timing * 1000, player.getCurrentPositionRaw());
    }

    @Test
    public void readingPaperOpensAndTakesAnswers() throws Exception {
        QuestionBankTypeActivity tab = openTab("read");
        ListView read = tab.findViewById(R.id.lv_read_list);
        // Row 0 is the 2019年12月第1套 paper; its TitleInfo carries the name in PackName.
        assertEquals("2019年12月第1套", ((TitleInfo) read.getAdapter().getItem(0)).PackName);
        // the row's header is what a user taps; the passage links show only once it expands the row
        shadowOf(Looper.getMainLooper()).idle();
        View header = read.getChildAt(0).findViewById(R.id.ll_title);
        assertTrue(header.getHeight() > 0);
        // Before the header is tapped, the passage link tv_text12 is not shown.
        assertFalse(read.getChildAt(0).findViewById(R.id.tv_text12).isShown());
        header.performClick();
        // After the header click, another idle re-lays out the row so isShown and the height
        // reflect the expanded state.
        shadowOf(Looper.getMainLooper()).idle();
        View link = read.getChildAt(0).findViewById(R.id.tv_text12);
        assertTrue(link.isShown() && link.getHeight() > 0);
        link.performClick();

        final ReadingQuestionDetail detail = next(tab, ReadingQuestionDetail.class);
        final ListView questions = detail.findViewById(R.id.title_q_list);
        assertEquals(2, questions.getAdapter().getCount());
        assertEquals("Why is plastic dangerous to sea animals?", ((Answer) questions.getAdapter().getItem(0)).QuesText);

        // 原文 shows the passage in the window
        detail.findViewById(R.id.btn_downloading).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detail.findViewById(R.id.title_t_textpage).getGlobalVisibleRect(new Rect()));

        // a word tapped in the passage shows its meaning on the word card, which lies on screen
        assertEquals(View.GONE, detail.findViewById(R.id.title_base_wordcard).getVisibility());
        tapWord(detail.getWindow().getDecorView(), "mistake");
        // The definition arrives later than the tap, so the test waits for word_def to fill before
        // checking key and text.
        waitFor(() -> ((TextView) detail.findViewById(R.id.word_def)).getText().length() > 0);
        assertEquals("mistake", ((TextView) detail.findViewById(R.id.word_key)).getText().toString());
        assertEquals("n.错误,\nv.误认,弄错,\n", ((TextView) detail.findViewById(R.id.word_def)).getText().toString());
        // Runs what the card posts within a second before its button's position is measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View add = detail.findViewById(R.id.word_add);
        int[] at = new int[2];
        add.getLocationInWindow(at);
        assertTrue(add.isShown());
        // at[1] is the button's top in the window. Top at or below 0 and bottom within the decor
        // view's height means the whole button is on screen.
        assertTrue(at[1] >= 0 && at[1] + add.getHeight() <= detail.getWindow().getDecorView().getHeight());

        String[] mine = {"B", "C"};
        String[] right = {"B", "A"};
        // Here option[i] is clicked directly: question 1 gets B (right B), question 2 gets C
        // (right A).
        int[] option = {R.id.title_question_content_option_B, R.id.title_question_content_option_C};
        for (int i = 0; i < 2; i++) {
            View q = row(questions, i);
            q.findViewById(option[i]).performClick();
            assertEquals(mine[i], ((Answer) questions.getAdapter().getItem(i)).MyAnswer);
            q.findViewById(R.id.title_question_content_option_answer).performClick();
            TextView shown = q.findViewById(R.id.textview_answer_option_3_answer);
            assertEquals(View.VISIBLE, shown.getVisibility());
            assertTrue(shown.getText().toString(), shown.getText().toString().contains("正确答案：" + right[i]));
        }
    }

    /** Picks the word in the first passage text holding it, as a tap on it does. */
    private static boolean tapWord(View v, String word) {
        // Depth-first search in child-index order; it stops at the first TextPage that contains
        // the word.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (tapWord(((ViewGroup) v).getChildAt(i), word)) {
                    return true;
                }
            }
            return false;
        }
        // Leaves that are not TextPage, or whose text lacks the word, end this branch with false.
        if (!(v instanceof TextPage) || !((TextPage) v).getText().toString().contains(word)) {
            return false;
        }
        ((TextPage) v).pickWordAt(((TextPage) v).getText().toString().indexOf(word) + 1);
        return true;
    }

    /** The 英语六级 tab's reading list, its first paper opened (as a tap on its title does). */
    private com.telnonix.english.cet4.activity.questionbank.cet6.QuestionBankTypeActivity openCet6Paper(ListView[] list) {
        // The CET-6 tab lives in its own package and shares a simple name with the CET-4 one,
        // hence the full name.
        Intent intent = new Intent(context, com.telnonix.english.cet4.activity.questionbank.cet6.QuestionBankTypeActivity.class)
                .putExtra("type", "read");
        com.telnonix.english.cet4.activity.questionbank.cet6.QuestionBankTypeActivity tab = Robolectric.buildActivity(
                com.telnonix.english.cet4.activity.questionbank.cet6.QuestionBankTypeActivity.class, intent).setup().get();
        // The list goes back through the one-element array, so the helper can return the tab and
        // its list together.
        list[0] = tab.findViewById(R.id.lv_read_list);
        // Clicking the first paper's title opens its row. The callers then click a passage link on
        // a newly built row(list, 0).
        row(list[0], 0).findViewById(R.id.ll_title).performClick();
        return tab;
    }

    @Test
    public void cet6FillInBlankTakesAnswersAndShowsRightAndWrong() throws Exception {
        ListView[] read = new ListView[1];
        Activity tab = openCet6Paper(read);
        // tv_text811 is the fill-in-blank link of the opened paper; next below checks it started
        // FillINBlankDetail.
        row(read[0], 0).findViewById(R.id.tv_text811).performClick();

        FillINBlankDetail detail = next(tab, FillINBlankDetail.class);
        // Idling lets the detail screen's pages create their fragments, which blank() looks up.
        shadowOf(Looper.getMainLooper()).idle();
        blank(detail, 0).findViewById(R.id.a_op).performClick();  // 26: right, A.reduce
        // ll_27 moves to blank 27, and the idle that follows creates that page before
        // blank(detail, 1) searches for it.
        detail.findViewById(R.id.ll_27).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        blank(detail, 1).findViewById(R.id.c_op).performClick();  // 27: wrong, B.common is right
        // mFillInBlankList index 0 is blank 26 and index 1 is blank 27; each holds the chosen
        // letter in myanswer.
        assertEquals("A", DataManager.Instance().mFillInBlankList.get(0).myanswer);
        assertEquals("C", DataManager.Instance().mFillInBlankList.get(1).myanswer);
        detail.findViewById(R.id.ll_fb_answer).performClick();

        FBAnswerActivity answers = next(detail, FBAnswerActivity.class);
        // Three blanks with one right: 26 right, 27 wrong, and the third unanswered, which counts
        // as not right.
        assertEquals("共3题，答对1题", ((TextView) answers.findViewById(R.id.tv_summary)).getText().toString());
        ListAdapter rows = ((ListView) answers.findViewById(R.id.lv_list)).getAdapter();
        // Each row's toString joins the number, my answer with ✔ or ✘, and the right answer on a
        // second line.
        assertEquals("26. 我的答案：A.reduce ✔\n正确答案：A.reduce", rows.getItem(0).toString());
        assertEquals("27. 我的答案：C.healthy ✘\n正确答案：B.common", rows.getItem(1).toString());
        assertTrue(rows.getItem(2).toString().contains("未作答 ✘"));
    }

    private static View blank(FillINBlankDetail detail, int index) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            // Pages are matched by their KEY argument, not their order in the fragment manager.
            // Index 0 is blank 26.
            if (f instanceof FillInBlankFragment && f.getArguments().getInt(FillInBlankFragment.KEY) == index) {
                return f.getView();
            }
        }
        throw new AssertionError("no page for blank " + index);
    }

    @Test
    public void cet6ParagraphMatchingTakesAnswersAndShowsRightAndWrong() throws Exception {
        ListView[] read = new ListView[1];
        Activity tab = openCet6Paper(read);
        // tv_text1618 is the paragraph-matching link; next checks it started ParaMatchDetail.
        row(read[0], 0).findViewById(R.id.tv_text1618).performClick();

        ParaMatchDetail detail = next(tab, ParaMatchDetail.class);
        // the option card opens under the passage on 开始做题
        detail.findViewById(R.id.btn_start_to_do).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Results are stored under the fragment's KEY, so the assertions do not depend on the
        // order in which the manager lists the pages.
        String[] shown = new String[2];
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof ImageFragment) {
                int i = f.getArguments().getInt(ImageFragment.KEY);
                View page = f.getView();
                // The first child of ll_options is the row of letter views; its child 0 must read
                // "A".
                LinearLayout letters = (LinearLayout) ((LinearLayout) page.findViewById(R.id.ll_options)).getChildAt(0);
                assertEquals("A", ((TextView) letters.getChildAt(0)).getText().toString());
                letters.getChildAt(0).performClick();  // A for both: right for 36, wrong for 37
                // After the answer button, tv_my_answer and tv_answer hold the lines the test
                // joins with " / ".
                page.findViewById(R.id.tv_answer_btn).performClick();
                shown[i] = ((TextView) page.findViewById(R.id.tv_my_answer)).getText() + " / "
                        + ((TextView) page.findViewById(R.id.tv_answer)).getText();
            }
        }
        assertEquals("我的答案：A ✔ / 正确答案：A", shown[0]);
        assertEquals("我的答案：A ✘ / 正确答案：B", shown[1]);
    }

    @Test
    public void writingTopicTakesAnAnswerAndShowsTheModel() throws Exception {
        final QuestionBankTypeActivity tab = openTab("write");
        final ListView write = tab.findViewById(R.id.lv_write_list);
        // The two writing topics come from the server, so the test waits for them before tapping
        // row 0.
        waitFor(() -> write.getAdapter().getCount() == 2);
        row(write, 0).findViewById(R.id.ll_sub_title).performClick();

        WrittingDetailActivity topic = next(tab, WrittingDetailActivity.class);
        assertTrue(((TextView) topic.findViewById(R.id.tp_title)).getText().toString().contains("the importance of reading"));
        topic.findViewById(R.id.btn_start_to_do).performClick();
        // 开始做题 must make subjective_page visible before the answer area inside it is used.
        assertEquals(View.VISIBLE, topic.findViewById(R.id.subjective_page).getVisibility());
        ((EditText) topic.findViewById(R.id.et_answer_area)).setText("Reading makes a full man.");
        // The five words of "Reading makes a full man." give the count 已输入5词.
        assertEquals("已输入5词", ((TextView) topic.findViewById(R.id.tv_word_number)).getText().toString());
        // The push button is looked up inside subjective_page.
        topic.findViewById(R.id.subjective_page).findViewById(R.id.ll_w_push).performClick();

        WrittingAnswerActivity answer = next(topic, WrittingAnswerActivity.class);
        // The answer screen shows the user's text, the model text and the explanation in three
        // views.
        assertTrue(((TextView) answer.findViewById(R.id.tp_mytext)).getText().toString().contains("Reading makes a full man."));
        assertTrue(((TextView) answer.findViewById(R.id.tp_text)).getText().toString().contains("Reading opens a window to the world."));
        assertTrue(((TextView) answer.findViewById(R.id.tp_explan)).getText().toString().contains("首段点题"));
    }

    @Test
    public void translationTopicTakesAnAnswerAndShowsTheModel() throws Exception {
        final QuestionBankTypeActivity tab = openTab("trans");
        final ListView trans = tab.findViewById(R.id.lv_trans_list);
        waitFor(() -> trans.getAdapter().getCount() == 2);
        row(trans, 0).findViewById(R.id.ll_sub_title).performClick();

        TranslateDetailActivity topic = next(tab, TranslateDetailActivity.class);
        assertTrue(((TextView) topic.findViewById(R.id.tp_title)).getText().toString().contains("中国是茶的故乡"));
        // The translation screen's start button is btn_start_to_do_yuedu, not the writing screen's
        // btn_start_to_do.
        topic.findViewById(R.id.btn_start_to_do_yuedu).performClick();
        ((EditText) topic.findViewById(R.id.et_answer_area)).setText("China is the hometown of tea.");
        topic.findViewById(R.id.subjective_page).findViewById(R.id.ll_w_push).performClick();

        TranslateAnswerActivity answer = next(topic, TranslateAnswerActivity.class);
        assertTrue(((TextView) answer.findViewById(R.id.tp_mytext)).getText().toString().contains("China is the hometown of tea."));
        assertTrue(((TextView) answer.findViewById(R.id.tp_text)).getText().toString().contains("China is the home of tea."));
        assertTrue(((TextView) answer.findViewById(R.id.tp_explan)).getText().toString().contains("has a history of"));
    }

    @Test
    public void cet6ListenTabKeepsItsOrdinaryPapersAfterResume() {
        Intent intent = new Intent(context, com.telnonix.english.cet4.activity.questionbank.cet6.QuestionBankTypeActivity.class)
                .putExtra("type", "listen");
        Activity tab = Robolectric.buildActivity(
                com.telnonix.english.cet4.activity.questionbank.cet6.QuestionBankTypeActivity.class, intent).setup().get();
        // setup() includes onResume, so this adapter is the one left after resume.
        ListAdapter listen = ((ListView) tab.findViewById(R.id.lv_listen_list)).getAdapter();
        boolean ordinary = false;
        for (int i = 0; i < listen.getCount(); i++) {
            // The OR over every item is true if at least one TestInfo has isTest false. An empty
            // list leaves it false and the test fails.
            ordinary |= !((TestInfo) listen.getItem(i)).isTest;
        }
        assertTrue(ordinary);
    }

    @Test
    public void listeningPaperTabsOpenTheirLists() throws Exception {
        ListeningTestPaperList paper = listeningPaper();
        ViewFlipper lists = paper.findViewById(R.id.title_base_container);
        // btn_b shows the flipper's child 1 and btn_c its child 2.
        paper.findViewById(R.id.btn_b).performClick();
        assertEquals(1, lists.getDisplayedChild());
        paper.findViewById(R.id.btn_c).performClick();
        assertEquals(2, lists.getDisplayedChild());
    }

    @Test
    public void listeningSpeedControlWorksBeforePlay() throws Exception {
        SettingConfig.Instance(context).setAutoNextTitle(false); // the recording waits for 播放
        // a signed-in member (the splash's first start cleared both)
        ConfigManager.Instance(context).putString("phone", PHONE);
        SettingConfig.Instance(context).setVip(1);
        ListeningQuestionDetail detail = listeningDetail();

        // One click on yusu_ll, before playback, sets the speed label to 1.4X.
        detail.findViewById(R.id.yusu_ll).performClick();
        assertEquals("1.4X", ((TextView) detail.findViewById(R.id.yusu_tv)).getText().toString());
        // the recording is loading at that speed (Robolectric's player has no playback params to apply it to)
        assertFalse(players.isEmpty());
    }

    @Test
    public void listeningTranscriptTranslateIconShowsAndHidesTheTranslation() throws Exception {
        SettingConfig.Instance(context).setAutoNextTitle(false); // the recording waits for 播放
        // a signed-in member (the splash's first start cleared both)
        ConfigManager.Instance(context).putString("phone", PHONE);
        SPUtils.setIsVipe("is_vip", true);
        ListeningQuestionDetail detail = listeningDetail();
        final Text first = DataManager.Instance().sectionAtext.get(0).subTexts.get(0);
        waitFor(() -> "昨天的大雨导致北部几条道路封闭。".equals(first.SentenceCN));
        shadowOf(Looper.getMainLooper()).idle();

        // The text page's child 0 holds the sentence rows: child 0 the sentence text, child 1 its
        // buttons. In the buttons, index 2 is the icon and index 3 its label.
        ViewGroup rows = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.title_t_textpage)).getChildAt(0);
        TextView sentence = (TextView) rows.getChildAt(0);
        ViewGroup buttons = (ViewGroup) rows.getChildAt(1);
        buttons.getChildAt(2).performClick(); // the 翻译 icon
        assertTrue(sentence.getText().toString().contains(first.SentenceCN));
        // After one click the label reads 隐藏翻译 and the sentence contains the Chinese; a second
        // click turns both back.
        assertEquals("隐藏翻译", ((TextView) buttons.getChildAt(3)).getText().toString());
        buttons.getChildAt(2).performClick(); // and again: the sentence alone
        assertFalse(sentence.getText().toString().contains(first.SentenceCN));
        assertEquals("官方翻译", ((TextView) buttons.getChildAt(3)).getText().toString());
    }

    @Test
    public void readingNextTitleButtonWorks() throws Exception {
        ReadingQuestionDetail detail = openReadingPaper();

        // Next then previous returns to the first passage, still with two questions; neither click
        // may throw.
        detail.findViewById(R.id.title_base_next).performClick();
        detail.findViewById(R.id.title_base_prev).performClick();
        assertEquals(2, ((ListView) detail.findViewById(R.id.title_q_list)).getAdapter().getCount());
    }

    @Test
    public void cet6ReadingPrevTitleButtonShowsTheFirstPassage() throws Exception {
        ListView[] read = new ListView[1];
        Activity tab = openCet6Paper(read);
        // tv_text34 opens the CET-6 reading screen on the second passage, whose first question is
        // about teaching.
        row(read[0], 0).findViewById(R.id.tv_text34).performClick();
        Activity detail = next(tab, com.telnonix.english.cet4.activity.questionbank.reading.cet6.ReadingQuestionDetail.class);
        ListView questions = detail.findViewById(R.id.title_q_list);
        assertEquals("According to the passage, what must we do when we teach?", ((Answer) questions.getAdapter().getItem(0)).QuesText);
        // The same ListView's adapter is read again after 上一题, so the list itself must switch to
        // the first passage's questions.
        detail.findViewById(R.id.title_base_prev).performClick();
        assertEquals("Why is plastic dangerous to sea animals?", ((Answer) questions.getAdapter().getItem(0)).QuesText);
    }

    @Test
    public void cet4ReadingNextTitleButtonShowsTheSecondPassage() throws Exception {
        ReadingQuestionDetail detail = openReadingPaper();
        ListView questions = detail.findViewById(R.id.title_q_list);
        assertEquals("Why is plastic dangerous to sea animals?", ((Answer) questions.getAdapter().getItem(0)).QuesText);
        detail.findViewById(R.id.title_base_next).performClick();
        assertEquals("According to the passage, what must we do when we teach?", ((Answer) questions.getAdapter().getItem(0)).QuesText);
    }

    @Test
    public void cet6ParagraphTranslateIconShowsAndHidesTheTranslation() throws Exception {
        // a signed-in member, as the SMS login leaves one (the splash's first start cleared the phone)
        ConfigManager.Instance(context).putString("phone", PHONE);
        SettingConfig.Instance(context).setVip(1);
        SPUtils.setIsVipe("is_vip", true);
        ListView[] read = new ListView[1];
        Activity tab = openCet6Paper(read);
        row(read[0], 0).findViewById(R.id.tv_text1618).performClick();
        ParaMatchDetail detail = next(tab, ParaMatchDetail.class);

        // current_pm_original's child 0 holds the passage: heading text at index 0, buttons at
        // index 1, with the icon at 2 and its label at 3.
        ViewGroup passage = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.current_pm_original)).getChildAt(0);
        TextView heading = (TextView) passage.getChildAt(0);
        ViewGroup buttons = (ViewGroup) passage.getChildAt(1);
        String original = heading.getText().toString();
        buttons.getChildAt(2).performClick(); // the 翻译 icon
        assertEquals("隐藏翻译", ((TextView) buttons.getChildAt(3)).getText().toString());
        // Showing the translation lengthens the heading's text, so the comparison needs no fixed
        // Chinese string.
        assertTrue(heading.getText().toString().length() > original.length());
        buttons.getChildAt(2).performClick(); // and again: the heading alone, still bold
        assertEquals("官方翻译", ((TextView) buttons.getChildAt(3)).getText().toString());
        // After hiding, exactly one StyleSpan remains over the heading, so toggling neither drops
        // the bold nor stacks a second span.
        assertEquals(1, ((Spanned) heading.getText()).getSpans(0, heading.length(), StyleSpan.class).length);
    }

    /** The 英语四级 reading list's first paper, its passages 1-2 opened. */
    private ReadingQuestionDetail openReadingPaper() {
        // Repeats the taps of readingPaperOpensAndTakesAnswers without its visibility checks:
        // header, idle, link tv_text12.
        QuestionBankTypeActivity tab = openTab("read");
        ListView read = tab.findViewById(R.id.lv_read_list);
        shadowOf(Looper.getMainLooper()).idle();
        read.getChildAt(0).findViewById(R.id.ll_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        read.getChildAt(0).findViewById(R.id.tv_text12).performClick();
        return next(tab, ReadingQuestionDetail.class);
    }

    /** The 2019年12月第2套 listening paper, opened for a test. */
    private ListeningTestPaperList listeningPaper() {
        // Year and title name the same paper; "test" is true for both helpers and their callers.
        Intent open = new Intent(context, ListeningTestPaperList.class)
                .putExtra("year", "2019年12月第2套").putExtra("title", "2019年12月第2套").putExtra("test", true);
        return Robolectric.buildActivity(ListeningTestPaperList.class, open).setup().get();
    }

    /** That listening paper, its section A's first recording opened (as a tap on its row does). */
    private ListeningQuestionDetail listeningDetail() {
        // Builds a new paper screen on each call; tests that use both helpers get separate
        // instances.
        ListeningTestPaperList paper = listeningPaper();
        ListView sectionA = paper.findViewById(R.id.test_listA);
        sectionA.performItemClick(row(sectionA, 0), 0, 0);
        return next(paper, ListeningQuestionDetail.class);
    }

    @Test
    public void shareWorksBeforeTheSystemInfoHasLoaded() throws Exception {
        // the system info (share text, service QQ) has not come from the server yet
        DataManager.Instance().listSystemInfo.clear();
        ListeningQuestionDetail listening = listeningDetail();
        row(listening.findViewById(R.id.title_q_list), 0).findViewById(R.id.title_question_content_option_share).performClick();
        // Each share click must end in the 分享已取消 toast rather than an exception.
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
        // Resetting the toast shadow makes the second assertion read the reading screen's own
        // toast, not the listening screen's.
        ShadowToast.reset();

        ReadingQuestionDetail reading = openReadingPaper();
        row(reading.findViewById(R.id.title_q_list), 0).findViewById(R.id.title_question_content_option_share).performClick();
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void readingExplainMarksTheRightOption() throws Exception {
        // a signed-in member (the splash's first start cleared both)
        ConfigManager.Instance(context).putString("phone", PHONE);
        SettingConfig.Instance(context).setVip(1);
        ReadingQuestionDetail detail = openReadingPaper();
        // question 1 of "Plastic in the Ocean": B is right
        View q = row(detail.findViewById(R.id.title_q_list), 0);
        // The explain button shows the explanation view and marks option B, the right one, with
        // the button_answer_right background.
        q.findViewById(R.id.title_question_content_option_expain).performClick();
        assertEquals(View.VISIBLE, q.findViewById(R.id.textview_answer_option_3_expain).getVisibility());
        assertEquals(R.drawable.button_answer_right,
                shadowOf(q.findViewById(R.id.title_question_content_option_B).getBackground()).getCreatedFromResId());
    }

    @Test
    public void cet6FillInBlankShowsATwoWordOptionWhole() throws Exception {
        ListView[] read = new ListView[1];
        Activity tab = openCet6Paper(read);
        row(read[0], 0).findViewById(R.id.tv_text811).performClick();
        // an option of two words
        DataManager.Instance().rfillInBlank.word = DataManager.Instance().rfillInBlank.word.replace("C.healthy", "C.take off");

        FillINBlankDetail detail = next(tab, FillINBlankDetail.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The option is shown as "C、take off": the letter and the whole two-word text, not only
        // its first word.
        assertEquals("C、take off", ((TextView) blank(detail, 0).findViewById(R.id.tv_c_op)).getText().toString());
        blank(detail, 0).findViewById(R.id.c_op).performClick(); // and chosen, the passage shows it
        // Choosing the two-word option records just its letter C in myanswer for blank 26.
        assertEquals("C", DataManager.Instance().mFillInBlankList.get(0).myanswer);
    }
}
