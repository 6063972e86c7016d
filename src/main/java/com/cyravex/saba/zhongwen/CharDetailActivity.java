/*
 * Shows one character entry received in the launching intent under "CHAR" and builds its detail
 * screen. onCreate records the visit in the rec_chars table, either inserting a row or refreshing
 * its timestamp. It then fills the views from the entry, turning radical, decomposition, semantic,
 * phonetic and hint characters that resolve through Queries.getChar into CharClickSpan links, and
 * wires the star button to add or delete the fav_chars row. loadSvg shows an SVG named by the
 * character's code point in a WebView, copying and unpacking an asset archive into the cache
 * directory when the file is not there yet. The speak button and its long-press context menu share
 * voiceEngineId, and speech happens only through SpeechHelper when the chosen speaker's engine
 * name is "google".
 */
package com.cyravex.saba.zhongwen;

import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import util.CharClickSpan;
import util.CustomTypefaceSpan;
import util.SpeechHelper;
import util.VibrationHelper;

import data.AppSettings;
import data.CharacterEntry;
import data.Queries;
import data.Speaker;

public class CharDetailActivity extends AppCompatActivity {

    public static final int reloadCode = 0;

    /**
     * Holds this activity so the anonymous listeners below can pass it as a Context to
     * VibrationHelper, Toast and getAssets.
     */
    public CharDetailActivity activity;

    /**
     * Absolute cache path that loadSvg uses as the base for both the copied archive and the
     * extracted svgs folder.
     */
    public String cacheDir;

    public WebView browser;

    /**
     * A menu item id, not an index: the speak button resolves it with Speaker.byId, and the
     * context menu checks the item with this id and overwrites it on selection.
     */
    public int voiceEngineId;

    public TextView charView;
    public TextView pinyinView;
    public TextView radicalView;
    public TextView occurView;

    public TextView definitionView;
    public TextView decomposView;

    public TextView etymologyView;
    public TextView etymologyLabel;

    public TextView semanticView;
    public TextView semanticLabel;

    public RelativeLayout hintBlock;
    public TextView hintView;

    public TextView phoneticView;
    public TextView phoneticLabel;

    public AppSettings settings;

    public ImageButton speakButton;
    public ImageButton favButton;
    public ImageButton reloadButton;

    public SpeechHelper speechHelper;

    public TextToSpeech tts;

    /**
     * The entry from the intent; every view, link, database row and SVG name on this screen is
     * derived from it.
     */
    public CharacterEntry charInfo;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_char_detail);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        activity = this;

        cacheDir = getCacheDir().getAbsolutePath();

        settings = new AppSettings(this);

        speechHelper = SpeechHelper.getInstance(getApplicationContext());

        // Loaded before the voice engine setting is read two lines below.
        settings.load();

        Speaker speaker = Speaker.forSetting(settings.getVoiceEngine());
        voiceEngineId = speaker.menuId;

        Intent inputIntent = getIntent();
        // The caller must supply this extra, because the title line right after dereferences
        // charInfo.
        charInfo = (CharacterEntry) inputIntent.getSerializableExtra("CHAR");

        String title = "Character : " + charInfo.character;
        setTitle(title);

        //addCharToRecent
        int rec_id = -1;
        String ts = null;

        int char_id = charInfo.id;
        String char_char = charInfo.character;

        String[] ids = new String[]{Integer.toString(char_id)};

        MainActivity.openDatabases(MyApplication.appContext);
        // Finds this character's visit row; datetime(..., 'localtime') converts the stored
        // timestamp into local time and returns it as local_ts.
        Cursor cursor = MainActivity.wordDatabase.rawQuery(
                "SELECT *, datetime(rec_char_ts, 'localtime') AS local_ts FROM rec_chars WHERE rec_char_id = ? LIMIT 1", ids);

        if(cursor.getCount() == 1){
            cursor.moveToNext();
            rec_id = cursor.getInt(cursor.getColumnIndex("rec_id"));
            ts = cursor.getString(cursor.getColumnIndex("local_ts"));
        }
        else {
            //addToRec

        }
        cursor.close();

        boolean is_in_recent = false;
        // Whether the character counts as already visited depends on local_ts being non-null, not
        // on the row count alone.
        if(ts != null){
            is_in_recent = true;
        }

        if(!is_in_recent){
            String[] args = new String[]{Integer.toString(char_id), char_char};
            MainActivity.openDatabases(MyApplication.appContext);
            try {
                // Passing NULL for rec_id lets the database assign the key, which is then read
                // back with last_insert_rowid() on the same connection.
                MainActivity.wordDatabase.execSQL(
                        "INSERT INTO rec_chars (rec_id, rec_char_id, rec_char_chr) VALUES " +
                                "(NULL, ?, ?)", args );
                Cursor c = MainActivity.wordDatabase.rawQuery("SELECT last_insert_rowid() AS ID", null);
                c.moveToNext();
                rec_id = c.getInt(c.getColumnIndex("ID"));
                c.close();
            } catch (Exception e) {
                e.getMessage();
            }
        }
        else {
            //update recent's ts

            String[] args = new String[]{Integer.toString(char_id)};
            MainActivity.openDatabases(MyApplication.appContext);
            try {
                // An existing visit only gets its timestamp reset to the current time, so the
                // table keeps one row per character in this path.
                MainActivity.wordDatabase.execSQL(
                        "UPDATE rec_chars SET rec_char_ts = CURRENT_TIMESTAMP WHERE rec_char_id = ? ", args);
            }
            catch (Exception e) {
                e.getMessage();
            }
        }

        charView = (TextView) findViewById(R.id.tv_chr);
        pinyinView = (TextView) findViewById(R.id.tv_pinyin);
        radicalView = (TextView) findViewById(R.id.tv_radical);
        occurView = (TextView) findViewById(R.id.tv_occur);
        TextView viewCountView = (TextView) findViewById(R.id.tv_view_count);
        definitionView = (TextView) findViewById(R.id.tv_definit);
        decomposView = (TextView) findViewById(R.id.tv_decompos);
        etymologyLabel = (TextView) findViewById(R.id.tv_etymology_lbl);
        etymologyView = (TextView) findViewById(R.id.tv_etymology);
        semanticLabel = (TextView) findViewById(R.id.tv_semantic_lbl);
        semanticView = (TextView) findViewById(R.id.tv_semantic);
        hintBlock = (RelativeLayout) findViewById(R.id.rl_hint_block);
        hintView = (TextView) findViewById(R.id.tv_hint);
        phoneticLabel = (TextView) findViewById(R.id.tv_phonetic_lbl);
        phoneticView = (TextView) findViewById(R.id.tv_phonetic);
        browser = (WebView) findViewById(R.id.wv_browser);

        speakButton = (ImageButton) findViewById(R.id.ib_speak);
        favButton = (ImageButton) findViewById(R.id.ib_add_to_fav);
        reloadButton = (ImageButton) findViewById(R.id.ib_reload);

        registerForContextMenu(speakButton);

        // File access lets the WebView open the SVG that loadSvg writes under the app cache
        // directory through a file URL.
        browser.getSettings().setAllowContentAccess(true);
        browser.getSettings().setAllowFileAccess(true);

        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public final void onInit(int status) {
                // Only on a successful engine start is the Chinese locale requested; missing voice
                // data or an unsupported language only produces a toast.
                if (status == TextToSpeech.SUCCESS) {
                    int result = tts.setLanguage(Locale.CHINESE);
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Toast.makeText(CharDetailActivity.this, "Language not supported", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        AdView mAdView = (AdView) findViewById(R.id.adView_char_detail);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest = adRequestBuilder.build();
        adRequest.isTestDevice(this);
        mAdView.loadAd(adRequest);

        charView.setText(charInfo.character);
        pinyinView.setText(charInfo.pinyin);

        // Zero shows as plain text; any other count is underlined, but only a positive count is
        // made clickable further down.
        if(charInfo.occurrences == 0) {
            occurView.setText("0");
        }
        else {
            occurView.setText(Html.fromHtml("<u>" + charInfo.occurrences + "</u>"));
        }

        speakButton.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public final void onClick(View v) {
                     VibrationHelper.vibrate(activity, 50);
                     // The engine is resolved at click time, so a choice made in the context menu
                     // applies to the next tap.
                     Speaker speaker = Speaker.byId(voiceEngineId);
                     String engine = speaker.engineName;
                     String chr = charInfo.character;
                     if (engine.equals("google")) {
                         speechHelper.speak(chr);
                     }
                 }
            });

        // Opens the word search with this character as the initial input and LEVEL 0; with zero or
        // a negative count no listener is attached.
        if(charInfo.occurrences > 0) {
            occurView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    Intent intent = new Intent(CharDetailActivity.this, WordSearchActivity.class);
                    intent.putExtra("LEVEL", 0);
                    intent.putExtra("INIT_INPUT", charInfo.character);
                    startActivity(intent);
                }
            });
        }

        // Tapping the big character opens its stroke order.
        charView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent intent = new Intent(CharDetailActivity.this, StrokeActivity.class);
                intent.putExtra("CHAR", charInfo.character);
                startActivity(intent);
            }
        });

        CharClickSpan radicalSpan;
        // A character that is its own radical is shown as plain text so it does not link back to
        // itself.
        if(charInfo.character.equals(charInfo.radical)){
            radicalView.setText(charInfo.radical);
        }
        else {
            CharacterEntry radicalChar = Queries.getChar(charInfo.radical);
            radicalSpan = new CharClickSpan(this, radicalChar);
            SpannableString spannedRadical = new SpannableString(charInfo.radical);
            // The span covers only index 0 to 1, the first UTF-16 unit of the radical string.
            spannedRadical.setSpan(radicalSpan, 0, 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            radicalView.setLinksClickable(true);
            radicalView.setMovementMethod(LinkMovementMethod.getInstance());
            radicalView.setText(spannedRadical, TextView.BufferType.SPANNABLE);
        }

        String definit = charInfo.definition;
        // A null definition clears the view instead of leaving the layout's text in place.
        if(definit == null){
            definitionView.setText("");
        } else {
            definitionView.setText(definit);
        }

        String decompos = charInfo.decomposition;
        // With a null decomposition the view keeps whatever text the layout gives it.
        if(decompos != null) {
            int length = decompos.length();
            SpannableString spannedDecompos = new SpannableString(charInfo.decomposition);
            // Each UTF-16 unit is looked up on its own; for a three-unit string, indices 0, 1 and
            // 2 are tried and each unit with an entry gets a link over [i, i+1), while units
            // without one stay plain.
            for(int i = 0; i < length; ++i){
                String currChr = charInfo.decomposition.substring(i, i+1);
                CharacterEntry c = Queries.getChar(currChr);
                if(c != null) {
                    CharClickSpan span =
                            new CharClickSpan(this, c);
                    spannedDecompos.setSpan(span, i, i+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            decomposView.setLinksClickable(true);
            decomposView.setMovementMethod(LinkMovementMethod.getInstance());
            decomposView.setText(spannedDecompos, TextView.BufferType.SPANNABLE);
        }

        if(charInfo.etymology == null){
            etymologyLabel.setVisibility(View.GONE);
            etymologyView.setVisibility(View.GONE);
        }
        else {
            etymologyLabel.setVisibility(View.VISIBLE);
            etymologyView.setVisibility(View.VISIBLE);
            etymologyView.setText(charInfo.etymology);
        }

        if(charInfo.semantic == null){
            semanticLabel.setVisibility(View.GONE);
            semanticView.setVisibility(View.GONE);
        }
        else {
            semanticLabel.setVisibility(View.VISIBLE);
            semanticView.setVisibility(View.VISIBLE);

            // The semantic text is shown even when the lookup fails; only a found entry adds the
            // link over its first unit.
            CharacterEntry semantic = Queries.getChar(charInfo.semantic);
            SpannableString spannableSemantic = new SpannableString(charInfo.semantic);

            if(semantic != null) {
                CharClickSpan spannableSemanticChar = new CharClickSpan(this, semantic);
                spannableSemantic.setSpan(spannableSemanticChar,
                        0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            semanticView.setLinksClickable(true);
            semanticView.setMovementMethod(LinkMovementMethod.getInstance());
            semanticView.setText(spannableSemantic, TextView.BufferType.SPANNABLE);
        }

        if(charInfo.hint == null){
            hintBlock.setVisibility(View.GONE);
        } else {
            hintBlock.setVisibility(View.VISIBLE);
            int length = charInfo.hint.length();
            SpannableString spannableHint = new SpannableString(charInfo.hint);
            // In the hint, only units that have an entry get the link, the optional Chinese font,
            // bold and a 1.2 times size.
            for(int i = 0; i < length; ++i) {
                String currChr = charInfo.hint.substring(i, i+1);
                CharacterEntry c = Queries.getChar(currChr);

                if(c != null) {
                    CharClickSpan span =
                    new CharClickSpan(this, c);
                    spannableHint.setSpan(span, i, i+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // The hint view gets no whole-view typeface later, so the Chinese font is
                    // applied per linked unit here.
                    if(settings.useChineseFont())
                        spannableHint.setSpan(new CustomTypefaceSpan(MainActivity.chineseTypeface),
                            i, i+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableHint.setSpan(new StyleSpan(Typeface.BOLD),
                                        i, i+1,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableHint.setSpan(new RelativeSizeSpan(1.2f),
                            i, i+1,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            hintView.setLinksClickable(true);
            hintView.setMovementMethod(LinkMovementMethod.getInstance());
            hintView.setText(spannableHint, TextView.BufferType.SPANNABLE);
        }

        if(charInfo.phonetic == null){
            phoneticLabel.setVisibility(View.GONE);
            phoneticView.setVisibility(View.GONE);
        } else {
            phoneticLabel.setVisibility(View.VISIBLE);
            phoneticView.setVisibility(View.VISIBLE);

            // Same rule as the semantic component: text always shown, link only when the lookup
            // returns an entry.
            CharacterEntry phonetic = Queries.getChar(charInfo.phonetic);
            SpannableString spannablePhonetic = new SpannableString(charInfo.phonetic);

            if(phonetic != null) {
                CharClickSpan spannablePhoneticChar = new CharClickSpan(this, phonetic);
                spannablePhonetic.setSpan(spannablePhoneticChar,
                        0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            phoneticView.setLinksClickable(true);
            phoneticView.setMovementMethod(LinkMovementMethod.getInstance());
            phoneticView.setText(spannablePhonetic, TextView.BufferType.SPANNABLE);
        }

        // Definition, hint, etymology and occurrence views are left out; only the views holding
        // characters switch to the Chinese font.
        if(settings.useChineseFont()){
            radicalView.setTypeface(MainActivity.chineseTypeface);
            charView.setTypeface(MainActivity.chineseTypeface);
            decomposView.setTypeface(MainActivity.chineseTypeface);
            semanticView.setTypeface(MainActivity.chineseTypeface);
            phoneticView.setTypeface(MainActivity.chineseTypeface);
        }

        //fav button
        Integer favId = Queries.getFavCharId(charInfo.id);

        if(favId == null){
            favButton.setImageResource(R.drawable.baseline_star_border_black_24);
        } else {
            favButton.setImageResource(R.drawable.baseline_star_black_24);
        }

        favButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {

                        //load fav char
                        Integer favId = Queries.getFavCharId(charInfo.id);
                        if(favId == null){
                            //not exist add it
                            int char_id = charInfo.id;
                            String char_char = charInfo.character;
                            String[] args = new String[]{Integer.toString(char_id), char_char};
                            MainActivity.openDatabases(MyApplication.appContext);
                            try {
                                // Adds the favorite row with a database-assigned key, using the
                                // same NULL-key and last_insert_rowid() pattern as the visit row.
                                MainActivity.wordDatabase.execSQL(
                                        "INSERT INTO fav_chars (fav_id, fav_char_id, fav_char_chr) VALUES " +
                                                "(NULL, ?, ?)", args );
                                Cursor c = MainActivity.wordDatabase.rawQuery("SELECT last_insert_rowid() AS ID", null);
                                c.moveToNext();
                                int fav_id = c.getInt(c.getColumnIndex("ID"));
                                c.close();
                            } catch (Exception e) {
                                e.getMessage();
                            }

                            Toast.makeText(activity, "Added to your favorite", Toast.LENGTH_SHORT).show();
                            favButton.setImageResource(R.drawable.baseline_star_black_24);
                        }
                        else {
                            //exist delete it
                            String[] args = new String[]{Integer.toString(charInfo.id)};
                            MainActivity.openDatabases(MyApplication.appContext);
                            // Deletes every fav_chars row with this character id.
                            MainActivity.wordDatabase.execSQL("DELETE FROM fav_chars WHERE fav_char_id = ?", args);

                            Toast.makeText(activity, "The character was removed from your favorite", Toast.LENGTH_SHORT).show();
                            favButton.setImageResource(R.drawable.baseline_star_border_black_24);
                        }

                        // Both branches end with the same short vibration.
                        VibrationHelper.vibrate(activity, 50);
                    }
                }
        );

        // Runs once after all views exist; the reload button below repeats the same cache check
        // and extraction.
        loadSvg();

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                loadSvg();
            }
        });

    }

    /**
     * Walks rootDir depth-first and returns only regular files, not the directories themselves;
     * rootDir must be a readable directory, since listFiles returns null otherwise and the loop
     * would throw.
     */
    public final List<File> listFilesRecursively(File rootDir) {
        ArrayList<File> files = new ArrayList<File>();
        File[] listOfFiles = rootDir.listFiles();
        for (File file : listOfFiles) {
            if (file.isDirectory()) {
                List<File> res = listFilesRecursively(file);
                files.addAll(res);
            } else {
                files.add(file);
            }
        }
        return files;
    }

    // Extracts the character's SVG from the bundled archive when it is not cached yet, then shows it
    public final void loadSvg(){

        // The file is named after the first code point in decimal; for example, 中 is U+4E2D, so
        // the name is "20013.svg" and the path is cacheDir + "/svgs/20013.svg".
        String svgName = Integer.toString(charInfo.character.codePointAt(0)) + ".svg";

        String svgPath = cacheDir + "/svgs/" + svgName;
        File svgFile = new File(svgPath);
        File ziplFile = null;

        // An SVG that is already cached skips both the archive copy and the extraction.
        if(!svgFile.exists()) {
            String zipFilePath = cacheDir + "/svgs.zip";
            ziplFile = new File(zipFilePath);
            // The bundled archive is copied into the cache only once, and later calls reuse the
            // copy.
            if(!ziplFile.exists()) {
                try {
                    AssetManager am = activity.getAssets();

                    InputStream assetStream = am.open("svgs.zip");

                    try
                    {
                        ziplFile = new File(zipFilePath);
                        OutputStream myOutput = new FileOutputStream(ziplFile);
                        // Copies the asset stream in 1024-byte chunks until read reports the end
                        // of the stream.
                        byte[] buffer = new byte[1024];
                        int length;
                        while ((length = assetStream.read(buffer)) > 0)
                        {
                            myOutput.write(buffer, 0, length);
                        }
                        myOutput.close();
                        assetStream.close();
                    } catch (IOException ioe)
                    {
                        ioe.printStackTrace();
                        // A partial copy is removed, so the next call copies the archive again.
                        ziplFile.delete();
                    }

                    ziplFile.getAbsolutePath();
                    ziplFile.length();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            try {
                // Opens the cached archive by path, whether it was copied just now or by an
                // earlier call.
                ZipFile zip = new ZipFile(zipFilePath);
                if (zip.isEncrypted()) {
                    // An encrypted archive needs its password set before any entry can be
                    // extracted.
                    zip.setPassword(new A().z().toCharArray());
                }
                // Extracting the entry "svgs/<name>" into cacheDir recreates the folder, so the
                // result lands at exactly svgPath.
                zip.extractFile("svgs/" + svgName, cacheDir);
            } catch (ZipException e) {
                e.printStackTrace();
            }
        }

        String targetUrl = "file://" + "/" + svgPath;
        // The URL is built from svgPath whether or not the extraction above succeeded.
        browser.loadUrl(targetUrl);

        List<File> files = this.listFilesRecursively(activity.getCacheDir());
        Iterator it = files.iterator();
        while(it.hasNext()){
            File fi = (File) it.next();
            String name = fi.getName();
            long ln = fi.length();
            String path = fi.getAbsolutePath();
        }
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        if(v.getId() == R.id.ib_speak){
            inflater.inflate(R.menu.speak_context_menu, menu);
            menu.setHeaderIcon(R.drawable.ic_text_to_speech_black_24dp);
            menu.setHeaderTitle("Voice engine");
            settings.load();

            ArrayList<Speaker> speakers = Speaker.getAll();
            Iterator<Speaker> it = speakers.iterator();
            while(it.hasNext()){
                Speaker s = it.next();
                // Speakers flagged hidden stay in the inflated menu but are made invisible.
                if(s.hidden) {
                    menu.findItem(s.menuId).setVisible(false);
                }
            }
            // Marks the engine currently held in voiceEngineId, so the menu reflects any earlier
            // choice made on this screen.
            menu.findItem(voiceEngineId).setChecked(true);
        }
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {

        // The choice is kept only in this field; the settings object is not written here.
        voiceEngineId = item.getItemId();

        Speaker speaker = Speaker.byId(voiceEngineId);
        String engine = speaker.engineName;

        String chr = charInfo.character;
        // Choosing an engine also speaks the character right away, but only for the "google"
        // engine.
        if(engine.equals("google")) {
            speechHelper.speak(chr);
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        // Releases the TextToSpeech engine created in onCreate.
        tts.shutdown();
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Handles the action bar's up arrow, which onCreate enabled, as a back press.
        if (id == android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
