/*
 * Downloads the practical results for the batch and question paper of a RequestCode and writes one
 * local row per examinee, marking each as exam done. getPracticalResult copies the ids from
 * reqCode_dtls into fields, sends a GET through a static Volley queue, and parses entries into
 * PractResult beans. saveDetailsToLocalDb writes those beans before OnPracticalSatusDownloaded is
 * told of success. "No data" and an empty array go to their own callback, while server and
 * transport errors go to the failure callback.
 */
package ezee.abhinav.webservices_download;

import android.app.Activity;
import android.content.ContentValues;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ezee.abhinav.bean.PractResult;
import ezee.abhinav.bean.RequestCode;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.URLHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadPracticalResult 
{
	private Activity activity;
	private DatabaseHelper db;
	OnPracticalSatusDownloaded listener;
	RequestCode reqCode_dtls;
	/**
	 * Refilled from reqCode_dtls at the start of every getPracticalResult call.
	 */
	private String qp_code, batch_id, req_id;
	private static RequestQueue requestQueue;
	
	public DownloadPracticalResult(Activity activity, OnPracticalSatusDownloaded listener, RequestCode reqCode_dtls) {
		this.activity = activity;
		this.listener = listener;
		db = new DatabaseHelper(activity);
		this.reqCode_dtls = reqCode_dtls;
	}
	
	public void getPracticalResult()
	{	
		qp_code = reqCode_dtls.getQpId();
		req_id = reqCode_dtls.getRequest_code();
		batch_id = reqCode_dtls.getBatchId();
			
		// The batch id is appended directly after the URL constant and the question paper id
		// follows as "QPId". For example, batch "B1" and QP "Q9" give the constant followed by
		// "B1&QPId=Q9".
		String URL = URLHelper.URL_DOWNLOAD_PRACTICAL_RESULT+batch_id+"&QPId="+qp_code;
		System.out.println("Downloading Practical Result URL=> "+URL);
		
        StringRequest rq = new StringRequest(StringRequest.Method.GET, URL, new Response.Listener<String>() {
            public void onResponse(String response) {
                if (response != null) 
                {
                    try 
                    {
        				ArrayList<PractResult> userBeans = new ArrayList<PractResult>();
        				userBeans.clear();
        				
        				JSONObject mainObject = new JSONObject(response);
        				JSONArray mainArray = mainObject.getJSONArray("DownloadPracticalResult");
        				
        				boolean isError = false;
        				
        				for(int i = 0; i < mainArray.length(); i++) 
        				{
        					JSONObject child = mainArray.getJSONObject(i);
        					String error_code = child.getString("Error");
        					String error_msg = child.getString("NoData");
        					// "NoData" is tested before "Error". A no-data entry reaches
        					// onPracticalResultDownloadNoData without a toast, and only the server
        					// error case shows one.
        					if(error_msg.equals("107"))
    						{
    							//NO DATA FOUND
    							isError = true;
    							listener.onPracticalResultDownloadNoData();
    							break;
    						}
    						
    						if(error_code.equals("105"))
    						{
    							//SERVER ERROR
    							isError = true;
    							Toast.makeText(activity, "Server Error", Toast.LENGTH_SHORT).show();
    							listener.onPracticalResultDownloadFailed();
    							break;
    						}
    						
		
    						PractResult userBean = new PractResult();
    						userBean.setExamee_id(child.getString("ServerId"));
    						userBean.setEnd_photo(child.getString("EndPhoto"));
    						userBean.setAadhar_no(child.getString("AadharCardNo"));
    						// Every row carries the request code that made this download, not a
    						// value from the response.
    						userBean.setDownload_req_code(reqCode_dtls.getRequest_code());
        					userBeans.add(userBean);
        				}
        				
        				// An empty array counts as no data.
        				if(userBeans.size() > 0 && isError== false)
    					{
        					// The rows are written before the success callback fires. If saving
        					// throws, only the failure callback fires.
    						saveDetailsToLocalDb(userBeans);
        					listener.onPracticalResultDownload();
    					}
        				else if(isError == false)
        				{
        					// Reached only for an empty array, because error entries have already
        					// notified the listener.
        					listener.onPracticalResultDownloadNoData();
        				}
                    } catch (Exception e) {
                    	listener.onPracticalResultDownloadFailed();
					} 
                } else {
                	listener.onPracticalResultDownloadFailed();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                System.out.println("ERROR=>"+error);
                listener.onPracticalResultDownloadFailed();
            }
        });
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
        }
        requestQueue.add(rq);
	}
	
	public void saveDetailsToLocalDb(ArrayList<PractResult> userBeans) {
		
			// An empty list writes nothing.
			if (userBeans.size() > 0) {
				
				for (PractResult userBean : userBeans) {
						ContentValues values = new ContentValues();

						values.put("examee_id", userBean.getExamee_id());
						values.put("end_photo", userBean.getEnd_photo());
						values.put("aadhar_no", userBean.getAadhar_no());
						// Every downloaded result is stored with exam_done set to "1", whatever
						// the response holds.
						values.put("exam_done", "1");
						values.put("download_req_code", userBean.getDownload_req_code());
						// The examinee id, Aadhaar number and request code are passed separately
						// from the values. No result is read from this call, so the caller's
						// success callback does not depend on it.
						db.createOrUpdateResultDetails(values, userBean.getExamee_id(), userBean.getAadhar_no(), userBean.getDownload_req_code());
				}
			}
	}
	
	public interface OnPracticalSatusDownloaded 
	{
		public void onPracticalResultDownload();
		public void onPracticalResultDownloadFailed();
		public void onPracticalResultDownloadNoData();
	}
}
