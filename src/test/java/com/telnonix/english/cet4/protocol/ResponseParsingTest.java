/*
 * Feeds fixed JSON strings to the parse methods of ClassResponse, WordCardResponse and
 * HotClassResponse. Each test checks both the response's own fields and, where parsing fills them,
 * the banner lists held in the DataManager singleton. The singleton's lists carry over between
 * tests, so the hot-class test clears and seeds the app banner list before parsing.
 */
package com.telnonix.english.cet4.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.telnonix.english.cet4.course_video.reading.SymbolsData;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.MyClass;
import com.telnonix.english.cet4.manager.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's response parsers fill the data classes from sample answers. */
@RunWith(RobolectricTestRunner.class)
public class ResponseParsingTest {

    @Test
    public void classResponseFillsCoursesAndTheCet4Banners() throws Exception {
        ClassResponse r = new ClassResponse();
        // Two entries: the first is type cet4 with banner, fristbanner and is_valid all "1"; the
        // second is cet6 with is_valid "0". Only the first is expected to come out as a banner.
        assertTrue(r.parse("{\"result_code\":\"200\",\"info\":["
                + "{\"id\":\"1\",\"class_id\":\"101\",\"title\":\"四级听力精讲\",\"des\":\"十讲\",\"price\":\"99\","
                + "\"imgurl\":\"http://img.example/101.png\",\"type\":\"cet4\",\"banner\":\"1\",\"fristbanner\":\"1\","
                + "\"is_valid\":\"1\",\"is_buy\":\"0\",\"start_time\":\"2024-09-01\",\"number\":\"10\",\"teachers\":\"王老师\"},"
                + "{\"id\":\"2\",\"class_id\":\"102\",\"title\":\"六级阅读\",\"type\":\"cet6\",\"banner\":\"1\",\"is_valid\":\"0\"}]}"));

        assertEquals("200", r.result);
        assertEquals(1, r.listBanner.size());
        // The course list entry parsed from the first item of info.
        MyClass mc = r.listBanner.get(0);
        assertEquals("101", mc.class_id);
        assertEquals("四级听力精讲", mc.title);
        assertEquals(1, DataManager.Instance().myBannerClassList.size());
        Banner b = DataManager.Instance().myBannerClassList.get(0);
        assertEquals("四级听力精讲", b.name);
        assertEquals("http://img.example/101.png", b.imgUrl);
        assertEquals("2024-09-01", b.time);
        // assertSame checks that the Banner points at the very MyClass object in listBanner, not
        // an equal one.
        assertSame(mc, b.mc);
        // The first-banner list holds that same Banner instance, so both lists share one object.
        assertSame(b, DataManager.Instance().myFristBannerClassList.get(0));
    }

    @Test
    public void wordCardResponseFillsTheWordDetailWithGson() throws Exception {
        WordCardResponse r = new WordCardResponse();
        // The nested arrays symbols, then parts, then means are mapped by Gson onto SymbolsData
        // and its part objects.
        assertTrue(r.parse("{\"word_name\":\"library\",\"symbols\":[{\"ph_en\":\"ˈlaɪbrəri\",\"ph_am\":\"ˈlaɪbreri\","
                + "\"ph_en_mp3\":\"http://audio.example/en.mp3\",\"ph_am_mp3\":\"http://audio.example/am.mp3\",\"ph_tts_mp3\":\"\","
                + "\"parts\":[{\"part\":\"n.\",\"means\":[\"图书馆\",\"藏书\"]}]}]}"));

        assertEquals("library", r.mwordDetailResponse.word_name);
        SymbolsData s = r.mwordDetailResponse.symbols.get(0);
        assertEquals("ˈlaɪbrəri", s.ph_en);
        assertEquals("http://audio.example/am.mp3", s.ph_am_mp3);
        assertEquals("n.", s.parts.get(0).part);
        // Index 1 is "藏书", which shows the order of the means array is kept.
        assertEquals("藏书", s.parts.get(0).means.get(1));
    }

    @Test
    public void hotClassesLeaveTheAppBannersInPlace() throws Exception {
        Banner app = new Banner();
        app.name = "六级备考";
        // Cleared and seeded with one known Banner, so the checks below can tell whether parsing
        // replaced or grew this list.
        DataManager.Instance().myFristBannerAppList.clear();
        DataManager.Instance().myFristBannerAppList.add(app);

        HotClassResponse r = new HotClassResponse();
        assertTrue(r.parse("{\"result_code\":\"200\",\"info\":[{\"id\":\"7\",\"class_id\":\"101\","
                + "\"class_title\":\"四级听力精讲\",\"title\":\"第一讲\",\"is_web_play\":\"1\"}]}"));

        assertEquals(1, r.listClassContent.size());
        assertEquals("第一讲", r.listClassContent.get(0).title);
        assertEquals(1, DataManager.Instance().myFristBannerAppList.size());
        // The seeded Banner is still the only element, so parsing hot classes did not touch the
        // app banners.
        assertSame(app, DataManager.Instance().myFristBannerAppList.get(0));
    }
}
