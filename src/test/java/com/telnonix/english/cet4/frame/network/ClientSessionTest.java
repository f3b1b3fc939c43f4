/*
 * Runs the app's request path end to end against HTTP servers bound to loopback, with
 * ServerAddress.PROPERTY set to the server's base URL before each request. Requests go through
 * ExeProtocol or ClientSession, and each test blocks on a CountDownLatch until a callback fires.
 * The property's value from before the test is kept in a field and put back in tearDown, which
 * also stops StandInServer and the XML server when one was made. The tests cover a JSON answer, an
 * XML answer, a port with nothing listening, and a check-in whose address holds a '#'.
 */
package com.telnonix.english.cet4.frame.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.telnonix.english.cet4.entity.AMapLocalParam;
import com.telnonix.english.cet4.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.ErrorResponse;
import com.telnonix.english.cet4.protocol.CheckInRequest;
import com.telnonix.english.cet4.protocol.CheckInResponse;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.protocol.TranslateRequest;
import com.telnonix.english.cet4.protocol.TranslateResponse;
import com.telnonix.english.cet4.protocol.WordsRequest;
import com.telnonix.english.cet4.protocol.WordsResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import server.StandInServer;

/**
 * The request framework against servers on loopback, with the app.server setting pointing the
 * app's addresses at them.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientSessionTest {

    /**
     * Read when the instance is built, before any test changes the property. JUnit builds one
     * instance per test method, so each test restores the value it started with.
     */
    private final String setting = System.getProperty(ServerAddress.PROPERTY);
    /**
     * Only the XML test creates this server; in every other test it stays null, hence the null
     * check in tearDown.
     */
    private HttpServer xmlServer;

    @After
    public void tearDown() {
        // Restored first, so a later test never sees a loopback port left over from this one.
        restore(setting);
        StandInServer.stop();
        if (xmlServer != null) {
            // A delay of 0 closes the server without waiting for exchanges still in progress.
            xmlServer.stop(0);
        }
    }

    /** The request sent through ExeProtocol, waited for up to 20 s: the parsed response, or null on error(). */
    public static BaseHttpResponse exe(BaseHttpRequest request) throws InterruptedException {
        // Set on the callback's thread and read here once the latch is released.
        final AtomicReference<BaseHttpResponse> got = new AtomicReference<BaseHttpResponse>();
        final CountDownLatch done = new CountDownLatch(1);
        // Exactly one of the two callbacks is expected; either one releases the latch.
        ExeProtocol.exe(request, new ProtocolResponse() {
            @Override
            public void finish(BaseHttpResponse response) {
                got.set(response);
                done.countDown();
            }

            @Override
            public void error() {
                // error() counts down without setting anything, so exe returns null for a failed
                // request.
                done.countDown();
            }
        });
        // A missing callback fails the test after 20 s instead of hanging the run.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return got.get();
    }

    @Test
    public void jsonRequestThroughExeProtocolIsParsedByTranslateResponse() throws Exception {
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:" + StandInServer.start(0));
        // The cast assumes the framework hands back the request's own response type; a failure
        // yields null and is caught by the next assertion.
        TranslateResponse r = (TranslateResponse) exe(new TranslateRequest());
        assertNotNull("finish() with the parsed answer", r);
        assertEquals("200", r.result);
        // the stand-in's two CET-4 topics, one group each, in order
        assertEquals(2, r.listWritting.size());
        assertEquals("中国茶文化", r.listWritting.get(0).compname);
        assertEquals("高铁", r.listWritting.get(1).compname);
        // The text opens with two CRLF pairs before the first numbered sentence, and the check
        // keeps them.
        assertTrue(r.listWritting.get(0).text.startsWith("\r\n\r\n1、China is the home of tea."));
    }

    /** The stand-in serves no XML endpoint: a loopback server of this test answers as the word service. */
    @Test
    public void xmlRequestThroughClientSessionIsParsedByWordsResponse() throws Exception {
        final AtomicReference<String> path = new AtomicReference<String>();
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        xmlServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // One handler on "/" answers every path with the same XML, whatever was asked for.
        xmlServer.createContext("/", ex -> {
            // requests an earlier test left queued may come here too: only the word service's counts
            if (ex.getRequestURI().getRawPath().contains("/solr/")) {
                path.set(ex.getRequestURI().getRawPath());
            }
            // The body is a fixed word entry with two sent elements, numbered 1 and 2.
            byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><Header><cmd_type>search_word</cmd_type></Header>"
                    + "<Body><key>library</key><lang>en</lang><audio>library.mp3</audio><pron>ˈlaɪbrəri</pron><def>n. 图书馆</def>"
                    + "<sent><number>1</number><orig>The library never closes.</orig><trans>图书馆从不关门。</trans></sent>"
                    + "<sent><number>2</number><orig>I study in the library.</orig><trans>我在图书馆学习。</trans></sent>"
                    + "</Body></response>").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
            // The length is the UTF-8 byte count, not the character count, because the Chinese
            // text and IPA symbols take several bytes each.
            ex.sendResponseHeaders(200, body.length);
            // Closing the response body ends the exchange.
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        xmlServer.start();
        // The port is read after start(), once the system has assigned it.
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:" + xmlServer.getAddress().getPort());

        final AtomicReference<BaseHttpResponse> got = new AtomicReference<BaseHttpResponse>();
        final CountDownLatch done = new CountDownLatch(1);
        // Only a response receiver is given; the two nulls stand where the error receiver and the
        // net state receiver go, as the third test shows.
        ClientSession.Instace().asynGetResponse(new WordsRequest(), new IResponseReceiver() {
            @Override
            public void onResponse(BaseHttpResponse response, BaseHttpRequest request, int rspCookie) {
                got.set(response);
                done.countDown();
            }
        }, null, null);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // the address keeps the original host as its first segment
        assertEquals("/203.0.113.10:8983/solr/newwords/select", path.get());
        WordsResponse r = (WordsResponse) got.get();
        assertEquals("library", r.word.Word);
        assertEquals("ˈlaɪbrəri", r.word.pron);
        assertEquals("n. 图书馆", r.word.def);
        // Each sent element becomes its number, two U+FFFD characters, the English sentence,
        // "<br/>", the translation and "<br/>", joined in document order.
        assertEquals("1\ufffd\ufffdThe library never closes.<br/>图书馆从不关门。<br/>"
                + "2\ufffd\ufffdI study in the library.<br/>我在图书馆学习。<br/>", r.word.examples);
    }

    @Test
    public void unreachableServerReachesOnNetErrorAndProtocolError() throws Exception {
        // A free port is bound and then closed by the try block, so nothing is listening on it
        // when the request connects.
        int closed;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = s.getLocalPort();
        }
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:" + closed);

        final AtomicReference<ErrorResponse> netError = new AtomicReference<ErrorResponse>();
        // Stays null unless onResponse or onError runs, so a null value shows the failure went
        // only to onNetError.
        final AtomicReference<String> wrongCallback = new AtomicReference<String>();
        // A single count means whichever callback comes first releases the wait.
        final CountDownLatch failed = new CountDownLatch(1);
        ClientSession.Instace().asynGetResponse(new TranslateRequest(), new IResponseReceiver() {
            @Override
            public void onResponse(BaseHttpResponse response, BaseHttpRequest request, int rspCookie) {
                wrongCallback.set("onResponse");
                failed.countDown();
            }
        }, new IErrorReceiver() {
            @Override
            public void onError(ErrorResponse errorResponse, BaseHttpRequest request, int rspCookie) {
                wrongCallback.set("onError");
                failed.countDown();
            }
        }, new NetStates() {
            @Override
            public void onNetError(BaseHttpRequest request, int rspCookie, ErrorResponse errorInfo) {
                netError.set(errorInfo);
                failed.countDown();
            }
        });
        assertTrue(failed.await(20, TimeUnit.SECONDS));
        assertEquals(null, wrongCallback.get());
        // The network error code shows the failure was reported as a connection problem rather
        // than as a server answer.
        assertEquals(ErrorResponse.ERROR_NETWORK, netError.get().errorCode);

        final AtomicReference<String> outcome = new AtomicReference<String>();
        final CountDownLatch done = new CountDownLatch(1);
        // The same unreachable address, sent through ExeProtocol, must end in error() and never in
        // finish().
        ExeProtocol.exe(new TranslateRequest(), new ProtocolResponse() {
            @Override
            public void finish(BaseHttpResponse response) {
                outcome.set("finish");
                done.countDown();
            }

            @Override
            public void error() {
                outcome.set("error");
                done.countDown();
            }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals("error", outcome.get());
    }

    /**
     * System.setProperty rejects a null value, so a property that was unset before the test is
     * cleared instead.
     */
    private static void restore(String setting) {
        if (setting == null) {
            System.clearProperty(ServerAddress.PROPERTY);
        } else {
            System.setProperty(ServerAddress.PROPERTY, setting);
        }
    }

    /** Receives the transfer steps; only onNetError matters here. */
    private abstract static class NetStates implements INetStateReceiver {
        @Override
        public void onStartConnect(BaseHttpRequest request, int rspCookie) {
        }

        @Override
        public void onConnected(BaseHttpRequest request, int rspCookie) {
        }

        @Override
        public void onStartSend(BaseHttpRequest request, int rspCookie, int totalLen) {
        }

        @Override
        public void onSend(BaseHttpRequest request, int rspCookie, int len) {
        }

        @Override
        public void onSendFinish(BaseHttpRequest request, int rspCookie) {
        }

        @Override
        public void onStartRecv(BaseHttpRequest request, int rspCookie, int totalLen) {
        }

        @Override
        public void onRecv(BaseHttpRequest request, int rspCookie, int len) {
        }

        @Override
        public void onRecvFinish(BaseHttpRequest request, int rspCookie) {
        }

        @Override
        public void onCancel(BaseHttpRequest request, int rspCookie) {
        }
    }

    /** An address with a building number such as "2#楼", as location fixes give them. */
    @Test
    public void checkInWithAnAddressHoldingAHashIsRecorded() throws Exception {
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:" + StandInServer.start(0));
        // These location fields are static and outlive the test, so the finally block below resets
        // them even when an assertion fails.
        AMapLocalParam.mLocationLat = 39.98f;
        AMapLocalParam.mLocationlng = 116.31f;
        AMapLocalParam.mLocationDes = "北京市海淀区软件园2#楼";
        try {
            // exe returns null when error() fires, and reading r.result would then fail the test.
            CheckInResponse r = (CheckInResponse) exe(new CheckInRequest("13812345678"));
            assertEquals("200", r.result);
            assertEquals("13812345678", r.ci.phone_number);
            // Unescaped in a URL, a '#' would begin a fragment; the full address coming back,
            // including the text after "2#", shows it reached the server intact.
            assertEquals("北京市海淀区软件园2#楼", r.ci.location);
        } finally {
            AMapLocalParam.mLocationLat = 0;
            AMapLocalParam.mLocationlng = 0;
            AMapLocalParam.mLocationDes = "";
        }
    }
}
