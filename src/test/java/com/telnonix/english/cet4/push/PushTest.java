/*
 * Drives the app's push handling under Robolectric by sending the application a broadcast with
 * JPush's notification-opened action and a JSON extras string. The main looper is then run until
 * the app starts a screen, and the test checks which activity opens and with which extras. setUp
 * copies the server data files into a temporary folder, adds a live lesson to the first course and
 * restarts the StandInRule server on that copy. ClassPrototype.INSTANCE is destroyed before and
 * after each test, so room state from one test does not reach the next. Two more tests call
 * classroom SDK classes directly: the function button adapter and the whiteboard attachment
 * interceptor.
 */
package com.telnonix.english.cet4.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aliyun.roompaas.base.AppContext;
import com.aliyun.roompaas.classroom.lib.activity.ClassFunctionsAdapter;
import com.aliyun.roompaas.classroom.lib.activity.ClassroomActivity;
import com.aliyun.roompaas.classroom.lib.activity.FunIndex;
import com.aliyun.roompaas.classroom.lib.core.ClassPrototype;
import com.aliyun.roompaas.roombase.Const;
import com.aliyun.whiteboard.InvokeAPIResultListener;
import com.aliyun.whiteboard.api.AddAttachmentInterceptor;
import com.aliyun.whiteboard.api.IVideoSupporter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import server.StandInRule;

/** A push notification that names a live lesson, opened as JPush would hand it to the app's receiver. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * JUnit deletes this folder after each test, so every test edits a fresh copy of the data.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Rule
    public final StandInRule standIn = new StandInRule();

    /** The stand-in server's data, with a live lesson (room "live1013") added to course 101. */
    @Before
    public void setUp() throws Exception {
        Path data = tmp.newFolder("data").toPath();
        // The path is relative to the directory the tests run from.
        for (File f : new File("stubs/server/data").listFiles()) {
            Files.copy(f.toPath(), data.resolve(f.getName()));
        }
        Path courses = data.resolve("courses.json");
        // courses.json holds a top-level array, and its first course has a "lessons" array that
        // the new lesson is appended to.
        JsonArray all = JsonParser.parseString(new String(Files.readAllBytes(courses), StandardCharsets.UTF_8)).getAsJsonArray();
        JsonObject live = new JsonObject();
        live.addProperty("id", "1013");
        live.addProperty("title", "第3讲 直播答疑");
        live.addProperty("free", "1");
        live.addProperty("des", "听力难点直播答疑。");
        live.addProperty("is_web_play", "8");
        // The room id "live1013" that later assertions expect is the cc parameter of this URL.
        live.addProperty("url", "https://www.lesson-portal.example/v2/play/1013?cc=live1013");
        all.get(0).getAsJsonObject().getAsJsonArray("lessons").add(live);
        // Written back as compact JSON over the copied file, never over the files in
        // stubs/server/data.
        Files.write(courses, all.toString().getBytes(StandardCharsets.UTF_8));
        // Restarted so the server serves the edited copy.
        standIn.restartWith(data);
        ClassPrototype.INSTANCE.destroy();
    }

    @After
    public void tearDown() {
        ClassPrototype.INSTANCE.destroy();
    }

    @Test
    public void openedLivePushOpensTheClassroomOnAnEmptyRoom() throws Exception {
        // Sent as the push SDK sends it: the manifest's filter hands it to the receiver.
        notificationOpened("{\"type\":\"web\",\"title\":\"直播答疑\",\"url\":\"https://www.lesson-portal.example/v2/play/1013?test=1\"}");

        Intent started = startedScreen();
        assertEquals(ClassroomActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("live1013", started.getStringExtra(Const.PARAM_KEY_ROOM_ID));

        // setup() takes the activity through create, start and resume with the intent the push
        // produced.
        ClassroomActivity room = Robolectric.buildActivity(ClassroomActivity.class, started).setup().get();
        // Runs the tasks the activity posted to the main thread before its state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(room.isFinishing());
        assertEquals("live1013", room.getRoomId());
        // Nobody has started a class in the room: the screen says so.
        assertEquals(View.VISIBLE, room.findViewById(R.id.classNotStartHintGroup).getVisibility());
        assertEquals(room.getString(R.string.icr_class_not_start_hint),
                ((TextView) room.findViewById(R.id.classStatusHintTV)).getText().toString());
    }

    /**
     * The screen the opened push starts. The lesson is asked of the server on a worker thread; its answer
     * comes back on the main thread, so this runs the main thread for up to 30 s until a screen is started.
     */
    private static Intent startedScreen() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = null;
        // 30_000_000_000 ns is 30 s, measured with nanoTime. Each pass runs queued main-thread
        // work, then checks for a started screen, then sleeps 50 ms so the worker thread can move
        // on.
        for (long end = System.nanoTime() + 30_000_000_000L; started == null && System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity takes the intent off Robolectric's queue, so each started
            // screen is returned once.
            started = shadowOf(app).getNextStartedActivity();
            if (started == null) {
                Thread.sleep(50);
            }
        }
        assertNotNull("no screen was opened", started);
        return started;
    }

    /** Sent as the push SDK sends an opened notification with these extras. */
    private static void notificationOpened(String extras) {
        // The intent names only an action, not a component, so it reaches the receivers registered
        // for that action.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, extras));
    }

    @Test
    public void openedPushOfAVideoLessonOpensTheCourseDetail() throws Exception {
        // The same folder setUp copied into and edited, so lesson 1013 is still present beside the
        // one added here.
        Path courses = tmp.getRoot().toPath().resolve("data").resolve("courses.json");
        JsonArray all = JsonParser.parseString(new String(Files.readAllBytes(courses), StandardCharsets.UTF_8)).getAsJsonArray();
        JsonObject video = new JsonObject();
        video.addProperty("id", "1014");
        video.addProperty("title", "第4讲 听力长对话");
        // Unlike the "8" given to lesson 1013, this lesson has is_web_play "0", and the expected
        // screen differs.
        video.addProperty("is_web_play", "0");
        video.addProperty("url", "https://www.lesson-portal.example/media/1014.mp4");
        all.get(0).getAsJsonObject().getAsJsonArray("lessons").add(video);
        Files.write(courses, all.toString().getBytes(StandardCharsets.UTF_8));
        // The parent of courses.json is the data folder setUp passed to the server.
        standIn.restartWith(courses.getParent());

        notificationOpened("{\"type\":\"web\",\"title\":\"第4讲\",\"url\":\"https://www.lesson-portal.example/v2/play/1014?test=1\"}");
        Intent started = startedScreen();
        assertEquals(CourseDetailActivity.class.getName(), started.getComponent().getClassName());
        // The expected extra is "0", the same value as lesson 1014's is_web_play.
        assertEquals("0", started.getStringExtra("videoStyle"));
    }

    @Test
    public void classroomPanelShowsARenamedButtonsName() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.setContext(app); // as the room SDK sets it
        ClassFunctionsAdapter functions = new ClassFunctionsAdapter(app);
        // The button is renamed before any view holder exists, so binding must read the new name.
        functions.updateFunction(FunIndex.MIC, "麦克风");
        // The FrameLayout only serves as the parent for inflation, and view type 0 is passed.
        RecyclerView.ViewHolder mic = functions.onCreateViewHolder(new FrameLayout(app), 0);
        // Binding at the MIC position shows the name set for that function.
        functions.onBindViewHolder(mic, FunIndex.MIC);
        assertEquals("麦克风", ((TextView) mic.itemView.findViewById(com.aliyun.roompaas.classroom.R.id.funText)).getText().toString());
    }

    @Test
    public void whiteboardPreviewInItsEscapedFormReachesThePage() throws Exception {
        final List<String> sent = new ArrayList<String>();
        AddAttachmentInterceptor attachments = new AddAttachmentInterceptor(new IVideoSupporter() {
            @Override
            public void switchLayerTypeToHardWareForVideoSupport() {
            }

            @Override
            public void executeNativeCallback(String data, InvokeAPIResultListener listener) {
                sent.add(data);
            }
        });
        // The attachment request is made first, so the preview event that follows has a request to
        // answer.
        attachments.invokeAPI(AddAttachmentInterceptor.API_ADD_ATTACHMENT, "{\"src\":\"https://cdn.example/a.mp4\"}");
        // The Java literal is the text {\"src\":\"…\"} with backslash-escaped quotes, and the
        // interceptor must accept it by returning true.
        assertTrue(attachments.receivePreviewUrlEvent("{\\\"src\\\":\\\"https://cdn.example/a.mp4\\\"}", null));
        // Runs any main-thread tasks the interceptor posted before the sent list is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The page receives valid JSON whose response.src is the URL without the escaping
        // backslashes.
        assertEquals("https://cdn.example/a.mp4", JsonParser.parseString(sent.get(0)).getAsJsonObject()
                .getAsJsonObject("response").get("src").getAsString());
    }

    @Test
    public void openedWebPushWithoutAnAddressOpensNothing() {
        // The extras have type "web" but no url.
        notificationOpened("{\"type\":\"web\",\"title\":\"今日推荐\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // null means the app started no activity for this push.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
