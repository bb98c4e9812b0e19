/*
 * Fetches the center codes for a state, district and taluka and gives the caller a plain list of
 * code strings. getCenterDetails builds an encoded GET URL on a fresh Volley queue. The response
 * handler walks every row of the result, collecting CenterCode from unflagged rows and reporting
 * failure for flagged ones, and then sends the list to the caller if it holds any codes.
 */
package ezee.abhinav.webservices_download;

import android.app.Activity;
import android.net.Uri;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.URLHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadCenterDetails {
    OnCenterDetailsDownload listener;
    DatabaseHelper db;


    Activity activity;

    public DownloadCenterDetails(Activity activity, OnCenterDetailsDownload listener) {
        this.activity = activity;
        this.listener = listener;
        db = new DatabaseHelper(activity);

    }

    /**
     * The values are percent-encoded into the URL.
     */
    public void getCenterDetails(String state, String district, String taluka) {

        // Uri.encode turns "Taluka A" into "Taluka%20A", and escapes characters such as "&", so
        // one value cannot split into extra query parameters.
        String url = URLHelper.URL_DOWNLOAD_CENTER_DETAILS
                + "state=" + Uri.encode(state) + "&"
                + "district=" + Uri.encode(district) + "&"
                + "taluka=" + Uri.encode(taluka);
        System.out.println("Getting center details URL=> " + url);

        final RequestQueue queue = Volley.newRequestQueue(activity);

        final StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // The queue serves only this request and is stopped once the answer
                        // arrives.
                        queue.stop();
                        if (response != null) {

                            try {

                                ArrayList<String> idList = new ArrayList<>();
                                idList.clear();
                                JSONObject object = new JSONObject(response);
                                JSONArray jArray = object.getJSONArray("DownloadCenterCodeResult");

                                // The loop does not break on a flagged row. It checks every row
                                // and keeps collecting codes from the unflagged ones.
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject data = jArray.getJSONObject(i);
                                    String error = data.getString("Error");
                                    String nodata = data.getString("NoData");


                                    // Each flagged row calls the failure callback on its own. An
                                    // array that mixes flagged and valid rows can therefore report
                                    // failure and then success with the valid codes.
                                    if (nodata.equals("107")) {
                                        listener.onCenterDetailsDownloadFailed();

                                    } else if (error.equals("105")) {
                                        Toast.makeText(activity, "Server Error ", Toast.LENGTH_SHORT).show();
                                        listener.onCenterDetailsDownloadFailed();

                                    } else {

                                        // A row without CenterCode throws, abandoning the whole
                                        // list and reporting failure from the catch.
                                        idList.add(data.getString("CenterCode"));

                                    }
                                }//end for
                                // onCenterDetailsDownloaded fires only when at least one code was
                                // collected. An empty array reports failure.
                                if (idList.size() > 0) {
                                    listener.onCenterDetailsDownloaded(idList);


                                } else if (jArray.length() == 0) {
                                    listener.onCenterDetailsDownloadFailed();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                // Covers a body that is not JSON and a missing result array as
                                // well as missing keys.
                                listener.onCenterDetailsDownloadFailed();
                            }

                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                        System.out.println("ERROR=>" + error);
                        listener.onCenterDetailsDownloadFailed();
                    }
                }
        );

        queue.add(request);


    }//end getCenter Details

    /**
     * The list holds center codes in the order the server returned them.
     */
    public interface OnCenterDetailsDownload {
        void onCenterDetailsDownloaded(ArrayList<String> idList);

        void onCenterDetailsDownloadFailed();
    }


}//end class
