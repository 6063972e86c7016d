/*
 * Checks the settings and about screens. The Chinese font switch is tested by its effect: a word
 * list opened after it is turned on shows hanzi in MainActivity.chineseTypeface. The email button
 * is tested first with no app able to take a mailto intent, when nothing starts, and then with one
 * registered in the shadow package manager.
 */
package com.cyravex.saba.zhongwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import org.junit.Test;

public class SettingsAboutTest extends AppTest {

    /**
     * Opens a fresh WordSearchActivity for HSK 1 with empty input on each call, so the returned
     * first row reflects the font setting at that moment.
     */
    private static TextView firstHsk1Hanzi() {
        WordSearchActivity search = start(WordSearchActivity.class, new Intent().putExtra("LEVEL", 1).putExtra("INIT_INPUT", ""));
        ListView lv = search.findViewById(R.id.lv_words);
        return lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_simp);
    }

    @Test
    public void settingsShowThePreferencesAndTheChineseFontReachesTheLists() {
        SettingsActivity settings = start(SettingsActivity.class);
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
        assertEquals("Voice engine", fragment.findPreference("voice_engine").getTitle().toString());
        assertEquals("Show all speakers", fragment.findPreference("show_all_speakers").getTitle().toString());
        SwitchPreferenceCompat font = fragment.findPreference("chinese_font");
        assertEquals("Chinese font", font.getTitle().toString());
        // Before the switch is turned on, the list must not use the Chinese typeface.
        assertNotEquals(MainActivity.chineseTypeface, firstHsk1Hanzi().getTypeface());
        font.setChecked(true);
        assertEquals(MainActivity.chineseTypeface, firstHsk1Hanzi().getTypeface());
    }

    @Test
    public void aboutOpensThePrivacyPolicyAndMailsOnlyWhenAnAppCan() throws Exception {
        AboutActivity about = start(AboutActivity.class);
        about.findViewById(R.id.tv_privacy).performClick();
        PrivacyActivity privacy = (PrivacyActivity) follow(next(about));
        String policy = ((TextView) privacy.findViewById(R.id.tv_privacy_text)).getText().toString();
        assertTrue(policy.length() > 20);
        assertEquals(privacy.getString(R.string.privacy_text), policy);

        about.findViewById(R.id.img_bt_email).performClick();
        // No activity resolves ACTION_SENDTO with mailto: yet, so the click starts nothing.
        assertNull(next(about));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "com.example.mail";
        mailApp.activityInfo.name = "com.example.mail.Compose";
        // Registering a resolver for that same intent lets the next click launch the compose
        // intent, carrying the contact address in EXTRA_EMAIL.
        shadowOf(about.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        about.findViewById(R.id.img_bt_email).performClick();
        Intent mail = next(about);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("contact@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
