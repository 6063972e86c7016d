/*
 * Search list over the user's words table. Every text change runs Queries.searchWords with the
 * trimmed input, shows the count and replaces the ListView adapter with a new WordListAdapter. The
 * add button and a long tap open AddEditWordActivity, with the MODE extra choosing add or edit,
 * while a tap opens WordDetailActivity; tap and long tap pass the chosen Word under WORD. Setting
 * empty text once the watcher is attached makes the first list show every word.
 */
package com.cyravex.saba.zhongwen;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import adapter.WordListAdapter;

import data.Queries;
import data.Word;

/**
 * Lists my words matching the search box; a tap shows a word, a long tap edits it.
 */
public class WordsListActivity extends AppCompatActivity {
    public EditText searchInput;
    public TextView resultText;
    public ListView listView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_words_list);
        setTitle("My words");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        searchInput = findViewById(R.id.et_input);
        resultText = findViewById(R.id.tv_result);
        listView = findViewById(R.id.lv_words);
        FloatingActionButton fab = findViewById(R.id.fab_add_new_word);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // go to add new word (MODE 23 adds, 24 edits)
                Intent intent = new Intent(WordsListActivity.this, AddEditWordActivity.class);
                intent.putExtra("MODE", 23);
                startActivity(intent);
            }
        });

        searchInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables() is the right-hand clear icon.
                final int DRAWABLE_RIGHT = 2;

                // Only the finger lift is checked. Returning true there consumes it, so a tap on
                // the icon does not also reach the EditText, while any other touch returns false
                // and is handled as usual.
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // tap on the clear icon at the right clears the input
                    if(event.getRawX() >= (searchInput.getRight() - searchInput.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        searchInput.setText("");
                        return true;
                    }
                }
                return false;
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed so outer spaces do not narrow the search: " ni " searches for "ni".
                String searchStr = searchInput.getText().toString().trim();
                if (searchStr != null) {
                    // show clear button
                    searchInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_clear_black_24, 0);

                    // query database then show result
                    List<Word> result = Queries.searchWords(searchStr);

                    // The list is queried again on each keystroke, and a new adapter replaces the
                    // old one rather than updating it.
                    resultText.setText(String.format("%d words founds", result.size()));

                    WordListAdapter listAdapter = new WordListAdapter(WordsListActivity.this, result);
                    listView.setAdapter(listAdapter);
                }
            }
        });
        // Must come after the watcher is added: this fills the list and shows the clear icon.
        searchInput.setText("");

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The cast relies on WordListAdapter's items being the Word objects that were
                // passed to it.
                Word word = (Word) adapterView.getItemAtPosition(position);
                Intent intent = new Intent(WordsListActivity.this, WordDetailActivity.class);
                intent.putExtra("WORD", word);
                startActivity(intent);
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                // go to edit word
                Word word = (Word) adapterView.getItemAtPosition(position);
                Intent intent = new Intent(WordsListActivity.this, AddEditWordActivity.class);
                intent.putExtra("MODE", 24);
                intent.putExtra("WORD", word);
                startActivity(intent);
                // Returning true consumes the long tap, so the plain item click does not also
                // fire.
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up button behaves like Back.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
