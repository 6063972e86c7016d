/*
 * Searches HSK words, either across all levels or within the one level given by the LEVEL extra,
 * and lists the matches. Every edit of the input field re-runs Queries.searchHskWords and replaces
 * the list adapter, so setting the field's text at the end of onCreate is also what triggers the
 * first search. A seek bar mirrors the list position as a percentage, and dragging it scrolls the
 * list to the matching row; tapping a row opens that word's detail screen. When an INIT_INPUT
 * extra is given, the screen becomes a fixed lookup of that input and typing is disabled.
 */
package com.cyravex.saba.zhongwen;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import adapter.HskWordListAdapter;
import data.HskWord;
import data.Queries;

public class WordSearchActivity extends AppCompatActivity {

    public SeekBar scrollBar;
    public ListView wordList;
    public TextView resultText;
    public EditText searchInput;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_search);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Getting extras
        Intent intent = getIntent();
        // Both extras must be present: getExtras() returns null on an intent without extras, and
        // initInput is compared with equals below, so it must not be null.
        final int level = intent.getExtras().getInt("LEVEL");
        String initInput = intent.getExtras().getString("INIT_INPUT");

        searchInput = (EditText) findViewById(R.id.et_input);
        resultText = (TextView) findViewById(R.id.tv_result);
        wordList = (ListView) findViewById(R.id.lv_words);
        scrollBar = (SeekBar) findViewById(R.id.sb_navigate);

        // LEVEL 0 means all levels; for example, level 3 gives the title HSK3 Word List. A
        // non-empty initial input then overrides either title.
        setTitle(level==0?"HSK(1-6) Word Search":"HSK"+level+" Word List");

        if(!initInput.equals("")){
            setTitle("Usage of character : "+initInput);
            searchInput.setEnabled(false);
        }

        // Initialize the AdView.
        AdView adView = (AdView) this.findViewById(R.id.adView_hsk_word_list);
        // Create an ad request.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adRequestBuilder.build();
        // Start loading the ad.
        adView.loadAd(adRequest);

        //Event management
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String searchStr = searchInput.getText().toString();

                ArrayList<HskWord> words;
                // The trimmed text is what gets queried, so " 好 " and "好" return the same results.
                searchStr = searchStr.trim();
                // Puts the clear icon at the end of the field after every edit, even when the
                // field is empty.
                searchInput.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.baseline_clear_black_24, 0);
                words = (ArrayList<HskWord>) Queries.searchHskWords(searchStr, level);


                int resultNumber = words.size();
                resultText.setText(String.format("%d words founds", resultNumber));

                HskWordListAdapter wordListAdapter = new HskWordListAdapter(WordSearchActivity.this, words);
                wordList.setAdapter(wordListAdapter);
            }
        });

        wordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row item is the HskWord from the adapter, and it is passed on whole as the
                // WORD extra for the detail screen.
                HskWord word = (HskWord) adapterView.getItemAtPosition(i);

                Intent wordIntent = new Intent(WordSearchActivity.this, HskWordDetailActivity.class);
                wordIntent.putExtra("WORD", word);
                startActivity(wordIntent);
            }
        });

        wordList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                //Scroll bar progress management
                int progress = (totalItemCount!=0 ? firstVisibleItem*100/totalItemCount : 0);
                // Progress is the first visible row as a percentage of all rows, set to 100 once
                // the last row is visible; for example, row 30 of 120 gives 25. An empty list also
                // meets 0 + 0 == 0, so it gets 100 as well.
                if(firstVisibleItem + visibleItemCount == totalItemCount) progress=100;
                scrollBar.setProgress(progress);

            }
        });

        scrollBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                //No list to scroll before the first search
                if(b==true && wordList.getAdapter()!=null){
                    // Only user drags (fromUser true) scroll the list, so the setProgress calls
                    // from onScroll do not feed back into scrolling, and the adapter check covers
                    // the time before any search has run. The percentage maps back to a row: 25 on
                    // a 200-row list scrolls to row 50 over 100 ms.
                    final int sSize = wordList.getAdapter().getCount();
                    int dest = sSize * i/100;

                    wordList.smoothScrollToPositionFromTop(dest, 0, 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Setting initial search parameter
        if(level!=0)
            searchInput.setText("");
        else if (!initInput.equals("")){
            // Setting the text fires afterTextChanged, which runs the first search. For a level
            // list the search runs with an empty string; for level 0 with no initial input,
            // nothing is searched until the user types.
            searchInput.setText(initInput);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.word_search_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch(id){

            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_smooth_scroll:
                wordList.smoothScrollToPositionFromTop(1200, 0, 2500);
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

}
