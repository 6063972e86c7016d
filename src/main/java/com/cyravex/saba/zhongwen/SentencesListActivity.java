/*
 * Screen that searches and lists the sentences stored in the database. Every text change in the
 * search box reruns Queries.searchSentences, updates the count label and replaces the ListView
 * adapter. onCreate sets the box to empty once, so the list is filled when the screen opens. The
 * floating button opens AddEditSentenceActivity with MODE 25. Tapping a row opens a dialog that
 * edits it (MODE 26, with the Sentence as extra), deletes it after confirmation, or cancels.
 * Deletion writes directly through MainActivity.wordDatabase and then sets the search text again
 * to refresh the list.
 */
package com.cyravex.saba.zhongwen;

import android.content.DialogInterface;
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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import adapter.SentenceListAdapter;

import data.Queries;
import data.Sentence;

public class SentencesListActivity extends AppCompatActivity {
    public EditText searchInput;
    public TextView resultText;
    public ListView listView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sentences_list);
        setTitle("List of sentences");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        searchInput = findViewById(R.id.et_input);
        resultText = findViewById(R.id.tv_result);
        listView = findViewById(R.id.lv_stcs);
        FloatingActionButton fab = findViewById(R.id.fab_add_new_stc);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // go to add new sentence
                Intent intent = new Intent(SentencesListActivity.this, AddEditSentenceActivity.class);
                // MODE 25 here and 26 in the row dialog's Edit path tell the two uses of
                // AddEditSentenceActivity apart.
                intent.putExtra("MODE", 25);
                startActivity(intent);
            }
        });


        searchInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // getCompoundDrawables() returns left, top, right, bottom, so index 2 is the
                // right-hand clear icon.
                final int DRAWABLE_RIGHT = 2;

                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // tap on the clear icon at the right clears the input
                    if(event.getRawX() >= (searchInput.getRight() - searchInput.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        searchInput.setText("");
                        // Returning true consumes this up event; every other event returns false
                        // and gets the EditText's normal handling.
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
                // Trimmed, so leading or trailing spaces don't change the query; an empty box
                // still queries with "".
                String searchStr = searchInput.getText().toString().trim();
                if (searchStr != null) {
                    // show clear button
                    searchInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_clear_black_24, 0);

                    // query database then show result
                    List<Sentence> result = Queries.searchSentences(searchStr);

                    // The label comes from the result size, e.g. 3 matches read "3 sentences
                    // founds".
                    resultText.setText(String.format("%d sentences founds", result.size()));

                    // show suggestions using ListView
                    SentenceListAdapter listAdapter = new SentenceListAdapter(SentencesListActivity.this, result);
                    // A new adapter replaces the old one on every change rather than updating it
                    // in place.
                    listView.setAdapter(listAdapter);
                }
            }
        });
        // setText fires afterTextChanged, so the count and list are filled before the user types
        // anything.
        searchInput.setText("");


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // The row's adapter item, cast to Sentence; final so the nested button listeners
                // can capture it.
                final Sentence sentence = (Sentence) adapterView.getItemAtPosition(position);
                final AlertDialog dialog = new AlertDialog.Builder(SentencesListActivity.this)
                        .create();
                dialog.setTitle(sentence.chinese);
                dialog.setMessage("Options :");
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Edit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // go to edit sentence
                        Intent intent = new Intent(SentencesListActivity.this, AddEditSentenceActivity.class);
                        intent.putExtra("MODE", 26);
                        // The Sentence object travels as an Intent extra, so its class has to be
                        // Serializable or Parcelable for putExtra to accept it.
                        intent.putExtra("STC", sentence);
                        startActivity(intent);
                    }
                });
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // ask for confirmation
                        AlertDialog.Builder builder = new AlertDialog.Builder(SentencesListActivity.this);
                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                        builder.setTitle("Delete");
                        builder.setMessage("Are you sure want to delete this sentence ?");
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                String[] whereArgs = {Integer.toString(sentence.id)};
                                // openDatabases is called with the application context right
                                // before the static wordDatabase is used.
                                MainActivity.openDatabases(MyApplication.appContext);
                                // The id goes in as a bound string argument, e.g. id 42 becomes
                                // {"42"}.
                                MainActivity.wordDatabase.execSQL("DELETE FROM sentences WHERE _id = ?", whereArgs);
                                Toast.makeText(SentencesListActivity.this, "Deleted !", Toast.LENGTH_SHORT).show();
                                // Setting the same text reruns the search, so the list and count drop the row.
                                searchInput.setText(searchInput.getText().toString());
                            }
                        });
                        // A null listener means "No" just closes the confirmation dialog.
                        builder.setNegativeButton("No", null);
                        builder.show();
                    }
                });
                // Cancel uses the no-op listener, so closing the dialog is all that happens.
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", new CancelClickListener());
                dialog.show();
            }
        });



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar Up arrow (android.R.id.home) acts as Back; other items go to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
