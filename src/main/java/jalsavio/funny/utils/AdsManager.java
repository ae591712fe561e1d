/*
 * Loads and shows the app's banner and interstitial ads, building a fresh AdRequest for each load
 * and acting on ad objects held in static fields of JalsavioApplication. A screen loads an
 * interstitial early and later asks to show it; the show methods return true only when the object
 * exists and has finished loading, and otherwise the caller carries on without the ad. Banners are
 * loaded with a listener that makes them visible once an ad arrives.
 */
package jalsavio.funny.utils;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import jalsavio.funny.JalsavioApplication;

/**
 * Static facade over the Admob ad objects held by JalsavioApplication. Each public method
 * forwards to its Admob counterpart.
 */
public class AdsManager {

    public static void loadIntersticialSplash(){
        loadIntersticialSplashAdmob();
    }

    public static boolean showIntersticialSplash(){
        return showIntersticialSplashAdmob();
    }

    public static void loadBannerSoundList(){
        loadBannerSoundListAdmob();
    }

    public static void loadBannerSoundPlayer(){
        loadBannerSoundPlayerAdmob();
    }

    public static void loadIntersticialSoundList(){
        loadIntersticialSoundListAdmob();
    }

    public static void loadIntersticialSoundPlayer(){
        loadIntersticialSoundPlayerAdmob();
    }

    public static void loadIntersticialExit(){
        loadIntersticialExitAdmob();
    }

    public static boolean showIntersticialSoundList(){
        return showIntersticialSoundListAdmob();
    }

    public static boolean showIntersticialSoundPlayer(){
        return showIntersticialSoundPlayerAdmob();
    }

    public static boolean showIntersticialExit(){
        return showIntersticialExitAdmob();
    }

    private static void loadIntersticialSplashAdmob(){
        // Unlike the show methods, the load methods do no null check, so the ad objects must be
        // created before any load is called.
        JalsavioApplication.interstitialSplashAdmob.loadAd(new AdRequest.Builder().build());
    }

    private static boolean showIntersticialSplashAdmob(){
        // True means show() was called and the ad now covers the screen; SplashActivity then waits
        // for onAdClosed before navigating. False means nothing was shown.
        boolean adLoaded = false;
        if(JalsavioApplication.interstitialSplashAdmob != null && JalsavioApplication.interstitialSplashAdmob.isLoaded()){
            JalsavioApplication.interstitialSplashAdmob.show();
            adLoaded = true;
        }
        else
            Log.i("RingtonesApp", "The splash interstitial wasn't loaded yet.");
        return adLoaded;
    }

    private static void loadBannerSoundListAdmob(){
        AdRequest adRequest = new AdRequest.Builder().build();
        // setAdListener replaces any listener set earlier on this banner, so repeated loads keep a
        // single listener.
        JalsavioApplication.bannerSoundListAdmob.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Visibility changes only in this callback, so a failed load leaves the banner's
                // visibility as it was.
                JalsavioApplication.bannerSoundListAdmob.setVisibility(View.VISIBLE);
            }
        });
        JalsavioApplication.bannerSoundListAdmob.loadAd(adRequest);
    }

    private static void loadBannerSoundPlayerAdmob(){
        AdRequest adRequest = new AdRequest.Builder().build();
        JalsavioApplication.bannerSoundPlayerAdmob.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                JalsavioApplication.bannerSoundPlayerAdmob.setVisibility(View.VISIBLE);
            }
        });

        JalsavioApplication.bannerSoundPlayerAdmob.loadAd(adRequest);
    }

    private static void loadIntersticialSoundListAdmob(){
        // Called from SplashActivity.handleMessage, so this ad loads while the sound list opens.
        JalsavioApplication.interstitialSoundListAdmob.loadAd(new AdRequest.Builder().build());
    }

    private static void loadIntersticialSoundPlayerAdmob(){
        JalsavioApplication.interstitialSoundPlayerAdmob.loadAd(new AdRequest.Builder().build());
    }

    private static void loadIntersticialExitAdmob(){
        JalsavioApplication.interstitialExitAdmob.loadAd(new AdRequest.Builder().build());
    }

    private static boolean showIntersticialSoundListAdmob(){
        // Same rule as the splash method: show only when the object is non-null and isLoaded,
        // otherwise log and return false.
        boolean adLoaded = false;

        if(JalsavioApplication.interstitialSoundListAdmob != null  && JalsavioApplication.interstitialSoundListAdmob.isLoaded()){
            JalsavioApplication.interstitialSoundListAdmob.show();
            adLoaded = true;
        }
        else Log.i("RingtonesApp", "The interstitial SoundList Admob wasn't loaded yet.");
        return adLoaded;
    }

    private static boolean showIntersticialSoundPlayerAdmob(){
        boolean adLoaded = false;
        if(JalsavioApplication.interstitialSoundPlayerAdmob != null && JalsavioApplication.interstitialSoundPlayerAdmob.isLoaded()) {
            JalsavioApplication.interstitialSoundPlayerAdmob.show();
            adLoaded = true;
        }
        else Log.i("RingtonesApp", "The interstitial SoundPlayer Admob wasn't loaded yet.");
        return adLoaded;
    }

    private static boolean showIntersticialExitAdmob(){
        // The returned flag tells the caller whether an exit ad is now on screen.
        boolean adLoaded = false;
        if(JalsavioApplication.interstitialExitAdmob != null && JalsavioApplication.interstitialExitAdmob.isLoaded()) {
            JalsavioApplication.interstitialExitAdmob.show();
            adLoaded = true;
        }
        else Log.i("RingtonesApp", "The interstitial Exit Admob wasn't loaded yet.");
        return adLoaded;
    }
}
