/*
 * Fetches the practical questions for one question paper code over HTTP with Volley and replaces
 * the locally stored questions for a download request with them. getPracticalQuestions builds the
 * GET request, and the response callback parses each JSON entry into a PracticalQues, tagging it
 * with the caller's center number, batch id and request id. The callback then hands the list to
 * saveDetailsToLocalDb. Results reach the caller only through OnPracticalQuesDownload. One static
 * request queue serves every instance of this class and is created on first use.
 */
package ezee.abhinav.webservices_download;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ezee.abhinav.bean.PracticalQues;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.URLHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadPractQuestions 
{
	private Activity activity;
	private DatabaseHelper db;
	OnPracticalQuesDownload listener;
	/**
	 * Shared by all instances and built lazily from the application context rather than the
	 * Activity, so a later instance reuses the first queue.
	 */
	private static RequestQueue requestQueue;
	
	public DownloadPractQuestions(Activity activity, OnPracticalQuesDownload listener) {
		this.activity = activity;
		this.listener = listener;
		db = new DatabaseHelper(activity);
	}
	
	/**
	 * Returns as soon as the request is queued, and the outcome arrives later on the listener.
	 * Only qp_code is sent to the server. center_num, batch_id and req_id are copied into every
	 * parsed bean, and req_id also selects which stored rows get replaced.
	 */
	public void getPracticalQuestions(String qp_code,  final String center_num,  final String batch_id, final String req_id)
	{	
		// qp_code is appended directly to the URL constant, so the constant must end where the
		// code value belongs.
		String URL = URLHelper.URL_DOWNLOAD_PRACTICAL_QUESTIONS+qp_code;
		System.out.println("Downloading practical questions => "+URL);
		
        StringRequest request = new StringRequest(StringRequest.Method.GET, URL, new Response.Listener<String>() {
            public void onResponse(String response) {

                if (response != null) 
                {
                    try 
                    {
        				ArrayList<PracticalQues> userBeans = new ArrayList<PracticalQues>();
        				userBeans.clear();
        				
        				JSONObject mainObject = new JSONObject(response);
        				JSONArray mainArray = mainObject.getJSONArray("DownloadPracticalQuesDetails1Result");
        				
        				boolean isError = false;
        				
        				// Each entry is checked for error markers before its data is read. The
        				// "NoData" check comes first, so an entry with both "107" and "105" is
        				// reported as no data. A break on any error entry leaves earlier parsed
        				// beans unsaved, because isError blocks the save below.
        				for(int i = 0; i < mainArray.length(); i++) 
        				{
        					JSONObject child = mainArray.getJSONObject(i);
        					
        					// getString throws when a key is absent, so every entry, data rows
        					// included, must carry "Error" and "NoData". Otherwise the catch block
        					// reports failure.
        					String error_code = child.getString("Error");
        					String error_msg = child.getString("NoData");
        					if(error_msg.equals("107"))
    						{
    							//NO DATA FOUND
    							isError = true;
    							Toast.makeText(activity, "Practical Questions Not Found", Toast.LENGTH_SHORT).show();
    							listener.onQuestionsDownloadFailed();
    							break;
    						}
    						
    						if(error_code.equals("105"))
    						{
    							//SERVER ERROR
    							isError = true;
    							Toast.makeText(activity, "Server Error", Toast.LENGTH_SHORT).show();
    							listener.onQuestionsDownloadFailed();
    							break;
    						}
    						
    						
        					String id = child.getString("ServerId");
        					String qp_id = child.getString("QPId");
        					String practical_details = child.getString("PracticalQuestion_Details");
        					String max_marks = child.getString("MaxMarks");
        					String max_mark_obs = child.getString("MaxPractObsMarks");
        					String max_mark_viva = child.getString("MaxPractVivaMarks");
        					String nos_id = child.getString("NOS_Id");
        					String practical_photo = child.getString("PraticalImage");
        					String remark_flag = child.getString("FlagRemark");
        					String video_flag = child.getString("FlagVideo");
        					String photo_flag = child.getString("FlagPhoto");
        					String pc_name = child.getString("PCName");
        					String pc_code = child.getString("PC_Code");
        					String pc_init = child.getString("PC_Id");
        					String nos_code = child.getString("NOS_Code");
        					String nos_name = child.getString("Nos_Label");
        					// The center number, batch id and request id come from the call
        					// arguments, not from the response.
        					PracticalQues userBean = new PracticalQues(id, qp_id, center_num, batch_id, practical_details, max_marks, req_id, max_mark_obs, max_mark_viva, nos_id);
        					
        					
        					/**extra details*/
        					userBean.setPractical_photo(practical_photo);
        					userBean.setRemark_flag(remark_flag);
        					userBean.setVideo_flag(video_flag);
        					userBean.setPhoto_flag(photo_flag);
        					userBean.setPc_name(pc_name);
        					userBean.setPc_code(pc_code);
        					userBean.setPc_id(pc_init);
        					userBean.setNos_code(nos_code);
        					userBean.setNos_Label(nos_name);
        					
        					userBeans.add(userBean);

        				}
        				
        				// An empty array is reported as a failure, and so is a list whose save writes
        				// no rows.
        				if(userBeans.size() > 0 && isError== false)//a list from a response that reported an error is not saved in the database
    					{
    						// The save reports the final result to the listener itself, so nothing
    						// else is called here.
    						saveDetailsToLocalDb(userBeans);
    					}
        				else if(isError == false)
        				{
        					// Reached only when the array was empty, since an error entry sets
        					// isError and has already notified the listener.
        					listener.onQuestionsDownloadFailed();
        				}
                    } catch (Exception e) {
						listener.onQuestionsDownloadFailed();
					} 
                } else {
                	listener.onQuestionsDownloadFailed();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                System.out.println("ERROR=>"+error);
                listener.onQuestionsDownloadFailed();
            }
        });
        if (requestQueue == null)
        	requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
        requestQueue.add(request);
	}
	
	public void saveDetailsToLocalDb(ArrayList<PracticalQues> userBeans) {
		// The request id is read from the first bean, so the list must not be empty. The caller
		// guarantees this by checking size() > 0. The delete runs before the insert, and both use
		// that id.
		db.deletePracticalQuesBy(userBeans.get(0).getDownload_req_id());
		// Only a positive count from savePracticalQuestions counts as success. Zero or a negative
		// value goes to the failure callback.
		if (db.savePracticalQuestions(userBeans) > 0)
			listener.onQuestionsDownloaded();
		else
			listener.onQuestionsDownloadFailed();
	}
	
	/**
	 * Failure covers no data, server error, transport error, a null response, a parse exception
	 * and a save that writes nothing. Only the toasts differ between these cases.
	 */
	public interface OnPracticalQuesDownload {
		public void onQuestionsDownloadFailed();
		public void onQuestionsDownloaded();
	}
}
