/*
 * Shows the hard levels as a four-column grid of numbers, with a saved time read from preferences
 * under the hard key, and opens OneTeachingActivity for a tapped level. onCreateView builds the
 * grid and makes this fragment the adapter's click listener. Each onResume builds and loads an
 * interstitial when ADS_VISIBILITY is "YES" and AdPolicy allows ads, and onPause drops it. A tap
 * stores selectedLevel, then shows a loaded ad whose close callback opens the level, or opens the
 * level straight away; paused blocks taps between onPause and onResume.
 */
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
import com.google.android.gms.ads.InterstitialAd;
import com.garbefen.kidsmultiplicationtable.Activity.OneTeachingActivity;
import com.garbefen.kidsmultiplicationtable.AdsData.ads;
import com.garbefen.kidsmultiplicationtable.R;

import java.util.concurrent.TimeUnit;

/**
 * Fragment is responsible for shoeing the levels on a gridView
 */

public class HardLevelFragment extends Fragment implements NumberGridAdapter.OnNumberClickListener {

    /**
     * Must be set before setupGrid, which finds the timer and grid views inside it.
     */
    private View rootView;
    AdPolicy adPolicy;
    InterstitialAd interstitialAd;
    private MediaPlayer clickSound;
    /**
     * True from onPause until the next onResume; onNumberClick does nothing while it is set.
     */
    boolean paused;
    /**
     * Written by onNumberClick and read by the ad close callback, which has no other way to know
     * the tapped level.
     */
    int selectedLevel = 0;

    private void startLevelActivity(int levelNo) {

        // Sound plays on both the direct and the after-ad path since both end here.
        playClickSound();
        Intent intent = new Intent(getContext(), OneTeachingActivity.class);
        // The level comes from the levelNo argument; both callers pass selectedLevel.
        intent.putExtra("level_no", levelNo);
        // The hard string is also the key used for this screen's saved entries and time.
        intent.putExtra("LEVEL_TYPE", getString(R.string.hard));
        startActivity(intent);
    }

    /**
     * A new ad object is built on every onResume() call, because onPause() drops the old one. If the policy
     * refuses ads, the field stays null and clicks open the level directly.
     */
    private void loadInterstitialAd() {
        adPolicy = new AdPolicy(getActivity());
        if (adPolicy.isAdsAllowed()) {
            interstitialAd = new InterstitialAd(getActivity());
            interstitialAd.setAdUnitId(ads.interstitialId);
            // Loading begins before the listener is set; onAdClosed can only follow show(), which
            // needs isLoaded() to be true first.
            loadAdRequest();
            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    // Opens the level once the user dismisses the ad.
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
        // Initial click player; playClickSound swaps it out per sound and onDestroyView frees the
        // last one.
        clickSound = MediaPlayer.create(getActivity(), R.raw.click);

        TextView timer = rootView.findViewById(R.id.txt_time);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);

        // Four cells per row, so 10 entries lay out as 4, 4 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));

        // Entries saved under the hard key drive the cells; taps come back through onNumberClick
        // or onLockedLevelClick.
        NumberGridAdapter adapter = new NumberGridAdapter(getContext(), PrefsHelper.loadEntries(getContext(), getString(R.string.hard)));
        recyclerView.setAdapter(adapter);
        adapter.setOnNumberClickListener(this);
        // Milliseconds are truncated to whole seconds, so 59999 ms shows as 59.
        long timeInSeconds = TimeUnit.MILLISECONDS.toSeconds(PrefsHelper.getLong(getActivity(),getString(R.string.hard)));
        // Appends to the text the layout already put in the view instead of replacing it.
        timer.append(" " + timeInSeconds + " " + getString(R.string.s));
    }

    private void loadAdRequest() {
        try {
            Bundle extras = new Bundle();
            // Non-personalized consent adds npa set to "1" to the AdMob adapter extras; other
            // statuses send an empty bundle.
            if (ConsentInformation.getInstance(getActivity()).getConsentStatus().equals(ConsentStatus.NON_PERSONALIZED)) {
                extras.putString("npa", "1");
            }
            com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
            builder.addTestDevice("YOUR_TEST_DEVICE_ID");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            com.google.android.gms.ads.AdRequest adRequest = builder.build();
            interstitialAd.loadAd(adRequest);

        } catch (Exception e) {
            // Errors are printed and ignored; an ad that never loads means taps go straight to the
            // level.
            e.printStackTrace();
        }
    }

    private void playClickSound() {
        // When sound is off, no player is created and the old one stays.
        if (PrefsHelper.isSoundEnabled(getContext())) {
            if (clickSound != null) {
                // Frees the previous player before replacing it, so only one is referenced at a
                // time.
                clickSound.release();
            }
            clickSound = MediaPlayer.create(getContext(), R.raw.click);
            clickSound.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Together with paused, this makes clicks do nothing until onResume() runs again.
        interstitialAd = null;
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Case-sensitive match; otherwise interstitialAd stays null after any pause and taps skip
        // the ad.
        if (getResources().getString(R.string.ADS_VISIBILITY).equals("YES")){
            loadInterstitialAd();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment, container, false);
        setupGrid();

        return rootView;
    }

    /** setupGrid makes a new click player with each view, so the view's player is freed here. */
    @Override
    public void onDestroyView() {
        if (clickSound != null) {
            clickSound.release();
        }
        super.onDestroyView();
    }

    @Override
    public void onLockedLevelClick() {
        playClickSound();
        // Locked cells only sound and show the clear_level toast.
        Toast.makeText(getContext(), ""+getString(R.string.clear_level), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNumberClick(View view, int position, int item) {
        // Stored even when paused, before the check below.
        selectedLevel = item;

        if (!paused) {
            // A missing or not yet loaded ad falls through to starting the level directly.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                startLevelActivity(selectedLevel);
            }
        }
    }
}
