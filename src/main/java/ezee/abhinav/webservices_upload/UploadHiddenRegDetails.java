package ezee.abhinav.webservices_upload;

import android.content.ContentValues;
import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ezee.abhinav.bean.RegBean;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.OtherConstants;
import ezee.abhinav.other.URLHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends the stored registration, with the push token, to the server in the background and keeps
 * the user id and token the server returns in app_registration.u_id and token. The upload starts
 * from the constructor. Nothing is shown to the user; the outcome only goes to the listener.
 */
public class UploadHiddenRegDetails {

    public Activity activity;
    DatabaseHelper db;
    OnHindenRegDetailsResultUpload listener;

    public interface OnHindenRegDetailsResultUpload {
        void onHiddenRegDetailsUploaded();

        void onHiddenRegDetailsUploadFailed();
    }

    public UploadHiddenRegDetails(Activity activity, OnHindenRegDetailsResultUpload listener) {
        this.activity = activity;
        this.listener = listener;
        db = new DatabaseHelper(activity);
        uploadRegDetails();
    }

    private void uploadRegDetails() {
        RegBean details = db.getRegistrationDetails();
        if (details == null) {
            listener.onHiddenRegDetailsUploadFailed();
            return;
        }

        // Nothing in the app writes this preference yet, so it is usually "".
        String pushToken = activity.getSharedPreferences(OtherConstants.SHARED_PREF, Context.MODE_PRIVATE)
                .getString(OtherConstants.FIREBASE_PREF_KEY, "");

        JsonArray array = new JsonArray();
        JsonObject object = new JsonObject();
        object.addProperty("Id", details.getId());
        object.addProperty("ServerId", details.getReg_Server_id());
        object.addProperty("mobileNo", details.getUser_mobile_no());
        object.addProperty("firstName", details.getFirst_name());
        object.addProperty("lastName", details.getLast_name());
        object.addProperty("eMailId", details.getEmailid());
        object.addProperty("address", details.getAddress());
        object.addProperty("State", details.getState());
        object.addProperty("District", details.getDistrict());
        object.addProperty("Taluka", details.getTaluka());
        object.addProperty("RoleID", details.getInstalling_as());
        object.addProperty("RefMobileNo", details.getReference_mobile_no());
        object.addProperty("latitude", details.getLatitude());
        object.addProperty("longitude", details.getLongitude());
        object.addProperty("strDevId", "" + details.getDeviceId());
        object.addProperty("FirebaseRegId", pushToken);
        object.addProperty("keyword", "EZEEEXAM");
        array.add(object);

        String URL = URLHelper.URL_UPLOAD_HIDDEN_REG;
        System.out.println("Hitting URl=> " + URL);
        CommonAsync hiddenRegAsync = new CommonAsync(URL, array, new CommonAsync.AsyncResponse() {
            @Override
            public void processFinish(String output) {
                try {
                    if (output == null) {
                        listener.onHiddenRegDetailsUploadFailed();
                        return;
                    }
                    JSONObject mainObject = new JSONObject(output);
                    JSONArray jsonArray = mainObject.getJSONArray("UploadHiddenRegDetailsResult");
                    if (jsonArray.length() == 0) {
                        listener.onHiddenRegDetailsUploadFailed();
                        return;
                    }
                    JSONObject innerObject = jsonArray.getJSONObject(0);
                    String Error = innerObject.getString("Error");
                    String NoData = innerObject.getString("NoData");
                    // A row without both values is a failure, so the upload is tried again on the
                    // next launch.
                    if (Error.equals("105") || NoData.equals("107")
                            || innerObject.isNull("U_Id") || innerObject.isNull("Token")) {
                        listener.onHiddenRegDetailsUploadFailed();
                        return;
                    }
                    String u_id = innerObject.getString("U_Id");
                    String token = innerObject.getString("Token");
                    ContentValues cv = new ContentValues();
                    cv.put("u_id", u_id);
                    cv.put("token", token);
                    if (db.updateRegDetails("app_registration", cv) > 0) {
                        listener.onHiddenRegDetailsUploaded();
                    } else {
                        listener.onHiddenRegDetailsUploadFailed();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    listener.onHiddenRegDetailsUploadFailed();
                }
            }
        });
        hiddenRegAsync.execute();
    }
}
