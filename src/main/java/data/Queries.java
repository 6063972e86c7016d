/*
 * Builds and runs the reads, and some writes, on zhongwen.db for the rest of the app. Each method
 * gets the handle through db(), which first calls MainActivity.openDatabases, so no caller has to
 * open the database itself. Search methods append WHERE clauses alongside a list of bound
 * arguments in placeholder order. The row mappers then copy named columns into CharacterEntry,
 * HskWord, Word and Sentence objects, closing each cursor before returning.
 */
package data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyravex.saba.zhongwen.MainActivity;
import com.cyravex.saba.zhongwen.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's queries on zhongwen.db. Empty search text matches every row.
 */
public final class Queries {

    // occurrences: how many HSK words contain the character, the rows that searchHskWords(chr, 0) lists.
    private static final String CHAR_SELECT = "SELECT c.*, (SELECT COUNT(*) FROM hsk_words w WHERE instr(w.hanzi, c.chr) > 0) AS occurrences FROM chars c";

    /**
     * Goes through openDatabases on every call, using the application context, so a closed or
     * never-opened handle is opened again before use.
     */
    private static SQLiteDatabase db() {
        MainActivity.openDatabases(MyApplication.appContext);
        return MainActivity.wordDatabase;
    }

    // The character whose chr is ch, or null.
    public static CharacterEntry getChar(String ch) {
        Cursor cursor = db().rawQuery(CHAR_SELECT + " WHERE c.chr = ? LIMIT 1", new String[]{ch});
        // moveToNext is false on an empty result, which gives null; LIMIT 1 keeps only the first
        // match.
        CharacterEntry entry = cursor.moveToNext() ? toChar(cursor) : null;
        cursor.close();
        return entry;
    }

    // Level 0 takes HSK 1..6, another level only itself; withNonHsk adds the level 7 rows.
    public static List<CharacterEntry> searchChars(String text, int level, boolean withNonHsk) {
        ArrayList<String> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder(CHAR_SELECT);
        // The level test opens a '(' that closes after the optional level-7 test, so that OR stays
        // inside the parentheses and the text filter applies to both. Level 3 with withNonHsk and
        // text "ma" gives WHERE (c.level = ? OR c.level = 7) AND (...) with args [3, ma, ma, ma].
        if (level == 0) {
            sql.append(" WHERE (c.level BETWEEN 1 AND 6");
        } else {
            sql.append(" WHERE (c.level = ?");
            args.add(Integer.toString(level));
        }
        sql.append(withNonHsk ? " OR c.level = 7)" : ")");
        if (!text.isEmpty()) {
            // The text must equal the character exactly but may match pinyin and definition as a
            // substring. SQLite's LIKE ignores ASCII case and treats % and _ in the text as
            // wildcards.
            sql.append(" AND (c.chr = ? OR c.pinyin LIKE '%'||?||'%' OR c.definition LIKE '%'||?||'%')");
            args.add(text);
            args.add(text);
            args.add(text);
        }
        sql.append(" ORDER BY c.level, c._id");
        ArrayList<CharacterEntry> result = new ArrayList<>();
        Cursor cursor = db().rawQuery(sql.toString(), args.toArray(new String[0]));
        while (cursor.moveToNext()) result.add(toChar(cursor));
        cursor.close();
        return result;
    }

    // HSK words of one level (0: all levels) matching the text in any form.
    public static List<HskWord> searchHskWords(String text, int level) {
        ArrayList<String> args = new ArrayList<>();
        // WHERE 1 is always true, so each optional filter can be appended with AND whatever came
        // before it.
        StringBuilder sql = new StringBuilder("SELECT * FROM hsk_words WHERE 1");
        if (level != 0) {
            sql.append(" AND level = ?");
            args.add(Integer.toString(level));
        }
        if (!text.isEmpty()) {
            sql.append(" AND (hanzi LIKE '%'||?||'%' OR pinyin LIKE '%'||?||'%' OR pinyin2 LIKE '%'||?||'%' OR meaning LIKE '%'||?||'%')");
            // Four copies, one for each placeholder in the clause above, in the same order.
            for (int k = 0; k < 4; k++) args.add(text);
        }
        sql.append(" ORDER BY level, _id");
        return hskWords(sql.toString(), args.toArray(new String[0]));
    }

    // A negative id is a word of the user's list (table words), as an HSK word outside HSK (level 7).
    public static HskWord getHskWord(int id) {
        // For a negative id, words row -id is selected and its columns are renamed to those
        // hskWords reads, with _id negated back. So id -5 loads words row 5 and returns an HskWord
        // with id -5 and level 7.
        List<HskWord> words = id < 0
                ? hskWords("SELECT -_id AS _id, zh AS hanzi, pinyin, eng AS meaning, 7 AS level FROM words WHERE _id = ?", new String[]{Integer.toString(-id)})
                : hskWords("SELECT * FROM hsk_words WHERE _id = ?", new String[]{Integer.toString(id)});
        // Null when no row has that id.
        return words.isEmpty() ? null : words.get(0);
    }

    // Favourite HSK words, in the order they were added; a word counts once.
    public static List<HskWord> getFavoriteHskWords() {
        // Grouping by fav_word_id folds duplicate favourite rows into one, and MIN(fav_id) orders
        // the words by their smallest fav_id.
        return hskWords("SELECT h.* FROM hsk_words h JOIN (SELECT fav_word_id, MIN(fav_id) AS first_id FROM fav_words GROUP BY fav_word_id) f"
                + " ON h._id = f.fav_word_id ORDER BY f.first_id", null);
    }

    // The n most recently viewed HSK words, newest first; a word counts once.
    public static List<HskWord> getRecentHskWords(int n) {
        // MAX(rec_word_ts) takes each word's latest visit. Because CURRENT_TIMESTAMP has only
        // whole seconds, MAX(rec_id) breaks ties between words seen in the same second.
        return hskWords("SELECT h.* FROM hsk_words h JOIN (SELECT rec_word_id, MAX(rec_word_ts) AS last_ts, MAX(rec_id) AS last_id FROM rec_words GROUP BY rec_word_id) r"
                + " ON h._id = r.rec_word_id ORDER BY r.last_ts DESC, r.last_id DESC LIMIT ?", new String[]{Integer.toString(n)});
    }

    /**
     * Empty text passes null args, which rawQuery accepts when the SQL has no placeholders;
     * otherwise the text is bound once per searched column.
     */
    public static List<Sentence> searchSentences(String text) {
        String sql = "SELECT * FROM sentences";
        String[] args = null;
        if (!text.isEmpty()) {
            sql += " WHERE zh LIKE '%'||?||'%' OR pinyin LIKE '%'||?||'%' OR eng LIKE '%'||?||'%'";
            args = new String[]{text, text, text};
        }
        ArrayList<Sentence> result = new ArrayList<>();
        Cursor cursor = db().rawQuery(sql + " ORDER BY _id", args);
        while (cursor.moveToNext()) result.add(toSentence(cursor));
        cursor.close();
        return result;
    }

    /**
     * Same pattern as searchSentences over five columns of the user's words. The text is searched
     * exactly as given, so WordsListActivity trims it first.
     */
    public static List<Word> searchWords(String text) {
        String sql = "SELECT * FROM words";
        String[] args = null;
        if (!text.isEmpty()) {
            sql += " WHERE zh LIKE '%'||?||'%' OR pinyin LIKE '%'||?||'%' OR pinyin2 LIKE '%'||?||'%' OR eng LIKE '%'||?||'%' OR remark LIKE '%'||?||'%'";
            args = new String[]{text, text, text, text, text};
        }
        ArrayList<Word> result = new ArrayList<>();
        Cursor cursor = db().rawQuery(sql + " ORDER BY _id", args);
        while (cursor.moveToNext()) result.add(toWord(cursor));
        cursor.close();
        return result;
    }

    // Counts one more practice of a word of the user's list.
    public static void countWordPractice(int id) {
        // The id is bound as an Object; an id with no row updates nothing.
        db().execSQL("UPDATE words SET nbr = nbr + 1 WHERE _id = ?", new Object[]{id});
    }

    // The favourite row id of a character, or null when it is not a favourite.
    public static Integer getFavCharId(int charId) {
        Cursor cursor = db().rawQuery("SELECT fav_id FROM fav_chars WHERE fav_char_id = ? LIMIT 1", new String[]{Integer.toString(charId)});
        // The Integer lets null mean "not a favourite", apart from any real fav_id.
        Integer favId = cursor.moveToNext() ? cursor.getInt(0) : null;
        cursor.close();
        return favId;
    }

    /**
     * Shared mapper for every HskWord query. The SQL must yield _id, hanzi, pinyin, meaning and
     * level columns, which is why getHskWord renames the words columns; userAnswer is left null.
     */
    private static ArrayList<HskWord> hskWords(String sql, String[] args) {
        ArrayList<HskWord> result = new ArrayList<>();
        Cursor cursor = db().rawQuery(sql, args);
        while (cursor.moveToNext()) {
            HskWord word = new HskWord();
            word.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            word.hanzi = cursor.getString(cursor.getColumnIndexOrThrow("hanzi"));
            word.pinyin = cursor.getString(cursor.getColumnIndexOrThrow("pinyin"));
            word.meaning = cursor.getString(cursor.getColumnIndexOrThrow("meaning"));
            word.level = cursor.getInt(cursor.getColumnIndexOrThrow("level"));
            result.add(word);
        }
        cursor.close();
        return result;
    }

    /**
     * Needs every chars column plus occurrences, so only queries built on CHAR_SELECT can be
     * mapped here. A missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
     */
    private static CharacterEntry toChar(Cursor cursor) {
        CharacterEntry entry = new CharacterEntry();
        entry.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        entry.character = cursor.getString(cursor.getColumnIndexOrThrow("chr"));
        entry.pinyin = cursor.getString(cursor.getColumnIndexOrThrow("pinyin"));
        entry.definition = cursor.getString(cursor.getColumnIndexOrThrow("definition"));
        entry.radical = cursor.getString(cursor.getColumnIndexOrThrow("radical"));
        entry.decomposition = cursor.getString(cursor.getColumnIndexOrThrow("decomposition"));
        entry.etymology = cursor.getString(cursor.getColumnIndexOrThrow("etymology"));
        entry.semantic = cursor.getString(cursor.getColumnIndexOrThrow("semantic"));
        entry.phonetic = cursor.getString(cursor.getColumnIndexOrThrow("phonetic"));
        entry.hint = cursor.getString(cursor.getColumnIndexOrThrow("hint"));
        entry.level = cursor.getInt(cursor.getColumnIndexOrThrow("level"));
        entry.occurrences = cursor.getInt(cursor.getColumnIndexOrThrow("occurrences"));
        return entry;
    }

    /**
     * The words table's zh and eng columns land in hanzi and english.
     */
    private static Word toWord(Cursor cursor) {
        Word word = new Word();
        word.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        word.nbr = cursor.getInt(cursor.getColumnIndexOrThrow("nbr"));
        word.categ = cursor.getInt(cursor.getColumnIndexOrThrow("categ"));
        word.hanzi = cursor.getString(cursor.getColumnIndexOrThrow("zh"));
        word.pinyin = cursor.getString(cursor.getColumnIndexOrThrow("pinyin"));
        word.pinyin2 = cursor.getString(cursor.getColumnIndexOrThrow("pinyin2"));
        word.english = cursor.getString(cursor.getColumnIndexOrThrow("eng"));
        word.remark = cursor.getString(cursor.getColumnIndexOrThrow("remark"));
        word.timestamp = cursor.getString(cursor.getColumnIndexOrThrow("ts"));
        return word;
    }

    private static Sentence toSentence(Cursor cursor) {
        Sentence sentence = new Sentence();
        sentence.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        sentence.number = cursor.getInt(cursor.getColumnIndexOrThrow("nbr"));
        sentence.chinese = cursor.getString(cursor.getColumnIndexOrThrow("zh"));
        sentence.pinyin = cursor.getString(cursor.getColumnIndexOrThrow("pinyin"));
        sentence.english = cursor.getString(cursor.getColumnIndexOrThrow("eng"));
        sentence.remark = cursor.getString(cursor.getColumnIndexOrThrow("remark"));
        sentence.timestamp = cursor.getString(cursor.getColumnIndexOrThrow("ts"));
        return sentence;
    }
}
