/*
 * Downloads the students for one QP, center, batch and assessor, and replaces the locally stored
 * students for a download request id with them. getStudentList queues a GET on a static queue. The
 * response callback turns each array entry into a StudentDtls tagged with download_req_id. If
 * every entry parses and no sentinel appears, it calls saveDetailsToLocalDb. The listener hears
 * one of three outcomes: downloaded after a positive save, no data for the 107 sentinel or an
 * empty array, or failed for the 105 sentinel, parse, save or network errors, or a null body.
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

import ezee.abhinav.bean.StudentDtls;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.URLHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadStudentList {

    private DatabaseHelper db;
    private Activity activity;

    /**
     * Static, so all instances share one queue, created from the application context on the first
     * request.
     */
    private static RequestQueue requestQueue;

    OnStudentDataDownload listener;

    public DownloadStudentList(Activity activity, OnStudentDataDownload listener) {
        this.activity = activity;
        this.listener = listener;
        db = new DatabaseHelper(activity);
    }

    public void getStudentList(String qpCode, String centerCode, String batchCode,
                               String assessorMobileNo, final String download_req_id) {

        // For example, Q, C, B and M give the base followed by
        // QPCode=Q&CenterCode=C&BatchCode=B&AssessorMobileNo=M. Values are appended unencoded.
        final String URL = URLHelper.URL_DOWNLOAD_STUDENT_LIST + "QPCode=" + qpCode + "&CenterCode=" + centerCode +
                "&BatchCode=" + batchCode + "&AssessorMobileNo=" + assessorMobileNo;
        System.out.println("Download Student List=> " + URL);

        StringRequest downloadStudentList = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (response != null) {
                    try {
                        ArrayList<StudentDtls> students = new ArrayList<>();
                        students.clear();
                        
                        // Records that a sentinel has already fired a callback, so the branch
                        // after the loop does not fire a second one.
                        boolean breakFlag = false;

                        JSONObject jo = new JSONObject(response);
                        JSONArray ja = jo.getJSONArray("DownloadConductExamResult");
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jsonObject = ja.getJSONObject(i);
                            String error = jsonObject.getString("Error");
                            String noDataFound = jsonObject.getString("NoData");

                            // A sentinel in any entry stops the loop and discards students already
                            // parsed. The no-data case shows no Toast, unlike the server-error
                            // case.
                            if (noDataFound.equals("107")) {
                                listener.onStudentListDownloadNoData();
                                breakFlag = true;
                                break;
                            }

                            if (error.equals("105")) {
                                Toast.makeText(activity, "Server Error while getting student data", Toast.LENGTH_SHORT).show();
                                listener.onStudentListDownloadFailed();
                                breakFlag = true;
                                break;
                            }


                            // Any missing key throws; the save is skipped and the whole list is
                            // reported as failed.
                            String aadhar_no = jsonObject.getString("AadharCardNo");
                            String assessor_mobile_no = jsonObject.getString("AssessorMobileNo");
                            String batch_code = jsonObject.getString("BatchCode");
                            String center_code = jsonObject.getString("CenterCode");
                            String exam_date = jsonObject.getString("ExamDate");
                            String exam_group_id = jsonObject.getString("ExamGroupId");
                            String exam_type_id = jsonObject.getString("ExamTypeId");
                            String first_name = jsonObject.getString("FirstName");
                            String last_name = jsonObject.getString("LastName");
                            String passowrd = jsonObject.getString("Password");
                            String QPCodeNo = jsonObject.getString("QPCode");
                            String serverId = jsonObject.getString("ServerId");
                            String states = jsonObject.getString("States");
                            String user_id = jsonObject.getString("UserId");

                            StudentDtls std = new StudentDtls(aadhar_no, assessor_mobile_no, batch_code, center_code, exam_date
                                    , exam_group_id, exam_type_id, first_name, last_name, passowrd,
                                    QPCodeNo, serverId, states, user_id);

                            // Every student gets the same id, which saveDetailsToLocalDb reads
                            // back from the first entry to choose which old rows to delete.
                            std.setDownload_req_id(download_req_id);

                            students.add(std);

                        }

                        // An empty array counts as no data.
                        if(students.size() > 0 && !breakFlag)
                        {
                            saveDetailsToLocalDb(students);
                        }
                        else if(!breakFlag)
                        {
                            listener.onStudentListDownloadNoData();
                        }

                    } catch (Exception e) {
                        // Exceptions thrown during the database save also land here and are
                        // reported as failure.
                        listener.onStudentListDownloadFailed();
                    }

                } else {
                    // Unlike the request-code downloads, a null body here reports failure.
                    listener.onStudentListDownloadFailed();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                System.out.println("ERROR=>" + e);
                listener.onStudentListDownloadFailed();
            }
        });
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
        }
        requestQueue.add(downloadStudentList);
    }


    /**
     * Expects a non-empty list whose entries all carry the same download_req_id; the caller
     * ensures both, so the first entry stands for all. Old rows for that id are deleted before the
     * insert, so a repeat download replaces them. The listener hears success only when
     * saveStudentDetails returns a positive value, and failure otherwise.
     */
    public void saveDetailsToLocalDb(ArrayList<StudentDtls> std)
    {
        String download_req_id = std.get(0).getDownload_req_id();

        // The delete runs before the insert, so if the insert returns zero or less, the old rows
        // for this id are already gone when failure is reported.
        db.deleteStudentDetailsBy(download_req_id);
        long rows = db.saveStudentDetails(std);

        if(rows > 0)
        {
            listener.onStudentListDownloaded();
        }
        else
        {
            listener.onStudentListDownloadFailed();
        }
    }


    /**
     * Three outcomes keep an empty server result apart from errors. Success carries no list,
     * because the students are in the local database by then.
     */
    public interface OnStudentDataDownload{

        void onStudentListDownloaded();

        void onStudentListDownloadFailed();

        void onStudentListDownloadNoData();
    }
}
