/*
 * getJoRole sends a GET on a fresh Volley queue, and the response handler reads flags from the
 * first row only. Without a flag, every row's Id and Details become a JobRole, added after the
 * placeholder. Flagged rows, parse errors and network errors all end in onFailure, the flagged
 * ones after a Toast.
 */
package ezee.abhinav.webservices_download;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ezee.abhinav.bean.JobRole;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.URLHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Downloads the job roles linked to an SSC id. They are returned as a list that starts with
 * a placeholder entry.
 */
public class DownloadJobIds {
    OnRequestDataDownload listener;
    DatabaseHelper db;
    Activity activity;


    public DownloadJobIds(Activity activity, OnRequestDataDownload listener) {
        this.activity = activity;
        this.listener = listener;
        db = new DatabaseHelper(activity);
    }

    public void getJoRole(String ssc_id) {

        // The URL is the base string, then "=", then the SSC id.
        String url = URLHelper.URL_DOWNLOADJOBROLE + "=" + ssc_id;
        System.out.println("Hutting URL=> " + url);
        // Each call builds its own queue, which both listeners stop once the answer arrives.
        final RequestQueue queue = Volley.newRequestQueue(activity);

        final StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        queue.stop();
                        if (response != null) {

                            try {
                                ArrayList<JobRole> datas = new ArrayList<>();
                                JSONObject jObj = new JSONObject(response);
                                JSONArray jArray = jObj.getJSONArray("DownloadJobRoleResult");
                                // Only element 0 is checked for flags. An empty array throws here
                                // and is reported through onFailure.
                                JSONObject object = jArray.getJSONObject(0);
                                String error = object.getString("Error");

                                String noData = object.getString("NoData");

                                // NoData is tested before Error, so a row carrying both flags
                                // shows the "No data found" message.
                                if (noData.equals("107")) {
                                    Toast.makeText(activity, "No data found", Toast.LENGTH_SHORT).show();
                                    listener.onFailure();

                                } else if (error.equals("105")) {
                                    Toast.makeText(activity, "Server Error ", Toast.LENGTH_SHORT).show();
                                    listener.onFailure();

                                } else {


                                    // The placeholder has id "0" at index 0, so the server's job
                                    // roles begin at index 1.
                                    JobRole default_jobId = new JobRole();
                                    default_jobId.setJobrole_id("0");
                                    default_jobId.setJobrole_name("Select Job role");
                                    datas.add(default_jobId);
                                    for (int i = 0; i < jArray.length(); i++) {
                                        JSONObject obj = jArray.getJSONObject(i);
                                        JobRole b = new JobRole();

                                        // Id becomes the job role id and Details its display name.
                                        // A row missing either key throws and discards the whole
                                        // list.
                                        b.setJobrole_id(obj.getString("Id"));
                                        b.setJobrole_name(obj.getString("Details"));

                                        datas.add(b);
                                    }
                                    listener.onSuccessJobId(datas);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Covers a body that is not JSON, a missing result array and
                                // missing keys.
                                listener.onFailure();
                            }
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors land here. Each one reports failure after the
                        // queue is stopped.
                        System.out.println("ERROR=>" + error);
                        queue.stop();
                        listener.onFailure();

                    }
                }
        );
        queue.add(request);
    }

    //---------------------------------------------------------------------------------------------------------------
    public interface OnRequestDataDownload {
        /**
         * The list passed here already contains the placeholder, so it is never empty.
         */
        void onSuccessJobId(ArrayList<JobRole> datas);

        void onFailure();
    }

}//end class
