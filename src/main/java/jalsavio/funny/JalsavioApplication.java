/*
 * Application subclass that, at process start, sets up crash reporting, the mobile ads SDK and
 * push notifications, then creates four interstitial ads that share one ad unit id. Its static
 * fields are process-wide state: the Config that screens read, the interstitial and banner ads the
 * screens show, and the navigation counters that the sound list presenter compares with Config
 * thresholds. The constructor records the instance so that getContext works during and after
 * onCreate.
 */
package jalsavio.funny;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;

import jalsavio.funny.model.Config;
import jalsavio.funny.utils.AppNotificationHandler;

import io.fabric.sdk.android.Fabric;

import org.json.JSONObject;

public class JalsavioApplication extends Application {
    //region Variable Declaration
    private static JalsavioApplication appInstance;
    /**
     * Holds Config's built-in defaults; screens read their thresholds and flags from this shared
     * instance.
     */
    public static Config config = new Config();

    public static InterstitialAd interstitialSoundListAdmob;
    public static InterstitialAd interstitialSoundPlayerAdmob;
    public static InterstitialAd interstitialSplashAdmob;
    public static InterstitialAd interstitialExitAdmob;

    public static AdView bannerSoundListAdmob;
    public static AdView bannerSoundPlayerAdmob;

    /**
     * Incremented on each navigation from the sound list to the player, and reset to 0 when the
     * list screen tries to show its interstitial.
     */
    public static int soundListToSoundPlayerTransitions = 0;
    public static int soundPlayerToSoundListTransitions = 0;

    //endregion

    //region Constructor
    public JalsavioApplication() {
        // Set in the constructor, before onCreate runs, so getContext already returns this
        // instance while the SDK setup calls below use it.
        appInstance = this;
    }
    //endregion

    public static Context getContext() {
        return appInstance;
    }

    //region Overriden Methods
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("Ringtones", "ATTENTION!!!!!!! THE APP IS STARTING!!");

        initializeSDKs(this);
        // The ads SDK is initialized in initializeSDKs before these interstitial objects are
        // created.
        initializeAdmobAds();
    }
    //endregion

    //region Initialize Methods
    private void initializeSDKs(Application applicationContext) {
        Fabric.with(applicationContext, new Crashlytics());
        MobileAds.initialize(this, getContext().getString(R.string.admob_app_id));
        initializeOneSignal(applicationContext);
    }

    private void initializeAdmobAds() {
        interstitialSoundListAdmob = new InterstitialAd(this);
        interstitialSoundListAdmob.setAdUnitId(getContext().getString(R.string.admob_interstitial));

        interstitialSoundPlayerAdmob = new InterstitialAd(this);
        interstitialSoundPlayerAdmob.setAdUnitId(getContext().getString(R.string.admob_interstitial));

        interstitialSplashAdmob = new InterstitialAd(this);
        interstitialSplashAdmob.setAdUnitId(getContext().getString(R.string.admob_interstitial));

        interstitialExitAdmob = new InterstitialAd(this);
        interstitialExitAdmob.setAdUnitId(getContext().getString(R.string.admob_interstitial));
    }

    private void initializeOneSignal(Application applicationContext) {
        OneSignal.startInit(applicationContext)
                .setNotificationOpenedHandler(new AppNotificationHandler(applicationContext))
                .init();

        OneSignal.getTags(new OneSignal.GetTagsHandler() {
            @Override
            public void tagsAvailable(JSONObject tags) {
                // Only a device with no tags at all gets the broadcast tag; once any tag exists,
                // this callback sends nothing.
                if (tags == null || tags.length() == 0) {
                    OneSignal.sendTag("broadcast", "yes");
                }
            }
        });
    }
    //endregion
}
