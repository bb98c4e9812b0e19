/*
 * Receives Firebase Cloud Messaging messages and, for each one carrying a notification payload,
 * logs its body and posts a system notification with its title and body. showNotification also
 * registers the notification channel on Android 8 and later before posting.
 */
package ezee.abhinav.other;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import ezee.abhinav.examapp.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyAndroidFCMService";
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Data-only messages have no notification part and are ignored here.
        if (remoteMessage.getNotification() != null) {

            Log.d(TAG, "Notification Message Body: " + remoteMessage.getNotification().getBody());
            showNotification( remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        }

    }


    public void showNotification(String title, String message) {
        // The builder and the channel created below share CHANNEL_ID, so the notification lands on
        // that channel.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, OtherConstants.CHANNEL_ID)

                .setSmallIcon(R.drawable.app_icon).setContentTitle(title).setContentText(message);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android 8 and later a notification is shown only on an existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(OtherConstants.CHANNEL_ID, OtherConstants.CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(OtherConstants.CHANNEL_DESCRIPTION);
            // Creating a channel that already exists with the same id leaves it unchanged, so
            // running this on every message does not duplicate it.
            manager.createNotificationChannel(channel);
        }
        // The fixed id 1 makes each new message replace the previous notification instead of
        // stacking.
        manager.notify(1, mBuilder.build());


    }
}
