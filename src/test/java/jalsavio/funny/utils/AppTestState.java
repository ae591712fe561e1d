package jalsavio.funny.utils;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import jalsavio.funny.JalsavioApplication;
import jalsavio.funny.model.Config;

/**
 * Robolectric keeps static fields between the tests of one sandbox: each test starts from the state
 * of a new process.
 */
public class AppTestState {
    public static void reset() {
        JalsavioApplication.config = new Config();
        JalsavioApplication.soundListToSoundPlayerTransitions = 0;
        JalsavioApplication.soundPlayerToSoundListTransitions = 0;
        PreferencesManager.instance = null;
    }

    /**
     * The config fetch runs on Retrofit's own thread and answers on the main looper: waits up to
     * tries x 50 ms for the answer to replace the config.
     */
    public static void awaitConfig(Config before, int tries) throws InterruptedException {
        for (int i = 0; i < tries && JalsavioApplication.config == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
