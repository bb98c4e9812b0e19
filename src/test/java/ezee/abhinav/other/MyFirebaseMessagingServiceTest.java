/*
 * Sends a push intent shaped like a Firebase notification message to MyFirebaseMessagingService
 * under Robolectric. It checks that the message becomes a shown notification with the message's
 * title and body, on a channel that exists.
 */
package ezee.abhinav.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void messageIsShownAsANotification() {
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("gcm.notification.title", "Exam tomorrow")
                .putExtra("gcm.notification.body", "Batch PNQ501B01 at 10:00");
        // The manifest must route the MESSAGING_EVENT action to this service; if no service
        // resolves it, the lookup throws, and if another one does, the names differ.
        assertEquals(MyFirebaseMessagingService.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveService(push, 0).serviceInfo.name);
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The service is expected to post under notification id 1; any other id leaves this lookup
        // with nothing to read, and the assertions below fail.
        Notification shown = shadowOf(manager).getNotification(1);
        assertEquals("Exam tomorrow", shadowOf(shown).getContentTitle());
        assertEquals("Batch PNQ501B01 at 10:00", shadowOf(shown).getContentText());
        assertNotNull(manager.getNotificationChannel(shown.getChannelId())); // Android 8+ drops it otherwise
    }
}
