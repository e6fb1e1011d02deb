package com.garbefen.kidsmultiplicationtable.AdsData;

/**
 * Ad unit ids of the interstitials (the ads SDK's published test units).
 */
public class ads {
    public static final String interstitialId = "ca-app-pub-3940256099942544/1033173712";
    public static final String mediumInterstitialId = "ca-app-pub-3940256099942544/1033173712";
}
