/*
 * Lists characters matching the text typed into a search field and opens the detail screen for the
 * one tapped. Every text change reruns Queries.searchChars on the trimmed input and replaces the
 * list adapter, and the count is shown above the list. Tapping the clear icon at the right end of
 * the field empties it, which triggers the same search again. The tapped CharacterEntry is passed
 * under "CHAR", the extra that CharDetailActivity reads.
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

import adapter.CharListAdapter;

import data.CharacterEntry;
import data.Queries;

import java.util.List;
import java.util.Objects;

public class CharListActivity extends AppCompatActivity {

    public EditText searchInput;
    public ListView charList;
    public TextView resultView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_char_list);

        setTitle("Chinese characters");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        searchInput = (EditText) findViewById(R.id.et_input);
        resultView = (TextView) findViewById(R.id.tv_result);
        charList = (ListView) findViewById(R.id.lv_chars);
        searchInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                // In getCompoundDrawables the order is left, top, right, bottom, so index 2 is the
                // clear icon.
                final int DRAWABLE_RIGHT = 2;

                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // The touch counts as a tap on the icon when it lands within one icon width of
                    // the field's right edge.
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
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public final void afterTextChanged(Editable s) {
                String value = searchInput.getText().toString();
                Objects.requireNonNull(value);

                // The clear icon is added here, on every change, which makes the right-hand
                // drawable exist before the touch handler reads it.
                searchInput.setCompoundDrawablesWithIntrinsicBounds(0, 0 ,R.drawable.baseline_clear_black_24, 0);

                // The whole result is replaced on every keystroke by a new adapter; there is no
                // incremental filtering.
                List<CharacterEntry> result = Queries.searchChars(value.trim(), 0, true);
                resultView.setText(String.format("%d characters founds", result.size()));

                CharListAdapter adapter = new CharListAdapter(CharListActivity.this, result);
                charList.setAdapter(adapter);

            }
        });

        // Set after the watcher is attached so it fires once with empty input, filling the initial
        // list and adding the clear icon.
        searchInput.setText("");

        charList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> a, View v, int position, long id) {
                // The adapter holds CharacterEntry items, so the item at the tapped position can
                // be sent directly as a serializable extra.
                CharacterEntry s = (CharacterEntry) a.getItemAtPosition(position);

                Intent intent = new Intent(CharListActivity.this, CharDetailActivity.class);

                intent.putExtra("CHAR", s);

                startActivity(intent);
            }
        });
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
