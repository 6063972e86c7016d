/*
 * Describes the text-to-speech voices and looks them up. getAll builds the list, and byId,
 * forSetting and getDefault each scan it in order and return the first match.
 */
package data;

import com.cyravex.saba.zhongwen.R;

import java.util.ArrayList;

/**
 * A text-to-speech voice; menuId is its item in speak_context_menu. The app has one voice, Google.
 */
public class Speaker {

    public String name;
    public String label;
    public String engineName;
    public int sex;
    public int menuId;
    public boolean hidden;
    /**
     * Unless showAll is set, getDefault returns only voices with stable set.
     */
    public boolean stable;

    public Speaker(String name, String label, String engineName, int sex, int menuId, boolean hidden, boolean stable) {
        this.name = name;
        this.label = label;
        this.engineName = engineName;
        this.sex = sex;
        this.menuId = menuId;
        this.hidden = hidden;
        this.stable = stable;
    }

    // A new list each call, so callers may filter it freely.
    public static ArrayList<Speaker> getAll() {
        ArrayList<Speaker> speakers = new ArrayList<>();
        speakers.add(new Speaker("google", "Google", "google", 0, R.id.voice_google, false, true));
        return speakers;
    }

    /**
     * Null when no voice has that menu id.
     */
    public static Speaker byId(int menuId) {
        for (Speaker speaker : getAll()) {
            if (speaker.menuId == menuId) return speaker;
        }
        return null;
    }

    // The voice saved in settings, or the default one when the value names no voice.
    public static Speaker forSetting(String value) {
        for (Speaker speaker : getAll()) {
            if (speaker.name.equals(value)) return speaker;
        }
        return getDefault(false);
    }

    /**
     * Returns the first voice in list order, counting only stable ones unless showAll is set. It
     * returns null if none qualifies, so forSetting can return null too.
     */
    public static Speaker getDefault(boolean showAll) {
        for (Speaker speaker : getAll()) {
            if (showAll || speaker.stable) return speaker;
        }
        return null;
    }
}
