/*
 * Fetches the student list for one question paper and batch with a Volley GET and turns each JSON
 * row into a StudentDtls. The whole list goes to the caller's OnStudentDataDownload listener,
 * together with the caller's pos value. Each response ends in a downloaded, no-data or failed
 * callback. The parsed students are not written to the database here, and the DatabaseHelper built
 * in the constructor is not used by getStudentList. Requests from every instance go through one
 * lazily created static queue.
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

public class DownloadStudentListForPdfGaneration
{
    private DatabaseHelper db;
    private Activity activity;
    OnStudentDataDownload listener;
    /**
     * Static, so one Volley queue is shared by all instances of this class; it is built from the
     * application context rather than the Activity on first use.
     */
    private static RequestQueue requestQueue;

    public DownloadStudentListForPdfGaneration(Activity activity,OnStudentDataDownload listener)
    {
        this.activity=activity;
        this.listener=listener;
        db=new DatabaseHelper(activity);
    }

    /**
     * Builds the query from qpCode and batchCode, queues the request and returns at once; the
     * result arrives later through the Volley callbacks below. download_req_id is stamped on every
     * parsed student, and pos is passed back unchanged to onStudentListDownloaded.
     */
    public void getStudentList(String qpCode,String batchCode,String download_req_id,final int pos)
    {
        String url=URLHelper.URL_DOWNLOAD_STUDENT_FOR_PDF_LIST+"QpCode="+qpCode+"&BatchCode="+batchCode;
        System.out.println("Hutting URL=> "+url);
        StringRequest request=new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                if(response!=null)
                {
                    try
                    {
                        ArrayList<StudentDtls> al_studentDetails=new ArrayList<>();
                        boolean error=false;
                        al_studentDetails.clear();
                        JSONObject object=new JSONObject(response);
                        JSONArray array=object.getJSONArray("DownloadStudentListResult");
                        // The loop stops at the first row flagged NoData 107 or Error 105, and
                        // students parsed before that row are dropped. For example, rows [ok, ok,
                        // NoData=107] parse two students, then call onStudentListDownloadNoData,
                        // and onStudentListDownloaded is never called.
                        for(int i=0;i<array.length();i++)
                        {
                            JSONObject obj=array.getJSONObject(i);
                            // Every row must carry Error and NoData keys; getString throws if
                            // either is missing, and the catch below reports that as a failure.
                            String err=obj.getString("Error");
                            // NoData is tested before Error, so a row carrying both 107 and 105 is
                            // reported as no data.
                            if(obj.getString("NoData").equals("107"))
                            {
                                listener.onStudentListDownloadNoData();
                                error=true;
                                break;
                            }
                            else if(err.equals("105"))
                            {
                                Toast.makeText(activity, "Server Error while getting student data", Toast.LENGTH_SHORT).show();
                                listener.onStudentListDownloadFailed();
                                error=true;
                                break;
                            }
                            String aadhaarNo=obj.getString("AadharCardNo");
                            String mobileNo=obj.getString("AssessorMobileNo");
                            String batchCode=obj.getString("BatchCode");
                            String centerCode=obj.getString("CenterCode");
                            String groupID=obj.getString("ExamGroupId");
                            String examID=obj.getString("ExamTypeId");
                            String fName=obj.getString("FirstName");

                            String lName=obj.getString("LastName");
                            String password=obj.getString("Password");
                            String QPCode=obj.getString("QPCode");
                            String serverId=obj.getString("ServerId");
                            String userId=obj.getString("UserId");

                            // Downloaded students start with no local image path and an exam-done
                            // status of "1".
                            String local_image_path="";
                            String exam_done_status="1";

                            StudentDtls inst=new StudentDtls(aadhaarNo,mobileNo,batchCode,centerCode,local_image_path,
                                    groupID,examID,fName,lName,password,QPCode,serverId,exam_done_status,userId);
                            inst.setDownload_req_id(download_req_id);
                            al_studentDetails.add(inst);
                        }
                        // An empty result array counts as no data.
                        if(al_studentDetails.size()>0)
                        {
                            // error can only be true here if the loop broke after adding rows; the
                            // listener has then already had its no-data or failed call, so nothing
                            // more is sent.
                            if (!error)
                            {

                                listener.onStudentListDownloaded(al_studentDetails,pos);
                            }
                        }
                        else if(!error)
                        {
                            listener.onStudentListDownloadNoData();
                        }
                    }
                    catch(Exception ex)
                    {
                        // A malformed body, a missing key or an exception thrown from one of the
                        // listener calls above all end here as a failure.
                        ex.printStackTrace();
                        listener.onStudentListDownloadFailed();
                    }
                }
                else
                {
                    listener.onStudentListDownloadFailed();
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                System.out.println("ERROR=>"+error);
                listener.onStudentListDownloadFailed();
            }
        });
        if(requestQueue==null)
        {
            requestQueue= Volley.newRequestQueue(activity.getApplicationContext());
        }
        requestQueue.add(request);
    }

    /**
     * Implemented by the caller to receive the outcome of getStudentList from Volley's response
     * callbacks.
     */
    public interface OnStudentDataDownload
    {
        void onStudentListDownloaded(ArrayList<StudentDtls> studentDtlsArrayList,int pos);
        void onStudentListDownloadFailed();
        void onStudentListDownloadNoData();
    }
}
