package ezee.abhinav.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * Started by the exam screens and their alarm while an exam runs. Each start saves one
 * track_location point like GetLocation, then stops the service.
 */
public class GetLocationExam extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        GetLocation.saveTrackPoint(this);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
