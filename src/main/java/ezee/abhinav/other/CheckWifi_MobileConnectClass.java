package ezee.abhinav.other;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether any network (Wi-Fi or mobile data) is connected. It shows nothing, so it can be
 * used from services and receivers; callers show their own message.
 */
public class CheckWifi_MobileConnectClass {

    private Context context;

    public CheckWifi_MobileConnectClass(Context context) {
        this.context = context;
    }

    public boolean checkConnectivity() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
