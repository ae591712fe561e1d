// Stand-in for Google Mobile Ads (an ad service that can't be had here). loadAd loads at once and
// tells onAdLoaded; show() of a loaded ad acts as if the ad was shown and closed at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
        if (adListener != null) adListener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        if (adListener != null) adListener.onAdClosed();
    }
}
