package jalsavio.funny.utils;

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
}
