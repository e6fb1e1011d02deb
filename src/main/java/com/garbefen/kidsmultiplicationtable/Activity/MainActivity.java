/*
 * Start screen with four buttons that open the table lessons, the level tabs, the two-player mode
 * or the settings. It calls PrefsHelper.applyLocale before inflating its layout. Every tap plays a
 * click sound when sound is enabled. One MediaPlayer is released and created again for each tap,
 * and finally released in onDestroy.
 */
package com.garbefen.kidsmultiplicationtable.Activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.quiz.PrefsHelper;

import com.garbefen.kidsmultiplicationtable.R;

/**
 * The start screen: one button for each mode and one for the settings.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds only the latest click's player; null until the first tap with sound on.
     */
    MediaPlayer clickPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrefsHelper.applyLocale(this);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_learn).setOnClickListener(this);
        findViewById(R.id.btn_levels).setOnClickListener(this);
        findViewById(R.id.btn_two_players).setOnClickListener(this);
        findViewById(R.id.btn_settings).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Played before the next screen starts, on every button.
        playClickSound();
        Class<?> screen;
        switch (view.getId()) {
            case R.id.btn_learn:
                screen = TeachingTableActivity.class;
                break;
            case R.id.btn_levels:
                screen = SingleLearnType.class;
                break;
            case R.id.btn_two_players:
                screen = TwoType.class;
                break;
            // Only the four buttons above use this listener, so the default case is reached only
            // by btn_settings.
            default:
                screen = SettingActivity.class;
                break;
        }
        startActivity(new Intent(this, screen));
    }

    @Override
    protected void onDestroy() {
        if (clickPlayer != null) clickPlayer.release();
        super.onDestroy();
    }

    public void playClickSound() {
        if (PrefsHelper.isSoundEnabled(getApplicationContext())) {
            // The previous tap's player is released first, so quick repeated taps leave no player
            // behind.
            if (clickPlayer != null) clickPlayer.release();
            clickPlayer = MediaPlayer.create(this, R.raw.click);
            clickPlayer.start();
        }
    }
}
