/*
 * Reading drill over words loaded with an empty search. Each showNextWord call picks one at
 * random, records a practice through Queries.countWordPractice, and shows its hanzi with pinyin
 * and English hidden until their buttons are tapped. Each character that Queries.getChar finds is
 * wrapped in a CharClickSpan, and LinkMovementMethod lets the text view pass taps to those spans.
 * Every button gives a 30 ms vibration first.
 */
package com.cyravex.saba.zhongwen;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Random;

import util.CharClickSpan;
import util.VibrationHelper;

import data.CharacterEntry;
import data.Queries;
import data.Word;

public class TestWordReadActivity extends AppCompatActivity {

    public Button engButton;
    public Button pinyinButton;
    public Button nextButton;
    public TextView zhText;
    public TextView pinyinText;
    public TextView engText;

    public ArrayList words;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_word_read);
        setTitle("Words Reading Test");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Loaded once; the cast needs searchWords to return an ArrayList, and items are cast to
        // Word when read.
        words = (ArrayList) Queries.searchWords("");
        zhText = findViewById(R.id.tv_zh);
        pinyinText = findViewById(R.id.tv_pinyin);
        engText = findViewById(R.id.tv_eng);
        engButton = findViewById(R.id.b_eng);
        pinyinButton = findViewById(R.id.b_pinyin);
        nextButton = findViewById(R.id.b_next);
        zhText.setTypeface(MainActivity.chineseTypeface);
        showNextWord();

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VibrationHelper.vibrate(TestWordReadActivity.this, 30); // short tap
                showNextWord();
            }
        });

        engButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VibrationHelper.vibrate(TestWordReadActivity.this, 30); // short tap
                engText.setVisibility(View.VISIBLE);
            }
        });
        pinyinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VibrationHelper.vibrate(TestWordReadActivity.this, 30); // short tap
                pinyinText.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    public final void showNextWord(){
        int bound = words.size();
        // The index runs from 0 to size-1, e.g. 3 words give 0, 1 or 2; an empty list makes
        // nextInt throw.
        int nxt = (new Random()).nextInt(bound);
        final Word word = (Word) words.get(nxt);
        Queries.countWordPractice(word.id);
        engText.setVisibility(View.INVISIBLE);
        pinyinText.setVisibility(View.INVISIBLE);
        pinyinText.setText(word.pinyin);
        engText.setText(word.english);

        // Clickable characters
        int length = word.hanzi.length();
        // The hanzi is walked one UTF-16 char at a time; the span from i to i+1 covers that char,
        // e.g. "你好" gets spans 0..1 and 1..2.
        SpannableString zhTextSpan = new SpannableString(word.hanzi);
        for(int i = 0; i < length; i++)
        {
            // One-char substring used as the lookup key; chars with no entry stay plain text.
            String ch = word.hanzi.substring(i, i+1);
            CharacterEntry chEntry= Queries.getChar(ch);

            // set clickable spans
            if(chEntry == null)
                continue;


            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at its
            // edges.
            zhTextSpan.setSpan(new CharClickSpan(this, chEntry), i, i+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        zhText.setLinksClickable(true);
        // LinkMovementMethod routes taps on the text view to the clickable spans.
        zhText.setMovementMethod(LinkMovementMethod.getInstance());
        // BufferType.SPANNABLE keeps the spans attached to the displayed text.
        zhText.setText(zhTextSpan, TextView.BufferType.SPANNABLE);
    }
}
