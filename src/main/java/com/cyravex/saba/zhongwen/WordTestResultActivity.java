/*
 * Shows the outcome of a quiz: the score out of the number of words, and a list of those words
 * using the same adapter as the word search screen. It reads the WORDS list and the SCORE int that
 * the quiz screen puts in its intent.
 */
package com.cyravex.saba.zhongwen;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import adapter.HskWordListAdapter;
import data.HskWord;

public class WordTestResultActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_test_result);

        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
        }

        setTitle("Quiz result");

        Intent intent = getIntent();
        List<HskWord> words = (List<HskWord>) intent.getExtras().getSerializable("WORDS");
        int score = intent.getExtras().getInt("SCORE");

        ListView resultList = (ListView) findViewById(R.id.lv_words);

        //Getting view elements
        TextView scoreText = (TextView) findViewById(R.id.tv_score);

        // For example, 14 right answers on a 20-word list shows 14/20; the denominator is the list
        // size, not a separate question count.
        scoreText.setText(score + "/" + words.size());

        HskWordListAdapter wordTestResultAdapter = new HskWordListAdapter(WordTestResultActivity.this, words);
        resultList.setAdapter(wordTestResultAdapter);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
