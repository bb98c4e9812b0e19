/*
 * Fetches the request codes a given user created on a given date and hands them to a
 * caller-supplied listener. getRequestCodeList builds a GET URL from its two arguments and queues
 * a Volley StringRequest on a queue that every instance shares. The response callback turns each
 * array entry into a RequestCode bean. The full list goes to onReqCodeListDownloaded. A sentinel
 * code, an empty array, malformed JSON or a network error goes to onReqCodeListDownloadFailed.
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadReqCodeList {

    /**
     * Serves as the Toast context and, through its application context, builds the shared queue.
     */
    Activity activity;
    DatabaseHelper db;

    /**
     * Receives the outcome of each request on the thread Volley delivers responses on, which is
     * the main thread by default.
     */
    OnReqCodeListDownload listener;

    /**
     * Static, so every instance of this class shares one queue; it is created lazily on the first
     * request.
     */
    private static RequestQueue requestQueue;

    public DownloadReqCodeList(Activity activity, OnReqCodeListDownload reqCodeListDownload)
    {
        this.activity = activity;
        this.listener = reqCodeListDownload;
        db = new DatabaseHelper(activity);
    }

    /**
     * A null body fires neither callback. An empty result array reports failure.
     */
    public void getRequestCodeList(final String createdDate, final String createdBy)
    {

        // Values are appended without encoding. For example, createdBy X and createdDate D give
        // the base constant followed by CreatedBy=X&CreatedDate=D, so the constant must already
        // end where a query parameter can start.
        String URL = URLHelper.URL_DOWNLOAD_REQ_CODE_LIST + "CreatedBy=" + createdBy +"&CreatedDate=" +  createdDate;
        System.out.println("Getting request codes List=> " + URL  );

        StringRequest downloadReqIds = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if(response != null)
                {
                    try
                    {

                        ArrayList<RequestCode> rc = new ArrayList<>();
                        rc.clear();

                        JSONObject jo = new JSONObject(response);
                        // The reply must be an object holding this array; malformed JSON or a
                        // missing key throws and ends in the catch below as a failure.
                        JSONArray ja = jo.getJSONArray("DownloadRequestIdResult");
                        for (int i = 0; i < ja.length(); i++)
                        {
                            JSONObject jsonObject = ja.getJSONObject(i);
                            // Every entry must carry both Error and NoData; getString throws if
                            // either is absent, which also reports failure.
                            String error =jsonObject.getString("Error");
                            String noDataFound = jsonObject.getString("NoData");

                            // The sentinels are checked per entry, so a sentinel in any entry
                            // aborts the whole download and drops entries already parsed. For
                            // example, [valid, valid, NoData=107] shows the Toast and reports
                            // failure only, with no list. NoData is checked before Error.
                            if(noDataFound.equals("107"))
                            {
                                Toast.makeText(activity,"No Data Found",Toast.LENGTH_SHORT).show();
                                listener.onReqCodeListDownloadFailed();
                                return;
                            }

                            if(error.equals("105"))
                            {
                                Toast.makeText(activity,"Server Error while getting request code details",Toast.LENGTH_SHORT).show();
                                listener.onReqCodeListDownloadFailed();
                                return;
                            }

                            // Each setter takes one JSON key; any missing key throws and fails the
                            // whole list.
                            RequestCode requestCodeDetails = new RequestCode();
                            requestCodeDetails.setAssesor_MobileNo(jsonObject.getString("Assessor_Mobile"));
                            requestCodeDetails.setConducting_assessor_mobile(jsonObject.getString("Conducting_Mobile"));
                            requestCodeDetails.setBatchId(jsonObject.getString("Batch_Id"));
                            requestCodeDetails.setCenterCode(jsonObject.getString("CenterCode"));
                            requestCodeDetails.setCreatedBy(jsonObject.getString("CreatedBy"));
                            requestCodeDetails.setCreatedDate(jsonObject.getString("CreatedDate"));
                            requestCodeDetails.setExam_date(jsonObject.getString("ExamDate"));
                            requestCodeDetails.setExpiry_date(jsonObject.getString("Expiry_Date"));
                            requestCodeDetails.setReq_server_id(jsonObject.getString("Id"));
                            requestCodeDetails.setJob_roleId(jsonObject.getString("JobRole_Id"));
                            requestCodeDetails.setJob_name(jsonObject.getString("JobRole_Name"));
                            requestCodeDetails.setQpId(jsonObject.getString("QP_Id"));
                            requestCodeDetails.setQPName(jsonObject.getString("QP_Name"));
                            requestCodeDetails.setSsc_id(jsonObject.getString("SCC_Id"));
                            requestCodeDetails.setSsc_name(jsonObject.getString("SCC_Name"));
                            requestCodeDetails.setTestId(jsonObject.getString("Test_Id"));

                            requestCodeDetails.setState_id(jsonObject.getString("State"));
                            requestCodeDetails.setDist_id(jsonObject.getString("District"));
                            requestCodeDetails.setTal_id(jsonObject.getString("Taluka"));

                            requestCodeDetails.setState_name(jsonObject.getString("StateName"));
                            requestCodeDetails.setDist_name(jsonObject.getString("DistrictName"));
                            requestCodeDetails.setTal_name(jsonObject.getString("TalukaName"));

                            rc.add(requestCodeDetails);
                        }

                        if(rc.size() > 0)
                        {
                            listener.onReqCodeListDownloaded(rc);
                        }
                        else
                        {
                            listener.onReqCodeListDownloadFailed();
                        }


                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                        listener.onReqCodeListDownloadFailed();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                System.out.println("ERROR=>" + e);
                listener.onReqCodeListDownloadFailed();
            }
        });
        // The first request builds the queue from the application context, so the shared queue
        // does not depend on the Activity that created it.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
        requestQueue.add(downloadReqIds);
    }


    /**
     * Success carries the parsed list in server order; failure carries no reason, and for the
     * sentinel cases the Toast has already informed the user.
     */
    public interface OnReqCodeListDownload{

        void onReqCodeListDownloaded(ArrayList<RequestCode> reqCodeList);

        void onReqCodeListDownloadFailed();
    }

}
