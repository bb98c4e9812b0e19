/*
 * Downloads the details of one request code for an assessor mobile number, stores them locally and
 * reports the outcome to a listener. getRequestData queues a GET on a queue shared by every
 * instance. The response callback reads only the first array entry and checks its sentinel codes.
 * It then builds a RequestCode, including five mandate flags, and passes it to
 * saveDetailsToLocalDb. That method replaces the stored row for the code and turns the save result
 * into a success or failure callback. A null body fires no callback.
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

public class DownloadRequestData {

    Activity activity;
    DatabaseHelper db;

    OnRequestDataDownload listener;

    /**
     * Static and lazily created, so all instances of this class share one queue.
     */
    private static RequestQueue requestQueue;

    public DownloadRequestData(Activity activity, OnRequestDataDownload reqCodeListDownload)
    {
        this.activity = activity;
        this.listener = reqCodeListDownload;
        db = new DatabaseHelper(activity);
    }

    public void getRequestData(final String request_code, String mobile)
    {

        // The code value follows the base constant directly, so the constant must already end with
        // its parameter name. For example, code R1 and mobile M give the base followed by
        // R1&Mobile=M. Values are not encoded.
        String URL = URLHelper.URL_DOWNLOAD_REQ_DATA + request_code + "&Mobile=" + mobile ;
        System.out.println("Downloading requestcode data=> " + URL);

        StringRequest downloadRequestCodeData = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if(response != null)
                {
                    try
                    {
                        JSONObject jo = new JSONObject(response);
                        JSONArray ja = jo.getJSONArray("DownloadRegstration_IdNewResult");
                        for (int i = 0; i < 1; i++) //only the first entry is read
                        {
                            // An empty array makes this throw, which ends in the failure callback.
                            JSONObject jsonObject = ja.getJSONObject(i);
                            String error = jsonObject.getString("Error");
                            String noDataFound = jsonObject.getString("NoData");

                            // Using break here has the same effect as return, since nothing
                            // follows the loop; either way one failure is reported.
                            if(noDataFound.equals("107"))
                            {
                                Toast.makeText(activity,"No request code data found",Toast.LENGTH_SHORT).show();
                                listener.onRequestDataDownloadFailed();
                                break;
                            }

                            if(error.equals("105"))
                            {
                                Toast.makeText(activity,"Server Error while getting request code details",Toast.LENGTH_SHORT).show();
                                listener.onRequestDataDownloadFailed();
                                break;
                            }

                            String sscID = jsonObject.getString("SCC_Id");
                            String jobRoleId = jsonObject.getString("JobRole_Id");
                            String qpId = jsonObject.getString("QP_Id");
                            String centerCode = jsonObject.getString("CenterCode");
                            String batchId = jsonObject.getString("Batch_Id");
                            // This local shadows the mobile parameter, so the value handed to
                            // RequestCode comes from the reply, not from the argument used in the
                            // URL.
                            String mobile = jsonObject.getString("Assessor_Mobile");
                            String testId = jsonObject.getString("Test_Id");
                            String createdBy = jsonObject.getString("CreatedBy");
                            String createdDate = jsonObject.getString("CreatedDate");
                            String serverId = jsonObject.getString("ServerId");

                            String startPhotoTheory = jsonObject.getString("TheoryStartPhotoflag");
                            String endPhotoTheory = jsonObject.getString("TheoryEndPhotoFlag");
                            String startPhotoPractical = jsonObject.getString("PractStartPhotoflag");
                            String endPhotoPractical = jsonObject.getString("PractEndPhotoflag");
                            String video = jsonObject.getString("VideoFlag");

                            // The request_code argument, not a field of the reply, becomes the
                            // bean's code; the argument order must match RequestCode's
                            // constructor.
                            RequestCode rc = new RequestCode(request_code,sscID,jobRoleId,qpId,centerCode,batchId,mobile,testId,
                                    createdBy,createdDate,serverId);

                            // The flags are stored as the raw strings from the reply, with no
                            // conversion.
                            rc.setSt_photo_mandat_theory(startPhotoTheory);
                            rc.setEnd_photo_mandat_theory(endPhotoTheory);
                            rc.setSt_photo_mandat_pract(startPhotoPractical);
                            rc.setEnd_photo_mandat_pract(endPhotoPractical);
                            rc.setVideo_mandat_pract(video);

                            // The save runs synchronously inside onResponse, so the database write
                            // and the resulting callback both finish before the callback returns.
                            saveDetailsToLocalDb(rc);
                        }


                    }
                    catch(Exception e)
                    {
                        // Parse errors and any exception thrown during the save end here. No stack
                        // trace is printed.
                        listener.onRequestDataDownloadFailed();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                System.out.println("ERROR=>" + e);
                listener.onRequestDataDownloadFailed();
            }
        });
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
        }
        requestQueue.add(downloadRequestCodeData);
    }

    /**
     * Deletes any row for this request code before inserting, so a repeat download replaces rather
     * than duplicates. The listener hears success only when the save returns a positive value;
     * otherwise the failure callback fires.
     */
    public void saveDetailsToLocalDb(RequestCode request_code)
    {
        db.deleteRequestCodeDetailsBy(request_code.getRequest_code());
        long rows = db.saveRequestCodeDetails(request_code);

        if(rows > 0)
        {
            listener.onRequestDataDownloaded(request_code.getRequest_code());
        }
        else
        {
            listener.onRequestDataDownloadFailed();
        }
    }

    /**
     * Success carries only the code string, not the parsed bean; by then the details are in the
     * local database.
     */
    public interface OnRequestDataDownload{

        void onRequestDataDownloaded(String requestCode);

        void onRequestDataDownloadFailed();
    }

}
