/*
 * Robolectric tests that start SplashActivity under each of its start paths: a config fetched from
 * a local HTTP config server, a failed or skipped fetch, the first-run cookies dialog, a back
 * press, a held or missing splash ad, and an open from the rate notification. Each test first
 * resets the app's static state, then sets network and preferences through the helpers, builds the
 * activity, and drives its delayed work with passSplashTime. assertListStarted is the common check
 * that the splash handed over to SoundListActivity. The @After stops the config server when a test
 * started one.
 */
package jalsavio.funny.presentation.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import jalsavio.funny.JalsavioApplication;
import jalsavio.funny.R;
import jalsavio.funny.model.Config;
import jalsavio.funny.presentation.soundlist.SoundListActivity;
import jalsavio.funny.utils.AppTestState;
import jalsavio.funny.utils.Constants;
import jalsavio.funny.utils.HeldInterstitial;
import jalsavio.funny.utils.PreferencesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The application whose connectivity shadow and preferences the splash reads, so the helpers
     * change what the activity sees.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer configServer;

    @Before
    public void newProcess() {
        // Clears the static config, the transition counters and the PreferencesManager singleton,
        // which would otherwise carry over from the previous test in the same sandbox.
        AppTestState.reset();
    }

    @After
    public void stopConfigServer() {
        if (configServer != null) configServer.stop(0);
    }

    private void startConfigServer(Path dataFolder) throws Exception {
        // The server listens on the port of the URI in the config.endpoint property, which is
        // where the fetch is sent. URI.create throws a NullPointerException if the property is
        // unset.
        configServer = ConfigServer.start(URI.create(System.getProperty("config.endpoint")).getPort(), dataFolder);
    }

    private void offline() {
        // A null active network makes getActiveNetworkInfo report no connection, and
        // offlineNothingIsFetched shows that the splash then skips the fetch.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private void cookiesAccepted() {
        // With the dialog already accepted, the splash goes straight to its timer. Without this
        // call the dialog holds back the list, as cookiesDialogShowsOnTheFirstRunOnly shows.
        PreferencesManager.getInstance(app).setShowCookiesDialog(false);
    }

    private void passSplashTime() {
        // Moves the main looper's clock forward by exactly the splash time, so that the tasks the
        // splash posted with that delay run now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.SPLASH_SCREEN_TIME));
    }

    /** Starts the splash and fetches the config; returns the list's start, if any, after the splash time. */
    private SplashActivity startSplashOnline() throws Exception {
        // Captured before the activity is built so that awaitConfig can detect the fetch's answer
        // by a change of object identity.
        Config before = JalsavioApplication.config;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 200 tries × 50 ms allows up to 10 s. If the config never changes, the wait returns
        // quietly and the assertions that follow fail instead.
        AppTestState.awaitConfig(before, 200);
        return splash;
    }

    private static void assertListStarted(SplashActivity splash) {
        // Robolectric removes the intent it returns here, so a second call for the same start
        // returns null.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SoundListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void servedConfigReplacesTheDefaultAndCutsThePromotedLink() throws Exception {
        startConfigServer(Paths.get("stubs/config-server/apps"));
        cookiesAccepted();
        SplashActivity splash = startSplashOnline();

        Config config = JalsavioApplication.config;
        assertTrue(config.isShowRefCruzada());
        assertEquals("More Funny Sounds", config.getPromotedAppName());
        assertEquals("funny.more.sounds", config.getPromotedAppLink());
        assertEquals(3, config.getAppiraterViews());
        assertFalse(config.isShowSplashAd());

        // Without showSplashAd the list opens directly, though the splash ad was loaded.
        passSplashTime();
        assertListStarted(splash);
        // loadAd sets loaded at once, so this shows that the splash ad was requested even though
        // showSplashAd kept it off screen.
        assertTrue(JalsavioApplication.interstitialSplashAdmob.isLoaded());
    }

    @Test
    public void failedFetchLeavesADefaultConfig() throws Exception {
        // The empty folder has no JSON for any app number, so the server answers 404 and the fetch
        // fails.
        startConfigServer(Files.createTempDirectory("no-configs"));
        cookiesAccepted();
        Config before = JalsavioApplication.config;
        // Marking the old object lets the test prove the failure installs a new default Config:
        // showRefCruzada reads false again and the promoted name is the default.
        before.setShowRefCruzada(true);
        startSplashOnline();

        assertNotSame(before, JalsavioApplication.config);
        assertFalse(JalsavioApplication.config.isShowRefCruzada());
        assertEquals("Top Sounds!!", JalsavioApplication.config.getPromotedAppName());
    }

    @Test
    public void offlineNothingIsFetched() throws Exception {
        startConfigServer(Paths.get("stubs/config-server/apps"));
        offline();
        cookiesAccepted();
        Config before = JalsavioApplication.config;
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Only 10 tries (about 0.5 s), since no answer is expected. The wait just gives a stray
        // fetch the chance to show up.
        AppTestState.awaitConfig(before, 10);

        assertSame(before, JalsavioApplication.config);
        assertFalse(JalsavioApplication.interstitialSplashAdmob.isLoaded());
    }

    @Test
    public void cookiesDialogShowsOnTheFirstRunOnly() {
        offline();
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        passSplashTime();
        // While the dialog is open, a full splash time passes without starting anything.
        assertNull(shadowOf(first).getNextStartedActivity());

        // The click closes the dialog and stores the choice. The list then waits for another full
        // splash time.
        dialog.findViewById(R.id.button_cookiesDialog).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(PreferencesManager.getInstance(app).isShowCookiesDialog());
        passSplashTime();
        assertListStarted(first);

        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The latest dialog is still the first one, so the second run showed no new dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        passSplashTime();
        assertListStarted(second);
    }

    @Test
    public void backDuringTheSplashOpensNothing() {
        offline();
        cookiesAccepted();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        // The activity is destroyed before its timer fires. The later passSplashTime must start
        // nothing, so the delayed start cannot outlive the back press.
        splash.pause().stop().destroy();

        passSplashTime();
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void splashAdOpensTheListWhenClosed() {
        offline();
        cookiesAccepted();
        // Loaded, but its show() only records shown and never closes, so the splash must wait for
        // close().
        HeldInterstitial splashAd = new HeldInterstitial(true);
        JalsavioApplication.interstitialSplashAdmob = splashAd;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.linearLayout_splashScreen).getVisibility());

        passSplashTime();
        assertTrue(splashAd.shown);
        assertTrue(JalsavioApplication.interstitialSoundListAdmob.isLoaded());
        assertTrue(JalsavioApplication.interstitialSoundPlayerAdmob.isLoaded());
        assertTrue(JalsavioApplication.interstitialExitAdmob.isLoaded());
        // The list stays closed while the ad is on screen.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Calls the onAdClosed of the listener the splash registered, and that is what starts the
        // list.
        splashAd.close();
        assertListStarted(splash);
    }

    @Test
    public void splashAdNotLoadedOpensTheListAtOnce() {
        offline();
        cookiesAccepted();
        // Not loaded, so show() leaves shown false and the splash starts the list at the same
        // tick.
        HeldInterstitial splashAd = new HeldInterstitial(false);
        JalsavioApplication.interstitialSplashAdmob = splashAd;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        passSplashTime();
        assertFalse(splashAd.shown);
        assertListStarted(splash);
    }

    @Test
    public void openFromRateClearsTheFlagAndFinishes() {
        PreferencesManager.getInstance(app).setOpenFromRate(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertTrue(splash.isFinishing());
        assertFalse(PreferencesManager.getInstance(app).isOpenFromRate());
        // No layout and no dialog: the splash finishes during setup without ever showing its
        // content.
        assertNull(splash.findViewById(R.id.linearLayout_splashScreen));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
