package jalsavio.funny.utils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.robolectric.RuntimeEnvironment;

/**
 * The ad service's part in the tests: an interstitial that stays on screen once shown, until the
 * test closes it.
 */
public class HeldInterstitial extends InterstitialAd {
    public AdListener listener;
    public boolean shown;

    public HeldInterstitial(boolean loaded) {
        super(RuntimeEnvironment.getApplication());
        if (loaded) loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void setAdListener(AdListener adListener) {
        listener = adListener;
        super.setAdListener(adListener);
    }

    @Override
    public void show() {
        shown = isLoaded();
    }

    public void close() {
        listener.onAdClosed();
    }
}
