/*
 * Swaps the paint's typeface both when text is drawn and when it is measured, so layout widths
 * match the glyphs drawn.
 */
package util;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws and measures the spanned text with the given typeface.
 */
public class CustomTypefaceSpan extends MetricAffectingSpan {

    public Typeface typeface;

    public CustomTypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
    }

    /**
     * Setting it for measurement as well keeps line breaking consistent with what drawing shows.
     */
    @Override
    public final void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
