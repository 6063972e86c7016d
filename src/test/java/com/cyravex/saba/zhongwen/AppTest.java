/*
 * Robolectric base for the app's activity tests. It resets the static state that outlives a single
 * test, then offers helpers to launch an activity through its full lifecycle, read the intent that
 * activity fired next, and launch that intent's target, so a test can walk from screen to screen.
 */
package com.cyravex.saba.zhongwen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.SpeechHelper;

/** Base of the app's tests: each test starts from the bundled database and no shared speech engine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public final void resetStatics() {
        // The handle is static; closing it first releases the open connection before the reference
        // is dropped.
        if (MainActivity.wordDatabase != null) MainActivity.wordDatabase.close();
        MainActivity.wordDatabase = null;
        // With the singleton gone, getInstance builds a fresh engine, so its shadow records only
        // this test's speech.
        SpeechHelper.speech = null;
    }

    /** Starts an activity of the app with the given extras, as startActivity would. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass overwrites any component already on the intent, so follow can pass an intent
        // that already names its target.
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Running posted main-looper work now, such as list filtering, lets the caller assert
        // right away.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    /** The next activity that the given one started, or null. */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the activity that an intent names, as the system would. */
    public static Activity follow(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component; otherwise getComponent returns null and this
        // throws.
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }
}
