/*
 * Downloads the students for one QP, center, batch and assessor, and hands them to the listener as
 * StudentDtlsBatch beans without storing them. getStudentList queues a GET on a static queue and
 * parses each array entry, tagging every bean with download_req_id. The full list goes to the
 * listener on success. The 107 sentinel or an empty array reports no data. The 105 sentinel, parse
 * or network errors, and a null body report failure. It uses the same endpoint and keys as
 * DownloadStudentList and differs only in bean type and in skipping the database.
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

import ezee.abhinav.bean.StudentDtlsBatch;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.other.URLHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadStudentListForBatch {

    private DatabaseHelper db;
    private Activity activity;
    
    OnStudentDataDownload listener;

    /**
     * Static, so every instance of this class shares one queue; it is distinct from
     * DownloadStudentList's queue.
     */
    private static RequestQueue requestQueue;

    public DownloadStudentListForBatch(Activity activity, OnStudentDataDownload listener) {
        this.activity = activity;
        this.listener = listener;
        db = new DatabaseHelper(activity);
    }

    public void getStudentList(String qpCode, String centerCode, String batchCode,
                               String assessorMobileNo, final String download_req_id) {

        // For example, Q, C, B and M give the base followed by
        // QPCode=Q&CenterCode=C&BatchCode=B&AssessorMobileNo=M. Values are not encoded.
        String URL = URLHelper.URL_DOWNLOAD_STUDENT_LIST + "QPCode=" + qpCode + "&CenterCode=" + centerCode +
                "&BatchCode=" + batchCode + "&AssessorMobileNo=" + assessorMobileNo ;
        System.out.println("Hutting URL=> " + URL);

        StringRequest downloadStudentList = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if(response != null)
                {
                    try
                    {
                        ArrayList<StudentDtlsBatch> student = new ArrayList<>();
                        student.clear();
                        // Set when a sentinel has already called the listener, so the code after
                        // the loop stays silent.
                        boolean breakFlag = false;

                        JSONObject jo = new JSONObject(response);
                        JSONArray ja = jo.getJSONArray("DownloadConductExamResult");
                        for (int i = 0; i < ja.length(); i++)
                        {
                            JSONObject jsonObject = ja.getJSONObject(i);
                            String error =jsonObject.getString("Error");
                            String noDataFound = jsonObject.getString("NoData");

                            // A sentinel in any entry ends the loop and drops the students parsed
                            // so far. No data gets no Toast; a server error does.
                            if(noDataFound.equals("107"))
                            {
                                listener.onStudentListDownloadNoData();
                                breakFlag = true;
                                break;
                            }

                            if(error.equals("105"))
                            {
                                Toast.makeText(activity,"Server Error while getting student data",Toast.LENGTH_SHORT).show();
                                listener.onStudentListDownloadFailed();
                                breakFlag = true;
                                break;
                            }


                            // A missing key throws and fails the whole list, not just this entry.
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

                            StudentDtlsBatch std = new StudentDtlsBatch(aadhar_no,assessor_mobile_no,batch_code,
                                    center_code,exam_date,exam_group_id,exam_type_id,first_name,last_name,passowrd,
                                    QPCodeNo,serverId,states,user_id);

                            // Every bean carries the caller's id, so the receiver can link the
                            // list to its download request.
                            std.setDownload_req_id(download_req_id);

                            student.add(std);

                        }

                        // An empty array counts as no data.
                        if(student.size() > 0 && !breakFlag)
                        {
                            // The list is passed in server order, and this class keeps no
                            // reference to it.
                            listener.onStudentListDownloaded(student);
                        }
                        else if(!breakFlag)
                        {
                            listener.onStudentListDownloadNoData();
                        }

                    }
                    catch(Exception e)
                    {
                        // Malformed JSON, a missing result key or a missing field all end here as
                        // failure.
                        listener.onStudentListDownloadFailed();
                    }

                }
                else
                {
                    // A null body is reported as failure, not as no data.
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
     * Success receives the parsed beans, because nothing is saved locally on this path.
     */
    public interface OnStudentDataDownload{

        void onStudentListDownloaded(ArrayList<StudentDtlsBatch> studentDetails);

        void onStudentListDownloadFailed();

        void onStudentListDownloadNoData();
    }
}
