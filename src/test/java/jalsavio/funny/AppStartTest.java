/*
 * Checks a cold start end to end under Robolectric. The launch intent's activity is set up, the
 * first-run dialog is dismissed, the config load and the splash delay are waited out, and the
 * activity the splash started is built from its recorded intent. The second test starts no
 * activity: it reads the static interstitials and a push tag, which must already exist at that
 * point.
 */
package jalsavio.funny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.onesignal.OneSignal;

import jalsavio.funny.model.Config;
import jalsavio.funny.utils.AppTestState;
import jalsavio.funny.utils.Constants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The app's start on its host: launches the manifest's launcher activity as the launcher would, and
 * follows the splash to the screen it opens. `mvn test -Dtest=AppStartTest` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void newProcess() {
        // Runs before each test, because tests change static fields of JalsavioApplication that
        // outlive a single test.
        AppTestState.reset();
    }

    @Test
    public void startReachesTheSoundList() throws Exception {
        Config defaultConfig = JalsavioApplication.config;
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() takes the activity through create, start and resume, after which the first-run
        // dialog is already showing.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        // A first run shows the cookies dialog.
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.button_cookiesDialog)).performClick();
        AppTestState.awaitConfig(defaultConfig, 200);
        // Advances the main looper clock by the splash time and runs the posts due in that span,
        // so the splash has started its next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.SPLASH_SCREEN_TIME));

        // Null if nothing has started by now; the next line would then throw.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity reached = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        RecyclerView soundList = reached.findViewById(R.id.recyclerView_soundList);
        System.out.println("Reached " + reached.getClass().getSimpleName() + ", showing "
                + soundList.getAdapter().getItemCount() + " rows");

        assertEquals("SoundListActivity", reached.getClass().getSimpleName());
        // 55 sounds, plus one promoted row when that config flag is on after start-up.
        assertEquals(JalsavioApplication.config.isShowRefCruzada() ? 56 : 55, soundList.getAdapter().getItemCount());
    }

    @Test
    public void applicationSetsUpAdsAndPush() throws Exception {
        assertNotNull(JalsavioApplication.interstitialSoundListAdmob);
        assertNotNull(JalsavioApplication.interstitialSoundPlayerAdmob);
        assertNotNull(JalsavioApplication.interstitialSplashAdmob);
        assertNotNull(JalsavioApplication.interstitialExitAdmob);
        final JSONObject[] tags = new JSONObject[1];
        OneSignal.getTags(new OneSignal.GetTagsHandler() {
            @Override
            public void tagsAvailable(JSONObject available) {
                tags[0] = available;
            }
        });
        // The one-element array lets the handler pass out its result; reading it right here
        // assumes the handler ran before getTags returned.
        assertEquals("yes", tags[0].getString("broadcast"));
    }
}
