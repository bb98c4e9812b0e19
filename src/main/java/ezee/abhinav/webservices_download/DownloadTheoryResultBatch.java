/*
 * Fetches the theory test records for one request and turns each row into a ResultBatch. Instead
 * of saving them, it hands the parsed list to the OnThryStatusDownloaded listener, leaving storage
 * to the caller. The RequestCode given to the constructor supplies the query values and the
 * download request id stamped on each record. The DatabaseHelper created in the constructor is not
 * used by getTheoryResult. Requests from all instances go through one static queue created on
 * first use.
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
import ezee.abhinav.bean.ResultBatch;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.URLHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadTheoryResultBatch
{
    private DatabaseHelper db;
    private Activity activity;
    OnThryStatusDownloaded listener;
    private RequestCode reqCode_dtls;
    private String test_id,batch_id,qp_code,req_code;
    /**
     * Static and lazily built from the application context, so every instance of this class queues
     * onto the same Volley queue.
     */
    private static RequestQueue sharedQueue;

    public DownloadTheoryResultBatch(Activity activity,OnThryStatusDownloaded listener,RequestCode reqCode_dtls)
    {
        this.activity=activity;
        this.listener=listener;
        db=new DatabaseHelper(activity);
        this.reqCode_dtls=reqCode_dtls;
    }

    public void getTheoryResult()
    {
        // Refreshed from reqCode_dtls on each call; only test_id and req_code go into the URL.
        test_id=reqCode_dtls.getTestId();
        batch_id=reqCode_dtls.getBatchId();
        qp_code=reqCode_dtls.getQpId();
        req_code=reqCode_dtls.getRequest_code();

        // The test id follows the base URL constant directly, then Request_Id carries the request
        // code.
        String url=URLHelper.URL_DOWNLOAD_THEORY_RESULT+test_id+"&Request_Id="+req_code;
        System.out.println("Hutting URL=> "+url);
        StringRequest request=new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                if(response!=null)
                {
                    try
                    {
                        ArrayList<ResultBatch> al_result=new ArrayList<>();
                        boolean error=false;
                        al_result.clear();
                        JSONObject object=new JSONObject(response);
                        JSONArray array=object.getJSONArray("DownloadTestRecordResult");
                        // Stops at the first row flagged NoData 107 or Error 105 and drops rows
                        // read before it. For example, rows [ok, ok, NoData=107] report no data,
                        // and the two parsed rows never reach the listener.
                        for(int i=0;i<array.length();i++)
                        {
                            JSONObject obj=array.getJSONObject(i);
                            String err=obj.getString("Error");

                            // NoData is tested before Error, so a row carrying both codes is
                            // reported as no data.
                            if(obj.getString("NoData").equals("107"))
                            {
                                listener.onTheoryResultDownloadNoData();
                                error=true;
                                break;
                            }
                            else if((err.equals("105")))
                            {
                                Toast.makeText(activity, "Server Error", Toast.LENGTH_SHORT).show();
                                listener.onTheoryResultDownloadFailed();
                                error=true;
                                break;
                            }

                            ResultBatch result=new ResultBatch();
                            result.setExamee_id(obj.getString("ServerId"));
                            result.setEnd_photo(obj.getString("EndPhoto"));
                            result.setAadhar_no(obj.getString("AadharCardNo"));
                            // The download id comes from the request, not the response, so every
                            // ResultBatch in one list carries the same request code.
                            result.setDownload_req_id(reqCode_dtls.getRequest_code());

                            al_result.add(result);
                        }
                        // An empty result array counts as no data.
                        if(al_result.size()>0)
                        {
                            // error can only be true here if the loop broke after adding rows; the
                            // listener has then already had its single call.
                            if(!error)
                            {
                                // The listener receives the list built here, always non-empty on
                                // this path; this class keeps no reference to it afterwards.
                                listener.onTheoryResultDownload(al_result);
                            }
                        }
                        else if(!error)
                        {
                            listener.onTheoryResultDownloadNoData();
                        }

                    }
                    catch(Exception ex)
                    {
                        // A malformed body, a missing key or an exception from a listener call all
                        // end here as a failure.
                        listener.onTheoryResultDownloadFailed();
                    }
                }
                else
                {
                    listener.onTheoryResultDownloadFailed();
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                System.out.println("ERROR=>"+error);
                listener.onTheoryResultDownloadFailed();
            }
        });
        if(sharedQueue==null)
        {
            sharedQueue= Volley.newRequestQueue(activity.getApplicationContext());
        }
        sharedQueue.add(request);
    }



    public interface OnThryStatusDownloaded
    {
        /**
         * Called only with a list holding at least one record.
         */
        void onTheoryResultDownload(ArrayList<ResultBatch> result);
        void onTheoryResultDownloadFailed();
        void onTheoryResultDownloadNoData();
    }
}
