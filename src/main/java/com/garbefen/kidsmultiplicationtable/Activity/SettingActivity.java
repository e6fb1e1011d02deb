/*
 * Shows a sound switch that starts from PrefsHelper.isSoundEnabled and writes every change back
 * through PrefsHelper.setSoundEnabled. MainActivity and the level screen read that setting before
 * playing any sound. A static helper, which any activity can call, opens an e-mail chooser with a
 * subject built from the app name.
 */
package com.garbefen.kidsmultiplicationtable.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.quiz.PrefsHelper;

import com.garbefen.kidsmultiplicationtable.R;

/**
 * The settings: one switch that turns the app's sounds on and off.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrefsHelper.applyLocale(this);
        setContentView(R.layout.activity_setting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Switch sound = findViewById(R.id.switch_sound);
        // The switch is set before the listener is attached, so its starting value causes no
        // write.
        sound.setChecked(PrefsHelper.isSoundEnabled(this));
        sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // Saved on each toggle, so leaving the screen needs no extra step.
                PrefsHelper.setSoundEnabled(getApplicationContext(), checked);
            }
        });
    }

    /**
     * Opens the e-mail chooser with a feedback message about the app.
     */
    public static void sendFeedback(Activity activity) {
        // ACTION_SENDTO with a "mailto:" URI is the platform's way to offer only apps that handle
        // e-mail.
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        // feedback_subject is a format string that takes the app name as its one argument.
        email.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.feedback_subject, activity.getString(R.string.app_name)));
        activity.startActivity(Intent.createChooser(email, activity.getString(R.string.feedback)));
    }
}
