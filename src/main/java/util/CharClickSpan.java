/*
 * Clickable span bound to one CharacterEntry: a tap starts CharDetailActivity with the entry under
 * the "CHAR" extra, which the detail tests read back with getSerializableExtra.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cyravex.saba.zhongwen.CharDetailActivity;

import data.CharacterEntry;

/**
 * A link on one character of a text: a tap opens that character's detail screen.
 */
public class CharClickSpan extends ClickableSpan {

    public Context context;
    public CharacterEntry entry;

    public CharClickSpan(Context context, CharacterEntry entry) {
        this.context = context;
        this.entry = entry;
    }

    @Override
    public final void onClick(View widget) {
        Intent intent = new Intent(context, CharDetailActivity.class);
        // The key must stay "CHAR", since the detail screen and its tests read the entry under
        // that name.
        intent.putExtra("CHAR", entry);
        context.startActivity(intent);
    }
}
