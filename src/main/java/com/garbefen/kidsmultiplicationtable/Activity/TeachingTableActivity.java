/*
 * Shows the multiplication table for one number and opens the game for it. The number is picked
 * from a six-column grid. Picking a number moves the highlight in NumberAdapter, passes the number
 * to TableAdapter and stores it in tableNumber. openGame later sends tableNumber to GameActivity
 * as the "tableno" extra. When ads are enabled they are set up on resume and dropped on pause; the
 * play button either shows a loaded interstitial, whose close callback opens the game, or opens
 * the game directly. Click sounds use the clickPlayer field, which is released and recreated for
 * each play.
 */
package com.garbefen.kidsmultiplicationtable.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.kids.table.adapter.NumberAdapter;
import app.kids.table.adapter.TableAdapter;

import app.quiz.AdPolicy;
import app.quiz.PrefsHelper;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.garbefen.kidsmultiplicationtable.AdsData.ads;
import com.garbefen.kidsmultiplicationtable.R;

public class TeachingTableActivity extends AppCompatActivity implements NumberAdapter.OnNumberSelectedListener {

    RecyclerView tableRecycler , numberRecycler;
    private int tableNumber = 1;
    NumberAdapter numberAdapter;
    TableAdapter tableAdapter;
    MediaPlayer clickPlayer;
    Button playButton;
    AdPolicy adPolicy;
    InterstitialAd interstitial;
    Activity activity;
    /**
     * True from onPause until the next onResume; while true, the play button does nothing.
     */
    boolean paused;

    /**
     * Loads a request into the interstitial that setupAds creates just before this call. Any
     * exception is printed and swallowed, which leaves the ad unloaded, so the play button falls
     * back to opening the game directly.
     */
    private void requestAd() {
        try {
            Bundle extras = new Bundle();
            // Request non-personalized ads when the user has not consented to personalized ones
            if (ConsentInformation.getInstance(this).getConsentStatus().equals(ConsentStatus.NON_PERSONALIZED)) {
                extras.putString("npa", "1");
            }
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            AdRequest adRequest = builder.build();
            interstitial.loadAd(adRequest);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs from onResume, so each resume makes a new InterstitialAd to replace the one onPause
     * dropped. When AdPolicy disallows ads, interstitial stays null and the play button skips the
     * ad.
     */
    private void setupAds(){
        adPolicy = new AdPolicy(this);
        if (adPolicy.isAdsAllowed()) {
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(ads.interstitialId);
            requestAd();
            // Only the close callback is handled, so the game opens once a shown ad is dismissed.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    openGame();
                }
            });
        }
    }

    /**
     * Uses the current tableNumber, which is 1 until a number is picked, so the game matches the
     * table on screen.
     */
    private void openGame(){
        playClickSound();
        Intent intent = new Intent(this, GameActivity.class);
        intent.putExtra("tableno", tableNumber);
        startActivity(intent);
    }

    private void setupViews(){
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        // Releases the click player and starts MainActivity instead of finishing this activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickPlayer!=null) clickPlayer.release();
                Intent back = new Intent(TeachingTableActivity.this, MainActivity.class);
                startActivity(back);
            }
        });
        clickPlayer = MediaPlayer.create(this, R.raw.click);
        playButton = findViewById(R.id.btn_play);

        tableRecycler = findViewById(R.id.table_recycler);
        numberRecycler = findViewById(R.id.number_recycler);
        activity = this;

        GridLayoutManager numberLayout = new GridLayoutManager(getApplicationContext(), 6);
        numberRecycler.setLayoutManager(numberLayout);
        numberAdapter = new NumberAdapter(getApplicationContext());
        numberRecycler.setAdapter(numberAdapter);
        numberAdapter.setOnNumberSelectedListener(this);
        // Position 0 is the number 1, which matches tableNumber's default and the TableAdapter
        // created below for table 1.
        numberAdapter.setSelectedPosition(0);

        GridLayoutManager tableLayout = new GridLayoutManager(getApplicationContext(), 2);
        tableRecycler.setLayoutManager(tableLayout);
        tableAdapter = new TableAdapter(getApplicationContext(), 1);
        tableRecycler.setAdapter(tableAdapter);


        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks that arrive after onPause are ignored.
                if(!paused) {
                    // Show a loaded interstitial first; the game opens once it is closed
                    if (interstitial != null && interstitial.isLoaded()) {
                        interstitial.show();
                    } else
                        openGame();
                }
            }
        });

    }

    @Override
    public void onNumberSelected(int number) {
        // Adapter positions start at 0 and numbers start at 1, so picking 7 highlights position 6
        // and shows the table of 7.
        numberAdapter.setSelectedPosition(number - 1);
        tableAdapter.setTableNumber(number);
        tableNumber = number;
        playClickSound();
    }


    /**
     * super is not called, so this activity is not finished here; MainActivity is started instead,
     * after the click player is released.
     */
    @Override
    public void onBackPressed() {
        if (clickPlayer!=null) clickPlayer.release();
        Intent back = new Intent(TeachingTableActivity.this, MainActivity.class);
        startActivity(back);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrefsHelper.applyLocale(this);
        setContentView(R.layout.teaching_table);
        setupViews();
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
            // Tries the store app's market: link first and falls back to the web page when no app
            // handles it. Both links use this app's package name as the id.
            final String appName = getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                        + appName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                + appName)));
            }
        }

        // The super result is returned for every item, whether it was handled above or not.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (clickPlayer!=null) clickPlayer.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Dropping the ad here means each resume builds a new one, and setting paused blocks play
        // clicks until then.
        interstitial = null;
        paused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        // paused is cleared before the ad check, so the play button also works when ads are turned
        // off.
        super.onResume();
        paused = false;
        if (getResources().getString(R.string.ADS_VISIBILITY).equals("YES"))
            setupAds();
    }

    /**
     * Shares, through a chooser, plain text made of the SHARE_APP_LINK string with the package
     * name appended.
     */
    public void shareApp(){
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Xyz");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.SHARE_APP_LINK)+getPackageName());
        startActivity(Intent.createChooser(sharingIntent, "Share Link!"));
    }

    /**
     * Does nothing when sound is off in preferences. Otherwise it releases the previous player and
     * creates a new one, so each click plays the sound from the start.
     */
    public void playClickSound(){
        if (PrefsHelper.isSoundEnabled(getApplicationContext())) {
            if (clickPlayer != null)
                clickPlayer.release();
            clickPlayer = MediaPlayer.create(this, R.raw.click);
            clickPlayer.start();
        }
    }

}
