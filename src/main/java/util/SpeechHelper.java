/*
 * Wraps one TextToSpeech engine as a lazily created singleton held in a static field. The engine
 * switches to Chinese only after its asynchronous init reports success. Each speak call flushes
 * pending speech and tags the utterance with a time-based id.
 */
package util;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * The app's shared Chinese text-to-speech engine.
 */
public class SpeechHelper {

    /**
     * Static, so every screen shares one engine; the test base class sets it back to null before
     * each test.
     */
    public static SpeechHelper speech;

    public TextToSpeech textToSpeech;

    public SpeechHelper(Context context) {
        textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public final void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    textToSpeech.setLanguage(Locale.CHINESE);
                }
            }
        });
    }

    // One instance for the app; SettingsActivity clears it so the next call makes a new one.
    public static SpeechHelper getInstance(Context context) {
        if (speech == null) {
            speech = new SpeechHelper(context);
        }
        return speech;
    }

    public final void speak(String text) {
        speak(text, null);
    }

    // params holds TextToSpeech.Engine keys such as KEY_PARAM_VOLUME, or is null.
    public final void speak(String text, Bundle params) {
        // QUEUE_FLUSH drops anything still being spoken, so a new request interrupts the previous
        // one.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, params, "zhongwen_" + System.currentTimeMillis());
    }
}
