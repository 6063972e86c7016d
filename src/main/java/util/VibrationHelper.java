/*
 * Static helpers with no shared state: a one-shot vibration that picks the API by platform level,
 * a mapping of HSK levels to colour resources, and conversion of UTC timestamp strings to the
 * device's time zone in the same pattern.
 */
package util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.core.content.ContextCompat;

import com.cyravex.saba.zhongwen.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Small shared helpers: a short vibration, the colour of an HSK level, and local timestamps.
 */
public final class VibrationHelper {

    /**
     * Matches the text form SQLite uses for CURRENT_TIMESTAMP, so one pattern serves both parsing
     * and formatting.
     */
    public static final String TIMESTAMP_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static void vibrate(Context context, long ms) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Without a vibrator service the call does nothing.
        if (vibrator == null) return;
        // VibrationEffect exists from API 26; older devices use the millisecond overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(ms);
        }
    }

    // Levels 1..6 have their own colour; 7 (Non-HSK) and anything else get the Non-HSK one.
    public static int getLevelColor(Context context, int level) {
        int colorId;
        switch (level) {
            case 1: colorId = R.color.level_hsk1; break;
            case 2: colorId = R.color.level_hsk2; break;
            case 3: colorId = R.color.level_hsk3; break;
            case 4: colorId = R.color.level_hsk4; break;
            case 5: colorId = R.color.level_hsk5; break;
            case 6: colorId = R.color.level_hsk6; break;
            default: colorId = R.color.level_non_hsk; break;
        }
        return ContextCompat.getColor(context, colorId);
    }

    // SQLite's CURRENT_TIMESTAMP is UTC; the result uses the same pattern in the default time zone.
    // Null or unparsable input comes back unchanged.
    public static String formatTimestamp(String utc) {
        if (utc == null) return null;
        // Locale.US keeps the digits ASCII whatever the device locale is.
        SimpleDateFormat parser = new SimpleDateFormat(TIMESTAMP_PATTERN, Locale.US);
        parser.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // parse reads a leading match and ignores trailing text, so a value with fractional
            // seconds still converts, losing the fraction.
            Date date = parser.parse(utc);
            SimpleDateFormat formatter = new SimpleDateFormat(TIMESTAMP_PATTERN, Locale.US);
            // Example: with the default zone two hours ahead of UTC, a time of 10:00:00 comes back
            // as 12:00:00, and times after 22:00:00 move to the next day.
            formatter.setTimeZone(TimeZone.getDefault());
            return formatter.format(date);
        } catch (ParseException e) {
            return utc;
        }
    }
}
