/*
 * Lets the user type text and hear it spoken with a chosen speaker, speed, pitch and volume.
 * onCreate fills the speaker spinner with either every speaker or only those marked stable,
 * depending on the app settings. The Speak button reads the spinner position back into that same
 * filtered list. Slider values from 0 to 100 are scaled to fractions before they reach the
 * SpeechHelper instance.
 */
package com.cyravex.saba.zhongwen;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import adapter.SpeakerListAdapter;
import util.SpeechHelper;
import data.AppSettings;
import data.Speaker;

public class TextToSpeechActivity extends AppCompatActivity {

    public static final int DEFAULT_INDEX = 0;

    public EditText inputText;
    public Spinner speakerSpinner;
    public ArrayList<Speaker> speakers;
    public SeekBar speedBar, pitchBar, volumeBar;
    public Button speakButton;
    public AppSettings settings;
    public SpeechHelper ttsEngine;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_to_speech);

        setTitle("Text To Speech");
        ActionBar actionbar = getSupportActionBar();
        if(actionbar!=null)
            actionbar.setDisplayHomeAsUpEnabled(true);

        settings = new AppSettings(this);

        ttsEngine = SpeechHelper.getInstance(getApplicationContext());

        //Getting view components
        speakButton = (Button) findViewById(R.id.b_start_tts);
        inputText = (EditText) findViewById(R.id.et_input);
        speakerSpinner = (Spinner) findViewById(R.id.sp_speakers);
        speedBar = (SeekBar) findViewById(R.id.sb_speed);
        pitchBar = (SeekBar) findViewById(R.id.sb_pitch);
        volumeBar = (SeekBar) findViewById(R.id.sb_volume);

        speedBar.getMax();
        // All three bars run from 0 to 100 and start in the middle; the click handler divides by
        // 100, so the starting 50 becomes 0.5.
        speedBar.setMax(100);
        speedBar.setProgress(50);

        pitchBar.setMax(100);
        pitchBar.setProgress(50);

        volumeBar.setMax(100);
        volumeBar.setProgress(50);


        //Filtering and displaying speakers
        if(settings.showAllSpeakers()){
            speakers = Speaker.getAll();
        }else{
            //Display only non Buggy languages
            ArrayList<Speaker> nonBuggyList = new ArrayList<>();
            for(Speaker speaker : Speaker.getAll()){
                if(speaker.stable)
                    nonBuggyList.add(speaker);
            }
            speakers = nonBuggyList;
        }
        SpeakerListAdapter speakerAdapter = new SpeakerListAdapter(this, speakers);
        speakerSpinner.setAdapter(speakerAdapter);

        speakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = inputText.getText().toString();
                // Empty input falls back to a fixed greeting, so pressing the button with an empty
                // field still has something to speak.
                if(text.equals(""))
                    text = "你好";

                int position = speakerSpinner.getSelectedItemPosition();
                Speaker selectedSpeaker = speakers.get(position);

                int speed = speedBar.getProgress();
                int pitch = pitchBar.getProgress();
                int volume = volumeBar.getProgress();

                //Start TTS
                if(selectedSpeaker.name.equals("google")){
                    // Pitch and rate are set on the engine itself, so they stay in effect for
                    // later speech, while volume travels only in the per-call Bundle. For Android
                    // TextToSpeech a rate or pitch of 1.0 is normal, so the default 50 gives half
                    // of it; volume runs from 0.0 to 1.0.
                    ttsEngine.textToSpeech.setPitch(pitch/100.0f);
                    ttsEngine.textToSpeech.setSpeechRate(speed/100.0f);
                    Bundle params = new Bundle();
                    params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, volume/100.0f);
                    ttsEngine.speak(text, params);
                }

            }
        });


    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume(){
        super.onResume();
    }

    @Override
    public final void onPause(){
        super.onPause();
    }

    @Override
    public final void onDestroy(){
        super.onDestroy();
    }
}
