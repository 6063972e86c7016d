/*
 * Start screen that wires each button to a fixed Intent and holds the app-wide static state: the
 * SQLiteDatabase in wordDatabase and the Chinese typeface. openDatabases is the single way into
 * the database, and other classes call it before each use. It reuses the open handle or, on first
 * run, creates zhongwen.db and runs the SQL script from the assets. onCreate opens the database
 * before it binds the buttons.
 */
package com.cyravex.saba.zhongwen;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Start screen: one button per part of the app. Also owns the shared database and typeface.
 */
public class MainActivity extends AppCompatActivity {

    // No font file ships with the app, so the Chinese font setting uses a system family.
    public static Typeface chineseTypeface = Typeface.SERIF;

    /**
     * Null until openDatabases succeeds. It is assigned only once the file is open and, when the
     * file is new, fully filled.
     */
    public static SQLiteDatabase wordDatabase;

    // Opens zhongwen.db once; a new file is filled from assets/zhongwen.sql in one transaction.
    public static void openDatabases(Context context) {
        File dbFile = context.getDatabasePath("zhongwen.db");
        // The open database is reused while it is the file of this context's app data.
        if (wordDatabase != null && wordDatabase.isOpen() && dbFile.getPath().equals(wordDatabase.getPath())) return;
        // Decided before openOrCreateDatabase, which would make the file exist.
        boolean isNew = !dbFile.exists();
        // The databases folder may not exist before the first database is made.
        if (isNew) dbFile.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        if (isNew) {
            boolean filled = false;
            db.beginTransaction();
            try (InputStream in = context.getAssets().open("zhongwen.sql");
                 BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                // A statement ends at a line ending with ';'.
                StringBuilder statement = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    statement.append(line).append('\n');
                    // A CREATE TABLE spread over three lines is buffered until the line ending in
                    // ");" and then runs as one execSQL. Text after the last ';' is never run.
                    if (line.trim().endsWith(";")) {
                        db.execSQL(statement.toString());
                        statement.setLength(0);
                    }
                }
                db.setTransactionSuccessful();
                filled = true;
            } catch (IOException e) {
                // Any failure, whether a read error or an SQL error, leaves filled false. The
                // finally block then removes the file and the exception still reaches the caller,
                // so wordDatabase is never set to a half-filled database.
                throw new RuntimeException("Cannot read zhongwen.sql", e);
            } finally {
                db.endTransaction();
                // A half-made file would count as filled next time, so it is removed.
                if (!filled) {
                    db.close();
                    SQLiteDatabase.deleteDatabase(dbFile);
                }
            }
        }
        wordDatabase = db;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle(R.string.app_name);

        // Opened here first; later calls from other screens return at once through the reuse
        // check.
        openDatabases(this);

        bind(R.id.b_chars, new Intent(this, CharListActivity.class));
        bind(R.id.b_hsk_all, wordSearch(0));
        bind(R.id.b_hsk1, wordSearch(1));
        bind(R.id.b_hsk2, wordSearch(2));
        bind(R.id.b_hsk3, wordSearch(3));
        bind(R.id.b_hsk4, wordSearch(4));
        bind(R.id.b_hsk5, wordSearch(5));
        bind(R.id.b_hsk6, wordSearch(6));
        bind(R.id.b_my_words, new Intent(this, WordsListActivity.class));
        bind(R.id.b_sentences, new Intent(this, SentencesListActivity.class));
        bind(R.id.b_sentences_test, new Intent(this, SentencesTestActivity.class));
        bind(R.id.b_quiz, new Intent(this, TestWordListSelectActivity.class));
        bind(R.id.b_read_test, new Intent(this, TestWordReadActivity.class));
        bind(R.id.b_write_test, new Intent(this, TestWordWriteActivity.class));
        bind(R.id.b_tts, new Intent(this, TextToSpeechActivity.class));
        bind(R.id.b_settings, new Intent(this, SettingsActivity.class));
        bind(R.id.b_about, new Intent(this, AboutActivity.class));
    }

    // Level 0 searches all levels; 1..6 lists that level.
    public final Intent wordSearch(int level) {
        Intent intent = new Intent(this, WordSearchActivity.class);
        intent.putExtra("LEVEL", level);
        intent.putExtra("INIT_INPUT", "");
        return intent;
    }

    /**
     * The same Intent object is started on every click of that button.
     */
    public final void bind(int buttonId, final Intent intent) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                startActivity(intent);
            }
        });
    }
}
