/*
 * Checks Queries and MainActivity.openDatabases against the app's word data. Reopening an open
 * database returns the same object, and a closed one is replaced while its rows survive. Character
 * searches filter by level, with level 7 added on request. Recent words come newest first, up to a
 * limit.
 */
package com.cyravex.saba.zhongwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.database.sqlite.SQLiteDatabase;
import data.CharacterEntry;
import data.HskWord;
import data.Queries;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class QueriesTest extends AppTest {

    @Test
    public void databaseIsFilledOnceAndReused() {
        MainActivity.openDatabases(MyApplication.appContext);
        SQLiteDatabase db = MainActivity.wordDatabase;
        db.execSQL("INSERT INTO words (zh) VALUES ('茶')");
        MainActivity.openDatabases(MyApplication.appContext);
        assertSame(db, MainActivity.wordDatabase);
        db.close();
        // After close a new object is opened, yet the row inserted earlier is still found, so
        // reopening does not rebuild the word table.
        MainActivity.openDatabases(MyApplication.appContext);
        assertNotSame(db, MainActivity.wordDatabase);
        assertEquals(4, Queries.searchWords("").size());
        assertEquals("茶", Queries.searchWords("茶").get(0).hanzi);
    }

    @Test
    public void characterLevelsAndNonHsk() {
        assertEquals(List.of(1, 2, 3, 4, 5, 6), levels(Queries.searchChars("", 0, false)));
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7), levels(Queries.searchChars("", 0, true)));
        assertEquals(68, Queries.searchChars("", 0, true).size());
        assertEquals(List.of(3), levels(Queries.searchChars("", 3, false)));
        assertEquals(List.of(3, 7), levels(Queries.searchChars("", 3, true)));
    }

    /**
     * Collects distinct levels in first-seen order, so the assertions check the order of results
     * as well as which levels appear.
     */
    private static List<Integer> levels(List<CharacterEntry> chars) {
        List<Integer> levels = new ArrayList<>();
        for (CharacterEntry c : chars) if (!levels.contains(c.level)) levels.add(c.level);
        return levels;
    }

    @Test
    public void recentWordsAreNewestFirstAndLimited() {
        MainActivity.openDatabases(MyApplication.appContext);
        for (int id = 1; id <= 3; id++) {
            MainActivity.wordDatabase.execSQL("INSERT INTO rec_words (rec_word_id, rec_word_ts) VALUES (?, ?)", new Object[]{id, "2024-01-01 10:0" + id + ":00"});
        }
        // Ids 1 to 3 get 10:01 to 10:03, then id 1 moves to 10:09; with a limit of 2 the expected
        // order is 1, 3, and id 2 drops out.
        MainActivity.wordDatabase.execSQL("UPDATE rec_words SET rec_word_ts = '2024-01-01 10:09:00' WHERE rec_word_id = 1");
        List<HskWord> recent = Queries.getRecentHskWords(2);
        assertEquals(2, recent.size());
        assertEquals(1, recent.get(0).id);
        assertEquals(3, recent.get(1).id);
    }
}
