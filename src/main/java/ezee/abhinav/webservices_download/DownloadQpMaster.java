/*
 * Fetches the question paper codes for an SSC id and job role and returns them to
 * OnRequestDataDownload as a list of Qp_Code. The list starts with a "Select Qp Code" entry whose
 * id is "0". Both parameters are URL-encoded before the GET is queued on a shared queue obtained
 * from the synchronized getQueue. Nothing is written to the database here, and a server-side error
 * or any exception goes to onFailure.
 */
package ezee.abhinav.webservices_download;

import android.app.Activity;
import android.net.Uri;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ezee.abhinav.bean.Qp_Code;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.URLHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadQpMaster {

	OnRequestDataDownload listener;
	Activity activity;
	DatabaseHelper db;

	public DownloadQpMaster(Activity activity,
			OnRequestDataDownload listener) {
		this.activity = activity;
		this.listener = listener;
		db = new DatabaseHelper(activity);
	}

	/**
	 * Downloads the QP codes for a job role
	 */
	public void getQpMaster(final String ssc_id, String jobRoleId) {

		// The URL constant is followed directly by "=", so it must end with the parameter name the
		// server expects for the SSC id.
		String URL = URLHelper.URL_DOWNLOADQPMASTER + "=" + Uri.encode(ssc_id)
		 + "&JobRole="+Uri.encode(jobRoleId);

		System.out.println("Hutting URL=> " + URL);

		StringRequest request = new StringRequest(StringRequest.Method.GET, URL,
				new Response.Listener<String>() {
					public void onResponse(String response) {

						// A null response calls neither callback.
						if (response != null) {

							try {
								ArrayList<Qp_Code> list = new ArrayList<>();

								JSONObject mainObject = new JSONObject(response);
								JSONArray mainArray = mainObject
										.getJSONArray("DownloadQPMasterResult");

								// Only the first entry is checked for the error markers. An empty
								// array makes getJSONObject(0) throw, which leads to onFailure.
								JSONObject child = mainArray.getJSONObject(0);
								String error_code = child.getString("Error");
								String error_msg = child.getString("NoData");

								/*** NO DATA ERROR **/
								if (error_msg.equals("107")) {
									Toast.makeText(
											activity,
											"No data found",
											Toast.LENGTH_SHORT).show();
									listener.onFailure();
								} else if (error_code.equals("105")) {// SERVER
																		// ERROR
									Toast.makeText(activity,
											"Server Error ",
											Toast.LENGTH_SHORT).show();
									listener.onFailure();
								} else {
									// The placeholder with id "0" is always at index 0. Two server
									// entries give a list of three, with the server entries at
									// indexes 1 and 2.
									Qp_Code qp= new Qp_Code();
									qp.setQp_id("0");
									qp.setQp_name("Select Qp Code");
									list.add(qp);
									// Starts at 0, so the entry already checked for errors is also
									// added as a code.
									for (int i = 0; i < mainArray.length(); i++) 
									{
										JSONObject mObj = mainArray.getJSONObject(i);

										Qp_Code qpcode = new Qp_Code();
										qpcode.setQp_id(mObj.getString("QP_Id"));
										qpcode.setQp_name(mObj.getString("Details"));
										
										list.add(qpcode);

									}

									listener.onSuccessQpMaster(list);
								}

							} catch (Exception e) {
								e.printStackTrace();
								listener.onFailure();
							}

						}
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						System.out.println("ERROR=>" + error);
						listener.onFailure();
					}
				});
		RequestQueue rQueue = getQueue(activity);
		rQueue.add(request);

	}

	private static RequestQueue sQueue;

	/**
	 * Synchronized, so concurrent first calls still create only one queue. Every later call
	 * returns that same instance, built from the application context.
	 */
	private static synchronized RequestQueue getQueue(Activity activity) {
		if (sQueue == null) {
			sQueue = Volley.newRequestQueue(activity.getApplicationContext());
		}
		return sQueue;
	}

	public interface OnRequestDataDownload {
		public void onSuccessQpMaster(ArrayList<Qp_Code> list);

		public void onFailure();
	}

}
