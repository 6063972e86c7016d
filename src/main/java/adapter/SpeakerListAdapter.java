/*
 * Shows Speaker entries as rows of speaker_list_item, each with the speaker's label and an icon.
 * getView builds the view for the selected item, and getDropDownView builds each row of the open
 * drop-down list. Both inflate the same layout, reuse a recycled row when given one and choose the
 * icon with the same rules, so the two look alike. The stored context is used only to load the
 * icon drawables.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyravex.saba.zhongwen.R;

import java.util.List;

import compat.Drawables;
import data.Speaker;

public final class SpeakerListAdapter extends ArrayAdapter<Speaker> {
    public Context context;
    public List<Speaker> items;

    public SpeakerListAdapter(Context context, List<Speaker> items) {
        super(context, R.layout.speaker_list_item, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without attaching, because the adapter view adds the returned row to its
            // parent itself.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.speaker_list_item, parent, false);
        }

        Speaker current = items.get(position);

        TextView tvSpeakerLabel = convertView.findViewById(R.id.tv_speaker_label);
        ImageView ivSpeakerSex = convertView.findViewById(R.id.iv_speaker_sex);

        tvSpeakerLabel.setText(current.label);

        // A "google" source takes precedence over sex. Sex 1 gets the face icon and any other
        // value gets the woman icon. engineName must be non-null, or equals throws.
        if (current.engineName.equals("google"))
            ivSpeakerSex.setImageDrawable(Drawables.get(this.context, R.drawable.ic_google_black_24dp));
        else if (current.sex == 1)
            ivSpeakerSex.setImageDrawable(Drawables.get(this.context, R.drawable.ic_face_black_24dp));
        else
            ivSpeakerSex.setImageDrawable(Drawables.get(this.context, R.drawable.ic_face_woman_black_24dp));

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.speaker_list_item, parent, false);
        }

        Speaker current = items.get(position);

        TextView tvSpeakerLabel = convertView.findViewById(R.id.tv_speaker_label);
        ImageView ivSpeakerSex = convertView.findViewById(R.id.iv_speaker_sex);

        tvSpeakerLabel.setText(current.label);

        // Repeats getView's icon rules, so any change to them has to be made in both methods, or
        // the selected item and the open list will show different icons for the same speaker.
        if (current.engineName.equals("google"))
            ivSpeakerSex.setImageDrawable(Drawables.get(this.context, R.drawable.ic_google_black_24dp));
        else if (current.sex == 1)
            ivSpeakerSex.setImageDrawable(Drawables.get(this.context, R.drawable.ic_face_black_24dp));
        else
            ivSpeakerSex.setImageDrawable(Drawables.get(this.context, R.drawable.ic_face_woman_black_24dp));

        return convertView;
    }
}
