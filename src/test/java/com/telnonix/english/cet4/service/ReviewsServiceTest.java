/*
 * Exercises ReviewsService calls under Robolectric, with StandInRule running a local HTTP server
 * on loopback for each test and setting the app's server property to its address. Each Observable
 * is made synchronous with toBlocking().first(), so every assertion runs after the response has
 * been parsed. The login test interleaves static SMSSDK calls with service calls in a fixed order.
 * A registered handler pushes each SMS result into a queue, and the test polls that queue once per
 * call.
 */
package com.telnonix.english.cet4.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.telnonix.english.cet4.bean.BannerClassDataResponse;
import com.telnonix.english.cet4.bean.MainBitmapResponse;
import com.telnonix.english.cet4.bean.WriteDataResponse;
import com.telnonix.english.cet4.course_video.reading.CetLoginTokenResponse;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import server.StandInRule;
import server.StandInServer;

/** ReviewsService calls of the app's screens, against the stand-in server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class ReviewsServiceTest {

    /**
     * The same number requests the SMS code, reads it back from the server, logs in, and is
     * expected back as phone_number.
     */
    private static final String PHONE = "13812345678";

    /**
     * JUnit needs a public rule field; the rule starts the server on a new free port before each
     * test and stops it afterwards.
     */
    @Rule
    public final StandInRule standIn = new StandInRule();

    @After
    public void tearDown() {
        // Handlers are registered through static SMSSDK calls, so they outlive the test instance
        // unless they are removed here.
        SMSSDK.unregisterAllEventHandler();
    }

    /** As the splash (InitActivity.changeWelcome) asks for its pictures. */
    @Test
    public void splashWelcomePicturesComeFromThisMachine() {
        MainBitmapResponse r = ServiceFactory.createService("http://www.site.example/", ReviewsService.class)
                .getBookReviews("cet4", "android").toBlocking().first();
        assertEquals(200, r.getResult_code());
        assertEquals(2, r.getInfo().size());
        // Only the first picture's URL is checked; it must point at the rule's address plus a
        // path.
        assertTrue(r.getInfo().get(0).getImgurl().startsWith(standIn.address() + "/"));
    }

    /** As the CET-4 question bank (fragment/cet4/QuestionBankFragment) fills its lists. */
    @Test
    public void questionBankListsComeBackParsed() {
        ReviewsService service = ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class);
        BannerClassDataResponse classes = service.getAllClassData("1", "10").toBlocking().first();
        assertEquals(200, classes.getResult_code());
        assertEquals(3, classes.getInfo().size());
        assertEquals("101", classes.getInfo().get(0).class_id);
        assertEquals("0", classes.getInfo().get(0).is_buy);

        WriteDataResponse writing = service.getWriteData("cet4").toBlocking().first();
        assertEquals(200, writing.getResult_code());
        assertEquals(2, writing.getInfo().size());
        assertEquals("2023年12月第1套", writing.getInfo().get(0).titlename);
    }

    /** As LoginBBSmsActivity: an SMS code, its check, then loadloginToken. */
    @Test
    public void loginNeedsTheRightSmsCode() throws Exception {
        // Holds at most four results, and the test expects three; add() throws if the queue is
        // ever full.
        final BlockingQueue<Integer> results = new ArrayBlockingQueue<Integer>(4);
        SMSSDK.registerEventHandler(new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Only the result code is kept, so each poll must line up with the SMS call just
                // made.
                results.add(result);
            }
        });
        ReviewsService service = ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class);

        SMSSDK.getVerificationCode("86", PHONE);
        // poll() returns null after 20 seconds, and unboxing null throws, so a missing event fails
        // the test rather than hanging it.
        assertEquals(SMSSDK.RESULT_COMPLETE, (int) results.poll(20, TimeUnit.SECONDS));
        String code = StandInServer.smsCodeForTest(PHONE);
        // Guarantees a code that differs from the real one: 111111 if the real one is 000000,
        // otherwise 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";

        SMSSDK.submitVerificationCode("86", PHONE, wrong);
        assertEquals(SMSSDK.RESULT_ERROR, (int) results.poll(20, TimeUnit.SECONDS));
        // After the failed check, the same login request is expected to be refused.
        CetLoginTokenResponse refused = service.loadloginToken(PHONE, "", "8888", "json", "cet4_umeng_9.486.1020", "android")
                .toBlocking().first();
        assertNotEquals(200, refused.getResult_code());

        SMSSDK.submitVerificationCode("86", PHONE, code);
        assertEquals(SMSSDK.RESULT_COMPLETE, (int) results.poll(20, TimeUnit.SECONDS));
        CetLoginTokenResponse ok = service.loadloginToken(PHONE, "", "8888", "json", "cet4_umeng_9.486.1020", "android")
                .toBlocking().first();
        assertEquals(200, ok.getResult_code());
        assertEquals("1", ok.getInfo().getIs_valid());
        assertEquals("10001", ok.getInfo().getUser_id());
        assertEquals(PHONE, ok.getInfo().getPhone_number());
        assertEquals("0", ok.getInfo().getIs_vip());
        // The token's value is not fixed by the test; only that it is non-empty.
        assertTrue(ok.getInfo().getToken().length() > 0);
    }
}
