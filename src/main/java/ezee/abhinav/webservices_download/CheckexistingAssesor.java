/*
 * Sends a form id to the server and reduces the reply to a pass or fail signal, with no data
 * attached. getExistingChecked sends a GET built from the id on a queue made for this call and
 * stops that queue once either callback runs. Only the first row of DownloadContactNoResult is
 * examined. A NoData value of "null" is the only path to onExistAssessorDownloaded, and every
 * other value, a null body, a parse exception or a network error leads to
 * onExistAssessorDownloadFailed.
 */
package ezee.abhinav.webservices_download;

import android.app.Activity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.URLHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckexistingAssesor {
    private Activity activity;
    private DatabaseHelper db;
    OnExistingChecked listener;

    public interface OnExistingChecked
    {
        void onExistAssessorDownloaded();
        void onExistAssessorDownloadFailed();
    }

    public CheckexistingAssesor(Activity activity, OnExistingChecked listener)
    {
        this.activity = activity;
        this.listener = listener;
        db = new DatabaseHelper(activity);
    }

    public void getExistingChecked(String form_id)
    {
        // The form id is appended to the base constant unencoded.
        String URL = URLHelper.URL_CHECK_ASSESOR_FORM + form_id;
        System.out.println("Hutting URL=> " + URL);

        final RequestQueue queue = Volley.newRequestQueue(activity);
        StringRequest getRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        queue.stop();
                        if (response != null) {
                            try {
                                JSONObject mainJsonObject = new JSONObject(response);
                                JSONArray jsonArray = mainJsonObject.getJSONArray("DownloadContactNoResult");
                                // getJSONObject(0) throws on an empty array, so an empty result
                                // reaches the catch and is reported as a failure.
                                JSONObject jsonObject = jsonArray.getJSONObject(0);

                                // getString turns a JSON null into the text "null", so both a JSON
                                // null and the literal string match here. A missing NoData key
                                // throws instead. Unlike the other downloads, Error is never read.
                                if(jsonObject.getString("NoData").equals("null")) {

                                    listener.onExistAssessorDownloaded();

                                }else if(jsonObject.getString("NoData").equals("105")) {

                                    listener.onExistAssessorDownloadFailed();

                                }
                                else if(jsonObject.getString("NoData").equals("107")) {

                                    listener.onExistAssessorDownloadFailed();
                                }
                                else {
                                    listener.onExistAssessorDownloadFailed();
                                }
                            } catch (Exception e) {
                                listener.onExistAssessorDownloadFailed();

                            }
                        }else
                        {
                            listener.onExistAssessorDownloadFailed();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                        System.out.println("ERROR=>" + error);
                        listener.onExistAssessorDownloadFailed();
                    }
                }
        );

        queue.add(getRequest);
    }
}
