/*
 * Fetches the record tied to a request code and stores it in the local database as one
 * StudentListPdfDetails row, then gives the stored bean to the caller. getRequestData sends a GET
 * on a fresh Volley queue. The response handler reads only the first row of the result: flagged
 * rows report failure, and otherwise the row's fields and the request code are copied into a bean.
 * saveDetailsToLocalDb then decides which OnBatchCodeDataDownload callback fires, based on what
 * the database helper returns.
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

import ezee.abhinav.bean.StudentListPdfDetails;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.URLHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadBatchData {

    OnBatchCodeDataDownload listener;
    /**
     * Created in the constructor and used only by saveDetailsToLocalDb.
     */
    DatabaseHelper db;
    Activity activity;

    public DownloadBatchData(Activity activity, OnBatchCodeDataDownload listener) {
        this.activity = activity;
        this.listener = listener;
        db = new DatabaseHelper(activity);
    }

    public void getRequestData(final String request_code) {

        // The request code is appended to the base URL as given, without encoding.
        String url = URLHelper.URL_DOWNLOAD_BATCH_DATA + request_code;
        System.out.println("Hutting URL=> " + url);
        final RequestQueue queue = Volley.newRequestQueue(activity);

        final StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // The per-call queue is stopped once the answer arrives.
                        queue.stop();
                        if (response != null) {
                            try {

                                JSONObject jObj = new JSONObject(response);
                                JSONArray jArray = jObj.getJSONArray("DownloadRequestCodeResult");
                                // Only element 0 is read, both for the flags and for the data. An
                                // empty array throws here and ends in the failure callback.
                                JSONObject object = jArray.getJSONObject(0);
                                String error = object.getString("Error");
                                String noData = object.getString("NoData");

                                // Both flag cases show a Toast and then report failure. NoData is
                                // checked first.
                                if (noData.equals("107")) {
                                    Toast.makeText(activity, "No request code data found", Toast.LENGTH_SHORT).show();
                                    listener.onRequestDataDownloadFailed();

                                } else if (error.equals("105")) {
                                    Toast.makeText(activity, "Server Error while getting request code details", Toast.LENGTH_SHORT).show();
                                    listener.onRequestDataDownloadFailed();

                                } else {


                                    // Each getString throws if its key is missing, so a row
                                    // missing any field is not saved; the catch reports failure
                                    // instead.
                                    StudentListPdfDetails studentListPdfDetails = new StudentListPdfDetails();
                                    studentListPdfDetails.setServer_id(object.getString("ServerId"));
                                    studentListPdfDetails.setSCC(object.getString("SCCName"));
                                    studentListPdfDetails.setSCC_Id(object.getString("SCC_Id"));
                                    studentListPdfDetails.setQp_name(object.getString("QPName"));
                                    studentListPdfDetails.setQp_id(object.getString("QP_Id"));
                                    studentListPdfDetails.setJobRole_Name(object.getString("JobName"));
                                    studentListPdfDetails.setJobRole_Id(object.getString("JobRole_Id"));
                                    studentListPdfDetails.setCreatedDate(object.getString("CreatedDate"));
                                    studentListPdfDetails.setCreatedBy(object.getString("CreatedBy"));
                                    studentListPdfDetails.setAssessor_Mobile(object.getString("Assessor_Mobile"));
                                    studentListPdfDetails.setExam_date(object.getString("ExamDate"));
                                    studentListPdfDetails.setBatch_Id(object.getString("Batch_Id"));
                                    studentListPdfDetails.setCenter_address(object.getString("CenterAddress"));
                                    // The request id comes from the method argument, not from the
                                    // response.
                                    studentListPdfDetails.setReq_id(request_code);

                                    saveDetailsToLocalDb(studentListPdfDetails);
                                }

                            } catch (Exception e) {
                                // Also catches anything thrown while saving or inside the
                                // listener. The exception itself is not logged.
                                listener.onRequestDataDownloadFailed();
                            }
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                        System.out.println("ERROR=>" + error);
                        listener.onRequestDataDownloadFailed();
                    }
                }
        );

        queue.add(request);

    }

    /**
     * A positive return from the database helper counts as saved and hands the same bean back. Any
     * other value reports failure.
     */
    public void saveDetailsToLocalDb(StudentListPdfDetails bean) {
        if (db.saveStudentListPdfDetailsToLocalDB(bean) > 0) {

            listener.onRequestDataDownloaded(bean);

        } else {
            listener.onRequestDataDownloadFailed();
        }

    }

    //---------------------------------------------------------------------------------------------------------------
    public interface OnBatchCodeDataDownload {
        /**
         * Receives the bean exactly as it was passed to the database helper.
         */
        void onRequestDataDownloaded(StudentListPdfDetails bean);

        void onRequestDataDownloadFailed();
    }

}//end class
