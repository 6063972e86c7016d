/*
 * Fills stc_list_item rows from Sentence entries: the Chinese text, pinyin, English, the
 * sentence's own number and its timestamp formatted by VibrationHelper. A recycled row is reused
 * when one is passed in. The settings object created in the constructor decides whether the
 * Chinese text uses MainActivity's typeface.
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
import data.Sentence;

public final class SentenceListAdapter extends ArrayAdapter<Sentence> {
    public List<Sentence> items;
    public AppSettings prefs;

    public SentenceListAdapter(Context context, List<Sentence> items) {
        super(context, R.layout.stc_list_item, items);
        this.items = items;
        prefs = new AppSettings(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.stc_list_item, parent, false);
        }

        Sentence currentSentence = items.get(position);

        TextView tvZh = convertView.findViewById(R.id.tv_zh);
        TextView tvPinyin = convertView.findViewById(R.id.tv_pinyin);
        TextView tvEng = convertView.findViewById(R.id.tv_eng);
        TextView tvNbr = convertView.findViewById(R.id.tv_nbr);
        TextView tvTs = convertView.findViewById(R.id.tv_ts);

        if (prefs.useChineseFont()) tvZh.setTypeface(MainActivity.chineseTypeface);

        tvZh.setText(currentSentence.chinese); tvPinyin.setText(currentSentence.pinyin); tvEng.setText(currentSentence.english);
        // The sentence's number field fills this column, not its list position. It is turned into
        // text so setText does not treat it as a resource id.
        tvNbr.setText(Integer.toString(currentSentence.number));
        tvTs.setText(currentSentence.timestamp);

        // The row ends up showing this formatted form of the timestamp.
        tvTs.setText(VibrationHelper.formatTimestamp(currentSentence.timestamp));

        return convertView;
    }
}
