/*
 * Clicks every button on MainActivity and checks that the started intent targets the right
 * activity, and that the HSK buttons pass their level with empty initial input.
 */
package com.cyravex.saba.zhongwen;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;

public class StartScreenTest extends AppTest {

    @Test
    public void eachEntryStartsItsScreenWithItsExtras() {
        MainActivity main = start(MainActivity.class);
        // Each row holds a button id, the expected activity, and the expected LEVEL extra or null;
        // level 0 is the all-HSK entry, and 1 and 6 are single levels.
        Object[][] entries = {
                {R.id.b_chars, CharListActivity.class, null},
                {R.id.b_hsk_all, WordSearchActivity.class, 0},
                {R.id.b_hsk1, WordSearchActivity.class, 1},
                {R.id.b_hsk6, WordSearchActivity.class, 6},
                {R.id.b_my_words, WordsListActivity.class, null},
                {R.id.b_sentences, SentencesListActivity.class, null},
                {R.id.b_sentences_test, SentencesTestActivity.class, null},
                {R.id.b_quiz, TestWordListSelectActivity.class, null},
                {R.id.b_read_test, TestWordReadActivity.class, null},
                {R.id.b_write_test, TestWordWriteActivity.class, null},
                {R.id.b_tts, TextToSpeechActivity.class, null},
                {R.id.b_settings, SettingsActivity.class, null},
                {R.id.b_about, AboutActivity.class, null},
        };
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            Intent intent = next(main);
            assertEquals(((Class<?>) entry[1]).getName(), intent.getComponent().getClassName());
            if (entry[2] != null) {
                // With -1 as the default, a missing LEVEL extra fails instead of matching a level.
                assertEquals(entry[2], intent.getIntExtra("LEVEL", -1));
                assertEquals("", intent.getStringExtra("INIT_INPUT"));
            }
        }
    }
}
