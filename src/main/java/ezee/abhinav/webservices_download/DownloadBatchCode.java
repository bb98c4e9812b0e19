/*
 * Fetches the batch codes for a state, district, taluka, center code and QP id, and gives them to
 * the caller as a list for a picker that begins with a placeholder. getBatchCode builds a GET URL
 * and adds it to a static Volley queue shared by every instance. The response handler reads flags
 * from the first row only, then maps every row to a Batch_Code. OnRequestDataDownload keeps "no
 * data" separate from failure.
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

import ezee.abhinav.bean.Batch_Code;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.URLHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadBatchCode {

    OnRequestDataDownload listener;
    DatabaseHelper db;
    Activity activity;
    /**
     * The queue is created once from the application context and reused across instances and
     * calls. It is never stopped here.
     */
    private static RequestQueue requestQueue;


    public DownloadBatchCode(Activity activity, OnRequestDataDownload listener) {
        this.activity = activity;
        this.listener = listener;
        db = new DatabaseHelper(activity);

    }

    public void getBatchCode(String state, String distict, String taluka, String center_code, String qpid) {

        String url = URLHelper.URL_DOWNLOADBATCHCODE +
                "State=" + state + "&" + "District=" + distict + "&" + "Taluka=" + taluka + "&" + "CenterCode=" + center_code + "&" + "QP_Id=" + qpid;

        // Only spaces are percent-encoded, so "Center A" becomes "Center%20A"; other characters
        // are passed through unchanged.
        String new_Url = url.replaceAll(" ", "%20");
        System.out.println("Getting Batch Details => " + new_Url);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
        }

        final StringRequest request = new StringRequest(Request.Method.GET, new_Url, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (response != null) {

                            try {
                                ArrayList<Batch_Code> datas = new ArrayList<>();
                                JSONObject jObj = new JSONObject(response);
                                JSONArray jArray = jObj.getJSONArray("DownloadBatchCodeResult");
                                // Flags are read from element 0 only. An empty array throws here,
                                // which reaches the catch and reports onFailure.
                                JSONObject object = jArray.getJSONObject(0);
                                String error = object.getString("Error");
                                String noData = object.getString("NoData");

                                // Unlike the error branch, "no data" shows no Toast and goes to
                                // its own callback.
                                if (noData.equals("107")) {
                                    listener.noData();

                                } else if (error.equals("105")) {
                                    Toast.makeText(activity, "Server Error while downloading batch code", Toast.LENGTH_SHORT).show();
                                    listener.onFailure();

                                } else {

                                    // The placeholder has id "0" at index 0, so the server's codes
                                    // begin at index 1 of the list.
                                    Batch_Code default_Batch_code = new Batch_Code();
                                    default_Batch_code.setBatch_id("0");
                                    default_Batch_code.setBatch_name("Select Batch Code");
                                    datas.add(default_Batch_code);

                                    for (int i = 0; i < jArray.length(); i++) {
                                        JSONObject obj = jArray.getJSONObject(i);
                                        Batch_Code b = new Batch_Code();
                                        // The BatchCode value serves as both the id and the
                                        // display name.
                                        b.setBatch_id(obj.getString("BatchCode"));
                                        b.setBatch_name(obj.getString("BatchCode"));
                                        datas.add(b);
                                    }
                                    listener.onSuccessBatchCode(datas);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any parsing error, including a row without BatchCode, discards
                                // the whole list.
                                listener.onFailure();
                            }

                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("ERROR=>" + error);
                        listener.onFailure();
                    }
                }
        );

        requestQueue.add(request);
    }

    //---------------------------------------------------------------------------------------------------------------
    public interface OnRequestDataDownload {
        /**
         * The list passed here already includes the placeholder, so it is never empty.
         */
        void onSuccessBatchCode(ArrayList<Batch_Code> list);

        void noData();

        void onFailure();
    }

}//end class
