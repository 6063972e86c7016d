/*
 * Exercises the HSK word screens: the level-filtered list, search by characters, toneless pinyin
 * or English, the seek bar and smooth-scroll action, the word detail screen with its recent and
 * favourite rows, and the quiz setup counts. search opens the list with an empty initial query,
 * and open clicks a row and follows the intent it starts.
 */
package com.cyravex.saba.zhongwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.SeekBar;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import data.HskWord;

public class HskWordsTest extends AppTest {

    private static WordSearchActivity search(int level) {
        // An empty INIT_INPUT lists the whole level; level 0 lists every level.
        return start(WordSearchActivity.class, new Intent().putExtra("LEVEL", level).putExtra("INIT_INPUT", ""));
    }

    private static HskWordDetailActivity open(WordSearchActivity list, int row) throws Exception {
        list.wordList.performItemClick(null, row, row);
        return (HskWordDetailActivity) follow(next(list));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long rows(String sql) {
        return DatabaseUtils.longForQuery(MainActivity.wordDatabase, sql, null);
    }

    @Test
    public void levelListsOnlyItsWords() {
        WordSearchActivity list = search(3);
        assertEquals("6 words founds", list.resultText.getText().toString());
        // Every one of the 6 rows must belong to level 3.
        for (int i = 0; i < 6; i++) assertEquals(3, ((HskWord) list.wordList.getItemAtPosition(i)).level);
    }

    @Test
    public void allLevelsSearchByHanziTonelessPinyinAndMeaning() {
        WordSearchActivity list = search(0);
        // Each case holds the query, the expected count and the hanzi of the first row; "zhongguo"
        // has no tones or spaces yet finds 中国.
        String[][] cases = {{"好", "4", "好"}, {"zhongguo", "1", "中国"}, {"sister", "3", "姐姐"}};
        for (String[] c : cases) {
            list.searchInput.setText(c[0]);
            assertEquals(c[1] + " words founds", list.resultText.getText().toString());
            assertEquals(c[2], ((HskWord) list.wordList.getItemAtPosition(0)).hanzi);
        }
    }

    @Test
    public void seekBarAndSmoothScrollActionMoveTheList() {
        WordSearchActivity list = search(0);
        SeekBar.OnSeekBarChangeListener seek = shadowOf(list.scrollBar).getOnSeekBarChangeListener();
        seek.onProgressChanged(list.scrollBar, 50, true);
        // Clearing the query rebuilds the list; idling lets the filtering finish before the next
        // seek.
        list.searchInput.setText("");
        idle();
        seek.onProgressChanged(list.scrollBar, 90, true);
        seek.onProgressChanged(list.scrollBar, 0, false);
        idle();
        // 40 follows the user-driven 90; had the non-user 0 been applied, the list would sit at
        // the top.
        assertEquals(40, list.wordList.getFirstVisiblePosition());
        Menu menu = new PopupMenu(list, list.wordList).getMenu();
        assertTrue(list.onCreateOptionsMenu(menu) && menu.findItem(R.id.action_smooth_scroll) != null);
        assertTrue(list.onOptionsItemSelected(new RoboMenuItem(R.id.action_smooth_scroll)));
        // Advances three seconds of main-looper time so the smooth scroll runs to the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(44, list.wordList.getLastVisiblePosition());
        // Reaching the end drives the seek bar to its maximum, 100.
        assertEquals(100, list.scrollBar.getProgress());
    }

    @Test
    public void wordDetailShowsWordRecordsItAndTogglesFavourite() throws Exception {
        // Row 6 of level 1 is 中国, word id 7; viewing it adds one recent row.
        HskWordDetailActivity d = open(search(1), 6);
        assertEquals("中国", d.hanziText.getText().toString());
        assertEquals("zhōng guó", d.pinyinText.getText().toString());
        assertEquals("China", d.meaningText.getText().toString());
        assertEquals("HSK1", d.levelText.getText().toString());
        assertEquals(1, rows("SELECT COUNT(*) FROM rec_words WHERE rec_word_id = 7"));
        d.favButton.performClick();
        // The first tap adds a favourite row for id 7; the second removes it.
        assertEquals(1, rows("SELECT COUNT(*) FROM fav_words WHERE fav_word_id = 7"));
        d.favButton.performClick();
        assertEquals(0, rows("SELECT COUNT(*) FROM fav_words"));
    }

    @Test
    public void quizPreparationCountsRecentAndFavouriteWords() throws Exception {
        WordSearchActivity list = search(2);
        // Rows 0 and 3 are opened, row 0 twice, so recent holds 2 distinct words and only row 3 is
        // starred.
        open(list, 0);
        open(list, 3).favButton.performClick();
        open(list, 0);
        TestWordListSelectActivity quiz = start(TestWordListSelectActivity.class);
        // The quiz checkboxes show each count in parentheses.
        assertEquals("Recent (2)", quiz.recentCheck.getText().toString());
        assertEquals("Favorite (1)", quiz.favoriteCheck.getText().toString());
        assertEquals(2, rows("SELECT COUNT(*) FROM rec_words"));
    }
}
