// Stand-in for OneSignal (a push service that can't be had here): an opened notification.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotificationAction action;
}
