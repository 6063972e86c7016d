/*
 * Checks the practice screens. The reading test reveals pinyin and English, and nbr in the words
 * table rises by one for each word shown. The writing test draws on a bitmap canvas and can clear
 * it, and the speech screen speaks typed text or a greeting.
 */
package com.cyravex.saba.zhongwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import util.SpeechHelper;

public class PracticeTest extends AppTest {

    private static long words(String where, String... args) {
        // Counts rows of words that match a where clause with ? arguments.
        return DatabaseUtils.queryNumEntries(MainActivity.wordDatabase, "words", where, args);
    }

    private static int inked(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int n = 0;
        // A pixel counts as ink when its alpha byte is not zero.
        for (int p : pixels) if (p >>> 24 != 0) n++;
        return n;
    }

    @Test
    public void readingTestRevealsAndCountsTheShownWord() {
        TestWordReadActivity test = start(TestWordReadActivity.class);
        // The sum of nbr must equal the number of words shown so far, so every display adds
        // exactly one, starting from 0.
        for (int shown = 1; shown <= 3; shown++) {
            if (shown > 1) test.nextButton.performClick();
            assertEquals(View.INVISIBLE, test.pinyinText.getVisibility());
            assertEquals(View.INVISIBLE, test.engText.getVisibility());
            test.pinyinButton.performClick();
            test.engButton.performClick();
            assertEquals(View.VISIBLE, test.pinyinText.getVisibility());
            assertEquals(View.VISIBLE, test.engText.getVisibility());
            String zh = test.zhText.getText().toString();
            // The revealed texts must match a stored row that has already been counted.
            assertEquals(1, words("zh = ? AND pinyin = ? AND eng = ? AND nbr > 0", zh, test.pinyinText.getText().toString(), test.engText.getText().toString()));
            assertEquals(shown, DatabaseUtils.longForQuery(MainActivity.wordDatabase, "SELECT SUM(nbr) FROM words", null));
        }
    }

    /**
     * Native graphics mode makes the bitmap hold real pixels, which the ink count needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void writingTestDrawsClearsAndRevealsTheHanzi() {
        TestWordWriteActivity test = start(TestWordWriteActivity.class);
        DrawLineCanvas canvas = test.drawCanvas;
        assertNotNull(canvas.bitmap);
        long t = SystemClock.uptimeMillis();
        float[][] points = {{20, 20}, {120, 120}, {200, 120}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // Down, move and up, one millisecond apart, trace two segments.
            MotionEvent event = MotionEvent.obtain(t, t + i, actions[i], points[i][0], points[i][1], 0);
            canvas.dispatchTouchEvent(event);
            event.recycle();
        }
        // More than 1000 inked pixels shows the strokes reached the bitmap.
        assertTrue(inked(canvas.bitmap) > 1000);
        // Clearing must leave the bitmap fully transparent.
        test.onOptionsItemSelected(new RoboMenuItem(R.id.action_clear));
        assertEquals(0, inked(canvas.bitmap));

        assertEquals(View.INVISIBLE, test.hanziText.getVisibility());
        test.hanziButton.performClick();
        assertEquals(View.VISIBLE, test.hanziText.getVisibility());
        // The word on screen must have nbr 1 by now.
        assertEquals(1, words("zh = ? AND eng = ? AND nbr = 1", test.hanziText.getText().toString(), test.englishText.getText().toString()));
    }

    @Test
    public void textToSpeechSpeaksTheTypedTextOrAGreeting() {
        TextToSpeechActivity tts = start(TextToSpeechActivity.class);
        assertEquals("google", tts.speakers.get(tts.speakerSpinner.getSelectedItemPosition()).name);
        tts.inputText.setText("我是学生");
        tts.speakButton.performClick();
        assertEquals("我是学生", shadowOf(SpeechHelper.speech.textToSpeech).getLastSpokenText());
        tts.inputText.setText("");
        tts.speakButton.performClick();
        // With empty input, the screen speaks the greeting 你好 instead.
        assertEquals("你好", shadowOf(SpeechHelper.speech.textToSpeech).getLastSpokenText());
    }
}
