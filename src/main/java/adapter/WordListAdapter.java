/*
 * Fills word_list_item rows from saved Word entries, showing the hanzi, pinyin, English, the
 * word's number and a formatted timestamp. A recycled row is reused when one is passed in, and
 * otherwise the layout is inflated. The settings object from the constructor decides on each bind
 * whether the hanzi use MainActivity's Chinese typeface.
 */
package adapter;

import android.content.Context;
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
import data.Word;

/**
 * Binds saved words. The number column holds the word's nbr, not its position.
 */
public final class WordListAdapter extends ArrayAdapter<Word> {
    public List<Word> items;
    public AppSettings prefs;

    public WordListAdapter(Context context, List<Word> items) {
        super(context, R.layout.word_list_item, items);
        this.items = items;
        prefs = new AppSettings(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView costs an inflation; a recycled row still holds the previous
        // word's text until the setters below replace it.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.word_list_item, parent, false);
        }

        // position indexes the list passed to the constructor, so that list must hold at least
        // position + 1 words.
        Word currentWord = items.get(position);

        TextView tvZh = convertView.findViewById(R.id.tv_zh);
        TextView tvPinyin = convertView.findViewById(R.id.tv_pinyin);
        TextView tvEng = convertView.findViewById(R.id.tv_eng);
        TextView tvNbr = convertView.findViewById(R.id.tv_nbr);
        TextView tvTs = convertView.findViewById(R.id.tv_ts);

        if (prefs.useChineseFont()) tvZh.setTypeface(MainActivity.chineseTypeface);

        tvZh.setText(currentWord.hanzi); tvPinyin.setText(currentWord.pinyin); tvEng.setText(currentWord.english);
        // Converted to a string because setText(int) would look the nbr up as a string resource
        // id.
        tvNbr.setText(Integer.toString(currentWord.nbr));
        tvTs.setText(currentWord.timestamp);

        // The row ends up showing this formatted form of the timestamp.
        tvTs.setText(VibrationHelper.formatTimestamp(currentWord.timestamp));

        return convertView;
    }
}
