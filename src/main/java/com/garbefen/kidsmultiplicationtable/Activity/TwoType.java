/*
 * Lets the user pick easy, medium or hard, stores that choice through PrefsHelper and opens
 * TwoActivity. After setupViews wires the buttons, LoadSizesTask's post-execute step registers a
 * one-shot layout listener on each button. Each time a measured button is wider than any before
 * it, its size is copied to all three buttons, so they end up the same size. Click sounds use a
 * MediaPlayer that is released and recreated for each play. Leaving through back or the toolbar
 * starts MainActivity.
 */
package com.garbefen.kidsmultiplicationtable.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.quiz.PrefsHelper;

import com.garbefen.kidsmultiplicationtable.R;

public class TwoType extends AppCompatActivity {

    MediaPlayer clickPlayer;
    /**
     * The size of the widest button measured so far. It starts at 0, so the first button with a
     * nonzero width sets it.
     */
    int maxWidth , maxHeight;
    LinearLayout easyButton, mediumButton, hardButton;
    Activity activity;


    private void setupViews(){
        clickPlayer = MediaPlayer.create(this, R.raw.click);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // goBack releases the click player, so the click starts after it.
                goBack();
                playClick();
            }
        });

        easyButton = findViewById(R.id.btn_easy);
        mediumButton = findViewById(R.id.btn_medium);
        hardButton = findViewById(R.id.btn_hard);
        activity = this;

        easyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startLevel(R.string.easy);
            }
        });

        hardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startLevel(R.string.hard);
            }
        });

        mediumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startLevel(R.string.medium);
            }
        });

        // Measuring happens after setupViews returns; see LoadSizesTask.
        new LoadSizesTask().execute();

    }

    /**
     * Registers a listener that fires once, after the button has been laid out, because measured
     * sizes are only known then.
     */
    public int measureWidth(final LinearLayout btn) {
        final int[] width = {0};
        ViewTreeObserver vto = btn.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists only from Jelly Bean on, and older releases
                // use the earlier name. Removing the listener first stops the resize below from
                // triggering it again on the next layout pass.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    btn.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    btn.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                width[0] = btn.getMeasuredWidth();
                int height = btn.getMeasuredHeight();

                    // Keep the widest button's size and give it to all three buttons
                    if(maxWidth < width[0]) {
                        maxWidth = width[0];
                        // The height is taken from the widest button, not the tallest. If the
                        // listeners report widths 120, 150 and 130 in that order, the first two
                        // resize all buttons and the third changes nothing.
                        maxHeight = height;
                        applyButtonSize(maxHeight,maxWidth);
                    }
            }
        });
        return width[0];
    }

    /**
     * Gives each button its own centered FrameLayout params of the same size. These params take
     * effect only where the button's parent is a FrameLayout.
     */
    public void applyButtonSize(int height, int width){
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(width, height);
        params1.gravity = Gravity.CENTER;
        easyButton.setLayoutParams(params1);

        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(width, height);
        params2.gravity = Gravity.CENTER;
        mediumButton.setLayoutParams(params2);

        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(width, height);
        params3.gravity = Gravity.CENTER;
        hardButton.setLayoutParams(params3);
    }

    /**
     * The stored level is the text of the given string resource in the current locale, not the
     * resource id.
     */
    public void startLevel(int level){
        playClick();
        PrefsHelper.setLevelType(getApplicationContext(), getString(level));
        Intent start = new Intent(this, TwoActivity.class);
        startActivity(start);
    }

    /**
     * super is not called, so this activity is not finished here while MainActivity is started.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrefsHelper.applyLocale(this);
        setContentView(R.layout.activity_two_type);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        if (clickPlayer!=null) clickPlayer.release();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_feedback) {
            SettingActivity.sendFeedback(activity);
        }else if (id == R.id.menu_share) {
            shareApp();
        }else if (id == R.id.menu_rate) {
            final String appName = getPackageName();
            try {
                // Tries the store app's market: link first, then the web page if no app can handle
                // it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                        + appName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                + appName)));
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Releases the click player before leaving; a later playClick creates a new one.
     */
    public void goBack(){
        if (clickPlayer!=null) clickPlayer.release();
        Intent back = new Intent(TwoType.this, MainActivity.class);
        startActivity(back);
    }

    public void shareApp(){
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Xyz");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.SHARE_APP_LINK)+getPackageName());
        startActivity(Intent.createChooser(sharingIntent, "Share Link!"));
    }

    /**
     * Does nothing when sound is off. Otherwise it releases the old player and makes a new one, so
     * a click right after goBack's release still plays.
     */
    public void playClick(){
        if(PrefsHelper.isSoundEnabled(getApplicationContext())){
            if (clickPlayer!=null)
                clickPlayer.release();
            clickPlayer = MediaPlayer.create(this, R.raw.click);
            clickPlayer.start();
        }
    }


    /**
     * doInBackground does no work and returns null. The task only delays the measuring to a later
     * turn of the UI thread, after onCreate has finished.
     */
    public class LoadSizesTask extends AsyncTask<Void, Void, View> {

        @Override
        protected View doInBackground(Void... view) {
            return null;

        }

        /** The listeners are added here, on the UI thread that owns the view tree observers. */
        @Override
        protected void onPostExecute(View view) {
            super.onPostExecute(view);
            measureWidth(easyButton);
            measureWidth(mediumButton);
            measureWidth(hardButton);
        }
    }
}
