/*
 * Wraps ContextCompat.getDrawable in one static call that loads a drawable by resource id for any
 * context.
 */
package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Loads a drawable resource on every API level.
 */
public final class Drawables {

    public static Drawable get(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
