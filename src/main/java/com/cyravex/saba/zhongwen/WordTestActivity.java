/*
 * Runs a multiple-choice quiz over the words whose ids arrive in the WORDS_ID_LIST extra. onCreate
 * draws questionCount distinct words into wordsList. showQuestion then shows
 * wordsList[currentIndex], placing its meaning on one random button and two other words' meanings
 * on the other buttons. Each button handler records the chosen text on the word, scores it against
 * correctChoice, advances currentIndex and calls speakWord, which runs nextTask to call
 * showQuestion again. Once currentIndex reaches questionCount, showQuestion disables the buttons
 * and hands the answered words and the score to the results screen.
 */
package com.cyravex.saba.zhongwen;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import util.SpeechHelper;
import data.AppSettings;
import data.HskWord;
import data.Queries;
import data.Speaker;

/**
 * Three-choice quiz: shows a word's hanzi and the user picks its meaning. Wrong options are other
 * words of the same hanzi length, where the list has two, taken from the same id list.
 */
public class WordTestActivity extends AppCompatActivity  {

    //Test config and data
    public int questionCount;
    /**
     * Holds the quiz's HskWord objects in question order; the handlers write userAnswer into them,
     * and the whole list goes to the results screen.
     */
    public ArrayList wordsList;
    /**
     * correctChoice is the 0-based index of the button holding the right meaning for the current
     * question. currentIndex is the next unanswered question, and score counts the right answers
     * so far.
     */
    public int correctChoice, currentIndex, score;
    public List<Integer> wordIds;
    // The distinct hanzi of wordIds, read once for the wrong-choice draws.
    public HashSet<String> listHanzi = new HashSet<>();

    //Random numbers
    public Random random;

    //View elements
    public TextView questionText, scoreText;
    public Button choice1Button, choice2Button, choice3Button;

    //Words shown on the choice buttons
    public HskWord option1Word, option2Word, option3Word;

    //TTS objects
    public SpeechHelper ttsEngine;
    public AppSettings settings;
    /**
     * Picked once in onCreate; speakWord checks its name on every answer.
     */
    public Speaker currentVoice;

    //Options and choices
    public static final int DEFAULT_CHOICE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Displaying layout
        setContentView(R.layout.activity_word_test);

        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
        }

        settings = new AppSettings(this);

        //Initiating TTS
        ttsEngine = SpeechHelper.getInstance(getApplicationContext());
        // Settings are loaded before useChineseFont is read further down.
        settings.load();
        currentVoice = Speaker.getDefault(false);

        //Retrieving data
        Intent intent = getIntent();
        wordIds = (List<Integer>) intent.getExtras().getSerializable("WORDS_ID_LIST");
        // Defaults to 20 questions when the caller gives no count.
        questionCount = intent.getIntExtra("NBR_QUESTIONS", 20);

        //Generating words array from id list
        random = new Random();

        HashMap<Integer, HskWord> wordMap = new HashMap<>();
        // Keeps drawing random ids and skips repeats until questionCount distinct ones are in the
        // map, so wordIds must hold at least questionCount distinct ids for the loop to end. The
        // question order is the map's iteration order, not the draw order.
        while (wordMap.size() < questionCount)
        {
            int index = random.nextInt(wordIds.size());
            int tempWordId = wordIds.get(index);

            if (wordMap.containsKey(tempWordId))
                continue;

            HskWord w = Queries.getHskWord(tempWordId);
            wordMap.put(w.id, w);
        }
        wordsList = new ArrayList(wordMap.values());
        // Loads every word in the id list once more to collect their distinct hanzi for the
        // wrong-choice checks in showQuestion.
        for (int id : wordIds) listHanzi.add(Queries.getHskWord(id).hanzi);

        //Getting view elements
        questionText = (TextView) findViewById(R.id.tv_simp);
        scoreText = (TextView) findViewById(R.id.tv_score);
        choice1Button = (Button) findViewById(R.id.b_choice_1);
        choice2Button = (Button) findViewById(R.id.b_choice_2);
        choice3Button = (Button) findViewById(R.id.b_choice_3);

        //Config
        if (settings.useChineseFont())
            questionText.setTypeface(MainActivity.chineseTypeface);

        score = 0;
        currentIndex = 0;

        // This call must come after the buttons are found, since it writes their text.
        showQuestion();

        //Setting event listeners
        choice1Button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                HskWord word = (HskWord) wordsList.get(currentIndex);

                // Stores the meaning text the user picked, right or wrong, for the results list.
                word.userAnswer = choice1Button.getText().toString();

                // DEFAULT_CHOICE is 0, so the first button is right exactly when showQuestion put
                // the word in option1Word.
                if (correctChoice == DEFAULT_CHOICE) {
                    score++;
                }

                // currentIndex is incremented before speakWord, because speakWord's nextTask shows
                // the question at the new index.
                currentIndex++;

                //TTS and next
                speakWord(WordTestActivity.this, word.hanzi);
            }
        });

        choice2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HskWord word = (HskWord) wordsList.get(currentIndex);

                word.userAnswer = choice2Button.getText().toString();

                if (correctChoice == 1) {
                    score++;
                }
                currentIndex++;

                //TTS and next
                speakWord(WordTestActivity.this, word.hanzi);
            }
        });

        choice3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HskWord word = (HskWord) wordsList.get(currentIndex);

                word.userAnswer = choice3Button.getText().toString();

                if (correctChoice == 2) {
                    score++;
                }
                currentIndex++;

                //TTS and next
                speakWord(WordTestActivity.this, word.hanzi);
            }
        });
    }

    /**
     * Both speaking the answered word's hanzi and moving to the next question happen inside the
     * check for a voice named google.
     */
    public static void speakWord(WordTestActivity activity, String content) {
        if (activity.currentVoice.name.equals("google")) {
            activity.ttsEngine.speak(content);
            // Runs showQuestion directly once speak returns.
            activity.nextTask.run();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == android.R.id.home){
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Wraps showQuestion in a Runnable so it can be handed around as a task; speakWord runs it
     * directly.
     */
    public Runnable nextTask = new Runnable(){
        @Override
        public void run(){
            showQuestion();
        }
    };

    public final void showQuestion() {

        if (currentIndex < questionCount) {

            setTitle("Question " + (currentIndex + 1) + "/" + questionCount);
            // The score shown covers only the questions answered before this one.
            scoreText.setText("" + score);

            HskWord word = (HskWord) wordsList.get(currentIndex);
            questionText.setText(word.hanzi);

            // Uniform over 0 to 2, choosing which button gets the correct meaning.
            correctChoice = random.nextInt(3);

            //Generating wrong choices
            HskWord wrong1;
            HskWord wrong2;
            int listSize = wordIds.size();
            // Redraws until it gets a different word of the same hanzi length; when wordIds holds
            // fewer than two such words, any length will do, so the draws end.
            int sameLength = 0;
            for (String hanzi : listHanzi) {
                if (hanzi.length() == word.hanzi.length() && !hanzi.equals(word.hanzi)) sameLength++;
            }
            // For example, for a two-character word where the list holds only one other
            // two-character hanzi, sameLength is 1 and anyLength is true, so the wrong choices may
            // have any length. With two or more such hanzi, both wrong choices must match the
            // length.
            boolean anyLength = sameLength < 2;
            do {
                int index = random.nextInt(listSize);
                int tempWordId = wordIds.get(index);
                wrong1 = Queries.getHskWord(tempWordId);
            } while ((wrong1.hanzi.equals(word.hanzi)) || (!anyLength && wrong1.hanzi.length() != word.hanzi.length()));

            // The second draw also rejects wrong1's hanzi, so the three buttons carry meanings of
            // three different hanzi.
            do {
                int index = random.nextInt(listSize);
                int tempWordId = wordIds.get(index);
                wrong2 = Queries.getHskWord(tempWordId);
            } while ((wrong2.hanzi.equals(word.hanzi)) || (wrong2.hanzi.equals(wrong1.hanzi)) || (!anyLength && wrong2.hanzi.length() != word.hanzi.length()));

            //Setting choices
            switch (correctChoice) {
                // Puts the word at the button given by correctChoice and fills the other two, in
                // order, with wrong1 and then wrong2.
                case 0:
                    option1Word = word;
                    option2Word = wrong1;
                    option3Word = wrong2;
                    break;
                case 1:
                    option1Word = wrong1;
                    option2Word = word;
                    option3Word = wrong2;
                    break;
                case 2:
                    option1Word = wrong1;
                    option2Word = wrong2;
                    option3Word = word;
                    break;
            }

            choice1Button.setText(option1Word.meaning);
            choice2Button.setText(option2Word.meaning);
            choice3Button.setText(option3Word.meaning);

        } else {

            //Disabling all buttons
            choice1Button.setEnabled(false);
            choice2Button.setEnabled(false);
            choice3Button.setEnabled(false);

            //Quit and show results
            Intent wordTestResultsIntent = new Intent(WordTestActivity.this, WordTestResultActivity.class);
            // The list goes as a Serializable extra and carries the userAnswer values set by the
            // handlers; the results screen reads it back under WORDS.
            wordTestResultsIntent.putExtra("WORDS", wordsList);
            wordTestResultsIntent.putExtra("SCORE", score);

            startActivity(wordTestResultsIntent);
        }
    }
}
