/*
 * Fetches the details of one request code, with no mobile filter, and passes the parsed
 * RequestCode straight to the listener without storing it. getRequestData queues a GET on a queue
 * shared by all instances of this class. It reads only the first array entry, checks its sentinel
 * codes and builds the bean from eleven values. prepareObjectToSend then hands the bean on.
 * Sentinel, parse and network errors go to onAnyRequestDataDownloadFailed; a null body fires no
 * callback.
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

public class DownloadRequestDataForBatch {

    Activity activity;
    DatabaseHelper db;

    OnRequestDataDownload listener;

    /**
     * Static and created on first use, so every instance reuses one queue.
     */
    private static RequestQueue requestQueue;

    public DownloadRequestDataForBatch(Activity activity, OnRequestDataDownload reqCodeListDownload)
    {
        this.activity = activity;
        this.listener = reqCodeListDownload;
        db = new DatabaseHelper(activity);
    }

    public void getRequestData(final String request_code)
    {

        // The code is appended to the base constant unencoded, so the constant must already end
        // with its parameter name.
        String URL = URLHelper.URL_ANY_DOWNLOAD_REQ_DATA + request_code ;
        System.out.println("Hutting URL=> " + URL);

        StringRequest downloadRequestCodeData = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if(response != null)
                {
                    try
                    {
                        JSONObject jo = new JSONObject(response);
                        // This reads a different result key from the mobile-filtered download, and
                        // no mandate flags are read on this path.
                        JSONArray ja = jo.getJSONArray("DownloadRegstrationResult");
                        for (int i = 0; i < 1; i++) //only the first entry is read
                        {
                            // An empty array makes this throw, which ends in the failure callback.
                            JSONObject jsonObject = ja.getJSONObject(i);
                            String error = jsonObject.getString("Error");
                            String noDataFound = jsonObject.getString("NoData");

                            // NoData is checked before Error, so an entry carrying both sentinels
                            // shows only the no-data message.
                            if(noDataFound.equals("107"))
                            {
                                Toast.makeText(activity,"No request code data found",Toast.LENGTH_SHORT).show();
                                listener.onAnyRequestDataDownloadFailed();
                                break;
                            }

                            if(error.equals("105"))
                            {
                                Toast.makeText(activity,"Server Error while getting request code details",Toast.LENGTH_SHORT).show();
                                listener.onAnyRequestDataDownloadFailed();
                                break;
                            }

                            String sscID = jsonObject.getString("SCC_Id");
                            String jobRoleId = jsonObject.getString("JobRole_Id");
                            String qpId = jsonObject.getString("QP_Id");
                            String centerCode = jsonObject.getString("CenterCode");
                            String batchId = jsonObject.getString("Batch_Id");
                            String mobile = jsonObject.getString("Assessor_Mobile");
                            String testId = jsonObject.getString("Test_Id");
                            String createdBy = jsonObject.getString("CreatedBy");
                            String createdDate = jsonObject.getString("CreatedDate");
                            String serverId = jsonObject.getString("ServerId");

                            // The request_code argument, not the reply, becomes the bean's code.
                            RequestCode rc = new RequestCode(request_code,sscID,jobRoleId,qpId,centerCode,batchId,mobile,testId,
                                    createdBy,createdDate,serverId);



                            prepareObjectToSend(rc);
                        }


                    }
                    catch(Exception e)
                    {
                        listener.onAnyRequestDataDownloadFailed();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                System.out.println("ERROR=>" + e);
                listener.onAnyRequestDataDownloadFailed();
            }
        });
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
        }
        requestQueue.add(downloadRequestCodeData);
    }

    /**
     * Only forwards the bean to the listener; nothing is written to the database on this path.
     */
    public void prepareObjectToSend(RequestCode request_code)
    {
        listener.onAnyRequestDataDownloaded(request_code);
    }

    /**
     * Success receives the full bean, because nothing was saved locally to read it back from.
     */
    public interface OnRequestDataDownload{

        void onAnyRequestDataDownloaded(RequestCode requestCode);

        void onAnyRequestDataDownloadFailed();
    }

}
