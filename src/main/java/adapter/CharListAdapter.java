/*
 * Turns each CharacterEntry into a row of the char_list_item layout for a list view. getView
 * reuses a recycled row when one is passed in and otherwise inflates a new one, then fills in the
 * character, pinyin, definition and level from the entry at that position. The settings object is
 * built once in the constructor and read on each bind to decide the character's font.
 */
package adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyravex.saba.zhongwen.MainActivity;
import com.cyravex.saba.zhongwen.R;

import java.util.List;

import util.VibrationHelper;
import data.AppSettings;
import data.CharacterEntry;

public final class CharListAdapter extends ArrayAdapter<CharacterEntry> {
    public Context context;
    public List<CharacterEntry> items;
    public AppSettings prefs;

    public CharListAdapter(Context context, List<CharacterEntry> items) {
        super(context, R.layout.char_list_item, items);
        this.context = context;
        this.items = items;
        prefs = new AppSettings(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with attachToRoot false, so the parent supplies the layout parameters while
            // the list itself adds the returned row.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.char_list_item, parent, false);
        }

        CharacterEntry current = items.get(position);

        TextView tvChr = convertView.findViewById(R.id.tv_chr);
        TextView tvPinyin = convertView.findViewById(R.id.tv_pinyin);
        TextView tvAnswerLbl = convertView.findViewById(R.id.tv_answer_lbl);
        TextView tvAnswer = convertView.findViewById(R.id.tv_answer);
        TextView tvDefinition = convertView.findViewById(R.id.tv_definit);
        TextView tvLevel = convertView.findViewById(R.id.tv_level);

        tvChr.setText(current.character);
        tvPinyin.setText(current.pinyin);
        tvDefinition.setText(current.definition);

        // Both answer views are hidden on every bind, so rows in this list never show an answer.
        tvAnswerLbl.setVisibility(View.GONE);
        tvAnswer.setVisibility(View.GONE);

        if (prefs.useChineseFont() && Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT)
            tvChr.setTypeface(MainActivity.chineseTypeface);

        // Level 7 is labelled "Non-HSK" and any other value gets the prefix, so level 3 shows
        // "HSK3".
        String currentLevel = current.level != 7 ? "HSK" + current.level : "Non-HSK";
        tvLevel.setText(currentLevel);
        tvLevel.setTextColor(VibrationHelper.getLevelColor(context, current.level));

        return convertView;
    }
}
