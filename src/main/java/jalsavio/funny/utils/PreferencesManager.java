/*
 * Wraps one private SharedPreferences file behind a process-wide singleton, with getters and
 * setters for the open-from-rate flag, the cookies-dialog flag and an interaction count. Each
 * setter uses apply(), which writes to disk in the background while getters see the new value at
 * once.
 */
package jalsavio.funny.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager {

    private final String SHARED_PREFERENCES_FILENAME;
    private final String PREFERENCES_OPEN_FROM_RATE;
    private final String PREFERENCES_FIRST_RUN;
    private final String PREFERENCES_NUMBER_INTERACTIONS;

    private Context context;
    private SharedPreferences sharedPreferences;
    /**
     * Created by the first getInstance call and kept for the process; that call's Context is the
     * one stored, and later arguments are ignored.
     */
    protected static PreferencesManager instance;

    private PreferencesManager(Context cont) {

        SHARED_PREFERENCES_FILENAME = "preferencesRingtonesFile";
        PREFERENCES_OPEN_FROM_RATE = "preferences_open_from_rate";
        // This key backs the cookies-dialog flag; renaming it would make existing installs show
        // the dialog again.
        PREFERENCES_FIRST_RUN = "preferences_first_run";
        PREFERENCES_NUMBER_INTERACTIONS = "preferences_number_interactions";

        context = cont;
        sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_FILENAME, Context.MODE_PRIVATE);
    }

    public static PreferencesManager getInstance(Context context) {

        if (instance == null) {
            instance = new PreferencesManager(context);
        }
        return instance;
    }

    public boolean isOpenFromRate() {
        return sharedPreferences.getBoolean(PREFERENCES_OPEN_FROM_RATE, false);
    }

    public void setOpenFromRate(boolean fromNotification) {
        sharedPreferences.edit().putBoolean(PREFERENCES_OPEN_FROM_RATE, fromNotification).apply();
    }

    public boolean isShowCookiesDialog() {
        // Defaults to true, so a fresh install shows the cookies dialog until
        // setShowCookiesDialog(false) is called.
        return sharedPreferences.getBoolean(PREFERENCES_FIRST_RUN, true);
    }

    public void setShowCookiesDialog(boolean isFirstRun) {
        sharedPreferences.edit().putBoolean(PREFERENCES_FIRST_RUN, isFirstRun).apply();
    }

    public int getNumberOfInteractions() {
        return sharedPreferences.getInt(PREFERENCES_NUMBER_INTERACTIONS, 0);
    }

    public void setNumberOfInteractions(int numInteractions) {
        sharedPreferences.edit().putInt(PREFERENCES_NUMBER_INTERACTIONS, numInteractions).apply();
    }
}
