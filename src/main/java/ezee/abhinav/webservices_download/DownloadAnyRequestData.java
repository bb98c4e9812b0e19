/*
 * Fetches the registration details behind one request code and passes them to the listener as a
 * RequestCode. getRequestData sends a GET with the code appended on a queue made for this call and
 * stops that queue when a callback arrives. Only the first row of DownloadRegstrationResult is
 * read. A 107 NoData or a 105 Error shows a toast and reports failure; any other row is copied
 * field by field into a RequestCode, which prepareObjectToSend forwards to
 * onAnyRequestDataDownloaded. Parse exceptions and network errors report failure, and a null body
 * reports nothing.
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

import ezee.abhinav.bean.RequestCode;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.URLHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadAnyRequestData {
    Activity activity;

    OnRequestDataDownload listener;
    DatabaseHelper db;

    public interface OnRequestDataDownload
    {
        /**
         * Receives the built object; nothing is written to the database here, although a
         * DatabaseHelper is created.
         */
        void onAnyRequestDataDownloaded(RequestCode requestCode);
        void onAnyRequestDataDownloadFailed();
    }

    public DownloadAnyRequestData(Activity activity, OnRequestDataDownload listener)
    {
        this.activity = activity;
        this.listener = listener;
        db = new DatabaseHelper(activity);
    }

    public void getRequestData(String sel_req_code)
    {
        // The request code is appended to the base constant unencoded.
        String URL = URLHelper.URL_ANY_DOWNLOAD_REQ_DATA + sel_req_code;
        System.out.println("Hutting URL=> " + URL);

        // The queue is effectively final, so the callbacks below can stop it. Each call builds and
        // stops its own queue.
        RequestQueue queue = Volley.newRequestQueue(activity);
        StringRequest getRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        queue.stop();
                        if (response != null) {
                            try {
                                JSONObject mainJsonObject = new JSONObject(response);
                                JSONArray jsonArray = mainJsonObject.getJSONArray("DownloadRegstrationResult");
                                // getJSONObject(0) throws on an empty array, so an empty result
                                // reaches the catch and reports failure.
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                // Error is read before NoData is compared, so the row needs both
                                // keys; a missing one throws into the catch.
                                String Error = jsonObject.getString("Error");
                                if(jsonObject.getString("NoData").equals("107"))
                                {
                                    Toast.makeText(activity, "No request code data found", Toast.LENGTH_SHORT).show();
                                    listener.onAnyRequestDataDownloadFailed();
                                }
                                else if(Error.equals("105"))
                                {
                                    Toast.makeText(activity, "Server Error while getting request code details", Toast.LENGTH_SHORT).show();
                                    listener.onAnyRequestDataDownloadFailed();
                                }else
                                {
                                    String Scc_Id,JobRole_Id, QPId, CenterCode, BatchId, AssessorMobile, TestId, CreatedBy,CreatedDate,ServerId;

                                    // All ten values must be present, since a missing key throws
                                    // and reports failure instead of building a partial object.
                                    Scc_Id = jsonObject.getString("SCC_Id");
                                    JobRole_Id = jsonObject.getString("JobRole_Id");
                                    QPId = jsonObject.getString("QP_Id");
                                    CenterCode = jsonObject.getString("CenterCode");
                                    BatchId = jsonObject.getString("Batch_Id");
                                    AssessorMobile = jsonObject.getString("Assessor_Mobile");
                                    TestId = jsonObject.getString("Test_Id");
                                    CreatedBy = jsonObject.getString("CreatedBy");
                                    CreatedDate = jsonObject.getString("CreatedDate");
                                    ServerId = jsonObject.getString("ServerId");

                                    // The first field comes from the method argument rather than
                                    // from the row; the ten server values follow in the order the
                                    // constructor takes them.
                                    RequestCode code = new RequestCode(sel_req_code, Scc_Id, JobRole_Id, QPId, CenterCode, BatchId,
                                            AssessorMobile, TestId, CreatedBy,CreatedDate,ServerId);
                                    prepareObjectToSend(code);
                                }
                            } catch (Exception e) {
                                listener.onAnyRequestDataDownloadFailed();
                            }
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                        System.out.println("ERROR=>" + error);
                        listener.onAnyRequestDataDownloadFailed();
                    }
                }
        );

        queue.add(getRequest);
    }

    /**
     * It only forwards to the listener, so calling it directly reports success for whatever object
     * is passed.
     */
    public void prepareObjectToSend(RequestCode object)
    {
        listener.onAnyRequestDataDownloaded(object);
    }

}
