/*
 * Walks the character screens against the bundled database: the searchable list, the detail view's
 * fields and hidden blocks, recent and favourite rows, links between characters, the cached stroke
 * SVG and speech. Each test opens a detail screen with a CharacterEntry from Queries.getChar under
 * "CHAR" and checks tables with COUNT queries. Counts and texts such as 68 characters or 4 usages
 * of 好 come from the bundled data, so changing that data means updating these numbers.
 */
package com.cyravex.saba.zhongwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.text.Spanned;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.File;
import java.net.URI;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import data.CharacterEntry;
import data.Queries;
import util.CharClickSpan;
import util.SpeechHelper;

public class CharactersTest extends AppTest {

    private static CharDetailActivity detail(String chr) {
        // Passes a whole entry, as CharClickSpan does, rather than a plain string.
        return start(CharDetailActivity.class, new Intent().putExtra("CHAR", Queries.getChar(chr)));
    }

    private static int rows(String sql) {
        // longForQuery returns the first column of the first row, so each query here must yield a
        // single number.
        return (int) DatabaseUtils.longForQuery(MainActivity.wordDatabase, sql, null);
    }

    private static String opened(Activity a) {
        // next takes the next recorded start from the queue, so successive calls see successive
        // starts.
        return ((CharacterEntry) next(a).getSerializableExtra("CHAR")).character;
    }

    private static CharClickSpan[] spans(TextView v) {
        // Collects only CharClickSpan links; a text that is not a Spanned fails the cast.
        return ((Spanned) v.getText()).getSpans(0, v.length(), CharClickSpan.class);
    }

    private static File svgOf(String url) {
        // The WebView loads a file URL whose path is the cached SVG on disk.
        return new File(URI.create(url).getPath());
    }

    private static String url(android.webkit.WebView w) {
        return shadowOf(w).getLastLoadedUrl();
    }

    private static int star(ImageButton b) {
        // Robolectric records which drawable resource an image came from, which tells the filled
        // and outline stars apart.
        return shadowOf(b.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void searchNarrowsListAndCountThenRowOpensDetail() {
        CharListActivity list = start(CharListActivity.class);
        assertEquals("68 characters founds", list.resultView.getText().toString());
        // The padded query still finds 3 matches, so surrounding spaces do not break the search.
        list.searchInput.setText(" sister ");
        assertEquals("3 characters founds", list.resultView.getText().toString());
        assertEquals(3, list.charList.getAdapter().getCount());
        TextView chr = list.charList.getAdapter().getView(0, null, list.charList).findViewById(R.id.tv_chr);
        // List rows must not use the shared Chinese typeface held in MainActivity.
        assertNotSame(MainActivity.chineseTypeface, chr.getTypeface());
        // Position 1 is the second of the three matches, which must be 妹.
        list.charList.performItemClick(null, 1, 1);
        Intent intent = next(list);
        assertEquals(CharDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("妹", ((CharacterEntry) intent.getSerializableExtra("CHAR")).character);
    }

    @Test
    public void detailFillsFieldsHidesNullBlocksAndKeepsOneRecentRow() {
        CharDetailActivity a = detail("们");
        assertEquals("们", a.charView.getText().toString());
        assertEquals("men", a.pinyinView.getText().toString());
        assertEquals("plural suffix for pronouns and people", a.definitionView.getText().toString());
        assertEquals("⿰亻门", a.decomposView.getText().toString());
        assertEquals("门", a.phoneticView.getText().toString());
        // 们 has etymology, semantic, hint and phonetic data, so those blocks show; 我 lacks them,
        // so its blocks are gone.
        for (View v : new View[]{a.etymologyView, a.semanticLabel, a.hintBlock, a.phoneticLabel}) assertEquals(View.VISIBLE, v.getVisibility());
        CharDetailActivity b = detail("我");
        for (View v : new View[]{b.etymologyView, b.etymologyLabel, b.semanticView, b.hintBlock, b.phoneticView}) assertEquals(View.GONE, v.getVisibility());
        // Opening 们 again must not add a row: one row for 们 plus one for 我 gives 2.
        detail("们");
        assertEquals(1, rows("SELECT COUNT(*) FROM rec_chars WHERE rec_char_id = 12 AND rec_char_chr = '们'"));
        assertEquals(2, rows("SELECT COUNT(*) FROM rec_chars"));
    }

    @Test
    public void usagesOpenWordSearchListingThatManyWords() throws Exception {
        CharDetailActivity a = detail("好");
        // The usage count shown must equal the number of words the search for 好 then lists.
        assertEquals("4", a.occurView.getText().toString());
        a.occurView.performClick();
        Intent intent = next(a);
        // Level 0 makes the search cover all levels.
        assertEquals(0, intent.getIntExtra("LEVEL", -1));
        assertEquals("好", intent.getStringExtra("INIT_INPUT"));
        WordSearchActivity search = (WordSearchActivity) follow(intent);
        assertEquals(4, search.wordList.getAdapter().getCount());
        assertEquals("4 words founds", search.resultText.getText().toString());
        CharDetailActivity none = detail("戈");
        assertEquals("0", none.occurView.getText().toString());
        none.occurView.performClick();
        // With no usages, the click starts nothing.
        assertNull(next(none));
    }

    @Test
    public void linkedCharactersOpenTheirDetail() {
        CharDetailActivity a = detail("好");
        spans(a.radicalView)[0].onClick(a.radicalView);
        assertEquals("女", opened(a));
        CharClickSpan[] parts = spans(a.decomposView);
        assertEquals(2, parts.length);
        // 好 splits into two linked components; the second link opens 子.
        parts[1].onClick(a.decomposView);
        assertEquals("子", opened(a));
        spans(a.hintView)[0].onClick(a.hintView);
        assertEquals("女", opened(a));
        // For 大, the radical text carries no span at all.
        assertFalse(detail("大").radicalView.getText() instanceof Spanned);
    }

    @Test
    public void detailShowsCachedSvgAndReloadExtractsItAgain() {
        CharDetailActivity a = detail("好");
        // Opening the screen has already extracted the SVG into the cache's svgs folder.
        File svg = new File(a.getCacheDir(), "svgs/22909.svg");
        assertTrue(svg.exists());
        assertEquals(svg, svgOf(url(a.browser)));
        assertTrue(svg.delete());
        // Reload extracts the deleted file again.
        a.reloadButton.performClick();
        assertTrue(svg.exists());
        // The archive copy fails: the screen stays up.
        a.cacheDir = a.getCacheDir() + "/missing";
        // No assertion follows: the test passes as long as no exception escapes the click.
        a.reloadButton.performClick();
    }

    @Test
    public void starAddsAndRemovesFavouriteRow() {
        CharDetailActivity a = detail("好");
        assertEquals(R.drawable.baseline_star_border_black_24, star(a.favButton));
        // Starring 好 stores its id 3 and character in fav_chars and switches to the filled star.
        a.favButton.performClick();
        assertEquals(1, rows("SELECT COUNT(*) FROM fav_chars WHERE fav_char_id = 3 AND fav_char_chr = '好'"));
        assertEquals(R.drawable.baseline_star_black_24, star(a.favButton));
        // A freshly opened screen reads the star state from the database.
        assertEquals(R.drawable.baseline_star_black_24, star(detail("好").favButton));
        a.favButton.performClick();
        // The second click deletes the row, leaving the table empty.
        assertEquals(0, rows("SELECT COUNT(*) FROM fav_chars"));
        assertEquals(R.drawable.baseline_star_border_black_24, star(a.favButton));
    }

    @Test
    public void speakButtonAndVoiceMenuSpeakTheCharacter() {
        CharDetailActivity a = detail("好");
        a.speakButton.performClick();
        // The TextToSpeech shadow records the last text, proving speak reached the shared engine.
        assertEquals("好", shadowOf(SpeechHelper.speech.textToSpeech).getLastSpokenText());
        // The context-menu voice item must speak the screen's own character.
        detail("大").onContextItemSelected(new RoboMenuItem(R.id.voice_google));
        assertEquals("大", shadowOf(SpeechHelper.speech.textToSpeech).getLastSpokenText());
    }

    @Test
    public void bigCharacterOpensStrokeOrderAndAnimateReplaysIt() throws Exception {
        CharDetailActivity a = detail("好");
        a.charView.performClick();
        Intent intent = next(a);
        // The stroke screen gets the character as a plain string extra, unlike the detail screen's
        // entry.
        assertEquals("好", intent.getStringExtra("CHAR"));
        StrokeActivity stroke = (StrokeActivity) follow(intent);
        // Both screens load the same cached SVG file URL.
        assertEquals(url(a.browser), url(stroke.webView));
        File svg = svgOf(url(a.browser));
        // With both the extracted SVG and svgs.zip removed, the animate action must rebuild the
        // archive and the file from scratch.
        assertTrue(svg.delete() && new File(a.getCacheDir(), "svgs.zip").delete());
        Menu menu = new PopupMenu(stroke, stroke.webView).getMenu();
        assertTrue(stroke.onCreateOptionsMenu(menu) && menu.findItem(R.id.action_animate) != null);
        assertTrue(stroke.onOptionsItemSelected(new RoboMenuItem(R.id.action_animate)));
        assertTrue(svg.exists());
        stroke.cacheDir = stroke.getCacheDir() + "/missing";
        // Even when the copy fails, the action still reports the item as handled.
        assertTrue(stroke.onOptionsItemSelected(new RoboMenuItem(R.id.action_animate)));
    }
}
