/*
 * Looks up a request code on the server and stores its batch details, including SSC, job role,
 * question paper, centre, batch, assessor, test, exam date and the photo and video flags, as one
 * local RequestCode record. getRequestData queues the GET on a static Volley queue, and the
 * response callback reads the first array entry and passes the built bean to saveDetailsToLocalDb.
 * saveDetailsToLocalDb clears what is stored for that code, saves the new record and reports to
 * the listener. The listener type is DownloadRequestData.OnRequestDataDownload, not the interface
 * of the same name nested here.
 */
package ezee.abhinav.webservices_download;

import android.app.Activity;
import android.widget.Toast;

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

public class DownloadReqCodeDataForAdmin 
{
	/**
	 * Static and created on first use, so every instance of this class shares one queue.
	 */
	private static RequestQueue rQueue;
	DownloadRequestData.OnRequestDataDownload listener;
	Activity activity;
	DatabaseHelper db;
	
	public DownloadReqCodeDataForAdmin(Activity activity, DownloadRequestData.OnRequestDataDownload listener)
	{
		this.activity = activity;
		this.listener = listener;
		db = new DatabaseHelper(activity);
	}
	
	/**
	 * Downloads the batch data of a request code
	 * @param request_code
	 * 			Request code to download batch data
	 */
	public void getRequestData(final String request_code)
	{
		// The request code is appended unencoded directly after the URL constant.
		String URL = URLHelper.URL_DOWNLOAD_BATCH_DATA+request_code;
		
		System.out.println("Hutting URL=> "+URL);
		
        StringRequest request = new StringRequest(StringRequest.Method.GET, URL, new Response.Listener<String>() {
        public void onResponse(String response) 
        {

            // A null response calls neither callback.
            if (response != null) 
            {
                try 
                {
    				JSONObject mainObject = new JSONObject(response);
    				JSONArray mainArray = mainObject.getJSONArray("DownloadRequestCodeResult");
    				
    				// Only the first entry is used, and any later entries are ignored. An empty
    				// array throws here and is reported as a failure.
    				JSONObject child = mainArray.getJSONObject(0);
    				String error_code = child.getString("Error");
					String error_msg = child.getString("NoData");
					
					// "NoData" is tested before "Error", so an entry carrying both codes counts as
					// no data.
					if(error_msg.equals("107"))
					{
						//NO DATA FOUND
						Toast.makeText(activity, "No request code data found", Toast.LENGTH_SHORT).show();
						listener.onRequestDataDownloadFailed();
					} 
					else if(error_code.equals("105"))
					{
						//SERVER ERROR
						Toast.makeText(activity, "Server Error while getting request code details", Toast.LENGTH_SHORT).show();
						listener.onRequestDataDownloadFailed();
					} 
					else 
					{
						// Every key below must be present, or getString throws and the failure
						// callback fires.
						String scc_id = child.getString("SCC_Id");
						String job_role_id = child.getString("JobRole_Id");
						String qp_id = child.getString("QP_Id");
						String center_code = child.getString("CenterCode");
						String batch_id = child.getString("Batch_Id");
						String assessor_mob = child.getString("Assessor_Mobile");
						String test_id = child.getString("Test_Id");
						String created_by = child.getString("CreatedBy");
						String created_date = child.getString("CreatedDate");
						String server_id = child.getString("ServerId");
						String job_role = child.getString("JobName");
						String scc_name = child.getString("SCCName");
						String qp_name = child.getString("QPName");
						String exam_date = child.getString("ExamDate");
						String st_photo_mandat_theory = child.getString("TheoryStartPhotoflag");
						String end_photo_mandat_theory = child.getString("TheoryEndPhotoFlag");
						String st_photo_mandat_pract = child.getString("PractStartPhotoflag");
						String end_photo_mandat_pract = child.getString("PractEndPhotoflag");
						/**practical video flag*/
						String video_mandat_pract = child.getString("VideoFlag");
						
						
						// The request code in the record is the one passed to getRequestData, not
						// a value read from the response.
						RequestCode userBean = new RequestCode(request_code, scc_id, job_role_id, qp_id, center_code, batch_id, assessor_mob, test_id, created_by, created_date, server_id, job_role, scc_name, qp_name, exam_date);
						userBean.setSt_photo_mandat_theory(st_photo_mandat_theory); 
						userBean.setEnd_photo_mandat_theory(end_photo_mandat_theory);
						userBean.setSt_photo_mandat_pract(st_photo_mandat_pract);
						userBean.setEnd_photo_mandat_pract(end_photo_mandat_pract);
						userBean.setVideo_mandat_pract(video_mandat_pract);
						
						// Saving also reports the result to the listener, so this branch makes no
						// other callback.
						saveDetailsToLocalDb(userBean);
					}

                } catch (Exception e) {
                	e.printStackTrace();
                	listener.onRequestDataDownloadFailed();
				} 
            }
        }
    }, new Response.ErrorListener() {
        public void onErrorResponse(VolleyError error) {
            System.out.println("ERROR=>"+error);
            listener.onRequestDataDownloadFailed();
        }
    });
    if (rQueue == null) {
        rQueue = Volley.newRequestQueue(activity.getApplicationContext());
    }
    rQueue.add(request);
		
	
	}
	
	public void saveDetailsToLocalDb(RequestCode userBean)
	{
		// Runs before the insert and is keyed by the same request code that is saved and reported
		// on success.
		db.deleteRequestCodeDetailsBy(userBean.getRequest_code());
		long rows = db.saveRequestCodeDetails(userBean);
		
		// When no row is written, the failure callback fires.
		if (rows > 0) {
			listener.onRequestDataDownloaded(userBean.getRequest_code());
		} else {
			listener.onRequestDataDownloadFailed();
		}
	}
	
	/**
	 * Same method names as DownloadRequestData.OnRequestDataDownload, but this class's listener
	 * field and constructor use that other type.
	 */
	public interface OnRequestDataDownload 
	{
		public void onRequestDataDownloaded(String request_code);
		public void onRequestDataDownloadFailed();
	}
}
