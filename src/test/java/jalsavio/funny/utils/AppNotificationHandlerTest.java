/*
 * Tests the notification-opened handler that the app registers with OneSignal. open() builds a
 * result with the given action id and hands it to whichever handler init stored. Action "id0" must
 * set the open-from-rate flag and start the app's store page, and any other id must do neither.
 * State is reset before each test.
 */
package jalsavio.funny.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppNotificationHandlerTest {
    /**
     * Activities started from the application context are recorded on this object's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() {
        AppTestState.reset();
    }

    /** The push service hands an opened notification to the handler that the app registered. */
    private static void open(String actionId) {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.action = new OSNotificationAction();
        result.action.actionID = actionId;
        // Reaches the app's code only if a handler was registered through init. Otherwise the call
        // does nothing.
        OneSignal.notificationOpened(result);
    }

    @Test
    public void rateActionOpensTheStorePage() {
        open("id0");

        assertTrue(PreferencesManager.getInstance(app).isOpenFromRate());
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=jalsavio.funny", store.getDataString());
        // The mask isolates NEW_TASK from the other flags. Android needs that flag for a start
        // from a non-activity context.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void otherActionsDoNothing() {
        open("id1");
        // A null id must neither match "id0" nor throw.
        open(null);

        assertFalse(PreferencesManager.getInstance(app).isOpenFromRate());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
