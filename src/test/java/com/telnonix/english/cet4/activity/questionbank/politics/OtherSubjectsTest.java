package com.telnonix.english.cet4.activity.questionbank.politics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.Login.InitActivity;
import com.telnonix.english.cet4.activity.usercenter.MyFavQuestionActivity;
import com.telnonix.english.cet4.activity.usercenter.MyWrongQuestionActivity;
import com.telnonix.english.cet4.entity.KaoyanTestInfo;
import com.telnonix.english.cet4.entity.MyTiKuWrongInfo;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.frame.network.ServerAddress;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * The other versions' main screens (activity/main/<subject>/MainInterActivity) and their question
 * banks, with 考研政治 (appid 10200) standing for the banks and 教育学 (psychology, appid 10201) for the
 * subjective answer, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherSubjectsTest {

    /** The user the stand-in server ships (stubs/server/data/users.json). */
    private static final String PHONE = "13812345678";

    private static final String[] SUBJECTS = {"cet6", "computer", "concept", "e311", "e333", "jurismaster", "kaoyan",
            "mathematics", "mba", "medical", "myclass", "ncre", "one", "politics", "psychology"};

    private final String setting = System.getProperty(ServerAddress.PROPERTY);
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Android creates the providers the manifest declares; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:" + StandInServer.start(0));
        context = RuntimeEnvironment.getApplication();
        // the launcher's splash makes the databases
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(context.getPackageName(), InitActivity.class.getName());
        Robolectric.buildActivity(InitActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // signed in, as the SMS login leaves it: the phone in both stores the code reads
        ConfigManager.Instance(context).putString("phone", PHONE);
        SPUtils.setPhone("phone", PHONE);
    }

    @After
    public void tearDown() {
        if (setting == null) {
            System.clearProperty(ServerAddress.PROPERTY);
        } else {
            System.setProperty(ServerAddress.PROPERTY, setting);
        }
        StandInServer.stop();
    }

    /** Idles the main looper until the condition holds (the screens' requests run on worker threads). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static ListAdapter adapter(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static View row(ListView list, int position) {
        return adapter(list).getView(position, null, list);
    }

    private static Activity mainScreen(String subject) throws Exception {
        String name = "com.telnonix.english.cet4.activity.main." + subject + ".MainInterActivity";
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication().getPackageName(), name);
        Activity a = Robolectric.buildActivity(type, intent).setup().get();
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
        android.support.v4.app.FragmentActivity main =
                (android.support.v4.app.FragmentActivity) mainScreen("politics");
        com.telnonix.english.cet4.activity.fragment.politics.QuestionBankFragment bank =
                new com.telnonix.english.cet4.activity.fragment.politics.QuestionBankFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.framelayout_main, bank).commitNow();
        waitFor(() -> !DataManager.Instance().myRecoAdClassList.isEmpty());
        return bank;
    }

    /** The bank's 马原 (practice by chapter) button, as a tap starts it. */
    private QuestionBankTypeActivity chapters() throws Exception {
        com.telnonix.english.cet4.activity.fragment.politics.QuestionBankFragment bank = politicsBank();
        bank.getView().findViewById(R.id.ll_listen).performClick();
        final QuestionBankTypeActivity type = next(bank.getActivity(), QuestionBankTypeActivity.class);
        // one request per chapter (马原, 毛中特, 史纲, 思修, 时政); each answer refills all five lists
        final int[] lists = {R.id.lv_listen_list, R.id.lv_read_list, R.id.lv_write_list, R.id.lv_trans_list, R.id.lv_word_list};
        final int[] sections = {2, 1, 1, 1, 1};
        waitFor(() -> {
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

    private static String shownQuestion(Activity a) {
        return text(a, R.id.title_question_title);
    }

    private static List<String> saved(boolean wrong) {
        ReviewsService s = ServiceFactory.createService("http://www.quizapp-api.example/", ReviewsService.class);
        List<String> ids = new ArrayList<String>();
        List<MyTiKuWrongInfo> list = wrong
                ? s.getQeWrong(PHONE, "", "", "1", "10", "10200").toBlocking().first().getInfo()
                : s.getQeFav(PHONE, "", "", "1", "10", "10200").toBlocking().first().getInfo();
        for (MyTiKuWrongInfo q : list) {
            ids.add(q.question_id);
        }
        return ids;
    }

    @Test
    public void eachMainScreenStartsFromAnExplicitIntent() throws Exception {
        for (String subject : SUBJECTS) {
            Activity a = mainScreen(subject);
            assertFalse(subject, a.isFinishing());
            assertNotNull(subject, a.findViewById(R.id.framelayout_main));
        }
    }

    @Test
    public void politicsBankListsChaptersAndYears() throws Exception {
        QuestionBankTypeActivity type = chapters();
        ListView mayuan = type.findViewById(R.id.lv_listen_list);
        assertEquals("第一章 世界的物质性及发展规律", ((TestInfo) mayuan.getAdapter().getItem(0)).title);
        assertEquals("第二章 实践与认识及其发展规律", ((TextView) row(mayuan, 1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, ((ListView) type.findViewById(R.id.lv_read_list)).getAdapter().getCount());
        assertEquals(1, ((ListView) type.findViewById(R.id.lv_word_list)).getAdapter().getCount());
        final ListView years = type.findViewById(R.id.left_year_type_list);
        waitFor(() -> years.getAdapter().getCount() == 2);
        assertEquals("2022年", ((TextView) row(years, 0).findViewById(R.id.tv_year_item)).getText().toString());
        assertEquals("2021年", ((TextView) row(years, 1).findViewById(R.id.tv_year_item)).getText().toString());

        // the bank's first year button opens the past papers at 2022
        com.telnonix.english.cet4.activity.fragment.politics.QuestionBankFragment bank = politicsBank();
        bank.getView().findViewById(R.id.ll_tikufragment_year_one).performClick();
        QuestionBankTypeActivity byYear = next(bank.getActivity(), QuestionBankTypeActivity.class);
        assertEquals(View.VISIBLE, byYear.findViewById(R.id.year_type_ll).getVisibility());
        final ListView papers = byYear.findViewById(R.id.ll_year_list);
        waitFor(() -> papers.getAdapter().getCount() == 1
                && "2022".equals(((TestInfo) papers.getAdapter().getItem(0)).year));
        View paper = row(papers, 0);
        assertEquals("2022年考研政治真题", ((TextView) paper.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("3题", ((TextView) paper.findViewById(R.id.tv_progess)).getText().toString());
        assertEquals("2题", ((TextView) paper.findViewById(R.id.one_number)).getText().toString());
        assertEquals("1题", ((TextView) paper.findViewById(R.id.two_number)).getText().toString());
    }

    @Test
    public void chapterPracticeTakesAnAnswerShowsItAndResumes() throws Exception {
        QuestionBankTypeActivity type = chapters();
        ListView mayuan = type.findViewById(R.id.lv_listen_list);
        row(mayuan, 0).findViewById(R.id.total_ll).performClick();
        final KaoyanBase practice = next(type, KaoyanBase.class);
        waitFor(() -> shownQuestion(practice).contains("物质的唯一特性是"));
        assertTrue(text(practice, R.id.tv_kaoyan_kefu).endsWith("1/3"));

        // a wrong answer: A where B is right
        practice.findViewById(R.id.title_question_content_option_A).performClick();
        practice.findViewById(R.id.title_question_content_option_answer).performClick();
        assertEquals(View.VISIBLE, practice.findViewById(R.id.ll_answer_option_3_answer).getVisibility());
        String shown = text(practice, R.id.textview_answer_option_3_answer);
        assertTrue(shown, shown.contains("我的答案“A”") && shown.contains("正确答案“B”"));
        waitFor(() -> saved(true).contains("1101-1"));
        boolean storedWrong = false;
        for (KaoyanTestInfo k : new ZDBHelper(context).getWrongTestInfo()) {
            storedWrong |= "1101-1".equals(k.question_id) && k.is_wrong == 1 && "A".equals(k.MyAnswer);
        }
        assertTrue(storedWrong);

        // the explanation is loaded with the question but is for members: a non-member is asked
        // to share or buy, and it stays hidden
        assertTrue(text(practice, R.id.textview_answer_option_3_expain).contains("客观实在性"));
        practice.findViewById(R.id.title_question_content_option_expain).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("获取VIP使用权限", ((TextView) ask.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        assertEquals(View.GONE, practice.findViewById(R.id.ll_answer_option_3_reduc).getVisibility());
        ask.dismiss();

        // on to the second question; the place is saved under the section's title
        practice.findViewById(R.id.tv_kaoyan_right).performClick();
        assertTrue(shownQuestion(practice).contains("唯物辩证法基本规律"));
        assertEquals(1, ConfigManager.Instance(context).loadInt("第一章 世界的物质性及发展规律"));
        practice.finish();

        // the section again: asked whether to go on, and going on opens the second question
        row(mayuan, 0).findViewById(R.id.total_ll).performClick();
        Dialog resume = ShadowDialog.getLatestDialog();
        assertEquals("是否继续上一次答题", ((TextView) resume.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        resume.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent again = shadowOf(type).getNextStartedActivity();
        assertEquals(1, again.getIntExtra("curQuestion", 0));
        final KaoyanBase resumed = Robolectric.buildActivity(KaoyanBase.class, again).setup().get();
        waitFor(() -> shownQuestion(resumed).contains("唯物辩证法基本规律"));
        assertTrue(text(resumed, R.id.tv_kaoyan_kefu).endsWith("2/3"));
    }

    @Test
    public void pastPaperByYearRunsToItsLastQuestion() throws Exception {
        com.telnonix.english.cet4.activity.fragment.politics.QuestionBankFragment bank = politicsBank();
        bank.getView().findViewById(R.id.ll_tikufragment_year_one).performClick();
        QuestionBankTypeActivity byYear = next(bank.getActivity(), QuestionBankTypeActivity.class);
        final ListView papers = byYear.findViewById(R.id.ll_year_list);
        waitFor(() -> papers.getAdapter().getCount() == 1
                && "2022".equals(((TestInfo) papers.getAdapter().getItem(0)).year));
        row(papers, 0).findViewById(R.id.title_ll).performClick();
        final KaoyanYearBase paper = next(byYear, KaoyanYearBase.class);
        waitFor(() -> shownQuestion(paper).contains("认识的本质是"));
        assertTrue(text(paper, R.id.tv_kaoyan_kefu).endsWith("1/3"));

        paper.findViewById(R.id.title_question_content_option_A).performClick();
        paper.findViewById(R.id.title_question_content_option_answer).performClick();
        String shown = text(paper, R.id.textview_answer_option_3_answer);
        assertTrue(shown, shown.contains("我的答案“A”") && shown.contains("正确答案“A”"));
        // a right answer is not a wrong question
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(saved(true).contains("2022-1"));

        paper.findViewById(R.id.tv_kaoyan_right).performClick();
        assertTrue(shownQuestion(paper).contains("新发展理念"));
        paper.findViewById(R.id.tv_kaoyan_right).performClick();
        assertTrue(shownQuestion(paper).contains("人民至上"));
        assertTrue(text(paper, R.id.tv_kaoyan_kefu).endsWith("3/3"));
        paper.findViewById(R.id.tv_kaoyan_right).performClick();
        assertEquals("已经是最后一道题哦~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteAndWrongQuestionsAreListedAndShown() throws Exception {
        QuestionBankTypeActivity type = chapters();
        row((ListView) type.findViewById(R.id.lv_listen_list), 0).findViewById(R.id.total_ll).performClick();
        final KaoyanBase practice = next(type, KaoyanBase.class);
        waitFor(() -> shownQuestion(practice).contains("物质的唯一特性是"));
        // question 1 kept as a favourite and answered wrong; question 2 kept as a favourite
        practice.findViewById(R.id.title_question_content_option_shoucang).performClick();
        assertEquals("已收藏", text(practice, R.id.title_question_content_option_shoucang));
        practice.findViewById(R.id.title_question_content_option_C).performClick();
        practice.findViewById(R.id.title_question_content_option_answer).performClick();
        practice.findViewById(R.id.tv_kaoyan_right).performClick();
        practice.findViewById(R.id.title_question_content_option_shoucang).performClick();
        waitFor(() -> saved(false).size() == 2 && saved(true).contains("1101-1"));

        // 我的收藏 from the bank, pulled to refresh
        type.findViewById(R.id.my_fav_img).performClick();
        final MyFavQuestionActivity favs = next(type, MyFavQuestionActivity.class);
        final ListView favList = favs.findViewById(R.id.waterdrop_listview);
        favs.onRefresh();
        waitFor(() -> adapter(favList).getCount() == 2);
        assertEquals("1. 下列属于唯物辩证法基本规律的有（ ）",
                ((TextView) row(favList, 0).findViewById(R.id.test_name)).getText().toString());
        assertEquals("来自---马原---第一章 世界的物质性及发展规律",
                ((TextView) row(favList, 1).findViewById(R.id.test_book)).getText().toString());
        row(favList, 1).findViewById(R.id.ll_test_name).performClick();
        final KaoyanFavWrongBase fav = next(favs, KaoyanFavWrongBase.class);
        waitFor(() -> shownQuestion(fav).contains("物质的唯一特性是"));
        // back to the first favourite (fetched), then forward again to the one already shown
        fav.findViewById(R.id.tv_kaoyan_left).performClick();
        waitFor(() -> shownQuestion(fav).contains("唯物辩证法基本规律"));
        fav.findViewById(R.id.tv_kaoyan_right).performClick();
        waitFor(() -> shownQuestion(fav).contains("物质的唯一特性是"));

        // 我的错题
        type.findViewById(R.id.my_wrong_img).performClick();
        final MyWrongQuestionActivity wrongs = next(type, MyWrongQuestionActivity.class);
        final ListView wrongList = wrongs.findViewById(R.id.waterdrop_listview);
        wrongs.onRefresh();
        waitFor(() -> adapter(wrongList).getCount() == 1);
        row(wrongList, 0).findViewById(R.id.ll_test_name).performClick();
        final KaoyanFavWrongBase wrong = next(wrongs, KaoyanFavWrongBase.class);
        waitFor(() -> shownQuestion(wrong).contains("物质的唯一特性是"));
    }

    @Test
    public void subjectiveAnswerIsSubmitted() throws Exception {
        mainScreen("psychology");
        waitFor(() -> !DataManager.Instance().myRecoAdClassList.isEmpty());
        Intent open = new Intent(context, com.telnonix.english.cet4.activity.questionbank.psychology.QuestionBankTypeActivity.class)
                .putExtra("type", "listen").putExtra("title", "教育学");
        com.telnonix.english.cet4.activity.questionbank.psychology.QuestionBankTypeActivity type = Robolectric
                .buildActivity(com.telnonix.english.cet4.activity.questionbank.psychology.QuestionBankTypeActivity.class, open)
                .setup().get();
        final ListView sections = type.findViewById(R.id.lv_listen_list);
        waitFor(() -> sections.getAdapter() != null && sections.getAdapter().getCount() == 1);
        row(sections, 0).findViewById(R.id.total_ll).performClick();
        // the psychology bank practises in the 教育学 (311) screen, whose subjective page is psychology's
        final com.telnonix.english.cet4.activity.questionbank.e311.KaoyanBase practice =
                next(type, com.telnonix.english.cet4.activity.questionbank.e311.KaoyanBase.class);
        waitFor(() -> shownQuestion(practice).contains("独立学科的标志"));
        practice.findViewById(R.id.tv_kaoyan_right).performClick();
        assertTrue(shownQuestion(practice).contains("相对独立性"));
        assertEquals(View.VISIBLE, practice.findViewById(R.id.ll_start_to_do).getVisibility());

        practice.findViewById(R.id.btn_start_to_do).performClick();
        View page = practice.findViewById(R.id.subjective_page);
        assertEquals(View.VISIBLE, page.getVisibility());
        ((EditText) page.findViewById(R.id.et_answer_area)).setText("教育有继承性，且与社会发展不同步。");
        page.findViewById(R.id.ll_w_push).performClick();
        com.telnonix.english.cet4.activity.questionbank.psychology.SubmitMyAnswerActivity submitted =
                next(practice, com.telnonix.english.cet4.activity.questionbank.psychology.SubmitMyAnswerActivity.class);
        assertEquals("教育有继承性，且与社会发展不同步。", text(submitted, R.id.tp_mytext_a1));
        assertTrue(text(submitted, R.id.title_question_title).contains("相对独立性"));
        assertTrue(text(submitted, R.id.tp_mytext_r1).contains("继承性"));
        assertTrue(text(submitted, R.id.tp_mytext_q1).contains("三方面"));
    }
}
