/*
 * Downloads the SSC code list and delivers it to the listener, headed by a placeholder entry with
 * id 0. getSSCCodes queues a GET on a static queue and checks the first entry's sentinel codes. It
 * then converts every entry into an SSC_Bean. Sentinels, an empty array, parse errors and network
 * errors all end in onFailure; a null body fires no callback.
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

import ezee.abhinav.bean.SSC_Bean;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.URLHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadSSCCode {

    Activity activity;
    DatabaseHelper db;

    OnRequestDataDownload listener;

    /**
     * Static and lazily built; this queue is separate from the queues of the other download
     * classes.
     */
    private static RequestQueue sscRequestQueue;

    public DownloadSSCCode(Activity activity, OnRequestDataDownload reqCodeListDownload) {
        this.activity = activity;
        this.listener = reqCodeListDownload;
        db = new DatabaseHelper(activity);
    }

    public void getSSCCodes() {

        String URL = URLHelper.URL_DOWNLOADSSC;
        System.out.println("Downloading SSC details => " + URL);

        StringRequest downloadSSCCode = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (response != null) {
                    try {

                        ArrayList<SSC_Bean> ssc_beans = new ArrayList<>();
                        JSONObject jo = new JSONObject(response);
                        JSONArray ja = jo.getJSONArray("DownloadSSCResult");

                        // Only the first entry is checked for sentinels; an empty array throws
                        // here and becomes onFailure.
                        JSONObject jsonObject = ja.getJSONObject(0);

                        String error = jsonObject.getString("Error");
                        String noDataFound = jsonObject.getString("NoData");

                        if (noDataFound.equals("107")) {
                            Toast.makeText(activity, "No data found", Toast.LENGTH_SHORT).show();
                            listener.onFailure();
                            return;
                        }

                        if (error.equals("105")) {
                            Toast.makeText(activity, "Server Error ", Toast.LENGTH_SHORT).show();
                            listener.onFailure();
                            return;
                        }

                        // The placeholder goes first, so on success the delivered list is one
                        // longer than the reply array. For example, 3 server entries give 4 beans.
                        SSC_Bean ssc_bean1 = new SSC_Bean();
                        ssc_bean1.setSsc_id("0");
                        ssc_bean1.setSsc_name("Select SSC Code");
                        ssc_beans.add(ssc_bean1);
                        // The loop starts again at index 0, so the first entry, once it passes the
                        // sentinel checks, is also added as a real row.
                        for (int i = 0; i < ja.length(); i++) {

                            jsonObject = ja.getJSONObject(i);
                            SSC_Bean ssc_bean = new SSC_Bean();

                            // Id becomes the bean's id and Details its name; a missing key throws
                            // and fails the whole list.
                            String ssc_id = jsonObject.getString("Id");
                            String ssc_name = jsonObject.getString("Details");

                            ssc_bean.setSsc_id(ssc_id);
                            ssc_bean.setSsc_name(ssc_name);

                            ssc_beans.add(ssc_bean);
                        }

                        listener.onSuccessSSCCode(ssc_beans);

                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onFailure();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                System.out.println("ERROR=>" + e);
                listener.onFailure();
            }
        });
        if (sscRequestQueue == null) {
            sscRequestQueue = Volley.newRequestQueue(activity.getApplicationContext());
        }
        sscRequestQueue.add(downloadSSCCode);
    }


    /**
     * onFailure carries no reason; for the two sentinel cases a Toast has already been shown.
     */
    public interface OnRequestDataDownload {

        void onSuccessSSCCode(ArrayList<SSC_Bean> ssc_beans);

        void onFailure();
    }

}
