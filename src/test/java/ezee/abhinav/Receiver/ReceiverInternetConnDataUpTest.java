/*
 * Checks that a connectivity-change broadcast makes the app start UploadResultData as a background
 * service.
 */
package ezee.abhinav.Receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ezee.abhinav.service.UploadResultData;

@RunWith(RobolectricTestRunner.class)
public class ReceiverInternetConnDataUpTest {

    @Test
    public void networkChangeStartsTheBackgroundUpload() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to this app's own receivers.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(app.getPackageName()));
        // The broadcast is delivered on the paused main looper, so nothing has run until it idles.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // getNextStartedService removes the intent it returns; it is null when no service was
        // started, and then this line fails.
        assertEquals(UploadResultData.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
