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

    /** The config fetch runs on Retrofit's own thread and answers on the main looper. */
    public static void awaitConfig(Config before) throws InterruptedException {
        for (int i = 0; i < 200 && JalsavioApplication.config == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
