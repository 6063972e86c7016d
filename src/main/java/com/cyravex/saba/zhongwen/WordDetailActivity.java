/*
 * Shows one word passed in by the caller: its pinyin, English and remark, plus its hanzi, which
 * also forms the screen title. Each character of the hanzi that has a character entry becomes
 * tappable, the same way as on the writing drill screen.
 */
package com.cyravex.saba.zhongwen;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import util.CharClickSpan;

import data.CharacterEntry;
import data.Queries;
import data.Word;

public class WordDetailActivity extends AppCompatActivity {

    //View elements
    public TextView englishText, hanziText, pinyinText, noteText;

    //Other
    public Word word;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_detail);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Getting view elements
        hanziText = (TextView) findViewById(R.id.tv_zh);
        pinyinText = (TextView) findViewById(R.id.tv_pinyin);
        englishText = (TextView) findViewById(R.id.tv_eng);
        noteText = (TextView) findViewById(R.id.tv_note);

        Intent intent = getIntent();
        // The caller must put a Word under the WORD key; if the extra is missing, word is null and
        // the field reads below throw.
        word = (Word) intent.getSerializableExtra("WORD");

        //Assignment
        pinyinText.setText(word.pinyin);
        englishText.setText(word.english);
        noteText.setText(word.remark);

        hanziText.setTypeface(MainActivity.chineseTypeface);

        setTitle("Word: " + word.hanzi);

        int nchar = word.hanzi.length();
        SpannableString hanziSpan = new SpannableString(word.hanzi);
        // Scans one UTF-16 unit at a time and spans only the characters that Queries.getChar
        // finds, so unknown ones stay plain. For example, in a three-character word whose middle
        // character is unknown, the spans cover 0 to 1 and 2 to 3.
        for (int i = 0; i < nchar; i++) {
            String character = word.hanzi.substring(i, i + 1);
            CharacterEntry charObj = Queries.getChar(character);
            if (charObj != null) {
                hanziSpan.setSpan(new CharClickSpan(WordDetailActivity.this, charObj), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }
        hanziText.setLinksClickable(true);
        // Without this movement method, taps on the text would never reach the spans.
        hanziText.setMovementMethod(LinkMovementMethod.getInstance());
        hanziText.setText(hanziSpan, TextView.BufferType.SPANNABLE);

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
