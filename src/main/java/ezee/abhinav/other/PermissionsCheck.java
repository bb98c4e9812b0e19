/*
 * Static helpers for location access: one reports whether both coarse and fine location are
 * granted, and the other asks the user for whichever of the two is missing.
 */
package ezee.abhinav.other;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;

/**
 *It contains static methods used to check for permissions as well as to request for permissions.
 */

public class PermissionsCheck {

    public static boolean checkLocationPermission(Activity activity) {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // Before Android 6.0 permissions are granted at install time, so older versions report
        // true without checking.
        if (currentapiVersion >= android.os.Build.VERSION_CODES.M) {

            return ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    /**
     * Collects only the permissions not yet granted; the user's answer arrives in the activity's
     * onRequestPermissionsResult with request code MY_PERMISSIONS_REQUEST (178).
     */
    public static void getLocationPermissions(Activity activity){
        ArrayList<String> permissions = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            permissions.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            permissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // When both are already granted, no request is made, so no result callback follows.
        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(activity, permissions.toArray(new String[permissions.size()]),
                    OtherConstants.MY_PERMISSIONS_REQUEST);
        }
    }

}
