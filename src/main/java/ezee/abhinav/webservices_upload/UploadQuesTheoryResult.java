/*
 * Sends one test's stored answer rows to the server as a single JSON array and, from the reply,
 * writes each returned server id back to its local row. uploadResult reads the rows from the
 * database, filtered by request id, test id and the registered mobile number, maps each to a JSON
 * object and passes the array to uploadDataToServer. uploadDataToServer posts it through
 * CommonAsync and parses the reply in the processFinish callback. A non-cancelable progress dialog
 * stays up from uploadResult until that callback has handled the reply, and nothing is returned to
 * the caller.
 */
package ezee.abhinav.webservices_upload;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ezee.abhinav.bean.QuestionResult;
import ezee.abhinav.bean.RegBean;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.R;
import ezee.abhinav.other.URLHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uploads one test's unsynced question answers in a single request, then stores the server id
 * returned for each row. The listener hears the outcome on every path.
 */
public class UploadQuesTheoryResult {
    Activity activity;
    DatabaseHelper db;
    private ArrayList<String> al_unsynced_req_code;
    private String request_code=null,reg_mobile_no="";
    ProgressDialog progressDialog;
    OnResultDataUpload listener;
    /**
     * onResultDataUploaded fires only when the reply holds at least one entry and none carries
     * Error "105"; a null reply, an empty array or any exception while parsing goes to
     * onResultDataUploadFailed.
     */
    public interface OnResultDataUpload {
        void onResultDataUploaded();
        void onResultDataUploadFailed();
    }

    /**
     * Only creates the dialog and the database helper; nothing is read or sent until uploadResult
     * is called.
     */
    public UploadQuesTheoryResult(Activity activity, OnResultDataUpload listener){
        this.activity = activity;
        this.listener = listener;
        progressDialog = new ProgressDialog(activity);
        this.db = new DatabaseHelper(activity);
        
        this.al_unsynced_req_code=new ArrayList<String>();
    }

    /**
     * Every matching row goes into one request; when no rows match, the loop adds nothing and an
     * empty array is still posted.
     */
    public void uploadResult(String sqlRequestId,String sqlTestId){

        progressDialog.setMessage(activity.getResources().getString(R.string.upload_progress));
        progressDialog.show();
        // With cancel turned off, the user cannot close the dialog, so it stays up until the reply
        // handler dismisses it.
        progressDialog.setCancelable(false);
        request_code=sqlRequestId;



        JsonArray jarray;
        jarray = new JsonArray();
        RegBean regBean;

        regBean = db.getRegistrationDetails();

        // The registered user's mobile number is passed to the query as a third filter alongside
        // both ids.
        ArrayList<QuestionResult> unsynced_questionrecordDataList=db.getUnsyncedQuestionData(sqlRequestId, sqlTestId, regBean.getUser_mobile_no());
        for(int i=0;i<unsynced_questionrecordDataList.size();i++) {
            JsonObject jobj = new JsonObject();
            try {

                // These key names are what the server receives, so renaming one changes the
                // request the server sees.
                jobj.addProperty("Id", unsynced_questionrecordDataList.get(i).getID());
                jobj.addProperty("Answer", unsynced_questionrecordDataList.get(i).getAnswer());
                jobj.addProperty("Assessor_MobNo", unsynced_questionrecordDataList.get(i).getAssessor_MobNo());
                jobj.addProperty("CorrectAnswer", unsynced_questionrecordDataList.get(i).getCorrectAnswer());
                jobj.addProperty("EndPhoto", unsynced_questionrecordDataList.get(i).getEndPhoto());
                jobj.addProperty("ExameeId", unsynced_questionrecordDataList.get(i).getExameeId());
                jobj.addProperty("IMEI", unsynced_questionrecordDataList.get(i).getIMEI());
                jobj.addProperty("QuesId", unsynced_questionrecordDataList.get(i).getQuesId());
                jobj.addProperty("QuestionTime", unsynced_questionrecordDataList.get(i).getQuestionTime());
                jobj.addProperty("RequestId", unsynced_questionrecordDataList.get(i).getRequestId());
                jobj.addProperty("SelectedOption", unsynced_questionrecordDataList.get(i).getSelectedOption());
                jobj.addProperty("SequenceId", unsynced_questionrecordDataList.get(i).getSequenceId());
                jobj.addProperty("TestId", unsynced_questionrecordDataList.get(i).getTestId());
                jobj.addProperty("TestTime", unsynced_questionrecordDataList.get(i).getTestTime());
                jobj.addProperty("Version_Code", unsynced_questionrecordDataList.get(i).getVersion_code());
                jobj.addProperty("Latitude", unsynced_questionrecordDataList.get(i).getLattitude());
                jobj.addProperty("Longitude", unsynced_questionrecordDataList.get(i).getLongitude());
                jobj.addProperty("DisplaySeqId", unsynced_questionrecordDataList.get(i).getDisp_seq_id());

            } catch (Exception e) {
                // If a getter throws, only the stack trace is printed, and the partly filled
                // object is still added to the array below.
                e.printStackTrace();
            }


            jarray.add(jobj);

        }



                uploadDataToServer(jarray);

    }

    /**
     * The reply must be a JSON object whose QuestionWiseResultNewResult array has one entry per
     * row, each with Error, LocalId and ServerId. A missing key makes getString throw, which ends
     * in the catch below as a failure.
     */
    public void uploadDataToServer(JsonArray jsonArray) {

        String url= URLHelper.URL_UPLOAD_THEORY_QUES_RESULT;

        System.out.println("Hitting URL => "+url);
        CommonAsync uploadAsync = new CommonAsync(url,jsonArray, new CommonAsync.AsyncResponse() {
            @Override
            public void processFinish(String output) {

                try {
                    // A null output is treated as a failed call: a toast, the failure callback,
                    // then the dialog is dismissed.
                    if (output != null) {


                        JSONObject object = new JSONObject(output);
                        JSONArray response=object.getJSONArray("QuestionWiseResultNewResult");


                        // An empty result array is reported as a failure even though no entry
                        // carried an error.
                        if (response.length() > 0) {
                            boolean hasServerError = false;
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = null;
                                jsonObject = response.getJSONObject(i);

                                // Any Error value other than "105" is taken as success for that
                                // entry.
                                String result = jsonObject.getString("Error");
                                // "105" marks a server-side failure for this row
                                if (result.equals("105")) {
                                    Toast.makeText(activity, "Server Error", Toast.LENGTH_SHORT).show();
                                    hasServerError = true;
                                    // Entries before the error have already been written. For
                                    // example, with three entries where the second has "105", the
                                    // first row gets its server id, the third is never read, and
                                    // the listener hears failure.
                                    break;
                                } else {
                                    String local_id = jsonObject.getString("LocalId");
                                    String ServerId = jsonObject.getString("ServerId");
                                    // Each entry is written as soon as it is read, not after the
                                    // whole array has been checked.
                                    db.updateQuesResultServerId(local_id, ServerId);
                                }
                            }
                            if (hasServerError) {
                                listener.onResultDataUploadFailed();
                            } else {
                                listener.onResultDataUploaded();
                            }
                        } else {
                            listener.onResultDataUploadFailed();
                        }
                        // The dialog is dismissed only after the listener has been called, on both
                        // the success and the failure branch.
                        progressDialog.dismiss();
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                        listener.onResultDataUploadFailed();
                        progressDialog.dismiss();
                    }


                } catch (Exception e) {
                    // This also catches exceptions thrown by the database update or by the
                    // listener itself. In that case some rows may already hold server ids while
                    // failure is reported.
                    e.printStackTrace();
                    Toast.makeText(activity, "Error while Uploading Data", Toast.LENGTH_SHORT).show();
                    System.out.println("PARSE EXCEPTION=> "+e);
                    progressDialog.dismiss();
                    listener.onResultDataUploadFailed();
                }


            }
        });

        uploadAsync.execute();

    }
}
