/*
 * Lets the user add a new sentence or edit an existing one; the launching intent's MODE extra
 * chooses which. Whenever the hanzi field changes, its tone-marked pinyin is recomputed into the
 * pinyin field. Saving, from the button or the menu action, trims the four fields and requires
 * hanzi and pinyin. It then calls openDatabases and writes through MainActivity's shared database.
 * In add mode it runs an INSERT and clears the form on success; in edit mode it runs an UPDATE on
 * the passed sentence's row. The outcome is reported with a toast.
 */
package com.cyravex.saba.zhongwen;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

import java.util.Objects;

import util.VibrationHelper;

import data.Sentence;

public class AddEditSentenceActivity extends AppCompatActivity {

    public Button saveButton;
    public EditText zhEditText;
    public EditText pinyinEditText;
    public EditText engEditText;
    public EditText noteEditText;
    /**
     * Assigned only in edit mode (26), so it stays null while adding.
     */
    public Sentence sentence;
    /**
     * Static, so it is shared by every instance of this activity. Each onCreate overwrites it from
     * the MODE extra, and saveSentence reads it to choose between insert and update.
     */
    public static int mode;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_edit_sentence);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        zhEditText = (EditText) findViewById(R.id.et_zh);
        pinyinEditText = (EditText) findViewById(R.id.et_pinyin);
        engEditText = (EditText) findViewById(R.id.et_eng);
        noteEditText = (EditText) findViewById(R.id.et_note);

        saveButton = (Button) findViewById(R.id.b_save);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // getInt yields 0 when MODE is absent. Then neither branch runs, and saveSentence with
        // non-empty hanzi and pinyin returns without saving or showing a toast.
        mode = bundle.getInt("MODE");

        // 25: add a sentence, 26: edit the sentence passed in the intent
        if (mode == 25) {
            setTitle("Add new sentence");
        } else if (mode == 26) {
            setTitle("Edit sentence");
            // The STC extra must be a serialized Sentence. Its fields fill the editors before the
            // watcher below is attached, so loading keeps the stored pinyin instead of
            // regenerating it.
            sentence = (Sentence) intent.getSerializableExtra("STC");
            zhEditText.setText(sentence.chinese);
            pinyinEditText.setText(sentence.pinyin);
            engEditText.setText(sentence.english);
            noteEditText.setText(sentence.remark);
        }
        // Every change to the hanzi field rewrites the pinyin field, replacing anything typed
        // there by hand. A pinyin edit survives only if it is made after the last hanzi change.
        zhEditText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                String zh = zhEditText.getText().toString();

                try {
                    Objects.requireNonNull(zh);
                    String pinyin = PinyinHelper.convertToPinyinString(zh, " ", PinyinFormat.WITH_TONE_MARK);
                    pinyinEditText.setText(pinyin);
                } catch (PinyinException e) {
                    e.printStackTrace();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                saveSentence();
            }
        });
    }

    /**
     * Vibrates for 40 ms, then saves according to mode. Hanzi and pinyin must both be non-empty
     * after trimming; English and note may be empty. Add mode shows its own toasts and returns
     * early. The edit path and the empty-input path each assign toast for the single show() at the
     * end.
     */
    public final void saveSentence() {

        Toast toast;
        VibrationHelper.vibrate(this, 40L);

        String zh = this.zhEditText.getText().toString().trim();
        String pinyin = this.pinyinEditText.getText().toString().trim();
        String eng = this.engEditText.getText().toString().trim();
        String note = this.noteEditText.getText().toString().trim();
        boolean result = true;
        if (zh.length() > 0 && pinyin.length() > 0) {
            if (mode == 25) {
                // New sentences are stored with nbr 0.
                int nbr = 0;
                String[] args = {Integer.toString(nbr), zh, pinyin, eng, note};
                int _id = -1;
                // openDatabases is called before each use of the static MainActivity.wordDatabase.
                MainActivity.openDatabases(MyApplication.appContext);
                try {
                    // Passing NULL for _id lets SQLite assign the next rowid. The five args bind
                    // to the placeholders in order: nbr, zh, pinyin, eng, remark.
                    MainActivity.wordDatabase.execSQL("INSERT INTO sentences(_id, nbr, zh, pinyin, eng, remark) VALUES (NULL, ?, ?, ?, ?, ?)", args);
                    // last_insert_rowid() returns the rowid of the latest INSERT on this
                    // connection. Reading it back is how success is detected.
                    Cursor c = MainActivity.wordDatabase.rawQuery("SELECT last_insert_rowid() AS ID", null);
                    c.moveToNext();
                    _id = c.getInt(c.getColumnIndex("ID"));
                    c.close();
                } catch (Exception e) {
                    e.getMessage();
                }

                // On success the editors are cleared, so another sentence can be entered without
                // leaving the screen.
                if (_id != -1) {
                    Toast.makeText(this, "SAVED", Toast.LENGTH_SHORT).show();
                    zhEditText.setText("");
                    pinyinEditText.setText("");
                    engEditText.setText("");
                    noteEditText.setText("");
                } else {
                    Toast.makeText(this, "Can't save in database", Toast.LENGTH_SHORT).show();
                }
            }
            // Add mode, or any mode other than 25 or 26, stops here. Its toasts were already
            // shown, and toast has not been assigned on this path.
            if (mode != 26) {
                return;
            }
            // The passed Sentence object is updated in memory first, so its fields change even if
            // the UPDATE below fails.
            sentence.chinese = zh;
            sentence.pinyin = pinyin;
            sentence.english = eng;
            sentence.remark = note;
            // The argument order must match the placeholders, with the row id last for the WHERE
            // clause. nbr keeps the sentence's existing number.
            String[] args = {Integer.toString(sentence.number), sentence.chinese, sentence.pinyin, sentence.english, sentence.remark, Integer.toString(sentence.id)};
            MainActivity.openDatabases(MyApplication.appContext);
            try {
                // SQLite itself sets ts. An UPDATE whose id matches no row raises no exception, so
                // that case also reports SAVED.
                MainActivity.wordDatabase.execSQL("UPDATE sentences SET nbr=?, zh=?, pinyin=?, eng=?, remark=?, ts=CURRENT_TIMESTAMP WHERE _id = ?", args);
                result = true;
            } catch (Exception e) {
                e.getMessage();
                result = false;
            }
            if (result == true) {
                toast = Toast.makeText(this, "SAVED", Toast.LENGTH_SHORT);
            } else {
                toast = Toast.makeText(this, "Can't save in database", Toast.LENGTH_SHORT);
            }

        } else {
            toast = Toast.makeText(this, "Empty values !", Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add_edit_stc_menu, menu);
        return true;
    }

    /**
     * The save menu action runs the same saveSentence as the button.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_save:
                saveSentence();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
