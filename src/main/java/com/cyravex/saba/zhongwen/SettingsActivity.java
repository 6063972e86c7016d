package com.cyravex.saba.zhongwen;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.k_2;
import androidx.fragment.app.c0_2;
import androidx.fragment.app.l0_2;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.b_2;

import e.j_2;

/**
 * Hosts the preferences fragment and enables the Up button.
 */
public class SettingsActivity extends j_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        c0_2 fmanager = z();
        l0_2 ft = new androidx.fragment.app.a_2(fmanager);
        ft.e(R.id.settings, new SettingsFragment());
        ft.c();

        // Show the Up button in the action bar.
        e.a_2 actionBar = C();
        // The Up button is enabled only when an action bar exists.
        if (actionBar != null) {
            actionBar.m(true);
        }
    }

    public static class SettingsFragment extends b_2 {
        @Override
        public void a0(String rootKey) {
            final androidx.preference.e_2 preferenceManager = Z;
            // Fails fast when the preference manager is not set yet.
            if (preferenceManager == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            } else {

                Context context = this.Q();
                preferenceManager.e = true;
                d1.e_2 inflater = new d1.e_2(context, preferenceManager);
                XmlResourceParser parser = context.getResources().getXml(R.xml.root_preferences);

                Preference inflated;
                try {
                    inflated = inflater.c(parser);
                } finally {
                    // The parser is closed even if inflation throws.
                    parser.close();
                }

                // root_preferences must have a PreferenceScreen as its root element, or this cast
                // throws ClassCastException.
                PreferenceScreen preferenceScreen = (PreferenceScreen) inflated;
                Preference rootPreference = preferenceScreen;
                rootPreference.o(preferenceManager);
                SharedPreferences.Editor editor = preferenceManager.d;
                // Pending edits are applied only when an editor exists; apply() writes
                // asynchronously.
                if (editor != null) {
                    editor.apply();
                }

                preferenceManager.e = false;
                // A null rootKey keeps the top-level screen. A key that is missing, or that names
                // anything but a nested PreferenceScreen, throws IllegalArgumentException.
                if (rootKey != null) {
                    rootPreference = preferenceScreen.C(rootKey);
                    if (!(rootPreference instanceof PreferenceScreen)) {
                        throw new IllegalArgumentException(k_2.d("Preference object with key ", rootKey, " is not a PreferenceScreen"));
                    }
                }

                PreferenceScreen targetScreen = (PreferenceScreen) rootPreference;
                boolean result = false;
                androidx.preference.e_2 preferenceManager1 = Z;
                PreferenceGroup screen = preferenceManager1.g;
                // Setting the same screen again changes nothing, so result stays false and no
                // message is posted.
                if (targetScreen != screen) {
                    if (screen != null) {
                        screen.r();
                    }

                    preferenceManager1.g = targetScreen;
                    result = true;
                }

                if (result && targetScreen != null) {
                    b0 = true;
                    // The hasMessages check keeps at most one message 1 queued, even when this
                    // runs repeatedly.
                    if (c0 && !e0.hasMessages(1)) {
                        e0.obtainMessage(1).sendToTarget();
                    }
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so this activity adds no items of its own.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared speech reference when the settings screen is destroyed.
        if(t5.SpeechHelper.speech != null){
            t5.SpeechHelper.speech = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
