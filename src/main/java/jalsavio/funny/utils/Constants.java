/*
 * Shared constant values: request and result codes, intent extra keys, ad timing, the store rating
 * URL format and the backend base address.
 */
package jalsavio.funny.utils;

public class Constants {

    public static final int SETTINGS_INTENT_RESULT_CODE = 69;

    // Application Values
    public static final int CONTACTS_INTENT_RESULT_CODE = 70;

    // Notifications Values
    public static final int ACTION_SET_AS_SHARE_SOUND = 30;
    public static final int ACTION_DOWNLOAD_SOUND = 31;

    // Activity-Intent-Parameter names
    public static final String ACTIVITY_PARAMETER_SOUND_RESOURCE_ID = "SOUND_RESOURCE_ID";
    /**
     * The stored key is spelled "SOUND_TITTLE"; senders and receivers must both use this constant
     * rather than a retyped string.
     */
    public static final String ACTIVITY_PARAMETER_SOUND_TITLE = "SOUND_TITTLE";

    // Publicity Values
    public static final int SPLASH_SCREEN_TIME = 4000;
    public static final long EXIT_AFTER_AD_TIME = 500;

    // Request Permission
    public static final int REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION = 112;
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 113;

    /**
     * %s is filled with the package name, as AppNotificationHandler does with String.format.
     */
    public static final String GOOGLE_PLAY_RATE_URL = "market://details?id=%s";

    // Networking
    public static final String API_URL = "https://api.backend.example/";
}
