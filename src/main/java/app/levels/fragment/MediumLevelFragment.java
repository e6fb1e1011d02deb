package app.levels.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.levels.ui.adapter.NumberGridAdapter;
import app.quiz.AdPolicy;
import app.quiz.PrefsHelper;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.i;
import com.garbefen.kidsmultiplicationtable.Activity.OneTeachingActivity;
import com.garbefen.kidsmultiplicationtable.AdsData.ads;
import com.garbefen.kidsmultiplicationtable.R;

import java.util.concurrent.TimeUnit;

/**
 * Fragment is responsible for shoeing the levels on a gridView
 */

public class MediumLevelFragment extends Fragment implements NumberGridAdapter.OnNumberClickListener {

    private View rootView;
    AdPolicy adPolicy;
    i interstitialAd;
    private MediaPlayer clickSound;
    boolean paused;
    int selectedLevel = 0;

    /**
     * The level number sent is taken from selectedLevel, not from levelNo. onNumberClick sets it
     * before both the direct path and the ad callback reach here.
     */
    private void startLevelActivity(int levelNo) {

        playClickSound();
        Intent intent = new Intent(n(), OneTeachingActivity.class);
        intent.putExtra("level_no", selectedLevel);
        intent.putExtra("LEVEL_TYPE", a(R.string.medium));

        a(intent);
    }

    /**
     * A new ad object is built on every U() call, because T() drops the old one. If the policy
     * refuses ads, the field stays null and clicks open the level directly.
     */
    private void loadInterstitialAd() {
        adPolicy = new AdPolicy(c());
        if (adPolicy.isAdsAllowed()) {
            interstitialAd = new i(c());
            interstitialAd.a(ads.mediumInterstitialId);
            loadAdRequest();
            // This callback opens the level with the item stored by the last click, so on the ad
            // path the level starts from here rather than from onNumberClick.
            interstitialAd.a(new com.google.android.gms.ads.b_2() {
                @Override
                public void a() {
                    startLevelActivity(selectedLevel);
                }
            });
        }
    }

    /**
     * ths method setup the number grid on which if number is selected it will start
     * corresponding level
     */

    private void setupGrid() {
        clickSound = MediaPlayer.create(c(), R.raw.click);

        TextView timer = rootView.findViewById(R.id.txt_time);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new GridLayoutManager(n(), 4));

        NumberGridAdapter adapter = new NumberGridAdapter(n(), PrefsHelper.loadEntries(n(), a(R.string.medium)));
        recyclerView.setAdapter(adapter);
        adapter.setOnNumberClickListener(this);
        // The stored value is in milliseconds, and toSeconds truncates. For example, 12,900 ms
        // shows as 12.
        long timeInSeconds = TimeUnit.MILLISECONDS.toSeconds(PrefsHelper.getLong2(c(), a(R.string.medium)));
        // append keeps the layout's label text in front of the number.
        timer.append(" " + timeInSeconds + " " + a(R.string.s));
    }

    private void loadAdRequest() {
        try {
            Bundle extras = new Bundle();
            // Non-personalized consent is passed to the mediation adapter as the "npa" extra.
            if (ConsentInformation.a(c()).b().equals(ConsentStatus.NON_PERSONALIZED)) {
                extras.putString("npa", "1");
            }
            com.google.android.gms.ads.d.a_2 builder = new com.google.android.gms.ads.d.a_2();
            builder.b("YOUR_TEST_DEVICE_ID");
            builder.a(AdMobAdapter.class, extras);
            com.google.android.gms.ads.d adRequest = builder.a();
            interstitialAd.a(adRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playClickSound() {
        if (PrefsHelper.isSoundEnabled(n())) {
            // The previous player is released before a new one is made, so repeated clicks hold at
            // most one player.
            if (clickSound != null) {
                clickSound.release();
            }
            clickSound = MediaPlayer.create(n(), R.raw.click);
            clickSound.start();
        }
    }

    @Override
    public void T() {
        super.T();
        // Together with paused, this makes clicks do nothing until U() runs again.
        interstitialAd = null;
        paused = true;
    }

    @Override
    public void U() {
        super.U();
        paused = false;
        // Ads load only when this string is exactly "YES". Any other value leaves the ad null.
        if (z().getString(R.string.ADS_VISIBILITY).equals("YES")){
            loadInterstitialAd();
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment, container, false);
        setupGrid();

        return rootView;
    }

    @Override
    public void onLockedLevelClick() {
        playClickSound();
        Toast.makeText(n(), ""+a(R.string.clear_level), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNumberClick(View view, int position, int item) {
        // Stored first because the ad callback reads it later.
        selectedLevel = item;

        if (!paused) {
            if (interstitialAd != null && interstitialAd.b()) {
                interstitialAd.c();
            } else {
                startLevelActivity(selectedLevel);
            }
        }
    }
}
