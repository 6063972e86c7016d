/*
 * Flashcard drill over sentences loaded with an empty search. Each showNextSentence call picks one
 * at random, adds one to its nbr column in the database, shows the Chinese text and hides pinyin
 * and English until their buttons are pressed. The Next, pinyin and English buttons each give a 30
 * ms vibration before acting.
 */
package com.cyravex.saba.zhongwen;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Random;

import util.VibrationHelper;

import data.Queries;
import data.Sentence;

public class SentencesTestActivity extends AppCompatActivity {
    public Button engButton;
    public Button pinyinButton;
    public Button nextButton;
    public TextView zhText;
    public TextView pinyinText;
    public TextView engText;

    public ArrayList sentences;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sentences_test);
        setTitle("Sentences Test");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Raw list, loaded once; the cast needs searchSentences to return an ArrayList, and items
        // are cast back to Sentence when read.
        sentences = (ArrayList) Queries.searchSentences("");
        zhText = findViewById(R.id.tv_zh);
        pinyinText = findViewById(R.id.tv_pinyin);
        engText = findViewById(R.id.tv_eng);
        engButton = findViewById(R.id.b_eng);
        pinyinButton = findViewById(R.id.b_pinyin);
        nextButton = findViewById(R.id.b_next);
        // Only the Chinese line uses the shared typeface from MainActivity.
        zhText.setTypeface(MainActivity.chineseTypeface);
        // Runs after every view above is found, because it writes to the text views.
        showNextSentence();

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VibrationHelper.vibrate(SentencesTestActivity.this, 30); // short tap
                showNextSentence();
            }
        });

        engButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VibrationHelper.vibrate(SentencesTestActivity.this, 30); // short tap
                engText.setVisibility(View.VISIBLE);
            }
        });
        pinyinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VibrationHelper.vibrate(SentencesTestActivity.this, 30); // short tap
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
    public final void showNextSentence(){
        int bound = sentences.size();
        // nextInt(bound) yields 0 to size-1, e.g. 5 sentences give an index from 0 to 4; an empty
        // list makes nextInt throw IllegalArgumentException.
        int nxt = (new Random()).nextInt(bound);
        final Sentence sentence = (Sentence) sentences.get(nxt);
        String[] whereArgs = {Integer.toString(sentence.id)};
        MainActivity.openDatabases(MyApplication.appContext);
        // Each display counts once in nbr, even if the same sentence is drawn twice in a row.
        MainActivity.wordDatabase.execSQL("UPDATE sentences SET nbr = nbr + 1 WHERE _id = ?", whereArgs);
        zhText.setText(sentence.chinese);
        // Both answers are hidden before their text is replaced, so the new answers are never
        // shown early.
        engText.setVisibility(View.INVISIBLE);
        pinyinText.setVisibility(View.INVISIBLE);
        pinyinText.setText(sentence.pinyin);
        engText.setText(sentence.english);
    }


}
