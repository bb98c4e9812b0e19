/*
 * Fetches every batch detail row for one date and request type and returns them as
 * BatchDetailsBean objects. getBatchDetails builds the URL, sends a GET on a queue made for this
 * call, and stops that queue as soon as either callback runs. The response loop reads each row of
 * DateWiseAllDetailsResult, showing a toast for no-data or server-error rows and turning the other
 * rows into beans added to the instance's list. After the loop one onSuccess or onFailure is sent.
 * Parse exceptions and network errors also end in onFailure.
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

import ezee.abhinav.bean.BatchDetailsBean;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.URLHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Downloads the details of each batch for one exam date and request type, and hands them to the
 * listener as BatchDetailsBean rows.
 */
public class BatchDetailsDwnld {
    Activity activity;

    OnBatchDetailsDownload listener;
    DatabaseHelper db;

    /**
     * One of these two methods runs for each request that gets a network error or a non-null body.
     */
    public interface OnBatchDetailsDownload
    {
        void onSuccess(ArrayList<BatchDetailsBean> arrayList);
        void onFailure();
    }

    public BatchDetailsDwnld(Activity activity, OnBatchDetailsDownload listener)
    {
        this.activity = activity;
        this.listener = listener;
        db = new DatabaseHelper(activity);
    }

    /**
     * The list belongs to the instance, not to a call, so a second getBatchDetails on the same
     * object appends to the rows of the first, and onSuccess receives this same list object each
     * time.
     */
    ArrayList<BatchDetailsBean> arrayList = new ArrayList<>();
    public void getBatchDetails(String type, String date) {

        // The date goes right after the base URL, and the type follows "&Type=".
        String URL = URLHelper.URL_BATCH_DETAILS + date + "&Type=" + type;
        System.out.println("Getting batch details=> " + URL);

        // Each call builds a fresh queue; queue.stop() in both callbacks ends its worker threads
        // once the single request has been answered.
        final RequestQueue queue = Volley.newRequestQueue(activity);
        StringRequest getRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        queue.stop();
                        // A null response reaches no callback at all.
                        if (response != null) {
                            try {
                                JSONObject mainJsonObject = new JSONObject(response);
                                JSONArray jsonArray = mainJsonObject.getJSONArray("DateWiseAllDetailsResult");
                                boolean check = false;
                                // The loop never breaks, so every error row shows its own toast.
                                // Valid rows that follow an error are still parsed and added to
                                // the list, even though the outcome is onFailure.
                                for (int a = 0; a<jsonArray.length(); a++) {

                                    JSONObject jsonObject = jsonArray.getJSONObject(a);
                                    // Error is read before NoData is compared, so each row needs
                                    // both keys. A missing key throws, and the catch reports
                                    // onFailure with the list keeping any rows added before it.
                                    String error = jsonObject.getString("Error");
                                    if (jsonObject.getString("NoData").equals("107")) {
                                        check = true;
                                        Toast.makeText(activity, "No data found", Toast.LENGTH_SHORT).show();
                                    } else if (error.equals("105")) {
                                        check = true;
                                        Toast.makeText(activity, "Server Error ", Toast.LENGTH_SHORT).show();
                                    } else {
                                        BatchDetailsBean bean = new BatchDetailsBean();

                                        String ASSESSORMOBILE, STATE, DISTRICT, TALUKA, FASCNAME,
                                                BATCHID, ASSESSORNAME, CONDUCTEDBY, REQUESTCODE;

                                        // Each getString throws if its key is absent, which
                                        // abandons the whole response through the catch rather
                                        // than skipping just this row.
                                        ASSESSORMOBILE = jsonObject.getString("Assessor_Mobile");
                                        STATE = jsonObject.getString("State");
                                        DISTRICT = jsonObject.getString("District");
                                        TALUKA = jsonObject.getString("Taluka");
                                        FASCNAME = jsonObject.getString("FullName");
                                        BATCHID = jsonObject.getString("Batch_Id");
                                        ASSESSORNAME = jsonObject.getString("FullName");
                                        CONDUCTEDBY = jsonObject.getString("FullName");
                                        REQUESTCODE = jsonObject.getString("RequestCode");

                                        bean.setASSESSORMOBILE(ASSESSORMOBILE);
                                        bean.setSTATE(STATE);
                                        bean.setDISTRICT(DISTRICT);
                                        bean.setTALUKA(TALUKA);
                                        bean.setFASCNAME(FASCNAME);
                                        bean.setBATCHID(BATCHID);
                                        bean.setASSESSORNAME(ASSESSORNAME);
                                        bean.setCONDUCTEDBY(CONDUCTEDBY);
                                        bean.setREQUESTCODE(REQUESTCODE);
                                        arrayList.add(bean);
                                    }
                                }
                                // check is set by any error row, which gives a single onFailure;
                                // otherwise onSuccess receives the list once. An empty array
                                // leaves check false, so onSuccess receives the list as it stands.
                                if(check)
                                {
                                    listener.onFailure();
                                }else
                                {
                                    listener.onSuccess(arrayList);
                                }
                            } catch (Exception e) {
                                    listener.onFailure();
                            }
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                        System.out.println("ERROR=>" + error);
                        listener.onFailure();
                    }
                }
        );

        queue.add(getRequest);
    }

}
