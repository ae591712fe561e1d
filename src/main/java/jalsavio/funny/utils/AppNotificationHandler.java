package jalsavio.funny.utils;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

/**
 * OneSignal handler for opened notifications. Only the action button with id "id0" is acted on;
 * any other action is ignored.
 */
public class AppNotificationHandler implements OneSignal.NotificationOpenedHandler {

    private final Application application;

    public AppNotificationHandler(Application application) {
        this.application = application;
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        // A null anywhere along result.action.actionID is caught here, so such opens do nothing,
        // and so is a device with no app for the store link.
        try {
            if (result.action.actionID.equals("id0")) {
                // Set before leaving so the next SplashActivity start sees it, clears it and
                // exits.
                PreferencesManager.getInstance(application).setOpenFromRate(true);

                Intent callGooglePlay = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Constants.GOOGLE_PLAY_RATE_URL, application.getPackageName())));
                // Required because the activity is started from the Application context rather
                // than from an Activity.
                callGooglePlay.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                application.startActivity(callGooglePlay);
            }
        } catch (NullPointerException | ActivityNotFoundException e) {
            e.printStackTrace();
        }


    }
}
