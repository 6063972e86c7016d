/*
 * Holds a snapshot of three preferences, which load reads when the object is made; callers read
 * them through the getters.
 */
package data;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * The values of the settings screen (root_preferences), read from the default shared preferences.
 */
public class AppSettings {

    public Context context;
    public boolean chineseFont;
    public String voiceEngine;
    public boolean allSpeakers;

    public AppSettings(Context context) {
        this.context = context;
        load();
    }

    /**
     * When a key is missing, the defaults are no Chinese font, the "google" engine and
     * all-speakers off. Call load again to pick up changes saved after construction; the fields
     * are not refreshed otherwise.
     */
    public final void load() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        chineseFont = prefs.getBoolean("chinese_font", false);
        voiceEngine = prefs.getString("voice_engine", "google");
        allSpeakers = prefs.getBoolean("show_all_speakers", false);
    }

    public final boolean useChineseFont() {
        return chineseFont;
    }

    public final String getVoiceEngine() {
        return voiceEngine;
    }

    public final boolean showAllSpeakers() {
        return allSpeakers;
    }
}
