/*
 * Checks the SQLite layer as a fresh install leaves it under Robolectric. Before each test, every
 * DatabaseManager is opened and closed once. The tests then read the resulting files directly with
 * SQLiteDatabase, or through the helper classes. The listening helpers are checked against rows of
 * the sample paper, and ZDBCet4Helper against writes and reads of favourite words and test
 * records. Four helper classes are also checked against the same grouped-text query.
 */
package com.telnonix.english.cet4.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnonix.english.cet4.entity.AnswerAB;
import com.telnonix.english.cet4.entity.FavoriteWord;
import com.telnonix.english.cet4.entity.TestRecord;
import com.telnonix.english.cet4.entity.TextAB;
import com.telnonix.english.cet4.sqlite.cet4.TLDBCet4Helper;
import com.telnonix.english.cet4.sqlite.cet4.TLDBCet4Manager;
import com.telnonix.english.cet4.sqlite.cet4.TLDBRCet4Manager;
import com.telnonix.english.cet4.sqlite.cet4.ZDBCet4Helper;
import com.telnonix.english.cet4.sqlite.cet4.ZDBCet4Manager;
import com.telnonix.english.cet4.sqlite.cet4.ZDBRCet4Manager;
import com.telnonix.english.cet4.sqlite.cet6.TLDBCet6Helper;
import com.telnonix.english.cet4.sqlite.cet6.TLDBCet6Manager;
import com.telnonix.english.cet4.sqlite.cet6.TLDBRCet6Manager;
import com.telnonix.english.cet4.sqlite.cet6.ZDBCet6Manager;
import com.telnonix.english.cet4.sqlite.cet6.ZDBRCet6Manager;
import com.telnonix.english.cet4.sqlite.kaoyan.ELDBManager;
import com.telnonix.english.cet4.sqlite.kaoyan.PLDBManager;
import com.telnonix.english.cet4.sqlite.kaoyan.RLDBManager;
import com.telnonix.english.cet4.sqlite.kaoyan.TLDBMBAManager;
import com.telnonix.english.cet4.sqlite.kaoyan.ZDBKYManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * A fresh install: the splash's database step, then the app's helpers on the files it
 * made. The managers are built first, as the splash does, since the helpers find the files through
 * the managers' DB_PATH.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * Robolectric's application context; database paths are resolved under it by both the setup
     * and the tests.
     */
    private Context context;

    @Before
    public void iniDb() {
        context = RuntimeEnvironment.getApplication();
        // as activity/Login/InitActivity.iniDb()
        DatabaseManager[] managers = {
                new TLDBCet4Manager(context), new ZDBCet4Manager(context),
                new TLDBRCet4Manager(context), new ZDBRCet4Manager(context),
                new TLDBCet6Manager(context), new ZDBCet6Manager(context),
                new TLDBRCet6Manager(context), new ZDBRCet6Manager(context),
                new TLDBMBAManager(context), new ELDBManager(context), new PLDBManager(context),
                new RLDBManager(context), new com.telnonix.english.cet4.sqlite.kaoyan.TLDBManager(context),
                new ZDBKYManager(context), new ZDBManager(context) };
        // Each manager is closed right after opening, so no connection stays held while the tests
        // reopen the same files.
        for (DatabaseManager m : managers) {
            m.openDatabase();
            m.closeDatabase();
        }
    }

    @Test
    public void splashCreatesEveryDatabaseWithItsTables() {
        // the files the helpers open
        String[] files = { "pre379", "click379", "cet4read379", "ring379", "cet6read379", "mba379",
                "eread379", "pread379", "rread379", "choremwebview379", "webview2", "data379" };
        for (String name : files) {
            // The file name is the failure message, so a missing database is identified directly.
            assertTrue(name, context.getDatabasePath(name).exists());
            // Opened read-only, so the check itself cannot create or change a file.
            SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(name).getPath(), null,
                    SQLiteDatabase.OPEN_READONLY);
            // try-with-resources closes the cursor before the finally block closes the database.
            try (Cursor c = db.rawQuery("select count(*) from sqlite_master where type='table'", null)) {
                c.moveToFirst();
                // The count must be above one, so a file holding only a single table fails.
                assertTrue(name + " has tables", c.getInt(0) > 1);
            } finally {
                db.close();
            }
        }
    }

    @Test
    public void listeningHelpersReadTheSamplePapersAndQuestions() {
        TLDBCet4Helper cet4 = new TLDBCet4Helper(context);
        // getTestYears and getYears read different lists; only the first entry of each is checked.
        assertEquals("2019年12月第1套", cet4.getTestYears().get(0).year);
        assertEquals("2015年06月第1套", cet4.getYears().get(0).year);

        // The table name is read through the helper instance; the sample paper has two questions
        // under this id.
        ArrayList<AnswerAB> questions = cet4.getSectionAByYear("2019121", cet4.TABLE_TEST_ANSWERA4);
        assertEquals(2, questions.size());
        assertEquals("What is special about the new library?", questions.get(0).Question);
        assertEquals("It never closes.", questions.get(0).AnswerB);
        assertEquals("B", questions.get(0).Answer);

        // The sentences of a text come back grouped under one TextAB; the second sentence carries
        // timing 6 and the male voice.
        ArrayList<TextAB> texts = cet4.getTextsByYear("2019121", cet4.TABLE_TEST_TEXTA4, 0);
        assertEquals(1, texts.size());
        assertEquals("1-2.mp3", texts.get(0).Sound);
        assertEquals(4, texts.get(0).subTexts.size());
        assertEquals(6, texts.get(0).subTexts.get(1).Timing);
        assertEquals("male", texts.get(0).subTexts.get(1).Sex);

        // The CET-6 helper is expected to list the same first paper.
        assertEquals("2019年12月第1套", new TLDBCet6Helper(context).getTestYears().get(0).year);
    }

    @Test
    public void favouriteWordAndTestRecordAreSavedAndReadBack() {
        // The first assertion relies on Robolectric giving each test a new application data
        // directory, so no favourite exists yet.
        ZDBCet4Helper user = new ZDBCet4Helper(context);
        assertFalse(user.selectFavoriteWord("library"));

        FavoriteWord w = new FavoriteWord();
        w.Word = "library";
        w.pron = "ˈlaɪbrəri";
        w.def = "n.图书馆,\n";
        w.userName = "cet_learner";
        w.CreateDate = "2024-09-01";
        // Each save reports success as a boolean, and selectFavoriteWord then finds the word by
        // its text.
        assertTrue(user.saveFavoriteWord(w));
        assertTrue(user.selectFavoriteWord("library"));
        ArrayList<FavoriteWord> words = user.getFavoriteWords("cet_learner");
        assertEquals(1, words.size());
        // The definition, with its Chinese text and trailing newline, must come back unchanged.
        assertEquals("n.图书馆,\n", words.get(0).def);
        // Favourites are filtered by userName, so another user sees none.
        assertEquals(0, user.getFavoriteWords("someone_else").size());

        assertTrue(user.saveTestRecord(record(1, "A", "B", 0)));
        assertTrue(user.saveTestRecord(record(1, "B", "B", 1))); // answered again: replaces the first
        assertTrue(user.saveTestRecord(record(2, "C", "C", 1)));
        // Two rows are expected: the replacing answer to question 1, and the answer to question 2.
        ArrayList<TestRecord> records = user.getTestRecordByTestTime("2024-09-01 10:00:00");
        assertEquals(2, records.size());
        // Row order is not assumed; question 1's row is picked from whichever position holds it.
        TestRecord back = records.get(0).TestNumber == 1 ? records.get(0) : records.get(1);
        assertEquals("B", back.UserAnswer);
        assertEquals(1, back.AnswerResult);
        // Both saved records are expected to still be pending upload.
        assertEquals(2, user.getWillUploadTestRecord().size());
    }

    /**
     * Builds records for one user, lesson and pair of times, varying only the number, the answers
     * and the result; in the calls above, result is 1 exactly when the answer matches the right
     * answer.
     */
    private static TestRecord record(int number, String answer, String right, int result) {
        TestRecord r = new TestRecord();
        r.uid = "10001";
        r.LessonId = "2019121";
        r.TestNumber = number;
        r.UserAnswer = answer;
        r.RightAnswer = right;
        r.AnswerResult = result;
        r.BeginTime = "2024-09-01 10:00:00";
        r.TestTime = "2024-09-01 10:05:00";
        return r;
    }

    @Test
    public void newTypeTextsComeOncePerQuestionGroup() {
        // the sample paper's section A is one group: question Number 1 with four sentences
        TLDBHelper listening = new TLDBHelper(context);
        TLDBCet4Helper cet4 = new TLDBCet4Helper(context);
        TLDBCet6Helper cet6 = new TLDBCet6Helper(context);
        // Fully qualified because its simple name clashes with the sqlite package's TLDBHelper.
        com.telnonix.english.cet4.sqlite.concept.TLDBHelper concept =
                new com.telnonix.english.cet4.sqlite.concept.TLDBHelper(context);
        ArrayList<ArrayList<TextAB>> read = new ArrayList<ArrayList<TextAB>>();
        // Each helper uses its own TABLE_TEST_TEXTA4 value, with the same paper id and the same
        // third argument.
        read.add(listening.getNewTypeTextsByYear("2019121", listening.TABLE_TEST_TEXTA4, 0));
        read.add(cet4.getNewTypeTextsByYear("2019121", cet4.TABLE_TEST_TEXTA4, 0));
        read.add(cet6.getNewTypeTextsByYear("2019121", cet6.TABLE_TEST_TEXTA4, 0));
        read.add(concept.getNewTypeTextsByYear("2019121", concept.TABLE_TEST_TEXTA4, 0));
        // All four helpers must agree on one group: Number 1, four sentences and the same sound
        // file.
        for (ArrayList<TextAB> texts : read) {
            assertEquals(1, texts.size());
            assertEquals(1, texts.get(0).Number);
            assertEquals(4, texts.get(0).subTexts.size());
            assertEquals("1-2.mp3", texts.get(0).Sound);
        }
    }
}
