package ezee.abhinav.other;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import ezee.abhinav.examapp.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyAndroidFCMService";
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Only notification payloads are shown; data-only messages are ignored.
        if (remoteMessage.getNotification() != null) {

            Log.d(TAG, "Notification Message Body: " + remoteMessage.getNotification().getBody());
            showNotification( remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        }

    }


    public void showNotification(String title, String message) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, OtherConstants.CHANNEL_ID)

                .setSmallIcon(R.drawable.app_icon).setContentTitle(title).setContentText(message);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 makes each new message replace the previous notification instead of
        // stacking. On Android 8 and later, CHANNEL_ID must already exist as a channel.
        manager.notify(1, mBuilder.build());


    }
}
