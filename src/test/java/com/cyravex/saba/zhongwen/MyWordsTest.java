/*
 * Drives the user's own word list through adding, listing, opening, editing and searching,
 * checking both the screens and the words table. The bundled table starts with three rows, so the
 * added word becomes the fourth and row index 3.
 */
package com.cyravex.saba.zhongwen;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MyWordsTest extends AppTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String lastWord() {
        // Takes the newest row by _id plus the table's total count, joined with | for a
        // single-string comparison.
        Cursor c = MainActivity.wordDatabase.rawQuery("SELECT zh, pinyin, pinyin2, eng, remark, (SELECT COUNT(*) FROM words) FROM words ORDER BY _id DESC LIMIT 1", null);
        c.moveToNext();
        String row = c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3) + "|" + c.getString(4) + "|" + c.getInt(5);
        c.close();
        return row;
    }

    @Test
    public void addShowListAndEditAWord() throws Exception {
        WordsListActivity list = start(WordsListActivity.class);
        list.findViewById(R.id.fab_add_new_word).performClick();
        Intent addIntent = next(list);
        // The add button sends MODE 23; the long press below sends 24.
        assertEquals(23, addIntent.getIntExtra("MODE", 0));
        AddEditWordActivity add = (AddEditWordActivity) follow(addIntent);
        add.zhEditText.setText("你好");
        // Typing hanzi fills in the toned pinyin automatically.
        assertEquals("nǐ hǎo", add.pinyinEditText.getText().toString());
        add.engEditText.setText(" hi ");
        add.noteEditText.setText("informal");
        add.saveButton.performClick();
        assertEquals("SAVED", ShadowToast.getTextOfLatestToast());
        // The English is stored trimmed, and the toneless pinyin2, nihao, is derived.
        assertEquals("你好|nǐ hǎo|nihao|hi|informal|4", lastWord());
        // The fields were cleared, so a second save is refused.
        add.saveButton.performClick();
        assertEquals("Empty values !", ShadowToast.getTextOfLatestToast());
        // The count is still 4: nothing was inserted.
        assertEquals(4, Integer.parseInt(lastWord().split("\\|")[5]));

        // A new list screen rereads the table.
        list = start(WordsListActivity.class);
        ListView lv = list.listView;
        assertEquals("4 words founds", list.resultText.getText().toString());
        View row = lv.getAdapter().getView(3, null, lv);
        // Row 3 is the new word, practised 0 times.
        assertEquals("你好 nǐ hǎo hi 0", text(row, R.id.tv_zh) + " " + text(row, R.id.tv_pinyin) + " " + text(row, R.id.tv_eng) + " " + text(row, R.id.tv_nbr));
        lv.performItemClick(row, 3, 3);
        WordDetailActivity detail = (WordDetailActivity) follow(next(list));
        assertEquals("你好 hi informal", detail.hanziText.getText() + " " + detail.englishText.getText() + " " + detail.noteText.getText());

        // A long press opens the editor for that row instead of the detail screen.
        lv.getOnItemLongClickListener().onItemLongClick(lv, row, 3, 3);
        Intent editIntent = next(list);
        assertEquals(24, editIntent.getIntExtra("MODE", 0));
        AddEditWordActivity edit = (AddEditWordActivity) follow(editIntent);
        // The editor starts filled with the stored values.
        assertEquals("hi", edit.engEditText.getText().toString());
        edit.zhEditText.setText("大人");
        edit.engEditText.setText("adult");
        edit.saveButton.performClick();
        assertEquals("SAVED", ShadowToast.getTextOfLatestToast());
        // The edit updates in place: pinyin and pinyin2 are recomputed for 大人, the note is kept
        // and the count stays 4.
        assertEquals("大人|dà rén|daren|adult|informal|4", lastWord());
    }

    @Test
    public void searchNarrowsTheList() {
        WordsListActivity list = start(WordsListActivity.class);
        // Toneless "hao" with a trailing space matches 2 words; the second is 好朋友.
        list.searchInput.setText("hao ");
        assertEquals("2 words founds", list.resultText.getText().toString());
        assertEquals("好朋友", ((data.Word) list.listView.getItemAtPosition(1)).hanzi);
    }
}
