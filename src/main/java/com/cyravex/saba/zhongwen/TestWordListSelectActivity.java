/*
 * Quiz setup screen. The user ticks any of HSK levels 1 to 6, favorites, recent words and their
 * own words, and picks 10, 20, 50 or 100 questions. On Start the chosen lists are merged into one
 * set of ids, so a word found in several lists counts once. If the set holds at least the chosen
 * count, the ids go to WordTestActivity as WORDS_ID_LIST along with NBR_QUESTIONS. Favorites and
 * the 100 recent words are loaded once in onCreate, for the checkbox labels and again on Start.
 */
package com.cyravex.saba.zhongwen;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import data.HskWord;
import data.Queries;
import data.Word;

public class TestWordListSelectActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate so the click listener can pass it as the Toast context.
     */
    public TestWordListSelectActivity activity;
    public CheckBox hsk1Check;
    public CheckBox hsk2Check;
    public CheckBox hsk3Check;
    public CheckBox hsk4Check;
    public CheckBox hsk5Check;
    public CheckBox hsk6Check;

    public CheckBox favoriteCheck;
    public CheckBox recentCheck;
    public CheckBox myWordCheck;

    public Spinner numberSpinner;
    public Button startButton;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_word_list_select);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        activity = this;
        setTitle("Quiz preparation");

        hsk1Check = findViewById(R.id.chk_hsk1);
        hsk2Check = findViewById(R.id.chk_hsk2);
        hsk3Check = findViewById(R.id.chk_hsk3);
        hsk4Check = findViewById(R.id.chk_hsk4);
        hsk5Check = findViewById(R.id.chk_hsk5);
        hsk6Check = findViewById(R.id.chk_hsk6);
        favoriteCheck = findViewById(R.id.chk_fav);
        recentCheck = findViewById(R.id.chk_recent);
        myWordCheck = findViewById(R.id.chk_myword);
        numberSpinner = findViewById(R.id.sp_number);
        startButton = findViewById(R.id.b_start);

        // The spinner labels are also the counts; on Start the selected position indexes this same
        // array, so its order must match the adapter's.
        final String[] numbers = {"10","20","50","100"};
        List<HskWord> favorites = Queries.getFavoriteHskWords();
        // Both lists are read once here, so changes made elsewhere while this screen stays open
        // are not picked up.
        List<HskWord> recentWords = Queries.getRecentHskWords(100);

        // Labels show the list sizes, e.g. 12 favorites read "Favorite (12)".
        favoriteCheck.setText(String.format("Favorite (%d)", favorites.size()));
        recentCheck.setText(String.format("Recent (%d)", recentWords.size()));

        ArrayAdapter<String> numberAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        numberAdapter.addAll(numbers);
        numberSpinner.setAdapter(numberAdapter);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean hsk1 = hsk1Check.isChecked();
                boolean hsk2 = hsk2Check.isChecked();
                boolean hsk3 = hsk3Check.isChecked();
                boolean hsk4 = hsk4Check.isChecked();
                boolean hsk5 = hsk5Check.isChecked();
                boolean hsk6 = hsk6Check.isChecked();
                boolean fav = favoriteCheck.isChecked();
                boolean recent = recentCheck.isChecked();
                boolean myW = myWordCheck.isChecked();

                // With nothing ticked there is no source list, so the quiz is refused before any
                // query runs.
                if(!(hsk1 || hsk2 || hsk3 || hsk4 || hsk5 || hsk6 || fav || recent || myW)) {
                    // toast do not continue
                    Toast.makeText(activity, "You should at least include one list to create a test !", Toast.LENGTH_SHORT).show();
                    return;
                }
                else {
                    // create list
                    Set<Integer> testWordsIdList = new HashSet<>();
                    // The HashSet drops duplicates: a word in HSK 1 and in favorites is added
                    // once. Each level is fetched with an empty search string and its level
                    // number.
                    if(hsk1) {
                        List<HskWord> words = Queries.searchHskWords("", 1);
                        for(HskWord w : words) testWordsIdList.add(w.id);
                    }
                    if(hsk2) {
                        List<HskWord> words = Queries.searchHskWords("", 2);
                        for(HskWord w : words) testWordsIdList.add(w.id);
                    }
                    if(hsk3) {
                        List<HskWord> words = Queries.searchHskWords("", 3);
                        for(HskWord w : words) testWordsIdList.add(w.id);
                    }
                    if(hsk4) {
                        List<HskWord> words = Queries.searchHskWords("", 4);
                        for(HskWord w : words) testWordsIdList.add(w.id);
                    }
                    if(hsk5) {
                        List<HskWord> words = Queries.searchHskWords("", 5);
                        for(HskWord w : words) testWordsIdList.add(w.id);
                    }
                    if(hsk6) {
                        List<HskWord> words = Queries.searchHskWords("", 6);
                        for(HskWord w : words) testWordsIdList.add(w.id);
                    }
                    if(fav) {
                        for(HskWord f : favorites) testWordsIdList.add(f.id);
                    }

                    if(recent) {
                        for(HskWord r : recentWords) testWordsIdList.add(r.id);
                    }

                    // The user's words go in as negative ids, which Queries.getHskWord reads from their table.
                    if(myW) {
                        // For example, a user word with id 7 enters the set as -7, distinct from
                        // an HSK word with id 7.
                        for(Word w : Queries.searchWords("")) testWordsIdList.add(-w.id);
                    }
                    // if smaller of the number needed
                    int selectedSpinnerIndex = numberSpinner.getSelectedItemPosition();
                    // The position picks the label, e.g. position 2 gives "50", so nbrNeeded is
                    // 50.
                    int nbrNeeded = Integer.parseInt(numbers[selectedSpinnerIndex]);

                    // if words id enough, goto test activity
                    if(testWordsIdList.size() < nbrNeeded) {
                        // toast do not continue
                        Toast.makeText(activity, "The included list of words is smaller than selected number of questions !", Toast.LENGTH_SHORT).show();
                        // Reached only when there are fewer ids than questions: 19 ids for 20
                        // questions stops here, while exactly 20 goes ahead.
                        return;
                    }

                    // start test activity passing the list
                    // Ids are sent as an ArrayList<Integer>, in the set's iteration order rather
                    // than the order of the source lists.
                    ArrayList<Integer> testIdList = new ArrayList<>(testWordsIdList);
                    Intent intent = new Intent(TestWordListSelectActivity.this, WordTestActivity.class);
                    // ArrayList<Integer> is Serializable, so it is stored as a Serializable extra.
                    intent.putExtra("WORDS_ID_LIST", testIdList);
                    // The question count is sent separately, since the list may be longer than the
                    // number of questions.
                    intent.putExtra("NBR_QUESTIONS", nbrNeeded);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up arrow acts as Back; other items go to the superclass.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
