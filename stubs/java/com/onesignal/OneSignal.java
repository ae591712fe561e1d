// Stand-in for OneSignal (a push service that can't be had here). It keeps this process's device tags
// in memory and the handler that init registered, to which the push service hands opened
// notifications through notificationOpened.
package com.onesignal;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class OneSignal {
    private static Context appContext;
    private static JSONObject tags = new JSONObject();
    private static NotificationOpenedHandler notificationOpenedHandler;

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface GetTagsHandler {
        void tagsAvailable(JSONObject tags);
    }

    public static class Builder {
        private NotificationOpenedHandler handler;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        public void init() {
            notificationOpenedHandler = handler;
        }
    }

    public static Builder startInit(Context context) {
        // A new process starts with no tags in memory.
        if (context.getApplicationContext() != appContext) {
            appContext = context.getApplicationContext();
            tags = new JSONObject();
        }
        return new Builder();
    }

    public static void getTags(GetTagsHandler handler) {
        handler.tagsAvailable(tags);
    }

    public static void sendTag(String key, String value) {
        try {
            tags.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static void notificationOpened(OSNotificationOpenResult result) {
        if (notificationOpenedHandler != null) notificationOpenedHandler.notificationOpened(result);
    }
}
