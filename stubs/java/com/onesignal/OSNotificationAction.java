// Stand-in for OneSignal (a push service that can't be had here): the action of an opened notification.
package com.onesignal;

public class OSNotificationAction {
    public String actionID;
}
