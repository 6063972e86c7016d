/*
 * Shows the About screen. It has an underlined privacy link that opens PrivacyActivity, a
 * scrollable block of version, build and credit text, and an email button. That button opens a
 * mail composer only when some installed app can handle it. The action bar's home arrow returns to
 * the previous screen.
 */
package com.cyravex.saba.zhongwen;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class AboutActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar() can return null here, so the call is guarded.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setTitle("About");

        // The whole tv_privacy view is clickable, not just the underlined span inside it.
        TextView tv = (TextView) findViewById(R.id.tv_privacy);

        Spanned privacyLink;
        // The flags form of Html.fromHtml exists only from API 24 (N), so older versions use the
        // one-argument form. Both paths produce the same underlined Spanned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            privacyLink = Html.fromHtml("<u>Privacy Policy<u>", Html.FROM_HTML_MODE_COMPACT);
        } else {
            privacyLink = Html.fromHtml("<u>Privacy Policy<u>");
        }

        tv.setText(privacyLink);
        tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent(AboutActivity.this, PrivacyActivity.class);
                startActivity(myIntent);
            }
        });

        TextView aboutTv = (TextView) findViewById(R.id.tv_about);
        // A ScrollingMovementMethod lets the about text scroll inside its TextView when the text
        // is taller than the view.
        aboutTv.setMovementMethod(new ScrollingMovementMethod());
        // The version shown comes from the app_version_name string resource. The other lines are
        // fixed text joined with newlines.
        String aboutText = "My Chinese\nVersion : " + getString(R.string.app_version_name);
        aboutText = aboutText + "\nBuild date : 2022-11-18";
        aboutText = aboutText + "\nDeveloped by @appdev";
        aboutText = aboutText + "\nCredit:";
        aboutText = aboutText + "\nThis application include data from makemeahanzi which is licensed under the GNU Lesser General Public License as published by the Free Software Foundation";
        aboutTv.setText(aboutText);

        ImageButton emailBtn = (ImageButton) findViewById(R.id.img_bt_email);
        emailBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // EXTRA_EMAIL expects a String array of recipients, hence the one-element array.
                String[] mailto_addresses = {"contact@mail.example"};
                Intent it = new Intent(Intent.ACTION_SENDTO);
                it.setData(Uri.parse("mailto:")); // This ensures only email apps should handle this
                it.putExtra(Intent.EXTRA_EMAIL, mailto_addresses);
                it.putExtra(Intent.EXTRA_SUBJECT, "About My Chinese application (3.0)");
                it.putExtra(Intent.EXTRA_TEXT, "");

                // Verify that there is an app
                if (it.resolveActivity(getPackageManager()) != null) {
                    startActivity(it);
                }
            }
        });

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home button goes back
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Any other menu item gets the default handling.
        return super.onOptionsItemSelected(item);
    }

}
