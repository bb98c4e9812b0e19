/*
 * Asks the server for one exam date's batch counts and reports them through a two-method callback.
 * getCount builds a GET request from the date, puts it on a queue shared by every instance, and
 * parses the reply in Volley's response callback, which runs on the main thread where the Toast
 * calls belong. The first row of ExamDateWiseCountResult decides the outcome. A no-data code, a
 * server-error code, any parse exception or any network error ends in onFailure; otherwise
 * onSuccess receives the three counts as text.
 */
package ezee.abhinav.webservices_download;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.URLHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the scheduled, done and pending batch counts for one exam date and passes them to the
 * listener as strings.
 */
public class BatchCountDwnld {
    Activity activity;

    OnRequestDataDownload listener;
    DatabaseHelper db;
    /**
     * Static and built lazily on the application context, so one queue serves every instance and
     * call and is never stopped here.
     */
    private static RequestQueue queue;

    public interface OnRequestDataDownload
    {
        void onSuccess(String schedule, String done, String pending);
        void onFailure();
    }

    public BatchCountDwnld(Activity activity, OnRequestDataDownload listener)
    {
        this.activity = activity;
        this.listener = listener;
        db = new DatabaseHelper(activity);
    }

    public void getCount(String date) {

        // The date is appended to the base URL as given, with no encoding.
        String URL = URLHelper.URL_BATCH_COUNT + date;
        System.out.println("Getting batch count URL=> " + URL);

        if (queue == null) {
            queue = Volley.newRequestQueue(activity.getApplicationContext());
        }
        StringRequest getRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        // A null response calls neither listener method.
                        if (response != null) {
                            System.out.println("Response=> " + response);

                            try {
                                JSONObject mainJsonObject = new JSONObject(response);
                                JSONArray jsonArray = mainJsonObject.getJSONArray("ExamDateWiseCountResult");
                                JSONObject jsonObject = jsonArray.getJSONObject(0);

                                // Error is read before NoData is compared, so a row missing either
                                // key throws, and the catch reports onFailure.
                                String error = jsonObject.getString("Error");
                                // NoData is tested first, so a row carrying 107 there reports no
                                // data even if Error also holds 105.
                                if (jsonObject.getString("NoData").equals("107")) {
                                    Toast.makeText(activity, "No data found", Toast.LENGTH_SHORT).show();
                                    listener.onFailure();
                                } else if (error.equals("105")) {
                                    Toast.makeText(activity, "Server Error ", Toast.LENGTH_SHORT).show();
                                    listener.onFailure();
                                } else {
                                    String schedule, done, pending;

                                    // The counts stay strings; getString renders a numeric JSON
                                    // value such as 12 as "12".
                                    schedule = jsonObject.getString("Schedule");
                                    done = jsonObject.getString("Done");
                                    pending = jsonObject.getString("Pending");

                                    listener.onSuccess(schedule,done,pending);
                                }

                            } catch (Exception e) {
                                listener.onFailure();
                            }
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("ERROR=>" + error);
                        listener.onFailure();
                    }
                }
        );
        int socketTimeout = 20000;//20 seconds
        // One retry is allowed, and a multiplier of 1 adds the current timeout to itself, so the
        // first try waits 20 s and the retry 40 s before onErrorResponse runs.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        getRequest.setRetryPolicy(policy);
        queue.add(getRequest);
    }

}
