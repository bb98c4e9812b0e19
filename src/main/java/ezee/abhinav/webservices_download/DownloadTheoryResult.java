/*
 * Downloads the theory test records for one request and turns each row into a Result holding the
 * examinee's server id, end photo and Aadhaar number. The records are written to the local
 * database before the OnThryStatusDownloaded listener is told. The RequestCode given to the
 * constructor supplies both the query values and the download request id stamped on each record.
 * It must therefore carry its test id and request code when getTheoryResult runs. Requests from
 * every instance share one static queue, and the listener is called only from the Volley response
 * callbacks.
 */
package ezee.abhinav.webservices_download;

import android.app.Activity;
import android.content.ContentValues;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ezee.abhinav.bean.RequestCode;
import ezee.abhinav.bean.Result;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.URLHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadTheoryResult
{
    private DatabaseHelper db;
    private Activity activity;
    OnThryStatusDownloaded listener;
    private RequestCode reqCode_dtls;
    /**
     * Refreshed from reqCode_dtls on every getTheoryResult call; test_id and req_code form the
     * query.
     */
    private String test_id,batch_id,qp_code,req_code;
    /**
     * Static, so one Volley queue serves every instance of this class; it is created once from the
     * application context.
     */
    private static RequestQueue requestQueue;

    public DownloadTheoryResult(Activity activity,OnThryStatusDownloaded listener,RequestCode reqCode_dtls)
    {
        this.activity=activity;
        this.listener=listener;
        db=new DatabaseHelper(activity);
        this.reqCode_dtls=reqCode_dtls;
    }

    public void getTheoryResult()
    {
        test_id=reqCode_dtls.getTestId();
        batch_id=reqCode_dtls.getBatchId();
        qp_code=reqCode_dtls.getQpId();
        req_code=reqCode_dtls.getRequest_code();

        // The test id follows the base URL constant directly, then Request_Id carries the request
        // code.
        String url=URLHelper.URL_DOWNLOAD_THEORY_RESULT+test_id+"&Request_Id="+req_code;
        System.out.println("Download Theory Result=> "+url);
        StringRequest request=new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                if(response!=null)
                {
                    try
                    {
                        ArrayList<Result> al_result=new ArrayList<>();
                        boolean error=false;
                        al_result.clear();
                        JSONObject object=new JSONObject(response);
                        JSONArray array=object.getJSONArray("DownloadTestRecordResult");
                        // Stops at the first row flagged NoData 107 or Error 105 and drops the
                        // rows read before it, so nothing is saved. For example, rows [ok,
                        // Error=105] show the toast and call onTheoryResultDownloadFailed, with no
                        // database write.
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

                            Result result=new Result();
                            result.setExamee_id(obj.getString("ServerId"));
                            result.setEnd_photo(obj.getString("EndPhoto"));
                            result.setAadhar_no(obj.getString("AadharCardNo"));
                            // The download id comes from the request, not from the response row,
                            // so every saved record is tied to the request that fetched it.
                            result.setDownload_req_id(reqCode_dtls.getRequest_code());

                            al_result.add(result);
                        }
                        // An empty result array counts as no data.
                        if(al_result.size()>0)
                        {
                            // error can only be true here if the loop broke after adding rows; the
                            // listener has then already had its no-data or failed call.
                            if(!error)
                            {
                                // The rows are saved before success is reported, so the listener
                                // finds them in the database.
                                saveDetailsToLocalDb(al_result);

                                listener.onTheoryResultDownload();
                            }
                        }
                        else if(!error)
                        {
                            listener.onTheoryResultDownloadNoData();
                        }

                    }
                    catch(Exception ex)
                    {
                        // A malformed body, a missing key, an exception during the save or one
                        // thrown from a listener call all end here as a failure.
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
        if(requestQueue==null)
        {
            requestQueue= Volley.newRequestQueue(activity.getApplicationContext());
        }
        requestQueue.add(request);
    }



    /**
     * Writes each record through createOrUpdateResultDetailsForTheory, one call per record. Each
     * call passes the examinee id, Aadhaar number and download request id alongside the column
     * values, and exam_done is set to "1" for every record.
     */
    public void saveDetailsToLocalDb(ArrayList<Result> al_result)
    {
        // An empty list writes nothing.
        if(al_result.size()>0)
        {
            for(Result result:al_result)
            {
                ContentValues contentValues=new ContentValues();
                contentValues.put("examee_id",result.getExamee_id());
                contentValues.put("end_photo",result.getEnd_photo());
                contentValues.put("exam_done","1");
                contentValues.put("download_req_id",result.getDownload_req_id());
                contentValues.put("aadhar_no",result.getAadhar_no());

                db.createOrUpdateResultDetailsForTheory(contentValues,result.getExamee_id(),result.getAadhar_no(),result.getDownload_req_id());
            }
        }
    }

    /**
     * Implemented by the caller to learn whether the records were saved, absent or not downloaded.
     */
    public interface OnThryStatusDownloaded
    {
        void onTheoryResultDownload();
        void onTheoryResultDownloadFailed();
        void onTheoryResultDownloadNoData();
    }
}
