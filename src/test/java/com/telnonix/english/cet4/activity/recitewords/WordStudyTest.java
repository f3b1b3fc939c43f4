package com.telnonix.english.cet4.activity.recitewords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.Login.InitActivity;
import com.telnonix.english.cet4.activity.MyMainActivity;
import com.telnonix.english.cet4.activity.PrefixActivity;
import com.telnonix.english.cet4.activity.PrefixDetailTwoActivity;
import com.telnonix.english.cet4.activity.fragment.ReciteWordsNewFragment;
import com.telnonix.english.cet4.activity.main.cet4.MainInterActivity;
import com.telnonix.english.cet4.activity.usercenter.MyFavWordActivity;
import com.telnonix.english.cet4.entity.FavoriteWord;
import com.telnonix.english.cet4.entity.MyBooks;
import com.telnonix.english.cet4.entity.Word;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.sqlite.cet6.ZDBCet6Helper;
import com.telnonix.english.cet4.widget.WordCard;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import server.StandInRule;
import server.StandInServer;

/**
 * The word tab and the screens it leads to, from the launcher on, against the stand-in server: the
 * books, a level's study, the word list's detail page, the level test, the exercise, favourite
 * words and the word roots.
 */
@RunWith(RobolectricTestRunner.class)
public class WordStudyTest {

    private static final String PHONE = "13812345678";

    @Rule
    public final StandInRule standIn = new StandInRule();

    private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

    @Before
    public void setUp() throws Exception {
        // Android starts the manifest's providers with the app; Robolectric leaves them out: Picasso's here
        Robolectric.setupContentProvider(PicassoProvider.class, "com.telnonix.english.cet4.com.squareup.picasso");
        DataManager.Instance().listWordInfo = new ArrayList<Word>();
        DataManager.Instance().listFalseWordInfo.clear();
        DataManager.Instance().mMyAiWordResponse = null;
        // Robolectric's MediaPlayer plays any address as one second of sound.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
    }

    @Test
    public void wordTabListsTheServersBooks() throws Exception {
        Intent next = pickFirstBook();
        assertEquals(WordMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", ((MyBooks) next.getSerializableExtra("MyBooks")).bookId);
    }

    @Test
    public void levelOpensStudyWithWordMeaningAndSound() throws Exception {
        ActivityController<WordMainActivity> main = openBook();
        WordMainActivity m = main.get();
        assertSame(m.findViewById(R.id.ll_title_name), m.findViewById(R.id.tv_title_name).getParent()); // the level title is the tap target's
        m.findViewById(R.id.ll_title_name).performClick();
        WordSelectLevelActivity levels = start(WordSelectLevelActivity.class, shadowOf(m).getNextStartedActivity());
        AdapterView<?> grid = levels.findViewById(R.id.gv_read_grid);
        assertEquals(2, grid.getAdapter().getCount()); // 15 words, 10 a level
        grid.performItemClick(null, 1, 1);
        confirm(true);
        assertTrue(levels.isFinishing());
        // back on the book's screen, which loads the second level
        main.pause().resume();
        waitUntil(() -> firstWord().equals("knowledge"));

        m.findViewById(R.id.ly_study).performClick();
        WordStudyActivity study = start(WordStudyActivity.class, shadowOf(m).getNextStartedActivity());
        assertEquals("knowledge", text(study, R.id.tv_word));
        assertEquals("n. 知识", text(study, R.id.tv_ciyi).trim());
        study.findViewById(R.id.ll_select).performClick();
        idle(1);
        assertPlaying("knowledge");
        // 不熟悉: the mark goes to the server and the next word comes, with its sound
        study.findViewById(R.id.ll_bushuxi).performClick();
        idle(1);
        assertEquals("leisure", text(study, R.id.tv_word));
        assertPlaying("leisure");
        // back on the book's screen, the words come again with the marks the server keeps
        waitUntil(() -> fetch("/api.examprep.example/word/getstudy?app=cet4&page=0&per_page=30&phone=" + PHONE).contains("\"isget\":1"));
        List<Word> shown = DataManager.Instance().listWordInfo;
        main.pause().resume();
        waitUntil(() -> DataManager.Instance().listWordInfo != shown && DataManager.Instance().listWordInfo.get(0).isGet == 1);
        assertEquals("knowledge", firstWord());
        assertEquals(7, DataManager.Instance().listWordInfo.get(1).isGet);
    }

    @Test
    public void studiedWordReachesTheServerWithItsUsPhonetic() throws Exception {
        WordMainActivity m = openBook().get();
        m.findViewById(R.id.ly_study).performClick();
        WordStudyActivity study = start(WordStudyActivity.class, shadowOf(m).getNextStartedActivity());
        study.findViewById(R.id.ll_buyongbei).performClick(); // abandon, US ə'bændən
        String path = "/api.examprep.example/word/getstudy?app=cet4&page=0&per_page=30&phone=" + PHONE;
        waitUntil(() -> fetch(path).contains("abandon"));
        assertTrue(fetch(path).contains("\"meibiao\":\"ə'bændən\""));
    }

    @Test
    public void wordListOpensTheDetailPage() throws Exception {
        WordMainActivity m = openBook().get();
        m.findViewById(R.id.ly_cigen).performClick();
        WordBookActivity book = start(WordBookActivity.class, shadowOf(m).getNextStartedActivity());
        AdapterView<?> list = book.findViewById(R.id.test_listA);
        assertEquals(10, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        WordDetailActivity detail = start(WordDetailActivity.class, shadowOf(book).getNextStartedActivity());
        assertEquals("benefit", text(detail, R.id.tv_word));
        assertEquals("n. 好处；利益 v. 有益于", text(detail, R.id.tv_ciyi).trim());
        assertEquals("Regular exercise will benefit your health.", text(detail, R.id.tv_liju));
        assertPlaying("benefit");
    }

    @Test
    public void levelTestScoresAndListsTheMissedWord() throws Exception {
        WordMainActivity m = openBook().get();
        m.findViewById(R.id.ly_test).performClick();
        WordTestActivity test = start(WordTestActivity.class, shadowOf(m).getNextStartedActivity());
        ShadowDialog.reset();
        String missed = text(test, R.id.tv_word);
        String score = "";
        for (int i = 0; ShadowDialog.getLatestDialog() == null; i++) {
            assertTrue("test never ends", i < 40);
            score = text(test, R.id.tv_where);
            // the first answer wrong, every other one right
            answer(test, i == 0 ? (test.curAnswer + 1) % 4 : test.curAnswer);
            idle(2);
        }
        assertEquals("1/29/30", score); // wrong / answered / all: 10 words, 3 rounds
        assertEquals("恭喜您完成此关卡的测试", dialogTitle());
        confirm(false); // 错词本
        assertMissedWords(test, missed);
        // the missed word reached the server, kept once for the user
        waitUntil(() -> !StandInServer.wrongWordsForTest(PHONE).isEmpty());
        assertEquals(Collections.singletonList(missed), StandInServer.wrongWordsForTest(PHONE));
    }

    @Test
    public void finishedTestSendsItsResult() throws Exception {
        finishTestAnsweringRight(openBook().get());
        // the result reaches the server (wrong / answered / all, finished), and no missed word
        waitUntil(() -> !StandInServer.wordTestResultsForTest(PHONE).isEmpty());
        assertEquals(Collections.singletonList("0/30/30 true"), StandInServer.wordTestResultsForTest(PHONE));
        assertTrue(StandInServer.wrongWordsForTest(PHONE).isEmpty());
    }

    @Test
    public void exerciseShowsTheDetailOfAWrongAnswerAndListsIt() throws Exception {
        WordMainActivity m = openBook().get();
        m.findViewById(R.id.ly_lianxi).performClick();
        WordExerciseActivity ex = start(WordExerciseActivity.class, shadowOf(m).getNextStartedActivity());
        String missed = text(ex, R.id.tv_word);
        answer(ex, (ex.curAnswer + 1) % 4);
        assertEquals("1/1/30", text(ex, R.id.tv_where));
        WordDetailActivity detail = start(WordDetailActivity.class, shadowOf(ex).getNextStartedActivity());
        assertEquals(missed, text(detail, R.id.tv_word));
        ShadowDialog.reset();
        for (int i = 0; ShadowDialog.getLatestDialog() == null; i++) {
            assertTrue("exercise never ends", i < 40);
            answer(ex, ex.curAnswer);
            idle(2);
        }
        assertEquals("恭喜您完成此关卡的练习", dialogTitle());
        confirm(false); // 错词本
        assertMissedWords(ex, missed);
    }

    @Test
    public void aQuickSecondTapOnTheAnswerSkipsNoWord() throws Exception {
        WordMainActivity m = openBook().get();
        m.findViewById(R.id.ly_lianxi).performClick();
        WordExerciseActivity ex = start(WordExerciseActivity.class, shadowOf(m).getNextStartedActivity());
        answer(ex, ex.curAnswer);
        answer(ex, ex.curAnswer); // tapped again while the green mark shows
        answer(ex, (ex.curAnswer + 1) % 4); // and a wrong option: it counts nothing either
        idle(2);
        assertEquals("0/2/30", text(ex, R.id.tv_where)); // the second word, not the third
        assertNull(shadowOf(ex).getNextStartedActivity()); // no detail page
        assertTrue(DataManager.Instance().listFalseWordInfo.isEmpty());
        m.findViewById(R.id.ly_test).performClick();
        WordTestActivity test = start(WordTestActivity.class, shadowOf(m).getNextStartedActivity());
        answer(test, test.curAnswer);
        answer(test, test.curAnswer);
        idle(2);
        assertEquals("0/1/30", text(test, R.id.tv_where)); // one word answered
    }

    @Test
    public void favouriteWordShowsInTheFavouriteWords() throws Exception {
        WordMainActivity m = openBook().get();
        m.findViewById(R.id.ly_study).performClick();
        WordStudyActivity study = start(WordStudyActivity.class, shadowOf(m).getNextStartedActivity());
        // the card as the reading screens open it on a chosen word
        WordCard card = study.findViewById(R.id.title_base_wordcard);
        assertEquals(View.GONE, card.getVisibility()); // no card until a word is looked up
        card.searchWord("abandon", "They had to abandon the car in the snow.", "", "", "", "");
        waitUntil(() -> text(study, R.id.word_def).length() > 0);
        assertEquals("v.放弃,抛弃,\n", text(study, R.id.word_def));
        study.findViewById(R.id.word_add).performClick();
        waitUntil(() -> fetch("/www.exam-server.example/word/getfav?app=cet4&cellphone=" + PHONE).contains("abandon"));

        study.findViewById(R.id.word_book).performClick();
        MyFavWordActivity fav = start(MyFavWordActivity.class, shadowOf(study).getNextStartedActivity());
        ListView list = fav.findViewById(R.id.waterdrop_listview);
        fav.onRefresh(); // what pulling the list down does
        waitUntil(() -> favCount(list) > 0);
        assertEquals(3, favCount(list)); // the two saved before and this one
        assertEquals("1. abandon", rowText(list, 0)); // newest first
        int saved = 0;
        for (FavoriteWord w : new ZDBCet6Helper(study).getFavoriteWords("cet_learner")) {
            saved += "abandon".equals(w.Word) ? 1 : 0;
        }
        assertEquals(1, saved);
    }

    @Test
    public void rootsListOpensARootsDetail() throws Exception {
        MainInterActivity main = launch();
        // as the question banks' "词根词缀" buttons open it
        PrefixActivity roots = start(PrefixActivity.class, new Intent(main, PrefixActivity.class));
        AdapterView<?> list = roots.findViewById(R.id.fav_word_list);
        assertEquals(29, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, (ViewGroup) list);
        assertEquals("词根词缀 第1组", ((TextView) row.findViewById(R.id.tv_sub_title)).getText().toString());
        row.findViewById(R.id.ll_sub_title).performClick();
        Intent next = shadowOf(roots).getNextStartedActivity();
        assertEquals(PrefixDetailTwoActivity.class.getName(), next.getComponent().getClassName());
        PrefixDetailTwoActivity detail = start(PrefixDetailTwoActivity.class, next);
        // the screen's own root line (the list's rows hold views of the same id)
        waitUntil(() -> detail.tv_prefix.getText().length() > 0);
        assertEquals("bene-", detail.tv_prefix.getText().toString());
        assertEquals("好，善", text(detail, R.id.tv_useful));
        assertEquals("NO.1", text(detail, R.id.tv_id));
        AdapterView<?> details = detail.findViewById(R.id.test_listA);
        assertEquals(3, details.getAdapter().getCount()); // two rows of meanings, then the root's row
        View first = details.getAdapter().getView(0, null, (ViewGroup) details);
        assertEquals("benefit n. 好处；利益\nbeneficial adj. 有益的", ((TextView) first.findViewById(R.id.tv_words)).getText().toString());

        // group 3, open to non-members as well, shows its own first root
        list.getAdapter().getView(2, null, (ViewGroup) list).findViewById(R.id.ll_sub_title).performClick();
        PrefixDetailTwoActivity third = start(PrefixDetailTwoActivity.class, shadowOf(roots).getNextStartedActivity());
        waitUntil(() -> "super-".equals(third.tv_prefix.getText().toString()));
        assertEquals("NO.11", text(third, R.id.tv_id));
    }

    // ---- steps ----

    /** Main screen, word tab, the cet4 row opened, its first book picked: the intent it starts. */
    private Intent pickFirstBook() throws Exception {
        MainInterActivity main = launch();
        main.findViewById(R.id.main_navigate_fav_title).performClick();
        ReciteWordsNewFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReciteWordsNewFragment) {
                tab = (ReciteWordsNewFragment) f;
            }
        }
        assertNotNull(tab);
        final ReciteWordsNewFragment words = tab;
        waitUntil(() -> words.listview_item.getAdapter().getCount() > 0);
        words.continue_original_btn.performClick();
        assertEquals(View.GONE, words.first_page.getVisibility());
        AdapterView<?> types = words.listview_item;
        assertEquals(2, types.getAdapter().getCount()); // one row a book type
        View cet4 = types.getAdapter().getView(0, null, (ViewGroup) types);
        assertEquals("cet4", ((TextView) cet4.findViewById(R.id.tv_title_item)).getText().toString());
        assertEquals("四级词汇", ((TextView) cet4.findViewById(R.id.tv_info_item)).getText().toString());
        cet4.findViewById(R.id.title_item_ll).performClick(); // opens the row
        cet4 = types.getAdapter().getView(0, cet4, (ViewGroup) types);
        AdapterView<?> books = cet4.findViewById(R.id.mylistview_item);
        assertEquals(View.VISIBLE, books.getVisibility());
        assertEquals(1, books.getAdapter().getCount());
        View book = books.getAdapter().getView(0, null, (ViewGroup) books);
        assertEquals("四级核心词(高频考词)", ((TextView) book.findViewById(R.id.tv_info_item)).getText().toString());
        assertEquals("15", ((TextView) book.findViewById(R.id.tv_number_item)).getText().toString());
        book.findViewById(R.id.title_item_ll).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** From the launcher (which sets up the databases) to the main screen, as at a first start. */
    private MainInterActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication().getPackageName(), InitActivity.class.getName());
        InitActivity splash = Robolectric.buildActivity(InitActivity.class, intent).setup().get();
        idle(2);
        // signed in, as the SMS login screen leaves it (the first start clears the stored phone)
        ConfigManager config = ConfigManager.Instance(splash);
        config.putString("phone", PHONE);
        config.putString("userid", "10001");
        config.putString("username", "cet_learner");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        MyMainActivity my = start(MyMainActivity.class, shadowOf(splash).getNextStartedActivity());
        return start(MainInterActivity.class, shadowOf(my).getNextStartedActivity());
    }

    /** The first book's screen with the words of its level loaded. */
    private ActivityController<WordMainActivity> openBook() throws Exception {
        // onCreate and onResume both ask for the words: each answer replaces the list, the second one lands too
        ActivityController<WordMainActivity> c = Robolectric.buildActivity(WordMainActivity.class, pickFirstBook()).create();
        waitUntil(() -> firstWord().equals("abandon"));
        List<Word> first = DataManager.Instance().listWordInfo;
        c.start().postCreate(null).resume().visible();
        waitUntil(() -> DataManager.Instance().listWordInfo != first);
        idle(1);
        assertEquals(10, DataManager.Instance().listWordInfo.size());
        return c;
    }

    /** Opens the book's level test and answers every question right until its end dialog shows. */
    private WordTestActivity finishTestAnsweringRight(WordMainActivity m) {
        m.findViewById(R.id.ly_test).performClick();
        WordTestActivity test = start(WordTestActivity.class, shadowOf(m).getNextStartedActivity());
        ShadowDialog.reset();
        for (int i = 0; ShadowDialog.getLatestDialog() == null; i++) {
            assertTrue("test never ends", i < 40);
            answer(test, test.curAnswer);
            idle(2);
        }
        return test;
    }

    private void answer(Activity a, int option) {
        int[] ids = {R.id.rl_answera, R.id.rl_answerb, R.id.rl_answerc, R.id.rl_answerd};
        a.findViewById(ids[option]).performClick();
    }

    private void assertMissedWords(Activity from, String missed) {
        WordWrongDataActivity wrong = start(WordWrongDataActivity.class, shadowOf(from).getNextStartedActivity());
        AdapterView<?> list = wrong.findViewById(R.id.fav_word_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(missed, ((Word) list.getAdapter().getItem(0)).body);
    }

    private void assertPlaying(String word) {
        assertTrue(players.size() > 0);
        ShadowMediaPlayer p = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(standIn.address() + "/dict.youdao.com/dictvoice?audio=" + word + "&type=1"), p.getDataSource());
        assertTrue(p.getState().toString(), p.getState() == ShadowMediaPlayer.State.STARTED
                || p.getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED);
    }

    /** Taps the SweetAlert's confirm (true) or cancel (false) button. */
    private void confirm(boolean ok) {
        ShadowDialog.getLatestDialog().findViewById(ok ? R.id.confirm_button : R.id.cancel_button).performClick();
        idle(1);
    }

    private String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_text)).getText().toString();
    }

    // ---- helpers ----

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, intent).setup().get();
        idle(1);
        return a;
    }

    private static String firstWord() {
        List<Word> words = DataManager.Instance().listWordInfo;
        return words.isEmpty() ? "" : words.get(0).body;
    }

    /** What the stand-in server answers at that path, "" when it can not be read. */
    private String fetch(String path) {
        try (Scanner s = new Scanner(new URL(standIn.address() + path).openStream(), "UTF-8")) {
            return s.useDelimiter("\\A").next();
        } catch (IOException e) {
            return "";
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String rowText(ListView list, int i) {
        int at = i + list.getHeaderViewsCount();
        View row = list.getAdapter().getView(at, null, list);
        return ((TextView) row.findViewById(R.id.test_name)).getText().toString();
    }

    private static int favCount(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs the main looper until the condition holds, while worker threads talk to the server. */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    // ---- word drills: the order, taps while the next word waits, leaving, the next level ----

    @Test
    public void exerciseOrderFollowsEachWordsMark() throws Exception {
        WordMainActivity m = openBook().get();
        m.findViewById(R.id.ly_study).performClick();
        WordStudyActivity study = start(WordStudyActivity.class, shadowOf(m).getNextStartedActivity());
        study.findViewById(R.id.ll_buyongbei).performClick(); // 不用背: the first word is known
        idle(1);
        m.findViewById(R.id.ly_lianxi).performClick();
        WordExerciseActivity ex = start(WordExerciseActivity.class, shadowOf(m).getNextStartedActivity());
        // a known word comes once, an unseen one in each of the three rounds
        assertEquals(1, Collections.frequency(ex.listIndex, 0));
        for (int word = 1; word < 10; word++) {
            assertEquals(3, Collections.frequency(ex.listIndex, word));
        }
    }

    @Test
    public void leavingTheExercisePlaysNoFurtherWord() throws Exception {
        WordMainActivity m = openBook().get();
        m.findViewById(R.id.ly_lianxi).performClick();
        ActivityController<WordExerciseActivity> c = Robolectric.buildActivity(WordExerciseActivity.class,
                shadowOf(m).getNextStartedActivity()).setup();
        idle(1);
        answer(c.get(), c.get().curAnswer);
        int played = players.size();
        c.pause().stop().destroy(); // back pressed before the next word comes
        idle(2);
        assertEquals(played, players.size());
    }

    @Test
    public void nextLevelAfterTheTestGoesToLevelTwo() throws Exception {
        WordMainActivity m = openBook().get();
        assertEquals(1, DataManager.Instance().curLevel);
        WordTestActivity test = finishTestAnsweringRight(m);
        confirm(true); // 下一关: 15 words make two levels
        assertEquals(2, DataManager.Instance().curLevel);
        assertTrue(test.isFinishing());
    }
}
