package ezee.abhinav.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import ezee.abhinav.bean.RegBean;
import ezee.abhinav.bean.TrackLocationBean;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.CheckWifi_MobileConnectClass;
import ezee.abhinav.other.GPSTracker;
import ezee.abhinav.other.Utilities;
import ezee.abhinav.webservices_upload.UploadLocation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Started by the dashboard and its 10 minute alarm. Each start saves one track_location row for
 * the registered mobile, sends the unsynced rows when online, and stops the service.
 */
public class GetLocation extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        saveTrackPoint(this);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * Saves the current position with status "0" and uploads the pending rows when online.
     * Without a registration row nothing is saved.
     */
    static void saveTrackPoint(Service service) {
        try {
            DatabaseHelper db = new DatabaseHelper(service);
            RegBean regBean = db.getRegistrationDetails();
            if (regBean == null) {
                return;
            }
            GPSTracker gpsTracker = new GPSTracker(service);
            TrackLocationBean track = new TrackLocationBean();
            track.setMobile(regBean.getUser_mobile_no());
            track.setCurrent_date(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()));
            track.setCurrent_time(Utilities.currentSystemTime());
            track.setLatitude(String.valueOf(gpsTracker.getLatitude()));
            track.setLongitude(String.valueOf(gpsTracker.getLongitude()));
            track.setImei(regBean.getDeviceId());
            track.setStatus("0");
            track.setServer_id("0");
            db.saveTrackLocationData(track);

            if (new CheckWifi_MobileConnectClass(service).checkConnectivity()) {
                new UploadLocation(service).uploadLocationData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
