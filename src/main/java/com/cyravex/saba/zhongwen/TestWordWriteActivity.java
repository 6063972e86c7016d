/*
 * Runs a writing drill: each round picks a random word from a query result and shows its English,
 * or its pinyin when the English is missing. The hanzi stays hidden so the user can write it on
 * the drawing canvas, and the hanzi or pinyin can then be revealed on demand. showNextWord is the
 * single step that both onCreate and the Next button call; it counts the practice, clears the
 * canvas bitmap and rebuilds the hanzi text with a tappable span for each known character. The
 * Clear menu action repeats the same canvas reset without changing the word.
 */
package com.cyravex.saba.zhongwen;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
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

public class TestWordWriteActivity extends AppCompatActivity {

    //View elements
    public DrawLineCanvas drawCanvas;
    public TextView englishText, hanziText, pinyinText;
    public Button nextButton, hanziButton, pinyinButton;

    //Other
    public ArrayList words;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test_word_write);

        setTitle("Words Writing Test");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Retrieving data
        words = (ArrayList) Queries.searchWords("");

        //Getting view elements
        hanziText = (TextView) findViewById(R.id.tv_zh);
        pinyinText = (TextView) findViewById(R.id.tv_pinyin);
        englishText = (TextView) findViewById(R.id.tv_eng);
        drawCanvas = (DrawLineCanvas) findViewById(R.id.canvas_draw);
        pinyinButton = (Button) findViewById(R.id.b_pinyin);
        nextButton = (Button) findViewById(R.id.b_next);
        hanziButton = (Button) findViewById(R.id.b_zh);

        //Config
        hanziText.setTypeface(MainActivity.chineseTypeface);
        // showNextWord needs words to be non-empty, because Random.nextInt throws on a bound of
        // zero. It also writes to the views found above, so it must stay after the findViewById
        // calls.
        showNextWord();

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button gives a short 30 ms vibration before it acts.
                VibrationHelper.vibrate(TestWordWriteActivity.this, 30);
                showNextWord();
            }
        });

        hanziButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VibrationHelper.vibrate(TestWordWriteActivity.this, 30);
                hanziText.setVisibility(View.VISIBLE);
            }
        });

        pinyinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VibrationHelper.vibrate(TestWordWriteActivity.this, 30);
                pinyinText.setVisibility(View.VISIBLE);
            }
        });
    }

    public final void showNextWord() {
        //New word
        int wordIndex = new Random().nextInt(words.size());
        // The index is uniform over the whole list, so the same word can come up twice in a row.
        Word currentWord = (Word) words.get(wordIndex);

        // The practice is counted as soon as the word is shown, whether or not the user writes
        // anything.
        Queries.countWordPractice(currentWord.id);

        //Clearing the drawing
        Bitmap bitmap = drawCanvas.bitmap;
        if (bitmap != null) {
            // eraseColor(0) turns every pixel transparent, and hiding then showing the canvas
            // makes it draw again with the cleared bitmap; a null bitmap is skipped.
            bitmap.eraseColor(0);
            drawCanvas.setVisibility(View.INVISIBLE);
            drawCanvas.setVisibility(View.VISIBLE);
        }

        // The hanzi is the answer, so it starts hidden on each new word until the hanzi button
        // reveals it.
        hanziText.setVisibility(View.INVISIBLE);

        //Make pinyin visible if no english is provided
        if(currentWord.english==null || currentWord.english.equals(""))
            pinyinText.setVisibility(View.VISIBLE);
        else
            pinyinText.setVisibility(View.INVISIBLE);

        //Text elements
        englishText.setText(currentWord.english);
        pinyinText.setText(currentWord.pinyin);

        // Walks the hanzi one UTF-16 unit at a time. Each character that Queries.getChar finds
        // gets a CharClickSpan over exactly that position, and characters without an entry stay
        // plain text; for example, in a two-character word where only the first is known, one span
        // covers 0 to 1.
        int nchar = currentWord.hanzi.length();
        SpannableString hanziSpan = new SpannableString(currentWord.hanzi);
        for (int i = 0; i < nchar; i++) {
            String character = currentWord.hanzi.substring(i, i + 1);
            CharacterEntry charObj = Queries.getChar(character);
            if (charObj != null) {
                hanziSpan.setSpan(new CharClickSpan(TestWordWriteActivity.this, charObj), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }
        hanziText.setLinksClickable(true);
        // LinkMovementMethod is what routes taps on the text to the spans; without it the spans
        // are drawn but never receive clicks.
        hanziText.setMovementMethod(LinkMovementMethod.getInstance());
        hanziText.setText(hanziSpan, TextView.BufferType.SPANNABLE);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.test_write_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            // Same reset as in showNextWord, but the current word and the revealed state of the
            // hanzi and pinyin are left as they are.
            case R.id.action_clear: {
                //Clearing the drawing
                Bitmap bitmap = drawCanvas.bitmap;
                if (bitmap != null) {
                    bitmap.eraseColor(0);
                    drawCanvas.setVisibility(View.INVISIBLE);
                    drawCanvas.setVisibility(View.VISIBLE);
                }
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
