/*
 * Drives the quiz screens end to end. TestWordListSelectActivity builds an intent of word ids and
 * a question count. WordTestActivity asks each word with three meaning buttons and a running
 * score. WordTestResultActivity lists the words with the wrong answers given. The select screen
 * refuses to start when no list is ticked or when the chosen count exceeds the ticked words.
 */
package com.cyravex.saba.zhongwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;

import data.HskWord;
import data.Queries;
import data.Word;

public class QuizTest extends AppTest {

    /**
     * Returns the intent the start button launched, or null when the screen refused and only
     * showed a toast.
     */
    private static Intent pressStart(TestWordListSelectActivity select, int spinnerIndex) {
        select.numberSpinner.setSelection(spinnerIndex);
        select.startButton.performClick();
        return next(select);
    }

    @Test
    public void preparationRefusesNoListAndTooFewWordsAndQuizzesMyWordsToo() throws Exception {
        TestWordListSelectActivity select = start(TestWordListSelectActivity.class);
        assertNull(pressStart(select, 0));
        assertEquals("You should at least include one list to create a test !", ShadowToast.getTextOfLatestToast());
        select.hsk1Check.setChecked(true);
        assertNull(pressStart(select, 1));
        assertEquals("The included list of words is smaller than selected number of questions !", ShadowToast.getTextOfLatestToast());
        select.myWordCheck.setChecked(true);
        // Index 0 asks for 10 questions, yet WORDS_ID_LIST carries every ticked word, HSK 1 plus
        // my words, so the list size is the sum of both searches.
        Intent intent = pressStart(select, 0);
        List<Integer> ids = (List<Integer>) intent.getSerializableExtra("WORDS_ID_LIST");
        assertEquals(Queries.searchHskWords("", 1).size() + Queries.searchWords("").size(), ids.size());
        // Every word asked, 好朋友 too, the only one of three hanzi: each question gets its choices.
        WordTestActivity quiz = (WordTestActivity) follow(intent.putExtra("NBR_QUESTIONS", ids.size()));
        HashSet<String> asked = new HashSet<>();
        for (int q = 0; q < ids.size(); q++) {
            // Words from my list arrive as HskWord too; any button click records the answer and
            // moves on to the next question.
            asked.add(((HskWord) quiz.wordsList.get(q)).hanzi);
            quiz.choice1Button.performClick();
        }
        for (Word w : Queries.searchWords("")) assertTrue(w.hanzi, asked.contains(w.hanzi));
        assertEquals(WordTestResultActivity.class.getName(), next(quiz).getComponent().getClassName());
    }

    @Test
    public void quizOfTenHsk1WordsScoresAndShowsTheAnswers() throws Exception {
        TestWordListSelectActivity select = start(TestWordListSelectActivity.class);
        select.hsk1Check.setChecked(true);
        Intent intent = pressStart(select, 0);
        assertEquals(10, intent.getIntExtra("NBR_QUESTIONS", 0));
        HashSet<Integer> hsk1 = new HashSet<>();
        for (HskWord w : Queries.searchHskWords("", 1)) hsk1.add(w.id);
        assertEquals(hsk1, new HashSet<>((List<Integer>) intent.getSerializableExtra("WORDS_ID_LIST")));

        WordTestActivity quiz = (WordTestActivity) follow(intent);
        String[] wrongAnswers = new String[10];
        int score = 0;
        for (int q = 0; q < 10; q++) {
            assertEquals("Question " + (q + 1) + "/10", quiz.getTitle().toString());
            // The score shown before answering counts only earlier correct picks.
            assertEquals("" + score, quiz.scoreText.getText().toString());
            HskWord asked = (HskWord) quiz.wordsList.get(q);
            assertEquals(asked.hanzi, quiz.questionText.getText().toString());
            Button[] choices = {quiz.choice1Button, quiz.choice2Button, quiz.choice3Button};
            assertEquals(asked.meaning, choices[quiz.correctChoice].getText().toString());
            // Each button in turn; the first answer is wrong.
            int pick = q == 0 ? (quiz.correctChoice + 1) % 3 : q % 3;
            if (pick == quiz.correctChoice) score++;
            else wrongAnswers[q] = choices[pick].getText().toString();
            choices[pick].performClick();
        }
        WordTestResultActivity result = (WordTestResultActivity) follow(next(quiz));
        assertEquals(score + "/10", ((TextView) result.findViewById(R.id.tv_score)).getText().toString());
        ListView lv = result.findViewById(R.id.lv_words);
        assertEquals(10, lv.getAdapter().getCount());
        for (int q = 0; q < 10; q++) {
            View row = lv.getAdapter().getView(q, null, lv);
            assertEquals(((HskWord) quiz.wordsList.get(q)).hanzi, ((TextView) row.findViewById(R.id.tv_simp)).getText().toString());
            TextView answer = row.findViewById(R.id.tv_answer);
            // Rows answered correctly leave tv_answer unchecked; a wrong row must show the meaning
            // on the button actually pressed.
            if (wrongAnswers[q] == null) continue;
            assertEquals(View.VISIBLE, answer.getVisibility());
            assertEquals(wrongAnswers[q], answer.getText().toString());
        }
    }
}
