/*
 * Fills hsk_word_list_item rows from HskWord entries, reusing a recycled row when the list passes
 * one. Each row shows a 1-based number taken from its position, the hanzi, pinyin, meaning and a
 * colored level label. It shows the user's answer only when that answer differs from the pinyin.
 * The settings object is created once in the constructor and decides on each bind whether the
 * Chinese typeface is applied.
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
import data.HskWord;

public final class HskWordListAdapter extends ArrayAdapter<HskWord> {
    public Context context;
    public List<HskWord> items;
    public AppSettings prefs;

    public HskWordListAdapter(Context context, List<HskWord> items) {
        super(context, R.layout.hsk_word_list_item, items);
        this.context = context;
        this.items = items;
        prefs = new AppSettings(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.hsk_word_list_item, parent, false);
        }

        HskWord current = items.get(position);

        TextView tvNum = convertView.findViewById(R.id.tv_num);
        TextView tvSimp = convertView.findViewById(R.id.tv_simp);
        TextView tvLevel = convertView.findViewById(R.id.tv_level);
        TextView tvPinyin = convertView.findViewById(R.id.tv_pinyin2);
        TextView tvAnswerLbl = convertView.findViewById(R.id.tv_answer_lbl);
        TextView tvAnswer = convertView.findViewById(R.id.tv_answer);
        TextView tvEng = convertView.findViewById(R.id.tv_eng);

        // The number comes from the row position, not from the word, so position 0 shows "#1" and
        // numbering follows the list's current order.
        String number = "#" + (position + 1);
        String level = "HSK" + current.level;
        tvNum.setText(number);
        tvSimp.setText(current.hanzi);
        tvLevel.setText(level);
        tvPinyin.setText(current.pinyin);
        tvEng.setText(current.meaning);

        if (prefs.useChineseFont())
            tvSimp.setTypeface(MainActivity.chineseTypeface);

        tvLevel.setTextColor(VibrationHelper.getLevelColor(context, current.level));

        // A null answer or an exact, case-sensitive match hides both answer views, and anything
        // else is shown beside its label. Both branches set visibility, so a recycled row never
        // keeps the previous word's state.
        if (current.userAnswer == null || current.userAnswer.equals(current.pinyin)) {
            tvAnswerLbl.setVisibility(View.GONE);
            tvAnswer.setVisibility(View.GONE);
        } else {
            tvAnswer.setText(current.userAnswer);
            tvAnswerLbl.setVisibility(View.VISIBLE);
            tvAnswer.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
