/*
 * Re-uploads practical-exam answers for one request code, one examinee at a time, to
 * URLHelper.URL_RE_UPLOAD_PRACT_QUES. Meanwhile a non-cancelable dialog shows "Uploading n of m".
 * uploadData builds the dialog, loads the list of examinee and request-code pairs, and starts
 * getNextUnsyncedData. That method fetches the answers at index records_tot_count, and
 * prepareJSONToQuesWiseResult turns them into a JsonArray. The processFinish callback stores the
 * returned server ids, advances records_tot_count and calls getNextUnsyncedData again. The chain
 * ends with an OnResultDataUpload call when the index reaches the list size or a step fails.
 * records_tot_count is only ever incremented, so a later uploadData call on the same instance
 * starts from where the previous run stopped.
 */
package ezee.abhinav.webservices_upload;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ezee.abhinav.bean.IdValue;
import ezee.abhinav.bean.PractResult;
import ezee.abhinav.bean.RegBean;
import ezee.abhinav.database.DatabaseHelper;
import ezee.abhinav.examapp.R;
import ezee.abhinav.other.URLHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReUploadPractResult {

    /**
     * This is the index into al_idValue of the examinee being uploaded, and the n in the status
     * text.
     */
    private int records_tot_count = 0;
    /**
     * Taken from the size of al_idValue on each uploadData call. It is compared with
     * records_tot_count in the parse-error branch.
     */
    private int records_to_upload;
    Activity activity;
    DatabaseHelper db;
    OnResultDataUpload listener;
    private TextView txtv_status;

    private String request_code = null;
    private String reg_mobile_no = "";

    private ArrayList<String> al_unsynced_req_code;
    private AlertDialog progressDialog;
    ArrayList<IdValue> al_idValue;

    public ReUploadPractResult(Activity activity, OnResultDataUpload listener) {
        this.activity = activity;
        this.listener = listener;
        db = new DatabaseHelper(activity);
        al_unsynced_req_code = new ArrayList<>();
    }

    public interface OnResultDataUpload {

        void onResultDataUploaded();

        void onResultDataUploadFailed();
    }


    public void uploadData(String req_code) {

        // createDialog must run first because it assigns txtv_status and progressDialog, which are
        // used a few lines below.
        createDialog();
        this.request_code = req_code;

        RegBean regBean = db.getRegistrationDetails();
        if (regBean != null) {
            // reg_mobile_no keeps its empty default when no registration details are stored.
            reg_mobile_no = regBean.getUser_mobile_no();
        }

        // For each IdValue, getValue is used as the examinee id and getId as the request code when
        // rows are fetched.
        al_idValue = db.get_Re_ResultCountFor(request_code);
        records_to_upload = al_idValue.size();

        // The first status line shows the current counter, which is 0 on a fresh instance. For
        // example, three pairs give "Uploading 0 of 3".
        txtv_status.setText("Uploading " + (records_tot_count) + " of " + records_to_upload);
        progressDialog.show();
        getNextUnsyncedData();

    }

    /**
     * Runs once per examinee. It is first called from uploadData and then again after each
     * successful server reply, so at most one request is in flight at a time.
     */
    public void getNextUnsyncedData() {
        if (txtv_status != null) {
            txtv_status.setText("Uploading " + (records_tot_count) + " of " + records_to_upload);
        }

        // nothing left to upload
        if (records_tot_count >= al_idValue.size()) {
            progressDialog.dismiss();
            listener.onResultDataUploaded();
            return;
        }

        // This fetch only decides whether the examinee has rows. getQuestionWiseResult reads the
        // same rows again before building the request.
        ArrayList<PractResult> al_question_temp = db.get_Re_PractQuesAnswer(al_idValue.get(records_tot_count).getValue(), al_idValue.get(records_tot_count).getId());

        if (al_question_temp.size() > 0) {
            getQuestionWiseResult(al_idValue.get(records_tot_count).getValue(), al_idValue.get(records_tot_count).getId());
        } else if (al_question_temp.size() == 0) {
            progressDialog.dismiss();
            listener.onResultDataUploaded();
        } else {
            progressDialog.dismiss();
            listener.onResultDataUploaded();
        }
    }


    /**
     * Rows are re-read with the same arguments and converted only when some exist.
     */
    public void getQuestionWiseResult(String examee_id, String req_code) {

        ArrayList<PractResult> al_result = db.get_Re_PractQuesAnswer(examee_id, req_code);

        if (al_result.size() > 0) {
            prepareJSONToQuesWiseResult(al_result);
        }

    }

    /**
     * Each row becomes one JSON object. MobileNo is read from getRegistrationDetails separately
     * for each row. A row whose conversion throws is left out and the remaining rows are still
     * added.
     */
    public void prepareJSONToQuesWiseResult(ArrayList<PractResult> al_result) {

        JsonArray array = new JsonArray();
        for (int i = 0; i < al_result.size(); i++) {

            try {

                JsonObject object = new JsonObject();
                object.addProperty("ExameeId", al_result.get(i).getExamee_id());
                object.addProperty("MobileNo", db.getRegistrationDetails().getUser_mobile_no());
                object.addProperty("NOS_Id", al_result.get(i).getNos_id());
                object.addProperty("ObsObtainedMarks", al_result.get(i).getObs_obtain());
                object.addProperty("ObsTotalMarks", al_result.get(i).getObs_total());
                object.addProperty("PractQuesId", al_result.get(i).getQes_id());
                object.addProperty("VivaObtained", al_result.get(i).getViva_obtain());
                object.addProperty("VivaTotalMarks", al_result.get(i).getViva_total());
                object.addProperty("PractAnsRemark", al_result.get(i).getRemark());
                object.addProperty("PractAnsImage", al_result.get(i).getAnsImage());//image
                object.addProperty("PractAnsVideo", al_result.get(i).getAnsvideo());//Video
                object.addProperty("PC_Id", al_result.get(i).getPcId());
                object.addProperty("Id", al_result.get(i).getId());
                object.addProperty("serverid", al_result.get(i).getServerId());

                array.add(object);

            } catch (Exception ex) {
            }

        }
        // The array is sent even if it ends up empty because every row threw.
        uploadQuestionWiseResultToServer(array);

    }


    public void uploadQuestionWiseResultToServer(JsonArray ques_wise_result_jarray) {


        String URL = URLHelper.URL_RE_UPLOAD_PRACT_QUES;
        System.out.println("Hitting URL => " + URL);
        CommonAsync quesResultAsync = new CommonAsync(URL, ques_wise_result_jarray, new CommonAsync.AsyncResponse() {
            @Override
            public void processFinish(String output) {
                // isTerminate is set after Error "105" has already reported failure. It stops the
                // success and failure step below from reporting a second time.
                boolean isTerminate = false;
                // result_status_tb holds only the row count from the last updatePratQuesUploadBulk
                // call in the loop.
                int result_status_tb = 0;
                JSONArray ques_resultJArray;
                try {
                    if (output != null) {


                        JSONObject ques_result_jobject = new JSONObject(output);
                        ques_resultJArray = ques_result_jobject.getJSONArray("ParcticalQuestionResultNew1Result");

                        if (ques_resultJArray.length() > 0) {
                            for (int i = 0; i < ques_resultJArray.length(); i++) {
                                JSONObject innerobject = ques_resultJArray.getJSONObject(i);
                                String Error = innerobject.getString("Error");
                                if (Error.equals("105")) {
                                    progressDialog.dismiss();
                                    Toast.makeText(activity, "Server Error", Toast.LENGTH_SHORT).show();
                                    listener.onResultDataUploadFailed();
                                    isTerminate = true;
                                    break;

                                } else {
                                    String serverId = innerobject.getString("ServerId");
                                    // These values are not kept. The calls still throw when
                                    // ExameeId or PractQuesId is missing, which sends the reply to
                                    // the catch block.
                                    innerobject.getString("ExameeId");
                                    innerobject.getString("PractQuesId");
                                    String local_id = innerobject.getString("LocalId");
                                    // Each entry's ServerId is stored against its LocalId, and
                                    // entries are handled in reply order.
                                    result_status_tb = db.updatePratQuesUploadBulk(serverId, local_id);

                                }

                            }
                            if (!isTerminate) {
                                // The counter advances only when the last update changed a row.
                                // Otherwise the upload is reported as failed.
                                if (result_status_tb > 0) {
                                    records_tot_count++;
                                    getNextUnsyncedData();
                                } else {
                                    progressDialog.dismiss();
                                    listener.onResultDataUploadFailed();
                                }
                            }


                        } else {
                            // An empty result array reports failure, and the remaining examinees
                            // are not uploaded.
                            progressDialog.dismiss();
                            listener.onResultDataUploadFailed();
                        }
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(activity, activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                        listener.onResultDataUploadFailed();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    progressDialog.dismiss();
                    // After a parse failure, success is reported only if every slot had already
                    // been counted. Otherwise failure is reported.
                    if (records_tot_count == records_to_upload) {
                        listener.onResultDataUploaded();
                    } else {
                        listener.onResultDataUploadFailed();
                    }
                    System.out.println("PARSE EXCEPTION=> " + ex);
                }
            }
        });
        quesResultAsync.execute();

    }


    /**
     * Inflates the progress layout and keeps its status TextView for the "Uploading n of m" text.
     * Because the dialog is not cancelable, back presses and outside taps do not close it, and
     * only the dismiss calls do.
     */
    public void createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = activity.getLayoutInflater();
        final View view = inflater.inflate(R.layout.layout_upload_progress_dialog, null);

        builder.setView(view);
        txtv_status = (TextView) view.findViewById(R.id.txtv_status);

        progressDialog = builder.create();
        progressDialog.setCancelable(false);
    }


}
