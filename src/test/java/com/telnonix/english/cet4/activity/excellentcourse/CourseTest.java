/*
 * Robolectric tests for the course tab, course and lesson pages, the paid-class lists, and two
 * downloads that run through the app's own DownloadManager provider. Helpers build the path from
 * the launcher: launch() passes the splash and its privacy dialog, courseTab() reaches the course
 * list, and openCourse() opens a row's page once its lessons have loaded. signIn() writes the
 * phone into both settings stores instead of logging in. Answers and downloads finish on other
 * threads, so each test polls with this class's waitFor. Tests that depend on what a user bought
 * restart the server with TestData.withPaidUser for PHONE.
 */
package com.telnonix.english.cet4.activity.excellentcourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.Login.InitActivity;
import com.telnonix.english.cet4.activity.classes.MyClassActivity;
import com.telnonix.english.cet4.activity.MyMainActivity;
import com.telnonix.english.cet4.activity.main.cet4.MainInterActivity;
import com.telnonix.english.cet4.activity.questionbank.cet4.QuestionBankTypeActivity;
import com.telnonix.english.cet4.activity.usercenter.MyPaidClassActivity;
import com.telnonix.english.cet4.activity.videoplayer.ClassDetailerActivity;
import com.telnonix.english.cet4.adapter.excellentcourse.ExcellentCourseAdapter;
import com.telnonix.english.cet4.adapter.excellentcourse.ExcellentCourseBAdapter;
import com.telnonix.english.cet4.adapter.excellentcourse.ExcellentCourseCAdapter;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.entity.ClassContent;
import com.telnonix.english.cet4.entity.ClassDetail;
import com.telnonix.english.cet4.entity.MyClass;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.utils.SPUtils;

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
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.pedant.SweetAlert.SweetAlertDialog;
import server.StandInRule;
import server.TestData;

/**
 * The course tab, course pages and lessons, and the downloads of a lesson and of a year package,
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    /**
     * This must equal the phone handed to TestData.withPaidUser. Otherwise the server's paid
     * classes belong to someone else.
     */
    private static final String PHONE = "13812345678";

    /**
     * restartWith replaces the server's data for the one test that calls it.
     */
    @Rule
    public final StandInRule standIn = new StandInRule();

    @Before
    public void setUp() throws Exception {
        // Android creates the providers the manifest declares (Picasso's gives Picasso.get() its
        // context); Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // A device with its storage mounted, where the downloads go.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Idles the main looper until done holds, at most 30 s of real time. */
    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // The deadline is checked before each round, so a wait fails about 30 s after it began and
        // names what it was waiting for.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Real time passes so the worker threads and the server can post their results to the
            // main looper.
            Thread.sleep(20);
        }
    }

    /** Signs in as the login screen leaves it: the phone stored in both settings. */
    private static void signIn() {
        // Both stores are written because the screens read the phone from one or the other.
        ConfigManager.Instance(RuntimeEnvironment.getApplication()).putString("phone", PHONE);
        SPUtils.setPhone("phone", PHONE);
    }

    /** The splash from the launcher (it sets up the databases), its privacy dialog agreed to. */
    private static InitActivity launch() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.telnonix.english.cet4", InitActivity.class.getName());
        InitActivity init = Robolectric.buildActivity(InitActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Agreeing to the privacy dialog makes the splash start the next screen. courseTab() reads
        // that intent from the splash.
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.tv_agree).performClick();
        return init;
    }

    /** From the launcher to the main screen's course tab. */
    private static ListView courseTab() throws InterruptedException {
        InitActivity init = launch();
        // Each screen is built from the intent the one before it started.
        MyMainActivity my = Robolectric.buildActivity(MyMainActivity.class, shadowOf(init).getNextStartedActivity()).setup().get();
        MainInterActivity main = Robolectric.buildActivity(MainInterActivity.class, shadowOf(my).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.main_navigate_blog).performClick();
        // The course tab's fragment is found by its tag. getView() is null if the tab click added
        // no such fragment.
        final View tab = main.getSupportFragmentManager().findFragmentByTag("fragment_diamond").getView();
        final ListView list = (ListView) tab.findViewById(R.id.test_list);
        // Three rows means the server's course list has been bound.
        waitFor("the course list", () -> list.getAdapter().getCount() == 3);
        return list;
    }

    /** Taps the course row at position, as the list shows it, and opens the page it starts. */
    private static CourseDetailActivity openCourse(ListView list, int position) throws InterruptedException {
        View row = list.getAdapter().getView(position, null, list);
        row.findViewById(R.id.ll_class).performClick();
        // The row's start is read from the application's record of started activities.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        final CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, next).setup().get();
        final ExpandableListView lessons = (ExpandableListView) detail.findViewById(R.id.expand_lv);
        // Two groups means the course's chapters have arrived.
        waitFor("the lesson list", () -> lessons.getExpandableListAdapter().getGroupCount() == 2);
        return detail;
    }

    /** The text of one view of a lesson row, as the list shows it. */
    private static String lessonText(ExpandableListView lessons, int group, int child, int id) {
        // Passing null as convertView binds a fresh child row. isLastChild is passed as true.
        View v = lessons.getExpandableListAdapter().getChildView(group, child, true, null, lessons);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String lessonTitle(ExpandableListView lessons, int group, int child) {
        return lessonText(lessons, group, child, R.id.tv_expandlist_child_name);
    }

    @Test
    public void courseTabListsTheCourses() throws Exception {
        ListView list = courseTab();
        TextView first = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_title);
        TextView second = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_title);
        assertEquals("2024年12月四级听力精讲", first.getText().toString());
        assertEquals("2024年12月六级阅读通关课", second.getText().toString());
        // tv_org_type holds the price of the second course.
        TextView price = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_org_type);
        assertEquals("99", price.getText().toString());
    }

    @Test
    public void freeLessonOfACourseStartsPlaying() throws Exception {
        CourseDetailActivity detail = openCourse(courseTab(), 0);
        ExpandableListView lessons = (ExpandableListView) detail.findViewById(R.id.expand_lv);
        assertEquals("第1讲 新闻报道的结构", lessonTitle(lessons, 0, 0));
        assertEquals("第2讲 长对话的场景", lessonTitle(lessons, 1, 0));

        // The first row under the open first chapter.
        lessons.performItemClick(null, 1, 0);
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(CourseDetailPlayActivity.class.getName(), play.getComponent().getClassName());
        CourseDetailPlayActivity player = Robolectric.buildActivity(CourseDetailPlayActivity.class, play).setup().get();
        final VideoView video = (VideoView) player.findViewById(R.id.vv_course);
        // Playback starts only after the page's own setup, so isPlaying is polled.
        waitFor("the lesson to play", video::isPlaying);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        // The URI is printed if the assertion fails.
        assertTrue(shadow.getVideoURIString(), shadow.getVideoURIString().endsWith("/media/1011.wav"));
        assertEquals("第1讲 新闻报道的结构", ((TextView) player.findViewById(R.id.tv_title_middle)).getText().toString());
    }

    @Test
    public void paidLessonShowsTheBuyPromptAndStaysLocked() throws Exception {
        CourseDetailActivity detail = openCourse(courseTab(), 1);
        // The buy bar is visible on the paid course's page.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bottom_linear).getVisibility());
        assertEquals("立即购买", ((TextView) detail.findViewById(R.id.tv_buttom_buy)).getText().toString());
        ExpandableListView lessons = (ExpandableListView) detail.findViewById(R.id.expand_lv);
        // The second group is expanded, so that its lesson has a flat position.
        lessons.expandGroup(1);
        assertEquals("第2讲 仔细阅读的同义替换", lessonTitle(lessons, 1, 0));
        assertEquals("录播  |  购买后观看", lessonText(lessons, 1, 0, R.id.tv_expandlist_child_time));
        // Earlier dialogs are cleared, so getLatestDialog below can only return the tap's prompt.
        ShadowDialog.reset();
        // Each call removes one started intent. The loop ends when the queue is empty, so the null
        // check at the end covers only the tap.
        while (shadowOf(detail).getNextStartedActivity() != null) {
            // screens started before the tap are not its doing
        }

        // Rows: chapter 1, its lesson, chapter 2, its lesson.
        lessons.performItemClick(null, 3, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The tap shows a SweetAlertDialog naming the course, and no screen is started.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof SweetAlertDialog);
        assertTrue(prompt.isShowing());
        assertTrue(((SweetAlertDialog) prompt).getContentText().startsWith("本节为付费内容，购买《2024年12月六级阅读通关课》"));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void myPaidClassesShowsNoneForAnUnpaidUser() throws Exception {
        signIn();
        // The paid-class list is shared, and classes from earlier tests would otherwise show here.
        DataManager.Instance().myPaidClassList.clear();
        // create() only, so the notice can be hidden before the screen starts.
        ActivityController<MyPaidClassActivity> c = Robolectric.buildActivity(MyPaidClassActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyPaidClassActivity.class)).create();
        MyPaidClassActivity paid = c.get();
        // The empty-list notice is hidden until the server's answer on this phone's classes.
        final View none = paid.findViewById(R.id.ll_null_layout);
        // Hiding the notice after create means a later VISIBLE can only come from the answer on
        // this phone's classes.
        none.setVisibility(View.GONE);
        c.start().resume().visible();
        waitFor("the answer on paid classes", () -> none.getVisibility() == View.VISIBLE);
        ListAdapter list = ((ListView) paid.findViewById(R.id.fav_word_list)).getAdapter();
        // An adapter may not be set when there are no classes, so null counts as empty.
        assertEquals(0, list == null ? 0 : list.getCount());
        assertTrue(DataManager.Instance().myPaidClassList.isEmpty());
    }

    @Test
    public void myClassesListsTheClassTheUserBought() throws Exception {
        // The server restarts with PHONE as a user who has bought class "102".
        standIn.restartWith(TestData.withPaidUser(PHONE, false, "102"));
        // launch() sets up the databases that the class screens read.
        launch();
        signIn();
        // the class list only grows: what earlier tests put there would be matched twice
        DataManager.Instance().myAllClassList.clear();
        MyClassActivity classes = Robolectric.buildActivity(MyClassActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyClassActivity.class)).setup().get();
        final ListView all = (ListView) classes.findViewById(R.id.fav_word_list);
        // The full class list has three rows.
        waitFor("the classes", () -> all.getAdapter().getCount() == 3);
        classes.findViewById(R.id.btn_title_right).performClick(); // 我的课程
        Intent next = shadowOf(classes).getNextStartedActivity();
        // The opened screen is the classes package's MyPaidClassActivity, not the usercenter one
        // imported above.
        com.telnonix.english.cet4.activity.classes.MyPaidClassActivity paid = Robolectric.buildActivity(
                com.telnonix.english.cet4.activity.classes.MyPaidClassActivity.class, next).setup().get();
        final ListView mine = (ListView) paid.findViewById(R.id.fav_word_list);
        waitFor("the bought class", () -> mine.getAdapter().getCount() == 1);
        TextView title = (TextView) mine.getAdapter().getView(0, null, mine).findViewById(R.id.tv_title);
        // Only the bought class is listed.
        assertEquals("2024年12月六级阅读通关课", title.getText().toString());
    }

    @Test
    public void lessonDownloadCompletesFromTheServer() throws Exception {
        signIn();
        MyClass course = new MyClass();
        course.id = "101";
        course.class_id = "101";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassDetailerActivity.class);
        // The course is passed as the intent extra under NEWTYPE_INFO_KEY. ClassDetailerActivity
        // reads the class to show from it.
        intent.putExtra(SpeakingApplication.NEWTYPE_INFO_KEY, course);
        ClassDetailerActivity page = Robolectric.buildActivity(ClassDetailerActivity.class, intent).setup().get();
        final ListView chapters = (ListView) page.findViewById(R.id.lv_class_detail);
        // Two chapters means the class answer is bound.
        waitFor("the lessons", () -> chapters.getAdapter().getCount() == 2);
        View chapter = chapters.getAdapter().getView(0, null, chapters);
        ListView lessons = (ListView) chapter.findViewById(R.id.test_list);
        View lesson = lessons.getAdapter().getView(0, null, lessons);
        // Clicking ll_progess in the first lesson row starts that lesson's download.
        lesson.findViewById(R.id.ll_progess).performClick();

        // A query handle over the app's download provider, built from the screen's content
        // resolver and package name.
        final DownloadManager downloads = new DownloadManager(page.getContentResolver(), page.getPackageName());
        // The arrays carry the status and the path out of the lambda, which can only read final
        // locals.
        final String[] ended = new String[2];
        waitFor("the download to end", () -> {
            Cursor c = downloads.query(new DownloadManager.Query());
            try {
                // The last row is the newest download. Column 3 holds its address and column 7 its
                // status, compared against STATUS_SUCCESSFUL.
                if (c.moveToLast() && c.getString(3).endsWith("/media/1011.wav")
                        && c.getInt(7) >= DownloadManager.STATUS_SUCCESSFUL) {
                    ended[0] = String.valueOf(c.getInt(7));
                    // Column 11 is read as the local file the download wrote.
                    ended[1] = c.getString(11);
                    return true;
                }
                return false;
            } finally {
                c.close();
            }
        });
        assertEquals(String.valueOf(DownloadManager.STATUS_SUCCESSFUL), ended[0]);
        File file = new File(ended[1]);
        assertEquals("1011.wav", file.getName());
        assertEquals(48044, file.length());
        // The lesson row's model: at 100 and no longer downloading, once the end's broadcast (sent
        // after the row above is stored) has reached the screen.
        final ClassContent downloaded = ((ClassDetail) chapters.getAdapter().getItem(0)).classContentList.get(0);
        // The row's model updates only when the completion broadcast reaches the screen. That can
        // be after the provider row above is stored.
        waitFor("the screen to hear of the end", () -> !downloaded.isDownloading);
        assertEquals(100, downloaded.Progress);
        assertFalse(downloaded.isDownloading);
    }

    @Test
    public void yearPackageDownloadCompletesAndUnpacks() throws Exception {
        launch();
        // Both storage permissions are granted, since the package is written to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The "listen" type selects the listening paper list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionBankTypeActivity.class)
                .putExtra("type", "listen");
        QuestionBankTypeActivity bank = Robolectric.buildActivity(QuestionBankTypeActivity.class, intent).setup().get();
        ListView papers = (ListView) bank.findViewById(R.id.lv_listen_list);
        int position = -1;
        // The loop does not break, so position ends at the last paper with that year, or stays -1
        // if none matches.
        for (int i = 0; i < papers.getAdapter().getCount(); i++) {
            if ("2019年12月第1套".equals(((TestInfo) papers.getAdapter().getItem(i)).year)) {
                position = i;
            }
        }
        assertTrue(position >= 0);
        final File folder = new File(DataManager.pathRoot, "2019121");
        final File zip = new File(DataManager.pathRoot, "2019121.zip");
        // The folder must not exist yet, so that its files can only come from this download.
        assertFalse(folder.exists());

        papers.getAdapter().getView(position, null, papers).findViewById(R.id.ll_download).performClick();
        // "Study online or download": download; then go on over mobile data.
        SweetAlertDialog choice = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's cancel button is the download choice.
        choice.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        // The positive button goes on over mobile data.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        final DownloadManager downloads = new DownloadManager(bank.getContentResolver(), bank.getPackageName());
        final int[] status = new int[1];
        waitFor("the download to end", () -> {
            Cursor c = downloads.query(new DownloadManager.Query());
            try {
                // A poll that finds a different last row leaves the status from an earlier poll in
                // place.
                if (c.moveToLast() && c.getString(3).endsWith("2019121.zip")) {
                    status[0] = c.getInt(7);
                }
                return status[0] >= DownloadManager.STATUS_SUCCESSFUL;
            } finally {
                c.close();
            }
        });
        assertEquals(DownloadManager.STATUS_SUCCESSFUL, status[0]);
        // The completion broadcast starts the unpacking; the zip goes once it is unpacked.
        waitFor("the package to be unpacked", () -> !zip.exists() && new File(folder, "16-17.mp3").isFile());
        assertTrue(new File(folder, "1-2.mp3").isFile());
        assertTrue(new File(folder, "8-9.mp3").isFile());
    }

    @Test
    public void myPaidClassesOpensTheClassOfTheChosenTab() throws Exception {
        // This user has bought three classes.
        standIn.restartWith(TestData.withPaidUser(PHONE, false, "101", "102", "103"));
        signIn();
        // The list is cleared so that classes left by earlier tests do not add to the count of
        // three.
        DataManager.Instance().myPaidClassList.clear();
        MyPaidClassActivity paid = Robolectric.buildActivity(MyPaidClassActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyPaidClassActivity.class)).setup().get();
        final ListView list = (ListView) paid.findViewById(R.id.fav_word_list);
        waitFor("the bought classes", () -> list.getAdapter().getCount() == 3);
        // The member tab filters the list in place, so its count is asserted without waiting.
        paid.findViewById(R.id.ll_vip).performClick(); // the member tab: its one class
        assertEquals(1, list.getAdapter().getCount());
        // The item click passes the row's view and position 0. The activity it starts carries the
        // class title as an extra.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = shadowOf(paid).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2023年四六级与考研核心词汇会员课", next.getStringExtra("title"));
    }

    @Test
    public void courseListsShowTheirHundredthCourse() throws Exception {
        ListView list = courseTab();
        // A list of 101 courses: the server's three, over and over.
        List<MyClass> courses = new ArrayList<>();
        for (int i = 0; i < 101; i++) {
            // i % 3 repeats the server's three courses. Position 100 holds 100 % 3 = 1, the second
            // course.
            courses.add((MyClass) list.getAdapter().getItem(i % 3));
        }
        ExcellentCourseAdapter a = new ExcellentCourseAdapter(list.getContext());
        a.setBanners(courses);
        ExcellentCourseBAdapter b = new ExcellentCourseBAdapter(list.getContext());
        b.setBanners(courses);
        ExcellentCourseCAdapter c = new ExcellentCourseCAdapter(list.getContext());
        c.setBanners(courses);
        // All three adapters get the same 101 courses, so each must bind position 100 to the
        // second course's title.
        for (ListAdapter adapter : new ListAdapter[] {c, b, a}) {
            // Binding position 100 fails if an adapter cannot reach the 101st row.
            TextView title = (TextView) adapter.getView(100, null, list).findViewById(R.id.tv_title);
            assertEquals("2024年12月六级阅读通关课", title.getText().toString());
        }
    }
}
