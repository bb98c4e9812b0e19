/*
 * Sends every unsynced location-tracking row in a single request and records the server ids the
 * service returns. It takes no listener and shows nothing; errors are only printed, so rows left
 * unsynced simply go out again on the next call.
 */
package ezee.abhinav.webservices_upload;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ezee.abhinav.bean.TrackLocationBean;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.URLHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadLocation {
    DatabaseHelper db;

    public UploadLocation(Context activity) {
        this.db = new DatabaseHelper(activity);
    }

    /**
     * Builds one object per row. Token is always the empty string, and Id carries the local id
     * that the response echoes back. An empty table still posts an empty array.
     */
    public void uploadLocationData(){
        JsonArray jsonarray = new JsonArray();
        ArrayList<TrackLocationBean> arr_track = db.getUnsyncedTrackLocation();
        for (int i = 0; i < arr_track.size(); i++) {
            JsonObject jsondata = new JsonObject();
            try {
                jsondata.addProperty("MobileNo", arr_track.get(i).getMobile());
                jsondata.addProperty("CurrentDate", arr_track.get(i).getCurrent_date());
                jsondata.addProperty("CurrentTime", arr_track.get(i).getCurrent_time());
                jsondata.addProperty("Latitude", arr_track.get(i).getLatitude());
                jsondata.addProperty("Longitude", arr_track.get(i).getLongitude());
                jsondata.addProperty("IMEI", arr_track.get(i).getImei());
                jsondata.addProperty("Token", "");
                jsondata.addProperty("Id", arr_track.get(i).getId());

            } catch (Exception exception) {
                exception.printStackTrace();
            }
            jsonarray.add(jsondata);
        }
        uploadDataToServer(jsonarray);

    }

    /**
     * The response must hold the array "UploadTrackingdataResult". Entries are handled in order.
     * Error "105" stops the loop, so the rows before it keep their ServerId and the rest stay
     * unsynced. A null output or any parse error, including a missing "Error" key, changes
     * nothing.
     */
    public void uploadDataToServer(JsonArray pay_load) {
        String URL_UPLOAD = URLHelper.URL_UPLOAD_INSERT_TRACK_DATA;
        System.out.println("Upload Track Record=> "+URL_UPLOAD);
        new CommonAsync(URL_UPLOAD, pay_load, new CommonAsync.AsyncResponse() {
            @Override
            public void processFinish(String output) {
                try {
                    if (output != null) {
                        JSONObject jsonResultOBJ = new JSONObject(output);
                        JSONArray jsonarray = jsonResultOBJ.getJSONArray("UploadTrackingdataResult");

                        if (jsonarray.length() > 0) {
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);
                                if (jsonobject.getString("Error").equals("105")) {
                                    break;
                                } else {
                                    String ID = jsonobject.getString("Id");
                                    String SERVER_ID = jsonobject.getString("ServerId");
                                    db.updateTrackLocServerId(ID, SERVER_ID);
                                }
                            }
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.out.println("PARSE EXCEPTION=> " + ex);
                }
            }
        }).execute();
    }

}
