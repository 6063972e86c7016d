/*
 * Detail screen for one HSK word. onCreate reads the word from the intent, logs the visit through
 * addToRecent and fills the text views. It also makes each character of the hanzi a tappable span
 * when Queries.getChar finds an entry for it. The favourite star is set from isFavorite at start
 * and flipped by the button, which inserts or deletes fav_words rows in the shared
 * MainActivity.wordDatabase. Every database method first calls MainActivity.openDatabases, so the
 * shared handle is open whichever screen came before.
 */
package com.cyravex.saba.zhongwen;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import util.CharClickSpan;
import util.VibrationHelper;

import data.AppSettings;
import data.CharacterEntry;
import data.HskWord;
import data.Queries;

/**
 * Shows the HSK word passed under "WORD", records it in rec_words and keeps the favourite star in
 * step with fav_words.
 */
public class HskWordDetailActivity extends AppCompatActivity {

    //View elements
    public TextView hanziText, pinyinText, meaningText, levelText;
    public ImageButton favButton;

    //Other
    public HskWord word;
    public AppSettings settings;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hsk_word_detail);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        settings = new AppSettings(this);

        //Getting view elements
        hanziText = (TextView) findViewById(R.id.tv_zh);
        pinyinText = (TextView) findViewById(R.id.tv_pinyin);
        meaningText = (TextView) findViewById(R.id.tv_meaning);
        levelText = (TextView) findViewById(R.id.tv_level);
        favButton = (ImageButton) findViewById(R.id.ib_add_to_fav);

        Intent intent = getIntent();
        // The caller must put an HskWord under "WORD".
        word = (HskWord) intent.getSerializableExtra("WORD");

        setTitle("Word : " + word.hanzi);

        // Runs on every onCreate, so each opening of the screen counts as a visit.
        addToRecent();

        //Assignment
        pinyinText.setText(word.pinyin);
        meaningText.setText(word.meaning);
        levelText.setText("HSK" + word.level);
        levelText.setTextColor(VibrationHelper.getLevelColor(this, word.level));

        // Read once: AppSettings loads the preferences in its constructor, so a setting changed
        // later applies the next time this screen opens.
        if (settings.useChineseFont())
            hanziText.setTypeface(MainActivity.chineseTypeface);

        // Characters with no entry stay plain text.
        int nchar = word.hanzi.length();
        SpannableString hanziSpan = new SpannableString(word.hanzi);
        // The loop steps one char at a time, so span i..i+1 covers exactly the i-th char of hanzi.
        // For a two-character word, getChar is called twice and each character it finds gets its
        // own CharClickSpan.
        for (int i = 0; i < nchar; i++) {
            String character = word.hanzi.substring(i, i + 1);
            CharacterEntry charObj = Queries.getChar(character);
            if (charObj != null) {
                hanziSpan.setSpan(new CharClickSpan(HskWordDetailActivity.this, charObj), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        hanziText.setLinksClickable(true);
        // LinkMovementMethod passes taps on the text to its clickable spans; without it the spans
        // would not react.
        hanziText.setMovementMethod(LinkMovementMethod.getInstance());
        hanziText.setText(hanziSpan, TextView.BufferType.SPANNABLE);

        //fav button
        favButton.setImageResource(isFavorite() ? R.drawable.baseline_star_black_24 : R.drawable.baseline_star_border_black_24);

        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                String[] args = new String[]{Integer.toString(word.id)};
                MainActivity.openDatabases(MyApplication.appContext);
                // isFavorite is queried again on each click rather than cached, so the action
                // always follows what fav_words holds now.
                if (!isFavorite()) {
                    MainActivity.wordDatabase.execSQL("INSERT INTO fav_words (fav_word_id) VALUES (?)", args);
                    Toast.makeText(HskWordDetailActivity.this, "Added to your favorite", Toast.LENGTH_SHORT).show();
                    favButton.setImageResource(R.drawable.baseline_star_black_24);
                } else {
                    // Deletes every row naming this word, so any duplicate rows go with it.
                    MainActivity.wordDatabase.execSQL("DELETE FROM fav_words WHERE fav_word_id = ?", args);
                    Toast.makeText(HskWordDetailActivity.this, "The word was removed from your favorite", Toast.LENGTH_SHORT).show();
                    favButton.setImageResource(R.drawable.baseline_star_border_black_24);
                }
                VibrationHelper.vibrate(HskWordDetailActivity.this, 50);
            }
        });
    }

    /**
     * A word keeps a single recent row: a repeat visit only moves its timestamp forward.
     */
    public final void addToRecent() {
        String[] args = new String[]{Integer.toString(word.id)};
        MainActivity.openDatabases(MyApplication.appContext);
        Cursor cursor = MainActivity.wordDatabase.rawQuery("SELECT rec_id FROM rec_words WHERE rec_word_id = ? LIMIT 1", args);
        // LIMIT 1 caps the count at one, so == 1 means the word already has a row.
        boolean isInRecent = cursor.getCount() == 1;
        cursor.close();

        if (isInRecent)
            MainActivity.wordDatabase.execSQL("UPDATE rec_words SET rec_word_ts = CURRENT_TIMESTAMP WHERE rec_word_id = ?", args);
        else
            MainActivity.wordDatabase.execSQL("INSERT INTO rec_words (rec_word_id) VALUES (?)", args);
    }

    public final boolean isFavorite() {
        String[] args = new String[]{Integer.toString(word.id)};
        MainActivity.openDatabases(MyApplication.appContext);
        Cursor cursor = MainActivity.wordDatabase.rawQuery("SELECT fav_id FROM fav_words WHERE fav_word_id = ? LIMIT 1", args);
        // Any row counts, so a word stays a favourite while at least one fav_words row names it.
        boolean found = cursor.getCount() > 0;
        cursor.close();
        return found;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The Up arrow enabled in onCreate arrives as android.R.id.home and is handled like Back;
        // other items go to the superclass.
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
