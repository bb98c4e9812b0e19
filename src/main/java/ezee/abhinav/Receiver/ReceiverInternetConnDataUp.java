package ezee.abhinav.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import ezee.abhinav.other.CheckWifi_MobileConnectClass;
import ezee.abhinav.service.UploadResultData;

public class ReceiverInternetConnDataUp extends BroadcastReceiver {
    private static final String TAG = "MyBroadcastReceiver";

    public ReceiverInternetConnDataUp() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if(new CheckWifi_MobileConnectClass(context).checkConnectivity()){
            Toast.makeText(context, "Connected to Internet", Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(context, "Net Disconnected outside", Toast.LENGTH_SHORT).show();
        }

        // The upload service starts on every broadcast, whether or not a connection was found; the
        // toast above only reports the current state.
        Intent serviceIntnt = new Intent(context, UploadResultData.class);
        context.startService(serviceIntnt);
        Log.d(TAG, "BR ACTIVATED");
    }
}
