/*
 * Fetches practical results for a RequestCode's batch and question paper in the same way as the
 * single-result download, but stores nothing. The parsed PractResultBatch list goes straight to
 * the listener. getPracticalResult reads the ids, queues the GET on this class's own static queue,
 * and the response callback turns each entry into a bean tagged with the request code. The
 * listener receives exactly one of three kinds of outcome: a list, no data, or failure.
 */
package ezee.abhinav.webservices_download;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ezee.abhinav.bean.PractResultBatch;
import ezee.abhinav.bean.RequestCode;
import ezee.abhinav.other.URLHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadPracticalResultBatch 
{
	private Activity activity;
	OnPracticalSatusDownloaded listener;
	RequestCode reqCode_dtls;
	private String qp_code, batch_id, req_id;
	/**
	 * Static, so every instance of this class shares one queue. It is separate from the queue used
	 * by DownloadPracticalResult.
	 */
	private static RequestQueue rQueue;
	
	public DownloadPracticalResultBatch(Activity activity, OnPracticalSatusDownloaded listener, RequestCode reqCode_dtls) {
		this.activity = activity;
		this.listener = listener;
		this.reqCode_dtls = reqCode_dtls;
	}
	
	public void getPracticalResult()
	{	
		qp_code = reqCode_dtls.getQpId();
		req_id = reqCode_dtls.getRequest_code();
		batch_id = reqCode_dtls.getBatchId();
			
		// Batch id first, then "QPId". For batch "B1" and QP "Q9" the URL ends "B1&QPId=Q9".
		String URL = URLHelper.URL_DOWNLOAD_PRACTICAL_RESULT+batch_id+"&QPId="+qp_code;
		System.out.println("Hutting URL=> "+URL);
		
        StringRequest rq = new StringRequest(StringRequest.Method.GET, URL, new Response.Listener<String>() {
            public void onResponse(String response) {
                if (response != null) 
                {
                    try 
                    {
        				ArrayList<PractResultBatch> userBeans = new ArrayList<PractResultBatch>();
        				userBeans.clear();
        				
        				JSONObject mainObject = new JSONObject(response);
        				JSONArray mainArray = mainObject.getJSONArray("DownloadPracticalResult");
        				
        				boolean isError = false;
        				
        				for(int i = 0; i < mainArray.length(); i++) 
        				{
        					JSONObject child = mainArray.getJSONObject(i);
        					String error_code = child.getString("Error");
        					String error_msg = child.getString("NoData");
        					// A no-data entry stops parsing, and beans from earlier entries are
        					// discarded because isError prevents the list from being delivered.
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
    						
		
    						PractResultBatch userBean = new PractResultBatch();
    						userBean.setExamee_id(child.getString("ServerId"));
    						userBean.setEnd_photo(child.getString("EndPhoto"));
    						userBean.setAadhar_no(child.getString("AadharCardNo"));
    						// The request code comes from reqCode_dtls, so every bean in one
    						// response carries the same code.
    						userBean.setDownload_req_code(reqCode_dtls.getRequest_code());
        					userBeans.add(userBean);
        				}
        				
        				// An empty array counts as no data.
        				if(userBeans.size() > 0 && isError== false)
    					{
        					// The list is handed over as built. No copy is kept here, and nothing
        					// is written to the database.
        					listener.onPracticalResultDownload(userBeans);
    					}
        				else if(isError == false)
        				{
        					// Reached only when the server returned an empty array.
        					listener.onPracticalResultDownloadNoData();
        				}
                    } catch (Exception e) {
                    	// Malformed JSON, a missing "DownloadPracticalResult" array or any missing
                    	// key in an entry ends here.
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
        if (rQueue == null) {
            rQueue = Volley.newRequestQueue(activity.getApplicationContext());
        }
        rQueue.add(rq);
	}

	public interface OnPracticalSatusDownloaded 
	{
		public void onPracticalResultDownload(ArrayList<PractResultBatch> userBeans);
		public void onPracticalResultDownloadFailed();
		public void onPracticalResultDownloadNoData();
	}
}
