/*
 * Covers the sentence screens, reading the sentences table directly and starting from four stored
 * sentences. Sentences are added through AddEditSentenceActivity, and listed and searched in
 * SentencesListActivity, with edit and delete behind dialogs. The flash-card SentencesTestActivity
 * counts each showing in the nbr column. Times are stored in UTC and shown in the default time
 * zone, so one test shifts that zone and the After method restores it.
 */
package com.cyravex.saba.zhongwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class SentencesTest extends AppTest {

    /**
     * Taken when the test object is built, before the test body changes the zone, so later tests
     * see the default again.
     */
    private final TimeZone savedZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static long count(String where, String... args) {
        // The where clause and args go straight into a row count on sentences; a where of "1"
        // counts every row.
        return DatabaseUtils.queryNumEntries(MainActivity.wordDatabase, "sentences", where, args);
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs the work the click posted to the main looper, such as closing the dialog or opening
        // the next one, before the test reads state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedSentenceIsListedWithNumberAndLocalTime() throws Exception {
        // A +05:30 offset makes local time differ from UTC at every instant, so the listing proves
        // the conversion: a stored 10:00:00 shows as 15:30:00.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
        SentencesListActivity list = start(SentencesListActivity.class);
        list.findViewById(R.id.fab_add_new_stc).performClick();
        AddEditSentenceActivity add = (AddEditSentenceActivity) follow(next(list));
        // 25 is the add mode; editing an existing sentence passes 26.
        assertEquals(25, AddEditSentenceActivity.mode);
        add.zhEditText.setText("我很好");
        add.engEditText.setText("I am fine.");
        add.saveButton.performClick();
        assertEquals("SAVED", ShadowToast.getTextOfLatestToast());
        Cursor c = MainActivity.wordDatabase.rawQuery("SELECT pinyin, ts FROM sentences WHERE zh = '我很好'", null);
        c.moveToNext();
        assertEquals("wǒ hěn hǎo", c.getString(0));
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        local.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
        String expected = local.format(utc.parse(c.getString(1)));
        assertNotEquals(c.getString(1), expected);
        c.close();

        list = start(SentencesListActivity.class);
        assertEquals("5 sentences founds", list.resultText.getText().toString());
        // With four sentences stored before, the new one is listed last at position 4, with nbr 0
        // since it has not yet been shown in the sentence test.
        View row = list.listView.getAdapter().getView(4, null, list.listView);
        assertEquals("我很好 I am fine. 0 " + expected, text(row, R.id.tv_zh) + " " + text(row, R.id.tv_eng) + " " + text(row, R.id.tv_nbr) + " " + text(row, R.id.tv_ts));
    }

    @Test
    public void searchThenEditOrDeleteAfterConfirmation() throws Exception {
        SentencesListActivity list = start(SentencesListActivity.class);
        list.searchInput.setText("teacher");
        assertEquals("1 sentences founds", list.resultText.getText().toString());
        ListView lv = list.listView;
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("我妈妈是老师。", text(row, R.id.tv_zh));

        lv.performItemClick(row, 0, 0);
        press(DialogInterface.BUTTON_POSITIVE);
        Intent edit = next(list);
        assertEquals(26, edit.getIntExtra("MODE", 0));
        AddEditSentenceActivity editor = (AddEditSentenceActivity) follow(edit);
        assertEquals("wǒ mā ma shì lǎo shī.", editor.pinyinEditText.getText().toString());
        editor.engEditText.setText("Mum is a teacher.");
        editor.saveButton.performClick();
        assertEquals(1, count("eng = 'Mum is a teacher.' AND zh = '我妈妈是老师。'"));

        lv.performItemClick(row, 0, 0);
        // The first dialog's negative button leads to a delete confirmation; pressing negative
        // there too cancels, and the row stays.
        press(DialogInterface.BUTTON_NEGATIVE);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, count("zh = '我妈妈是老师。'"));
        lv.performItemClick(row, 0, 0);
        press(DialogInterface.BUTTON_NEGATIVE);
        // Negative then positive confirms: the row goes, the filtered list refreshes to empty, and
        // three of the four sentences remain.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Deleted !", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("zh = '我妈妈是老师。'"));
        assertEquals("0 sentences founds", list.resultText.getText().toString());
        assertEquals(0, lv.getAdapter().getCount());
        assertEquals(3, count("1"));
    }

    @Test
    public void sentencesTestRevealsAndCountsEachShownSentence() {
        SentencesTestActivity test = start(SentencesTestActivity.class);
        Map<String, Integer> shown = new HashMap<>();
        for (int i = 0; i < 6; i++) {
            if (i > 0) test.nextButton.performClick();
            String zh = test.zhText.getText().toString();
            // The first sentence is counted at i = 0 without pressing next, since showing it
            // already raises nbr; with only four sentences, some of the six showings may repeat.
            shown.merge(zh, 1, Integer::sum);
            assertEquals(1, count("zh = ? AND pinyin = ? AND eng = ?", zh, test.pinyinText.getText().toString(), test.engText.getText().toString()));
            assertEquals(View.INVISIBLE, test.pinyinText.getVisibility());
            assertEquals(View.INVISIBLE, test.engText.getVisibility());
            test.pinyinButton.performClick();
            assertEquals(View.VISIBLE, test.pinyinText.getVisibility());
            test.engButton.performClick();
            assertEquals(View.VISIBLE, test.engText.getVisibility());
        }
        for (Map.Entry<String, Integer> e : shown.entrySet()) {
            // Each shown sentence's nbr equals how often it appeared; a sentence shown twice has
            // nbr 2.
            assertEquals(e.getKey(), 1, count("nbr = ? AND zh = ?", "" + e.getValue(), e.getKey()));
        }
        // If three distinct sentences appeared, one row keeps nbr 0.
        assertEquals(4 - shown.size(), count("nbr = 0"));
    }
}
